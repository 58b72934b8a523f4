package org.caltevel.repository.common;

import java.util.List;
import java.util.Map;

import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.codetable.CodeTable;

/**
 * description: 码表管理通用接口层
 *
 */
public interface CodeTableDao {

    /**
     * description: 新增码表数据
     * @param id ：主键ID
     * @param tableName ：码表名称
     * @param name ：新增码表值
     * @param pym ：码表字符串拼音代码
     * @param pxh ：排序号
     * @return 影响行数
     * 
     */
    public int insert(String tableName, String id, String name, String pym, int pxh) throws Exception;

    /**
     * description: 修改码表数据
     * @param id ：主键ID
     * @param tableName ：码表名称
     * @param name ：码表值
     * @param pym ：码表字符串拼音代码
     * @param pxh ：排序号
     * @return 影响行数
     * 
     */
    public int update(String tableName, String id, String name, String pym, int pxh) throws Exception;

    /**
     * description: 删除码表数据
     * @param id ：主键ID
     * @param tableName ：码表名称
     * @return 影响行数
     * 
     */
    public int delete(String tableName, String id) throws Exception;

    /**
     * description: 根据主键ID查找码表数据
     * @param id ：主键ID
     * @param tableName ：码表名称
     * 
     */
    public CodeTable findById(String tableName, String id) throws Exception;

    /**
     * description: 根据查询条件查找码表数据
     * @param tableName ：码表名称
     * @param start ：起始行号
     * @param limit ：每页行数
     * @param id ：主键ID 模糊查询条件 非必须
     * @param name ：码表值 模糊查询条件 非必须
     * @param pym ：码表字符串拼音代码 模糊查询条件 非必须
     * @return 分页查询结果
     * @throws Exception
     */
    public QueryResult<CodeTable> getQueryResult(String tableName, int start, int limit, String id, String name,
            String pym) throws Exception;

    /**
     * description: 根据查询条件获取所有的码表数据
     * @param tableName ：码表名称
     * @param id ：主键ID 模糊查询条件 非必须
     * @param name ：码表值 模糊查询条件 非必须
     * @param pym ：码表字符串拼音代码 模糊查询条件 非必须
     * @return 返回码表明细列表
     * @throws Exception
     */
    public List<CodeTable> findAll(String tableName, String id, String name, String pym) throws Exception;

    /**
     * description: 查询码表信息
     * @param tableName ：码表名称 非必须
     */
    public List<Map<String, Object>> listAllCodeTable(String tableName);

    /**
     * description: 查询码表
     * @param tableName ：码表名称 必须
     */
    public Map<String, Object> getCodeTableByName(String tableName);

    /**
     * description: 添加码表
     * @param tableName ：表名称
     * @param tableComment ：码表说明
     */
    public void insertCodeTable(String tableName, String tableComment);

    /**
     * description: 修改码表
     * @param tableName ：表名称
     * @param tableComment ：码表说明
     */
    public void updateCodeTable(String tableName, String tableComment);

    /**
     * description: 删除码表
     * @param tableName ：表名称
     */
    public void deleteCodeTable(String tableName);
}
