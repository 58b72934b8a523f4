/*
 * Both queries run once, in the constructor; the getters only return their stored results.
 */
package org.caltevel.core.jdbc;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * One page of a JDBC query, read with MySQL's LIMIT. pageNo is 1-based.
 */
public class Pagination<T> {

	private final int totalRows;
	private final int totalPages;
	private final List<T> resultList;

	public Pagination(String sql, Object[] params, int pageNo, int pageSize, Class<T> clazz, JdbcTemplate jdbcTemplate) {
		// The query is wrapped as a subquery here and gets LIMIT appended below, so it must be a
		// whole SELECT with no LIMIT of its own; the same params bind both queries.
		totalRows = jdbcTemplate.queryForObject("SELECT COUNT(*) FROM (" + sql + ") t", Integer.class, params);
		// Rounds up: 25 rows at 10 a page give 3 pages, and 0 rows give 0 pages.
		totalPages = (totalRows + pageSize - 1) / pageSize;
		// params must not be null; pass an empty array when there are none.
		List<Object> pageParams = new ArrayList<Object>(Arrays.asList(params));
		// Offset of the first row: page 3 at 10 a page skips 20 rows.
		pageParams.add((pageNo - 1) * pageSize);
		pageParams.add(pageSize);
		resultList = jdbcTemplate.query(sql + " LIMIT ?, ?", new BeanPropertyRowMapper<T>(clazz), pageParams.toArray());
	}

	public int getTotalRows() {
		return totalRows;
	}

	public int getTotalPages() {
		return totalPages;
	}

	public List<T> getResultList() {
		return resultList;
	}
}
