/*
 * Gives the admin test classes a started Spring Boot context with the user, department and role
 * services injected, plus helpers that build a row, insert it through its service and return it.
 * Every helper draws its ids from uid(), so rows made by different tests or runs do not share
 * keys. Tests pass a fresh guid to each helper so their counts and lookups see only their own
 * rows.
 */
package org.caltevel.admin;

import java.util.Date;

import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.admin.Department;
import org.caltevel.entities.admin.Roles;
import org.caltevel.entities.admin.UserBase;
import org.caltevel.entities.admin.UserLogin;
import org.caltevel.entities.admin.Users;
import org.caltevel.service.admin.DepartmentService;
import org.caltevel.service.admin.RolesService;
import org.caltevel.service.admin.UsersService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * Shared set-up of the admin tests: the started program's services and fresh rows with random ids.
 */
@SpringBootTest
abstract class AdminTestBase {

	@Autowired
	protected UsersService usersService;
	@Autowired
	protected DepartmentService departmentService;
	@Autowired
	protected RolesService rolesService;

	/**
	 * Random id from StringUtil; tests use it for keys and also as unique codes, accounts and
	 * guids.
	 */
	protected static String uid() {
		return StringUtil.getRandomUUID();
	}

	/**
	 * Inserts a department under upperId, and tests pass "-1" for a top-level one. Name and jsm
	 * come from code, e.g. code "x" gives name "depx" and jsm "Jx". The returned object carries
	 * the depId that was stored.
	 */
	protected Department dep(String guid, String upperId, String code, String innerCode) throws Exception {
		Department dep = new Department();
		dep.setDepId(uid());
		dep.setUpperId(upperId);
		dep.setDepName("dep" + code);
		dep.setDepCode(code);
		dep.setDepType("1");
		dep.setInnerCode(innerCode);
		dep.setJsm("J" + code);
		dep.setGuid(guid);
		departmentService.insertDepartment(dep);
		return dep;
	}

	/**
	 * Inserts an enabled role (enable "T", buildIn "0") owned by depId in the given guid, named
	 * "role" + code.
	 */
	protected Roles role(String guid, String depId, String code) {
		Roles role = new Roles();
		role.setRoleId(uid());
		role.setRoleCode(code);
		role.setRoleName("role" + code);
		role.setEnable("T");
		role.setBuildIn("0");
		role.setDepId(depId);
		role.setGuid(guid);
		rolesService.insert(role);
		return role;
	}

	/** A user with one login (type "2", the given account) and a profile, linked in guid. */
	protected Users user(String account, String[] roleIds, String[] depIds, String guid) throws Exception {
		// roleIds and depIds go to the service as given, and tests pass null for either. The user
		// is given exactly one guid, the same one passed as the last argument. The indate set here
		// is the creation moment, which MessagingTest.hasPwd uses to rebuild the stored password
		// hash.
		Users user = new Users();
		user.setUserId(uid());
		user.setUname("name" + account);
		user.setPwd("p0");
		user.setEnable("T");
		user.setIndate(new Date());
		UserLogin login = new UserLogin();
		login.setId(uid());
		login.setUserId(user.getUserId());
		login.setLoginType("2");
		login.setLoginAccount(account);
		login.setLoginStatus("1");
		UserBase base = new UserBase();
		base.setUserId(user.getUserId());
		base.setNickName("nick" + account);
		usersService.insert(user, roleIds, depIds, new String[] { guid }, login, base, guid);
		return user;
	}
}
