package org.caltevel.core.jdbc;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

/**
 * Runs SQL statements on the program's own DataSource, joining the current transaction's
 * connection if there is one.
 */
@Component
public class DbUtil {

	private static JdbcTemplate jdbcTemplate;

	public DbUtil(DataSource dataSource) {
		DbUtil.jdbcTemplate = new JdbcTemplate(dataSource);
	}

	/** Runs one statement with its ? parameters (null: none). */
	public static void execute(String sql, Object[] params) {
		jdbcTemplate.update(sql, params);
	}
}
