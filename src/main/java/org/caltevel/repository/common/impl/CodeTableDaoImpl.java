package org.caltevel.repository.common.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.core.jdbc.Pagination;
import org.caltevel.entities.codetable.CodeTable;
import org.caltevel.repository.common.CodeTableDao;

/**
 * description: 码表管理通用接口实现层
 *
 */
@Repository("CommonCodeTableDao")
public class CodeTableDaoImpl implements CodeTableDao {

    @Resource(name = "jdbcTemplate")
    private JdbcTemplate jdbcTemplate;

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
    public int insert(String tableName, String id, String name, String pym, int pxh) {

        // A table name cannot be a bound parameter, so it is spliced in through quoteIdentifier.
        // All values still go through placeholders.
        return this.jdbcTemplate.update("INSERT INTO " + quoteIdentifier(tableName) + "(id,name,pym,pxh) VALUES(?,?,?,?)", new Object[] {id, name, pym, pxh});
    }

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
    public int update(String tableName, String id, String name, String pym, int pxh) {

        return this.jdbcTemplate.update("UPDATE " + quoteIdentifier(tableName) + " SET name=?,pxh=?,pym=? WHERE id=?", new Object[] {name, pxh, pym, id});
    }

    /**
     * description: 删除码表数据
     * @param id ：主键ID
     * @param tableName ：码表名称
     * @return 影响行数
     * 
     */
    public int delete(String tableName, String id) {

        return this.jdbcTemplate.update("DELETE FROM " + quoteIdentifier(tableName) + " WHERE id=?", new Object[] {id});
    }

    /**
     * description: 根据主键ID查找码表数据
     * @param id ：主键ID
     * @param tableName ：码表名称
     * 
     */
    public CodeTable findById(String tableName, String id) {

        // queryForObject throws EmptyResultDataAccessException when no row matches, instead of
        // returning null.
        return (CodeTable) this.jdbcTemplate.queryForObject("SELECT id,name,pym,pxh FROM " + quoteIdentifier(tableName) + " WHERE id=?",
                new BeanPropertyRowMapper(CodeTable.class), new Object[] {id});
    }

    /**
     * description: 根据查询条件查找码表数据
     * @param tableName ：码表名称
     * @param start ：起始行号
     * @param limit ：每页行数
     * @param id ：主键ID 模糊查询条件 非必须
     * @param name ：码表值 模糊查询条件 非必须
     * @param pym ：码表字符串拼音代码 模糊查询条件 非必须
     * @return 分页查询结果
     */
    public QueryResult<CodeTable> getQueryResult(String tableName, int start, int limit, String id, String name, String pym) {

        QueryResult<CodeTable> queryResult = new QueryResult<CodeTable>();
        List<Object> params = new ArrayList<Object>(); //参数列表
        // WHERE 1=1 lets every optional filter be appended with a leading AND.
        String sSQL = "SELECT id,name,pym,pxh FROM " + quoteIdentifier(tableName) + " WHERE 1=1 ";

        // A null or empty filter is skipped. id and pym match by prefix ("ab" becomes "ab%"),
        // while name matches anywhere ("%ab%").
        if (id != null && !id.equals("")) {
            sSQL = sSQL + "AND id like ? ";
            params.add(id + "%");
        }
        if (name != null && !name.equals("")) {
            sSQL = sSQL + "AND name like ? ";
            params.add("%" + name + "%");
        }
        if (pym != null && !pym.equals("")) {
            sSQL = sSQL + "AND pym like ? ";
            params.add(pym + "%");
        }
        sSQL = sSQL + "ORDER BY pxh ASC";
        // The page number comes from the row offset, so limit must be above zero. For example,
        // start 20 with limit 10 gives page 3.
        Pagination<CodeTable> pagination = new Pagination<CodeTable>(sSQL, params.toArray(), (int) Math.floor(start * 1.0 / limit) + 1, limit,
                CodeTable.class, this.jdbcTemplate);
        queryResult.setPageCount(pagination.getTotalPages());
        queryResult.setPageIndex((int) Math.floor(start * 1.0 / limit) + 1);
        // A page past the last one is stepped back by one only. With no rows the page count is 0,
        // and the index is left as computed.
        if (queryResult.getPageCount() > 0 && queryResult.getPageCount() < queryResult.getPageIndex()) {
            queryResult.setPageIndex(queryResult.getPageIndex() - 1);
        }
        queryResult.setTotal(pagination.getTotalRows());
        queryResult.setRows(pagination.getResultList());

        return queryResult;
    }

