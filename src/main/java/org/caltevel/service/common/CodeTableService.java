/*
 * Declares code-table access by table name: entry methods take the table name first, and the Type
 * methods manage whole tables, whose name is the CodeTable id in the implementation shown.
 */
package org.caltevel.service.common;

import java.util.List;
import java.util.Map;

import org.caltevel.common.utils.ServiceResult;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.codetable.CodeTable;

/**
 * Code tables (dic_ tables) and their entries; the catalogue can be filtered by a part of the
 * table name.
 */
public interface CodeTableService {

	CodeTable findById(String tableName, String id) throws Exception;

	QueryResult<CodeTable> getQueryResult(String tableName, int start, int limit, String id, String name, String pym) throws Exception;

	int insert(String tableName, String id, String name, String pym, int pxh) throws Exception;

	int update(String tableName, String id, String name, String pym, int pxh) throws Exception;

	int delete(String tableName, String id) throws Exception;

	/**
	 * The implementation caches this list per table name, and insert, update, delete and
	 * deleteCodeTableType evict that entry.
	 */
	List<CodeTable> findAll(String tableName) throws Exception;

	List<CodeTable> findAll(String tableName, String id, String name, String pym) throws Exception;

	/**
	 * Filters an already loaded list in memory, keeping entries whose whole id matches regex.
	 */
	List<CodeTable> getCodeTableListByRegExp(List<CodeTable> listAll, String regex);

	List<Map<String, Object>> listAllCodeTable(String tableName);

	Map<String, Object> getCodeTableByName(String tableName);

	/**
	 * An existing table name is refused.
	 */
	ServiceResult<Map<String, Object>> insertCodeTableType(CodeTable codeTable);

	ServiceResult<Map<String, Object>> updateCodeTableType(CodeTable codeTable);

	ServiceResult<Map<String, Object>> deleteCodeTableType(String id);
}
