/*
 * Writes three login logs for one random user and checks lookup by id, the two getLoginfoResult
 * overloads (by user id with more filters, and by user name), and emptyLoginfo. emptyLoginfo moves
 * matching rows into loginfo_backup, and JdbcTemplate counts both tables directly to confirm it.
 */
package org.caltevel.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;

import org.caltevel.entities.admin.Loginfo;
import org.caltevel.service.admin.LoginfoService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Login logs: one by id, the two paged queries, and archive and clear.
 */
class LoginfoServiceTest extends AdminTestBase {

	@Autowired
	private LoginfoService loginfoService;
	@Autowired
	private JdbcTemplate jdbcTemplate;

	private Loginfo log(String userId, String userName, String type, String type2, Date when) {
		Loginfo log = new Loginfo();
		log.setLog_id(uid());
		log.setUser_id(userId);
		log.setUser_name(userName);
		log.setRole_id("r");
		log.setDep_id("d1");
		log.setLog_type(type);
		log.setLog_type2(type2);
		log.setOper_datetime(when);
		loginfoService.insert(log);
		return log;
	}

	@Test
	void queryArchiveAndClearLogs() {
		String userId = uid(), userName = uid();
		long now = System.currentTimeMillis();
		// A two-minute window around now that the queries and the archive use.
		Date from = new Date(now - 60000), to = new Date(now + 60000);
		Loginfo login = log(userId, userName, "login", "web", new Date(now - 1000));
		log(userId, userName, "logout", "app", new Date(now));
		// An hour old, so it lies outside from..to and every query below counts only the first two
		// rows.
		log(userId, userName, "login", "web", new Date(now - 3600000));

		assertEquals("login", loginfoService.findByPk(login.getLog_id()).getLog_type());
		// The type filter matches contained text: "log" hits login and logout, "in" only login.
		// The type2 filter "app" hits only logout.
		assertEquals(2, loginfoService.getLoginfoResult(0, 10, userId, "", "log", "x", from, to, "").getTotal());
		assertEquals(1, loginfoService.getLoginfoResult(0, 10, userId, "r", "in", "x", from, to, "d1").getTotal());
		assertEquals(1, loginfoService.getLoginfoResult(0, 10, userId, "", "x", "app", from, to, "").getTotal());
		assertEquals(2, loginfoService.getLoginfoResult(0, 10, userName, "log", "x", from, to).getTotal());
		assertEquals(login.getLog_id(),
				loginfoService.getLoginfoResult(1, 1, userName, "log", "x", from, to).getRows().get(0).getLog_id());

		// Of the user's rows only the login inside the window is moved: 1 in loginfo_backup, and 2
		// still in loginfo.
		assertTrue(loginfoService.emptyLoginfo(userId, "login", from, to, ""));
		assertEquals(1, jdbcTemplate.queryForObject("select count(*) from loginfo_backup where user_id = ?", Integer.class, userId));
		assertEquals(2, jdbcTemplate.queryForObject("select count(*) from loginfo where user_id = ?", Integer.class, userId));
	}
}