    /**
     * description: 根据查询条件获取所有的码表数据
     * @param tableName ：码表名称
     * @param id ：主键ID 模糊查询条件 非必须
     * @param name ：码表值 模糊查询条件 非必须
     * @param pym ：码表字符串拼音代码 模糊查询条件 非必须
     * @return 返回码表明细列表
     */
    public List<CodeTable> findAll(String tableName, String id, String name, String pym) {
        List<Object> params = new ArrayList<Object>(); //参数列表
        String sSQL = "SELECT id,name,pym,pxh FROM " + quoteIdentifier(tableName) + " WHERE 1=1 ";

        if (id != null && !id.equals("")) {
            sSQL = sSQL + "AND id like ? ";
            params.add(id + "%");
        }
        if (name != null && !name.equals("")) {
            sSQL = sSQL + "AND name like ? ";
            params.add("%" + name + "%");
        }
        if (pym != null && !pym.equals("")) {
            sSQL = sSQL + "AND pym like ? ";
            params.add(pym + "%");
        }
        sSQL = sSQL + "ORDER BY pxh ASC";
        return this.jdbcTemplate.query(sSQL, params.toArray(), new BeanPropertyRowMapper(CodeTable.class));
    }

    /**
     * description: 查询码表信息
     * @param tableName ：码表名称 非必须
     */
    public List<Map<String, Object>> listAllCodeTable(String tableName) {

        // LOCATE and database() are MySQL. Only tables of the current schema whose name contains
        // "dic_" anywhere are listed. An empty or null tableName lists all of them.
        String sql = "SELECT TABLE_NAME table_name, TABLE_COMMENT table_comment, CREATE_TIME create_time, UPDATE_TIME modify_time"
                + " FROM information_schema.tables "
                + "WHERE table_schema = (select database()) AND LOCATE('dic_',TABLE_NAME) > 0 AND TABLE_NAME LIKE ?"
                + " ORDER BY CREATE_TIME";
        return this.jdbcTemplate.queryForList(sql, new Object[] {"%" + (tableName == null ? "" : tableName) + "%"});
    }

    /**
     * description: 查询码表
     * @param tableName ：码表名称 必须
     */
    public Map<String, Object> getCodeTableByName(String tableName) {

        String sql = "SELECT TABLE_NAME table_name, TABLE_COMMENT table_comment"
                + " FROM information_schema.tables "
                + "WHERE table_schema = (select database()) AND TABLE_NAME = ?";
        // Exact name match in the current schema. Returns null when no such table exists.
        List<Map<String, Object>> list = this.jdbcTemplate.queryForList(sql, new Object[] {tableName});
        if (list != null && list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    /**
     * description: 添加码表
     * @param tableName ：表名称
     * @param tableComment ：码表说明
     */
    @Transactional
    public void insertCodeTable(String tableName, String tableComment) {

        // Fixes the layout every code table shares: id up to 6 characters as primary key, name up
        // to 20, pym optional, pxh an int sort number. MySQL commits DDL implicitly, so the
        // transaction cannot undo this.
        String sql = "CREATE TABLE " + quoteIdentifier(tableName) + " (" +
                "`id` varchar(6) NOT NULL COMMENT '主键ID', " +
                "`name` varchar(20) NOT NULL COMMENT '名称', " +
                "`pxh` int NOT NULL COMMENT '排序号', " +
                "`pym` varchar(20) DEFAULT NULL COMMENT '拼音码', " +
                "PRIMARY KEY (`ID`) " +
                ") ENGINE=InnoDB DEFAULT  CHARSET=utf8mb4 COMMENT = '" + escapeLiteral(tableComment) + "'";
        this.jdbcTemplate.execute(sql);
    }

    /**
     * description: 修改码表
     * @param tableName ：表名称
     * @param tableComment ：码表说明
     */
    @Transactional
    public void updateCodeTable(String tableName, String tableComment) {

        // Only the table comment changes; columns and rows are kept.
        String sql = "ALTER TABLE " + quoteIdentifier(tableName) + " COMMENT '" + escapeLiteral(tableComment) + "'";
        this.jdbcTemplate.execute(sql);
    }

    /**
     * description: 删除码表
     * @param tableName ：表名称
     */
    @Transactional
    public void deleteCodeTable(String tableName) {

        // Drops the table with all its rows. As DDL it is committed at once.
        String sql = "DROP TABLE " + quoteIdentifier(tableName);
        this.jdbcTemplate.execute(sql);
    }

    /**
     * description: 转义SQL字符串字面量中的反斜杠和单引号
     */
    private static String escapeLiteral(String value) {
        // A null value passes through, so the statement ends up holding the text null.
        if (value == null) {
            return null;
        }
        // Makes the value safe inside single quotes. For example, it's becomes it''s and a\b
        // becomes a\\b.
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * description: 以反引号包裹表名，并转义其中的反引号
     */
    private static String quoteIdentifier(String name) {
        // A null name passes through, leaving the bare word null in the statement.
        if (name == null) {
            return null;
        }
        // A doubled backtick stays part of the name, so a`b becomes `a``b`.
        return "`" + name.replace("`", "``") + "`";
    }
}
