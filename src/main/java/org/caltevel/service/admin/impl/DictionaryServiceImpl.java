/*
 * Maintains dictionary types and the entries that belong to them. Each change returns a
 * ServiceResult holding a parameter error, a data error with a message, or a success message,
 * rather than throwing. Types are keyed by id, entries by type plus id, and an entry may have
 * child entries through its upper id. Changing an id checks that the new id is free, points
 * dependent rows at it, deletes the old row and then writes the record under the new id. A delete
 * is refused while dependent rows exist.
 */
package org.caltevel.service.admin.impl;

import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.caltevel.common.SecurityUserHolder;
import org.caltevel.common.utils.ServiceResult;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.core.util.DateUtil;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.admin.Dictionary;
import org.caltevel.entities.admin.DictionaryType;
import org.caltevel.repository.admin.DictionaryDao;
import org.caltevel.repository.admin.DictionaryTypeDao;
import org.caltevel.service.admin.DictionaryService;
import org.caltevel.service.base.impl.BaseServiceImpl;

@Service("dictionaryService")
public class DictionaryServiceImpl extends BaseServiceImpl<Dictionary> implements DictionaryService {
	@Resource(name="DictionaryDao")
    private DictionaryDao dictionaryDao;
	
	@Resource(name="DictionaryTypeDao")
	private DictionaryTypeDao dictionaryTypeDao;
	
	/**
	 * 新增数据字典类别
	 * @param dictionaryType
	 * @return
	 */
	public ServiceResult<Object> insertDictionaryType(DictionaryType dictionaryType) {
		ServiceResult<Object> serviceResult=new ServiceResult<Object>();
		// A null argument gives a parameter error and nothing is written.
		if (dictionaryType==null) {
			serviceResult.setParamError();
			return serviceResult;
		}
		// A type id already in use gives a data error instead of an insert.
		DictionaryType oldDictionaryType =dictionaryTypeDao.findByPk(DictionaryType.class, dictionaryType.getId());
		if (oldDictionaryType!=null) {
			serviceResult.setDataError("当前类别ID已存在！");
			return serviceResult;
		}
		// The creator is the current user from SecurityUserHolder and the time comes from
		// DateUtil.
		dictionaryType.setCreateUser(SecurityUserHolder.getCurrentUserid());
		dictionaryType.setCreateTime(DateUtil.getSystemDate());
		dictionaryTypeDao.insert(dictionaryType);
		serviceResult.setMessage("新增成功");
		return serviceResult;
	}
	
	/**
	 * 修改数据字典类别
	 * @param dictionaryType
	 * @return
	 */
	@Transactional
	public ServiceResult<Object> updateDictionaryType(DictionaryType dictionaryType) {
		ServiceResult<Object> serviceResult=new ServiceResult<Object>();
		if (dictionaryType==null) {
			serviceResult.setParamError();
			return serviceResult;
		}
		// Renaming path, e.g. oldId "sex" to id "gender": the new id must be unused, entries of
		// type "sex" are moved to "gender", the "sex" type row is deleted, and the update below
		// writes the "gender" row. The @Transactional annotation keeps these steps in one
		// transaction.
		if (!dictionaryType.getId().equals(dictionaryType.getOldId())) {
			DictionaryType oldDictionaryType =dictionaryTypeDao.findByPk(DictionaryType.class, dictionaryType.getId());
			if (oldDictionaryType!=null) {
				serviceResult.setDataError("当前类别ID已存在！");
				return serviceResult;
			}
			dictionaryDao.updateDictionaryType(dictionaryType.getOldId(),dictionaryType.getId());
			dictionaryTypeDao.delete(DictionaryType.class, dictionaryType.getOldId());
		}
		// modifyTime is set whether or not the id changed.
		dictionaryType.setModifyTime(DateUtil.getSystemDate());
		dictionaryTypeDao.update(dictionaryType);
		serviceResult.setMessage("修改成功");
		return serviceResult;
	}
	
	/**
	 * 删除数据字典类别
	 * @param typeId
	 * @return
	 */
	@Transactional
	public ServiceResult<Object> deleteDictionaryType(String typeId) {
		ServiceResult<Object> serviceResult=new ServiceResult<Object>();
		if (StringUtil.isEmpty(typeId)) {
			serviceResult.setParamError();
			return serviceResult;
		}
		// Deleting a type is refused while any entry still uses it.
		List<Dictionary> list=dictionaryDao.listDictionaryByType(typeId);
		if (list!=null && list.size()>0) {
			serviceResult.setDataError("禁止删除，当前类别下存在字典数据！");
			return serviceResult;
		}
		dictionaryTypeDao.delete(DictionaryType.class, typeId);
		serviceResult.setMessage("删除成功");
		return serviceResult;
	}
	
