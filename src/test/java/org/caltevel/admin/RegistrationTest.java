/*
 * Tests code-based registration: a department and a role are created that share the code passed to
 * registAccount. One email registration is made and the stored user is checked for nickname,
 * salted password, exactly one role and one department, and the source URL. Four further calls are
 * refused: a repeated account, an unequal confirmation, a password of "123", and an over-long
 * nickname.
 */
package org.caltevel.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.caltevel.common.enums.UserLoginTypeEnum;
import org.caltevel.common.utils.ServiceResult;
import org.caltevel.core.util.DateUtil;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.admin.Department;
import org.caltevel.entities.admin.Roles;
import org.caltevel.entities.admin.UserConfig;
import org.caltevel.entities.admin.UserLogin;
import org.caltevel.entities.admin.Users;
import org.caltevel.repository.admin.UserConfigDao;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Registration without a code: what it creates and what it refuses.
 */
class RegistrationTest extends AdminTestBase {

	@Autowired
	private UserConfigDao userConfigDao;

	@Test
	void registerByEmail() throws Exception {
		String guid = uid();
		String code = uid();
		// The department has parent "-1" and the role belongs to it with the same code; the
		// assertions below expect exactly this role and department on the new user.
		Department dep = dep(guid, "-1", code, "R");
		Roles role = role(guid, dep.getDepId(), code);
		String email = uid() + "@example.com";
		String type = UserLoginTypeEnum.Email.getValue();

		ServiceResult<?> result = usersService.registAccount(email, type, "Reg", null, "abc123", "abc123", code,
				code, guid, "http://from");
		// The service message is the assertion message, so a failed registration reports its own
		// reason.
		assertTrue(result.isSuccess(), result.getMessage());
		UserLogin login = usersService.findUserLoginByTypeAccount(type, email);
		Users user = usersService.findById(login.getUserId());
		assertEquals("Reg", user.getUserBase().getNickName());
		// The stored password is StringUtil.encrypt of the plain text, salted with the user id
		// followed by the creation date in Y2NO_FORMAT; UsersServiceTest checks the same scheme
		// after a reset.
		assertEquals(StringUtil.encrypt("abc123", user.getUserId() + DateUtil.Y2NO_FORMAT.format(user.getIndate())),
				user.getPwd());
		assertEquals(role.getRoleId(), user.getRoleList().get(0).getRoleId());
		assertEquals(1, user.getRoleList().size());
		assertEquals(dep.getDepId(), user.getDepartmentList().get(0).getDepId());
		assertEquals(1, user.getDepartmentList().size());
		// The source URL passed last is kept in the UserConfig row keyed by the user id.
		assertEquals("http://from", userConfigDao.findByPk(UserConfig.class, user.getUserId()).getUserSourceUrl());

		// Same email and type as the account just created, so it is refused as a duplicate.
		assertFalse(usersService.registAccount(email, type, "Reg", null, "abc123", "abc123", code, code, guid, "")
				.isSuccess());
		// The password "abc123" and the confirmation "abc124" differ.
		assertFalse(usersService.registAccount(uid(), type, "Reg", null, "abc123", "abc124", code, code, guid, "")
				.isSuccess());
		// "123" is refused, while "abc123" was accepted above with the same other arguments.
		assertFalse(usersService.registAccount(uid(), type, "Reg", null, "123", "123", code, code, guid, "")
				.isSuccess());
		// a name too long for its column fails inside the registration: an error, and nothing is kept
		String other = uid() + "@example.com";
		assertFalse(usersService.registAccount(other, type, "R".repeat(300), null, "abc123", "abc123", code, code, guid,
				"").isSuccess());
		assertNull(usersService.findUserLoginByTypeAccount(type, other));
	}
}
