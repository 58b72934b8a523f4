/*
 * Tests the role service. The first test makes three roles under one guid, one of them marked
 * built-in, plus a role under another guid. It checks department and code queries, menu grants,
 * which replace earlier grants, and resource grants. The second test links a user to a role code
 * shared by two guids. It shows how the overloads with and without a guid differ, and that a role
 * cannot be deleted while a user holds it.
 */
package org.caltevel.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.caltevel.entities.admin.Resources;
import org.caltevel.entities.admin.Roles;
import org.caltevel.entities.admin.Users;
import org.caltevel.service.admin.ResourcesService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Roles: queries, menu and resource grants, user links by role code, and the delete check.
 */
class RolesServiceTest extends AdminTestBase {

	@Autowired
	private ResourcesService resourcesService;

	/**
	 * Sorts the ids so each assertion ignores the order the service returns.
	 */
	private static List<String> ids(List<Roles> roles) {
		return roles.stream().map(Roles::getRoleId).sorted().collect(Collectors.toList());
	}

	@Test
	void queryAndGrantRoles() {
		String guid = uid();
		String depA = uid(), depB = uid();
		Roles a = role(guid, depA, uid());
		Roles b = role(guid, depB, uid());
		// Placed in its own department and marked built-in with buildIn "1" before the queries
		// run.
		Roles builtIn = role(guid, uid(), uid());
		builtIn.setBuildIn("1");
		rolesService.update(builtIn);
		// Same department as a but another guid, so no guid-scoped query below may count it.
		role(uid(), depA, uid());

		// Department ids go in as one comma-separated string; only a and b match, and the built-in
		// role is not counted.
		assertEquals(2, rolesService.getRoleQueryResult(0, 10, depA + "," + depB, guid).getTotal());
		assertEquals(1, rolesService.getRoleQueryResult(0, 10, depB, guid).getTotal());
		assertEquals(3, rolesService.findAllRolesByGuid(guid).size());
		assertEquals(a.getRoleId(), rolesService.findRolesByRoleId(a.getRoleId(), guid).get(0).getRoleId());
		assertEquals(ids(Arrays.asList(a)), ids(rolesService.findRolesByDepId(depA, guid)));
		// The valid-roles query adds the built-in role even though it sits in another department.
		assertEquals(ids(Arrays.asList(a, builtIn)), ids(rolesService.findValidRolesByDepId(depA, guid)));
		assertEquals(b.getRoleId(), rolesService.getRolesByRoleCode(b.getRoleCode(), guid).getRoleId());
		// The code lookup is scoped by guid: the same code under a fresh guid gives null.
		assertNull(rolesService.getRolesByRoleCode(b.getRoleCode(), uid()));

		String menuId = uid();
		rolesService.insertRoleMenu(a.getRoleId(), new String[] { uid(), menuId }, guid);
		// This second grant replaces the first, so only menuId is left for the role.
		rolesService.insertRoleMenu(a.getRoleId(), new String[] { menuId }, guid);
		assertEquals(menuId, rolesService.findRoleMenuByRoleId(a.getRoleId(), guid).get(0).getMenuId());
		assertEquals(1, rolesService.findRoleMenuByRoleId(a.getRoleId(), guid).size());

		Resources res = new Resources();
		res.setResId(uid());
		res.setType("URL");
		res.setGuid(guid);
		resourcesService.insert(res);
		rolesService.insertRoleRes(a.getRoleId(), new String[] { res.getResId() }, guid);
		rolesService.insertRoleRes(b.getRoleId(), new String[] { res.getResId() }, guid);
		// The lookup by resource takes no guid and returns both roles granted that resource.
		assertEquals(ids(Arrays.asList(a, b)), ids(rolesService.getRolesByResId(res.getResId())));
	}

	@Test
	void linkUsersToRoleCodesAndDelete() throws Exception {
		String guid = uid(), other = uid(), code = uid();
		Roles here = role(guid, uid(), code);
		// Both roles carry the same code but live under different guids.
		Roles there = role(other, uid(), code);
		Users user = user(uid(), null, null, guid);
		String userId = user.getUserId();

		rolesService.insertUserRole(userId, code, guid);
		// Linking the same code twice leaves a single link to here.
		rolesService.insertUserRole(userId, code, guid);
		assertEquals(ids(Arrays.asList(here)), ids(rolesService.getRolesByUserId(userId, guid)));
		assertEquals(here.getRoleId(), rolesService.getUserRoleByRoleCode(userId, code, guid).getRoleId());
		// Without a guid, the code is linked under every guid, which adds there as well.
		rolesService.insertUserRole(userId, code);
		assertEquals(ids(Arrays.asList(here, there)), ids(usersService.findById(userId).getRoleList()));

		// Deleting a role that a user still holds throws, with the fixed message checked next.
		Exception e = assertThrows(Exception.class, () -> rolesService.deleteRole(here.getRoleId(), guid));
		assertEquals("该角色存在使用的用户，不能删除！", e.getMessage());
		// The guid form removes only the link under that guid, so there stays.
		rolesService.deleteUserRole(userId, code, guid);
		assertEquals(ids(Arrays.asList(there)), ids(usersService.findById(userId).getRoleList()));
		rolesService.insertUserRole(userId, code, guid);
		// Without a guid, the code's links are removed under every guid.
		rolesService.deleteUserRole(userId, code);
		assertTrue(usersService.findById(userId).getRoleList().isEmpty());
		// The role has no users left, so the delete now goes through.
		rolesService.deleteRole(here.getRoleId(), guid);
		assertTrue(rolesService.findAllRolesByGuid(guid).isEmpty());
	}
}
