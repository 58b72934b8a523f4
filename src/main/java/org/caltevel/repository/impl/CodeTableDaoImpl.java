/*
 * Manages code tables through Spring's JdbcTemplate. Each code table is a real database table with
 * id, name, pym and pxh columns. The class covers row insert, update, delete and lookup, filtered
 * listing and paging sorted by pxh, and DDL that creates, re-comments or drops such tables. Every
 * statement that puts a table name into its SQL text passes it through quoteIdentifier, while row
 * values are bound as parameters. The list of tables comes from MySQL's information_schema,
 * limited to the current database.
 */
package org.caltevel.repository.impl;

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
import org.caltevel.repository.CodeTableDao;

@Repository("CodeTableDao")
public class CodeTableDaoImpl implements CodeTableDao {

	@Resource(name = "jdbcTemplate")
	private JdbcTemplate jdbcTemplate;

	@Override
	public int insert(String tableName, String id, String name, String pym, int pxh) {
		// Returns 1 on success. A duplicate id raises a DataAccessException rather than
		// returning 0.
		return jdbcTemplate.update("INSERT INTO " + quoteIdentifier(tableName) + "(id,name,pym,pxh) VALUES(?,?,?,?)",
				new Object[] { id, name, pym, pxh });
	}

	@Override
	public int update(String tableName, String id, String name, String pym, int pxh) {
		// Returns the number of rows changed, so 0 when no row has the given id. The argument
		// array follows the SET order name, pxh, pym, then the id for WHERE.
		return jdbcTemplate.update("UPDATE " + quoteIdentifier(tableName) + " SET name=?,pxh=?,pym=? WHERE id=?",
				new Object[] { name, pxh, pym, id });
	}

	@Override
	public int delete(String tableName, String id) {
		return jdbcTemplate.update("DELETE FROM " + quoteIdentifier(tableName) + " WHERE id=?", new Object[] { id });
	}

	@Override
	public CodeTable findById(String tableName, String id) {
		// queryForObject expects exactly one row, so a missing id raises
		// EmptyResultDataAccessException rather than returning null.
		return jdbcTemplate.queryForObject("SELECT id,name,pym,pxh FROM " + quoteIdentifier(tableName) + " WHERE id=?",
				new BeanPropertyRowMapper<CodeTable>(CodeTable.class), new Object[] { id });
	}

	@Override
	public QueryResult<CodeTable> getQueryResult(String tableName, int start, int limit, String id,
			String name, String pym) {
		QueryResult<CodeTable> queryResult = new QueryResult<CodeTable>();

		List<Object> params = new ArrayList<Object>();
		// WHERE 1=1 lets each optional filter be appended with a leading AND. Null or empty
		// filters are skipped.
		String sSQL = "SELECT id,name,pym,pxh FROM " + quoteIdentifier(tableName) + " WHERE 1=1 ";

		if (id != null && !id.equals("")) {
			// id and pym match as prefixes, while name matches anywhere in the value.
			sSQL += "AND id like ? ";
			params.add(id + "%");
		}

		if (name != null && !name.equals("")) {
			sSQL += "AND name like ? ";
			params.add("%" + name + "%");
		}

		if (pym != null && !pym.equals("")) {
			sSQL += "AND pym like ? ";
			params.add(pym + "%");
		}

		sSQL += "ORDER BY pxh ASC";

		// The 1-based page number is floor(start / limit) + 1, so start 20 with limit 10 asks for
		// page 3.
		Pagination<CodeTable> pagination = new Pagination<CodeTable>(sSQL, params.toArray(),
				(int) Math.floor(start * 1.0 / limit) + 1, limit, CodeTable.class, jdbcTemplate);

		queryResult.setPageCount(pagination.getTotalPages());
		queryResult.setPageIndex((int) Math.floor(start * 1.0 / limit) + 1);
		// If the requested page lies past the last one, the reported index is lowered by one: with
		// 2 pages and index 3 it becomes 2.
		if (queryResult.getPageCount() > 0 && queryResult.getPageCount() < queryResult.getPageIndex()) {
			queryResult.setPageIndex(queryResult.getPageIndex() - 1);
		}
		queryResult.setTotal(pagination.getTotalRows());
		queryResult.setRows(pagination.getResultList());

		return queryResult;
	}

