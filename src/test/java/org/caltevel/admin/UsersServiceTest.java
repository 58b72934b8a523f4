/*
 * Tests the users service against the database using helpers from AdminTestBase. Separate tests
 * cover the user lifecycle (insert, lookups, update, enable and disable, role clearing, delete)
 * and password changes and resets. Others cover paged and filtered searches over a three-level
 * department chain, and extra login accounts with the profile queries of UserBaseService. Each
 * test works under its own fresh guid, so rows from other tests do not change the counts.
 */
package org.caltevel.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.caltevel.core.dto.QueryResult;
import org.caltevel.core.util.DateUtil;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.admin.Department;
import org.caltevel.entities.admin.Guids;
import org.caltevel.entities.admin.Params;
import org.caltevel.entities.admin.Roles;
import org.caltevel.entities.admin.UserBase;
import org.caltevel.entities.admin.UserLogin;
import org.caltevel.entities.admin.Users;
import org.caltevel.service.admin.GuidsService;
import org.caltevel.service.admin.ParamsService;
import org.caltevel.service.admin.UserBaseService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Users: administration, passwords, searches, login accounts and profiles.
 */
class UsersServiceTest extends AdminTestBase {

	@Autowired
	private GuidsService guidsService;
	@Autowired
	private ParamsService paramsService;
	@Autowired
	private UserBaseService userBaseService;

	@Test
	void addFindUpdateDeleteUser() throws Exception {
		String guid = uid();
		// Stores the guid as a platform row; the loaded user is expected to list it.
		Guids platform = new Guids();
		platform.setGuid(guid);
		guidsService.insert(platform);
		Department dep = dep(guid, "-1", uid(), "X");
		Roles role = role(guid, dep.getDepId(), uid());
		Users user = user(uid(), new String[] { role.getRoleId() }, new String[] { dep.getDepId() }, guid);
		Users same = new Users();
		same.setUserId(user.getUserId());
		// Inserting another user with an existing user id must throw.
		assertThrows(Exception.class, () -> usersService.insert(same, null, null, null, null, null, guid));

		Users found = usersService.findById(user.getUserId());
		// The helper-made user is expected to have the nickname "nick" followed by its first login
		// account.
		assertEquals("nick" + found.getUserLoginList().get(0).getLoginAccount(), found.getUserBase().getNickName());
		assertEquals(dep.getDepId(), found.getDepartmentList().get(0).getDepId());
		assertEquals(role.getRoleId(), found.getRoleList().get(0).getRoleId());
		assertEquals(guid, found.getGuidList().get(0).getGuid());
		assertEquals(1, usersService.findUsersById(user.getUserId()).size());
		// setUserDetailPlus returns a map whose "userBase" entry holds the UserBase.
		assertEquals(user.getUserId(), ((UserBase) usersService.setUserDetailPlus(user.getUserId()).get("userBase")).getUserId());

		// Disabling through update turns the logins off; the platform links are replaced.
		found.setEnable("F");
		// The empty array leaves the user with no platform link at all.
		usersService.update(found, new String[0]);
		assertEquals("0", usersService.findUserLoginByUserId(user.getUserId()).get(0).getLoginStatus());
		assertTrue(usersService.findById(user.getUserId()).getGuidList().isEmpty());
		// enabledUser and disabledUser set the enable flag to "T" and "F".
		usersService.enabledUser(user.getUserId());
		assertEquals("T", usersService.findById(user.getUserId()).getEnable());
		usersService.disabledUser(user.getUserId());
		assertEquals("F", usersService.findById(user.getUserId()).getEnable());

		// Passing null for both arrays leaves the user with no roles.
		usersService.update(null, null, user.getUserId(), guid);
		assertTrue(usersService.findById(user.getUserId()).getRoleList().isEmpty());

		// Deleting the user also removes its login rows.
		usersService.delete(user.getUserId(), guid);
		assertNull(usersService.findById(user.getUserId()));
		assertTrue(usersService.findUserLoginByUserId(user.getUserId()).isEmpty());
	}

	@Test
	void changeSetAndResetPassword() throws Exception {
		String guid = uid();
		Users user = user(uid(), null, null, guid);
		// The check of the old password must reject "wrong"; the next call shows it accepts "p0".
		assertThrows(Exception.class, () -> usersService.updatePwd(user.getUserId(), "wrong", "p1"));
		usersService.updatePwd(user.getUserId(), "p0", "p1");
		// Both updatePwd forms store the value as given, while clrPwd below stores a salted hash.
		assertEquals("p1", usersService.findById(user.getUserId()).getPwd());
		usersService.updatePwd(user.getUserId(), "p2");
		assertEquals("p2", usersService.findById(user.getUserId()).getPwd());
		// A user id that does not exist makes the two-argument form throw.
		assertThrows(Exception.class, () -> usersService.updatePwd(uid(), "p2"));

		// Same salt as registration: the user id followed by the creation date in Y2NO_FORMAT.
		String salt = user.getUserId() + DateUtil.Y2NO_FORMAT.format(user.getIndate());
		// With no ACCOUNT_DEFAULT_PASS parameter for the guid, the reset uses "666666", and the
		// returned text includes it.
		assertTrue(usersService.clrPwd(user.getUserId(), guid).contains("666666"));
		assertEquals(StringUtil.encrypt("666666", salt), usersService.findById(user.getUserId()).getPwd());
		Params param = new Params();
		param.setParamId(uid());
		param.setParamName("ACCOUNT_DEFAULT_PASS");
		param.setParamValue("abc123");
		param.setParamType("0");
		param.setGuid(guid);
		// Once a parameter with that name exists under the guid, the next reset takes its value.
		paramsService.insert(param);
		usersService.clrPwd(user.getUserId(), guid);
		assertEquals(StringUtil.encrypt("abc123", salt), usersService.findById(user.getUserId()).getPwd());
		// An unknown user id is not an exception here; clrPwd returns a fixed failure text.
		assertEquals("用户信息查询失败", usersService.clrPwd(uid(), guid));
	}

