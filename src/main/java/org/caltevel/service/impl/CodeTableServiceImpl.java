/*
 * Wraps CodeTableDao for code tables: entry lookups, paged and filtered lists, entry writes,
 * in-memory regex filtering, and management of the table definitions themselves.
 * findAll(tableName) is cached in adminCache under a key built from the table name. insert, update
 * and delete of entries evict that same key, so the next findAll reloads from the DAO.
 * deleteCodeTableType evicts the key built from its id, since a definition's ID is also its table
 * name. Only the entry writes are marked transactional here.
 */
package org.caltevel.service.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.caltevel.common.utils.ServiceResult;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.codetable.CodeTable;
import org.caltevel.repository.CodeTableDao;
import org.caltevel.service.CodeTableService;

@Service("CodeTableService")
public class CodeTableServiceImpl implements CodeTableService {

	/**
	 * Injected by bean name; every method in this class delegates its data access to it.
	 */
	@Resource(name="CodeTableDao")
	private CodeTableDao codeTableDao;

    @Override
    public CodeTable findById(String tableName, String id) throws Exception {
        return this.codeTableDao.findById(tableName, id);
    }
    
    @Override
    public QueryResult<CodeTable> getQueryResult(String tableName, int start, int limit, String id, String name, String pym) throws Exception {
    	return this.codeTableDao.getQueryResult(tableName, start, limit, id, name, pym);
    }

    /**
     * This eviction key must match findAll's cache key character for character, e.g. tableName
     * "sex" evicts 'CodeTableService.findAll(sex)'. If the two strings drift apart, findAll keeps
     * serving the list from before the write.
     */
    @Override
    @Transactional
    @CacheEvict(value = "adminCache", key = "'CodeTableService.findAll('+#tableName+')'")
    public int insert(String tableName, String id, String name, String pym, int pxh) throws Exception {
        return this.codeTableDao.insert(tableName, id, name, pym, pxh);
    }

    @Override
    @Transactional
    @CacheEvict(value = "adminCache", key = "'CodeTableService.findAll('+#tableName+')'")
    public int update(String tableName, String id, String name, String pym, int pxh) throws Exception {
        return this.codeTableDao.update(tableName, id, name, pym, pxh);
    }

    @Override
    @Transactional
    @CacheEvict(value = "adminCache", key = "'CodeTableService.findAll('+#tableName+')'")
    public int delete(String tableName, String id) throws Exception {
        return this.codeTableDao.delete(tableName, id);
    }

    /**
     * Empty id, name and pym filters ask the DAO for the whole table. The result stays cached per
     * table name until an entry write or deleteCodeTableType evicts it.
     */
    @Override
    @Cacheable(value = "adminCache", key = "'CodeTableService.findAll('+#tableName+')'")
    public List<CodeTable> findAll(String tableName) throws Exception {
        return this.codeTableDao.findAll(tableName, "", "", "");
    }
    
    /**
     * This overload carries no cache annotation, so filtered lists are not stored under the
     * findAll key.
     */
    @Override
    public List<CodeTable> findAll(String tableName, String id, String name, String pym) throws Exception {
        return this.codeTableDao.findAll(tableName, id, name, pym);
    }

    /**
     * Filters an already loaded list without touching the DAO, e.g. a list from findAll. A null
     * listAll throws NullPointerException in the loop.
     */
    @Override
    public List<CodeTable> getCodeTableListByRegExp(List<CodeTable> listAll,
            String regex) {
        List<CodeTable> listResult = new ArrayList<CodeTable>();
        // The pattern is compiled once per call, and an invalid regex throws
        // PatternSyntaxException.
        Pattern pattern = Pattern.compile(regex);
        for (CodeTable codeTable : listAll) {
            // matches() needs the whole ID to match, e.g. "01.*" keeps "0102" but not "1001".
            // Input order is kept in the result.
            if(pattern.matcher(codeTable.getId()).matches()){
                listResult.add(codeTable);
            }
            
        }
        return listResult;
    }

	@Override
	public List<Map<String, Object>> listAllCodeTable() {
		return codeTableDao.listAllCodeTable();
	}

	@Override
	public Map<String, Object> getCodeTableByName(String tableName) {
		return codeTableDao.getCodeTableByName(tableName);
	}

	@Override
	public ServiceResult<Object> insertCodeTableType(CodeTable codeTable) {
		ServiceResult<Object> serviceResult = new ServiceResult<Object>();
		// Both ID and name are required; a null entity counts as a parameter error.
		if(codeTable == null || StringUtil.isEmpty(codeTable.getId()) || StringUtil.isEmpty(codeTable.getName())){
			serviceResult.setParamError();
			return serviceResult;
		}
		// The ID doubles as the code table name, so an existing definition with that name rejects
		// the insert.
		if(codeTableDao.getCodeTableByName(codeTable.getId()) != null){
			serviceResult.setDataError("当前码表已存在");
			return serviceResult;
		}else{
			codeTableDao.insertCodeTable(codeTable.getId(), codeTable.getName());
			serviceResult.setMessage("新增成功");
			return serviceResult;
		}
	}

	@Override
	public ServiceResult<Object> updateCodeTableType(CodeTable codeTable) {
		ServiceResult<Object> serviceResult = new ServiceResult<Object>();
		// Same requirement as insert: ID and name must both be non-empty.
		if(codeTable == null || StringUtil.isEmpty(codeTable.getId()) || StringUtil.isEmpty(codeTable.getName())){
			serviceResult.setParamError();
			return serviceResult;
		}
		// No lookup precedes the update, so 修改成功 is returned without checking that a definition
		// with this ID exists.
		codeTableDao.updateCodeTable(codeTable.getId(), codeTable.getName());
		serviceResult.setMessage("修改成功");
		return serviceResult;
	}

	/**
	 * The eviction key uses the definition ID as the table name, so deleting a definition also
	 * drops that table's cached findAll list.
	 */
	@Override
	@CacheEvict(value = "adminCache", key = "'CodeTableService.findAll('+#id+')'")
	public ServiceResult<Object> deleteCodeTableType(String id) {
		ServiceResult<Object> serviceResult = new ServiceResult<Object>();
		// An empty ID is rejected before anything reaches the DAO.
		if(StringUtil.isEmpty(id)){
			serviceResult.setParamError();
			return serviceResult;
		}
		codeTableDao.deleteCodeTable(id);
		serviceResult.setMessage("删除成功");
		return serviceResult;
	}

    
    
	
}