	@Override
	public List<CodeTable> findAll(String tableName, String id, String name, String pym) {
		List<Object> params = new ArrayList<Object>();
		String sSQL = "SELECT id,name,pym,pxh FROM " + quoteIdentifier(tableName) + " WHERE 1=1 ";

		if (id != null && !id.equals("")) {
			sSQL += "AND id like ? ";
			params.add(id + '%');
		}

		if (name != null && !name.equals("")) {
			sSQL += "AND name like ? ";
			params.add('%' + name + '%');
		}

		if (pym != null && !pym.equals("")) {
			sSQL += "AND pym like ? ";
			params.add(pym + '%');
		}

		sSQL += "ORDER BY pxh ASC";

		// Uses the same filters and ordering as getQueryResult, but returns every matching row
		// without paging.
		return jdbcTemplate.query(sSQL, params.toArray(), new BeanPropertyRowMapper<CodeTable>(CodeTable.class));
	}

	@Override
	public List<Map<String, Object>> listAllCodeTable() {
		// LOCATE > 0 keeps tables whose name contains dic_ anywhere, not only as a prefix.
		// UPDATE_TIME is returned under the key modify_time.
		String sql = "SELECT TABLE_NAME table_name, TABLE_COMMENT table_comment, "
				+ "CREATE_TIME create_time, UPDATE_TIME modify_time "
				+ "FROM information_schema.tables WHERE table_schema = (select database()) "
				+ "AND LOCATE('dic_',TABLE_NAME) > 0 ORDER BY CREATE_TIME";
		return jdbcTemplate.queryForList(sql);
	}

	@Override
	public Map<String, Object> getCodeTableByName(String tableName) {
		String sql = "SELECT TABLE_NAME table_name, TABLE_COMMENT table_comment "
				+ "FROM information_schema.tables WHERE table_schema = (select database()) " + "AND TABLE_NAME = ?";
		// The name is bound here as a value, not quoted as an identifier. A null result means
		// there is no such table in the current database.
		List<Map<String, Object>> result = jdbcTemplate.queryForList(sql, tableName);
		if (result != null && result.size() > 0) {
			return result.get(0);
		} else {
			return null;
		}
	}

	@Override
	@Transactional
	public void insertCodeTable(String tableName, String tableComment) {
		// DDL cannot bind parameters, so the comment literal is escaped
		String comment = tableComment == null ? null : tableComment.replace("\\", "\\\\").replace("'", "''");
		// The columns created here are the ones the row methods read and write, with id (up to 6
		// characters) as primary key. Backslashes and single quotes in the comment are doubled so
		// it stays inside its quoted literal: it's becomes it''s.
		String sql = "CREATE TABLE " + quoteIdentifier(tableName) + " (" + "`id` varchar(6) NOT NULL COMMENT '主键ID', " + "`name` varchar(20) NOT NULL COMMENT '名称', "
				+ "`pxh` int NOT NULL COMMENT '排序号', " + "`pym` varchar(20) DEFAULT NULL COMMENT '拼音码', "
				+ "PRIMARY KEY (`ID`) " + ") ENGINE=InnoDB DEFAULT  CHARSET=utf8mb4 COMMENT = '" + comment + "'";
		jdbcTemplate.execute(sql);
	}

	@Override
	@Transactional
	public void updateCodeTable(String tableName, String tableComment) {
		// DDL cannot bind parameters, so the comment literal is escaped
		String comment = tableComment == null ? null : tableComment.replace("\\", "\\\\").replace("'", "''");
		// Only the table comment changes; columns and rows are untouched.
		String sql = "ALTER TABLE " + quoteIdentifier(tableName) + " COMMENT '" + comment + "'";
		jdbcTemplate.execute(sql);
	}

	@Override
	@Transactional
	public void deleteCodeTable(String tableName) {
		jdbcTemplate.execute("DROP TABLE " + quoteIdentifier(tableName));
	}

	private static String quoteIdentifier(String identifier) {
		// Wraps the name in backticks and doubles any backtick inside, so a`b becomes `a``b` and
		// is read as a single identifier.
		return "`" + String.valueOf(identifier).replace("`", "``") + "`";
	}
}
