/*
 * Spring service "codeTableService" for code tables. Each table holds rows of id, name, pym and
 * pxh, and a separate registry lists the tables themselves. Row reads and writes pass the table
 * name through to the DAO. findAll(tableName) is cached in adminCache under
 * "CodeTableService.findAll(<tableName>)". Insert, update, delete and deleteCodeTableType evict
 * that same key, so the next read reloads it. getCodeTableListByRegExp filters a list the caller
 * has already loaded, in memory.
 */
package org.caltevel.service.common.impl;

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
import org.caltevel.repository.common.CodeTableDao;
import org.caltevel.service.common.CodeTableService;

@Service("codeTableService")
public class CodeTableServiceImpl implements CodeTableService {

	@Resource(name="CommonCodeTableDao")
	private CodeTableDao codeTableDao;
	
	
	@Override
	public CodeTable findById(String tableName,String id) throws Exception{
		return codeTableDao.findById(tableName,id);
	}
	
	@Override
	public QueryResult<CodeTable> getQueryResult(String tableName,int start,int limit,String id, String name, String pym) throws Exception{
		return codeTableDao.getQueryResult(tableName,start, limit, id, name, pym);
	}
	
	/**
	 * The eviction key must match the key on findAll exactly: table "sex" gives
	 * "CodeTableService.findAll(sex)" in both places. Eviction runs after the method returns, so a
	 * thrown exception leaves the cached list in place.
	 */
	@Transactional
	@CacheEvict(value="adminCache", key="'CodeTableService.findAll('+#tableName+')'")
	@Override
	public int insert(String tableName,String id,String name,String pym,int pxh) throws Exception{
		return codeTableDao.insert(tableName,id,name,pym,pxh);
	}
	
	@Transactional
	@CacheEvict(value="adminCache", key="'CodeTableService.findAll('+#tableName+')'")
	@Override
	public int update(String tableName,String id,String name,String pym,int pxh) throws Exception{
		return codeTableDao.update(tableName,id,name,pym,pxh);
	}
	
	@Transactional
	@CacheEvict(value="adminCache", key="'CodeTableService.findAll('+#tableName+')'")
	@Override
	public int delete(String tableName,String id) throws Exception{
		return codeTableDao.delete(tableName,id);
	}
	
	@Cacheable(value="adminCache", key="'CodeTableService.findAll('+#tableName+')'")
	@Override
	public List<CodeTable> findAll(String tableName) throws Exception{
		// Empty id, name and pym filters load the whole table. Only this overload is cached; the
		// four-argument findAll below always goes to the DAO.
		return codeTableDao.findAll(tableName,"","","");
	}

	@Override
	public List<CodeTable> findAll(String tableName,String id,String name,String pym) throws Exception{
		return codeTableDao.findAll(tableName,id,name,pym);
	}
	
	/**
	 * 获取符合正则表达式的码表信息数据
	 * @param listAll
	 * @param regex
	 * @return
	 */
	@Override
	public List<CodeTable> getCodeTableListByRegExp(List<CodeTable> listAll,String regex){
		List<CodeTable> listResult=new ArrayList<>();
		// matches() needs the whole id to match. Regex "01.*" keeps "0101" but drops "1010". A
		// null regex, or a row with a null id, throws.
		Pattern pattern=Pattern.compile(regex);
		for(CodeTable codeTable:listAll){			
			if(pattern.matcher(codeTable.getId()).matches()){
				listResult.add(codeTable);
			}
		}
		return listResult;
	}
	
	
	/**
	 * 获取码表分类
	 * @return
	 */
	@Override
	public List<Map<String,Object>> listAllCodeTable(String tableName){
		return codeTableDao.listAllCodeTable(tableName);
	}
	
	
	/**
	 * 根据表名获取码表信息
	 * @param tableName
	 * @return
	 */
	public Map<String,Object> getCodeTableByName(String tableName){
		return codeTableDao.getCodeTableByName(tableName);
	}
	
	/**
	 * 新增码表分类
	 * @param codeTable
	 * @return
	 */
	public ServiceResult<Map<String,Object>> insertCodeTableType(CodeTable codeTable){
		ServiceResult<Map<String,Object>> serviceResult=new ServiceResult<>();
		// The CodeTable's id is used as the table name in the registry, and its name as the
		// display name.
		if(codeTable==null || StringUtil.isEmpty(codeTable.getId()) || StringUtil.isEmpty(codeTable.getName())){
			serviceResult.setParamError();
			return serviceResult;
		}
		//检验是否存在表名相同的码表信息
		if(codeTableDao.getCodeTableByName(codeTable.getId())!=null){
			//存在当前表名
			serviceResult.setDataError("当前码表已存在");
			return serviceResult;
		}
		codeTableDao.insertCodeTable(codeTable.getId(), codeTable.getName());
		serviceResult.setMessage("新增成功");
		return serviceResult;
	}
	
	/**
	 * 修改码表分类
	 * @param codeTable
	 * @return
	 */
	public ServiceResult<Map<String,Object>> updateCodeTableType(CodeTable codeTable){
		ServiceResult<Map<String,Object>> serviceResult=new ServiceResult<>();
		if(codeTable==null || StringUtil.isEmpty(codeTable.getId()) || StringUtil.isEmpty(codeTable.getName())){
			serviceResult.setParamError();
			return serviceResult;
		}
		// There is no existence check here; the id and the new name are handed to the DAO as they
		// are.
		codeTableDao.updateCodeTable(codeTable.getId(), codeTable.getName());
		serviceResult.setMessage("修改成功");
		return serviceResult;
	}
	
	/**
	 * 删除码表分类
	 * @param id
	 * @return
	 */
	@CacheEvict(value="adminCache", key="'CodeTableService.findAll('+#id+')'")
	public ServiceResult<Map<String,Object>> deleteCodeTableType(String id){
		ServiceResult<Map<String,Object>> serviceResult=new ServiceResult<>();
		if(StringUtil.isEmpty(id)){
			serviceResult.setParamError();
			return serviceResult;
		}
		// Only the registry entry is removed through this call; the result message does not depend
		// on the DAO's outcome.
		codeTableDao.deleteCodeTable(id);
		serviceResult.setMessage("删除成功");
		return serviceResult;
	}
}
