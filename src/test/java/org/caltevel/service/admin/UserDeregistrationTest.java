/*
 * Checks that deregistering a user writes one logout record per login, removes those logins and
 * disables the account. It also checks that changing an account's status sets both the flag and
 * the modify date. The acting identity is put into the Spring Security context before service
 * calls that read it, and it is cleared after each test so no identity carries over. Logout
 * records are read straight from the table with JdbcTemplate.
 */
package org.caltevel.service.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.admin.UserLogin;
import org.caltevel.entities.admin.Users;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * Deregistering a user and changing an account's status.
 */
@SpringBootTest
class UserDeregistrationTest {

	@Autowired
	private UsersService usersService;
	@Autowired
	private JdbcTemplate jdbcTemplate;

	@AfterEach
	void clearCurrentUser() {
		SecurityContextHolder.clearContext();
	}

	/**
	 * Builds an active ("1") login of the given type with a random account; the caller decides
	 * whether to save it.
	 */
	private static UserLogin login(String userId, String type) {
		UserLogin login = new UserLogin();
		login.setId(StringUtil.getRandomUUID());
		login.setUserId(userId);
		login.setLoginType(type);
		login.setLoginAccount(StringUtil.getRandomUUID());
		login.setLoginStatus("1");
		return login;
	}

	/**
	 * Saves an enabled ("T") user with no modify date and returns it.
	 */
	private Users user() {
		Users user = new Users();
		user.setUserId(StringUtil.getRandomUUID());
		user.setUname("u");
		user.setPwd("p0");
		user.setEnable("T");
		user.setIndate(new Date());
		usersService.insert(user);
		return user;
	}

	/**
	 * The user id becomes the principal of the current thread's security context, with no
	 * credentials.
	 */
	private static void actAs(String userId) {
		SecurityContextHolder.getContext().setAuthentication(new UsernamePasswordAuthenticationToken(userId, null));
	}

	@Test
	void deregisterLogsEachLoginDropsThemAndDisablesTheUser() {
		Users user = user();
		String id = user.getUserId();
		usersService.insertUserLogin(login(id, "1"));
		usersService.insertUserLogin(login(id, "2"));
		String operator = StringUtil.getRandomUUID();

		actAs(id);
		// A user may not deregister themself, and acting as the same id yields DATA_EXCEPTION.
		assertEquals("DATA_EXCEPTION", usersService.delUser(id).getCode());
		actAs(operator);
		// An unknown user gives PARAM_ERROR; the next two checks confirm neither refusal touched
		// the logins or the enabled flag.
		assertEquals("PARAM_ERROR", usersService.delUser(StringUtil.getRandomUUID()).getCode());
		assertEquals(2, usersService.findUserLoginByUserId(id).size());
		assertEquals("T", usersService.findById(id).getEnable());

		assertTrue(usersService.delUser(id).isSuccess());
		// Ordering by login type puts type "1" at index 0 and type "2" at index 1.
		List<Map<String, Object>> logged = jdbcTemplate.queryForList(
				"select login_type, oper_name, oper_time from sys_logout_info where user_id = ? order by login_type", id);
		assertEquals(2, logged.size());
		assertEquals("1", logged.get(0).get("login_type"));
		assertEquals("2", logged.get(1).get("login_type"));
		// The operator recorded is the identity in the security context, not the user being
		// deregistered.
		assertEquals(operator, logged.get(1).get("oper_name"));
		assertNotNull(logged.get(1).get("oper_time"));
		assertTrue(usersService.findUserLoginByUserId(id).isEmpty());
		assertEquals("F", usersService.findById(id).getEnable());
	}

	@Test
	void changeUserStatusSetsTheFlagAndModifyDate() {
		String id = user().getUserId();
		// A freshly inserted user has no modify date, so the non-null check below comes from the
		// status change.
		assertNull(usersService.findById(id).getModifyDate());
		usersService.changeUserStatus(id, "F");
		Users changed = usersService.findById(id);
		assertEquals("F", changed.getEnable());
		assertNotNull(changed.getModifyDate());
	}
}
