/*
 * Declares the code-table operations. Each row-level call names the table it works on: lookup by
 * id, listing with optional id, name and pym filters, insert, update, delete and a paged query.
 * The interface also filters an already-loaded list by a regular expression and manages the
 * code-table definitions themselves, whose write operations report their outcome through
 * ServiceResult.
 */
package org.caltevel.service;

import java.util.List;
import java.util.Map;

import org.caltevel.common.utils.ServiceResult;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.codetable.CodeTable;

public interface CodeTableService {
	
	CodeTable findById(String tableName,String id) throws Exception;
    
    List<CodeTable> findAll(String tableName) throws Exception;
    
    List<CodeTable> findAll(String tableName, String id, String name, String pym) throws Exception;
	
    /**
     * insert and update take the same five arguments, pxh being the only int one, and both return
     * an int.
     */
    int insert(String tableName,String id,String name,String pym, int pxh) throws Exception;
    
    int update(String tableName,String id,String name,String pym, int pxh) throws Exception;
    
    int delete(String tableName,String id) throws Exception;
    
    /**
     * Takes the same filters as the four-argument findAll plus start and limit, and returns the
     * rows wrapped in a QueryResult.
     */
    QueryResult<CodeTable> getQueryResult(String tableName, int start,
			int limit, String id, String name, String pym) throws Exception;

	/**
	 * 根据正则式获取CodeTable
	 * @param listAll
	 * @param regex
	 * @return
	 */
    List<CodeTable> getCodeTableListByRegExp(List<CodeTable> listAll, String regex);
    
    /**
     * 查询所有码表
     * @return
     */
	List<Map<String, Object>> listAllCodeTable();

	/**
	 * 根据codetable_id获取定义信息
	 * @param tableName
	 * @return
	 */
	Map<String, Object> getCodeTableByName(String tableName);

	/**
	 * 新增CodeTable类型
	 * @param codeTable
	 * @return
	 */
	ServiceResult<Object> insertCodeTableType(CodeTable codeTable);
	
	/**
	 * 更新CodeTable类型
	 * @param codeTable
	 * @return
	 */
	ServiceResult<Object> updateCodeTableType(CodeTable codeTable);

	/**
	 * 删除CodeTable类型
	 * @param id
	 * @return
	 */
	ServiceResult<Object> deleteCodeTableType(String id);

}
