package org.caltevel.repository;

import java.util.List;
import java.util.Map;

import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.codetable.CodeTable;

/**
 * Each code table is a MySQL table chosen by name at run time, with the fixed columns id, name,
 * pym and pxh. insert, update and delete return the number of affected rows, so 0 means no row had
 * that id. findById throws instead of returning null. listAllCodeTable lists only tables whose
 * name contains dic_.
 */
public interface CodeTableDao{

	/**
	 * 通过表名和ID得到代码表对象
	 * @param tableName 表名称
	 * @param id	编号
	 * @return     代码表对象
	 */
	CodeTable findById(String tableName, String id);

	/**
	 * 通过表名及编号、名称、拼音码(模糊)查询代码表对象
	 * @param tableName 表名称
	 * @param id	编号
	 * @param name	名称
	 * @param pym	拼音码
	 * @return     代码表对象
	 */
	List<CodeTable> findAll(String tableName, String id, String name, String pym);

	/**
	 * 通过表名插入代码表数据，返回值：1-成功，0-失败
	 * @param tableName 表名
	 * @param id	编号
	 * @param name	名称
	 * @param pym		拼音码
	 * @param pxh       序列号
	 * @return       返回值：1-成功，0-失败
	 */
	int insert(String tableName, String id, String name, String pym, int pxh);

	/**
	 * 通过表名修改代码表数据，返回值：1-成功，0-失败
	 * @param tableName 表名
	 * @param id	编号
	 * @param name	名称
	 * @param pym		拼音码
	 * @param pxh       序列号
	 * @return       返回值：1-成功，0-失败
	 */
	int update(String tableName, String id, String name, String pym, int pxh);

	/**
	 * 根据表名和ID删除代码表数据，返回值：1-成功，0-失败
	 * @param tableName  表名
	 * @param id	编号
	 * @return       返回值：1-成功，0-失败
	 */
	int delete(String tableName, String id);

	/**
	 * 返回代码表查询结果集（JQGrid需要的数据格式）
	 * @param tableName  表名
	 * @param start      起始记录位置
	 * @param limit      每页记录数
	 * @param id	编号
	 * @param name	名称
	 * @param pym		拼音码
	 * @return           JQGrid查询结果DTO
     */
	QueryResult<CodeTable> getQueryResult(String tableName, int start, int limit, String id, String name, String pym);
	
	/**
	 * 查询所有代码表列表
	 * 
	 * @return List<Map<String,Object>> 全部代码表列表集合
	 */

	List<Map<String, Object>> listAllCodeTable();

	/**
	 * 根据表名查询代码表信息
	 * 
	 * @param tableName
	 *            代码表名
	 * @return Map<String,Object> 代码表实体
	 */

	Map<String, Object> getCodeTableByName(String tableName);

	/**
	 * 插入代码表
	 * 
	 * @param tableName
	 *            代码表名
	 * @param tableComment
	 *            代码表注释
	 */

	void insertCodeTable(String tableName, String tableComment);

	/**
	 * 修改代码表
	 * 
	 * @param tableName
	 *            代码表名
	 * @param tableComment
	 *            代码表注释
	 */

	void updateCodeTable(String tableName, String tableComment);

	/**
	 * 删除代码表
	 * 
	 * @param tableName
	 *            代码表名
	 */

	void deleteCodeTable(String tableName);
}