	/**
	 * 新增数据字典
	 * @param dictionary
	 * @return
	 */
	public ServiceResult<Object> insertDictionary(Dictionary dictionary) {
		ServiceResult<Object> serviceResult=new ServiceResult<Object>();
		if (dictionary==null) {
			serviceResult.setParamError();
			return serviceResult;
		}
		// Entries are unique by type and id, so a match here gives a data error.
		Dictionary oldDictionary=dictionaryDao.findByTypeID(dictionary.getType(),dictionary.getId());
		if (oldDictionary!=null) {
			serviceResult.setDataError("当前字典数据已存在");
			return serviceResult;
		}
		dictionary.setCreateUser(SecurityUserHolder.getCurrentUserid());
		dictionary.setCreateTime(DateUtil.getSystemDate());
		dictionaryDao.insert(dictionary);
		serviceResult.setMessage("新增成功");
		return serviceResult;
	}
	
	/**
	 * 修改数据字典
	 * @param dictionary
	 * @return
	 */
	public ServiceResult<Object> updateDictionary(Dictionary dictionary) {
		ServiceResult<Object> serviceResult=new ServiceResult<Object>();
		if (dictionary==null) {
			serviceResult.setParamError();
			return serviceResult;
		}
		// Renaming path for an entry: children whose upper id is the old id are moved to the new
		// id, and the old entry is deleted under the same type before the update writes the new
		// one. The type itself is not changed here.
		if (!dictionary.getId().equals(dictionary.getOldId())) {
			Dictionary oldDictionary=dictionaryDao.findByTypeID(dictionary.getType(), dictionary.getId());
			if (oldDictionary!=null) {
				serviceResult.setDataError("当前字典数据已存在");
				return serviceResult;
			}
			dictionaryDao.updateDictionaryUpperId(dictionary.getOldId(),dictionary.getId());
			dictionaryDao.deleteDictionary(dictionary.getType(), dictionary.getOldId());
		}
		dictionary.setModifyTime(DateUtil.getSystemDate());
		dictionaryDao.update(dictionary);
		serviceResult.setMessage("修改成功");
		return serviceResult;
	}
	
	/**
	 * 删除数据字典
	 * @param typeId 类别ID
	 * @param id 数据字典ID
	 * @return
	 */
	public ServiceResult<Object> deleteDictionary(String typeId,String id) {
		ServiceResult<Object> serviceResult=new ServiceResult<Object>();
		if (StringUtil.isEmpty(typeId) || StringUtil.isEmpty(id)) {
			serviceResult.setParamError();
			return serviceResult;
		}
		// An entry with children under the same type cannot be deleted.
		List<Dictionary> list=dictionaryDao.listDictionaryByTypeUpperId(typeId, id);
		if (list!=null && list.size()>0) {
			serviceResult.setDataError("禁止删除，当前数据存在子集");
			return serviceResult;
		}
		dictionaryDao.deleteDictionary(typeId, id);
		serviceResult.setMessage("删除成功");
		return serviceResult;
	}
	
	/**
	 * Paged search passed straight to the DAO, filtered by id and name.
	 */
	public QueryResult<DictionaryType> queryDictionaryTypeResult(int start,
			int limit, String id, String name) {
		return dictionaryTypeDao.queryDictionaryTypeResult(start, limit, id, name);
	}
	
	public List<DictionaryType> findAllDictionaryType() {
		return dictionaryTypeDao.findAll(DictionaryType.class);
	}

	public List<Dictionary> getQueryByType(String type) {
		return dictionaryDao.listDictionaryByType(type);
	}

	/**
	 * Returns raw column maps instead of entities.
	 */
	public List<Map<String, Object>> listAllDicsByType(String type) {
		return dictionaryDao.listAllDicsByType(type);
	}

	public List<Dictionary> findAllUpperDicsByType(String type) {
		return dictionaryDao.findAllUpperDicsByType(type);
	}
	
	/**
	 * 根据类别和ID，查询字典表
	 * @param type
	 * @param id
	 * @return
	 */
	public Dictionary findByTypeID(String type,String id){
		// The two-argument findByTypeID returns one entry; the one-argument overload below returns
		// a type.
		return dictionaryDao.findByTypeID(type, id);
	}

	/**
	 * 根据类别ID，查询字典类别表
	 * @param typeId
	 * @return
	 */
	public DictionaryType findByTypeID(String typeId) {
		// Looks the type up by primary key and returns null when there is none.
		return dictionaryTypeDao.findByPk(DictionaryType.class, typeId);
	}
}