	@Test
	void searchUsers() throws Exception {
		String guid = uid();
		// Each department's parent is the one before, and "-1" marks the top.
		Department top = dep(guid, "-1", uid(), "A");
		Department mid = dep(guid, top.getDepId(), uid(), "AB");
		Department low = dep(guid, mid.getDepId(), uid(), "ABC");
		Roles role = role(guid, top.getDepId(), uid());
		String account = uid();
		Users user = user(account, new String[] { role.getRoleId() }, new String[] { low.getDepId() }, guid);
		// A second user in the same lowest department, without a role.
		user(uid(), null, new String[] { low.getDepId() }, guid);

		List<String> depIds = Collections.singletonList(low.getDepId());
		// A slice of the account plus the department and role filters leaves only the first user.
		QueryResult<Users> page = usersService.getUsersQueryResult(0, 10, account.substring(4, 20), "", depIds,
				role.getRoleId(), guid);
		assertEquals(1, page.getTotal());
		Users row = page.getRows().get(0);
		assertEquals(user.getUserId(), row.getUserId());
		assertEquals(guid, row.getGuid());
		assertEquals(low.getDepId(), row.getDepartmentList().get(0).getDepId());
		assertEquals(role.getRoleId(), row.getRoleList().get(0).getRoleId());
		// With no account or role filter, both users in the department count.
		assertEquals(2, usersService.getUsersQueryResult(0, 10, "", "name", depIds, "", guid).getTotal());

		assertEquals(2, usersService.findUsers("", low.getDepId(), "1", guid).size());
		assertEquals(1, usersService.findUsers(user.getUserId(), "", "", guid).size());
		// A third argument of "9" matches neither user.
		assertTrue(usersService.findUsers("", "", "9", guid).isEmpty());
		assertEquals(1, usersService.findRolesByUserID(user.getUserId(), guid).size());
		// The ancestor ids come nearest first and leave out the department itself.
		assertEquals(Arrays.asList(mid.getDepId(), top.getDepId()), usersService.getParentDepids(low));
	}

	@Test
	void loginAccountsAndProfiles() throws Exception {
		String guid = uid();
		Department dep = dep(guid, "-1", uid(), "P");
		Roles role = role(guid, dep.getDepId(), uid());
		String account = uid();
		Users user = user(account, new String[] { role.getRoleId() }, new String[] { dep.getDepId() }, guid);
		String userId = user.getUserId();

		// A second login of type "1"; the user's own login is found by type "2".
		UserLogin mobile = new UserLogin();
		mobile.setId(uid());
		mobile.setUserId(userId);
		mobile.setLoginType("1");
		mobile.setLoginAccount("m" + account);
		usersService.insertUserLogin(mobile);
		mobile.setLoginAccount("n" + account);
		// The update replaces the account, so the old account no longer resolves.
		usersService.updateUserLogin(mobile);
		assertEquals(userId, usersService.findUserLoginByLoginAccount("n" + account).getUserId());
		assertNull(usersService.findUserLoginByLoginAccount("m" + account));
		assertEquals("n" + account, usersService.findUserLoginByTypeAccount("1", "n" + account).getLoginAccount());
		assertEquals(account, usersService.findUserLoginByIDType(userId, "2").getLoginAccount());
		assertEquals(2, usersService.findUserLoginByUserId(userId).size());
		// Removes only the type "1" login and keeps the type "2" one.
		usersService.deleteByIdType(userId, "1");
		assertEquals(1, usersService.findUserLoginByUserId(userId).size());

		UserBase base = new UserBase();
		base.setUserId(userId);
		base.setNickName("new" + account);
		base.setCompId("c" + account);
		base.setTeamId("t" + account);
		userBaseService.updateUserBase(base);
		// The new profile nickname is what findById reports as the user name.
		assertEquals("new" + account, usersService.findById(userId).getUname());
		assertEquals("new" + account,
				((UserBase) userBaseService.getUserAuthInfo(userId).getResult().get("userBase")).getNickName());
		// The "new" filter matches the new nickname; "old" matches nothing.
		assertEquals(userId, userBaseService.listUserBase(account, "new", dep.getDepId(), role.getRoleId(), guid)
				.get(0).getUserId());
		assertTrue(userBaseService.listUserBase(account, "old", dep.getDepId(), role.getRoleId(), guid).isEmpty());
		assertEquals(1, userBaseService.listUserBaseByCompId("c" + account).size());
		assertEquals(1, userBaseService.listUserBaseByTeamId("t" + account).size());
		assertEquals(Arrays.asList(userId), userBaseService.listUserBaseByDepCode(dep.getDepCode(), guid).stream()
				.map(UserBase::getUserId).collect(Collectors.toList()));
		assertEquals(1, userBaseService.listUserBaseByRoleCode(role.getRoleCode(), guid).size());
		// An empty role code gives null, not an empty list.
		assertNull(userBaseService.listUserBaseByRoleCode("", guid));
	}
}
