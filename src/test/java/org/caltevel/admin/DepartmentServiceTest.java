/*
 * Checks the department service inside one random guid per test. The first test builds a tree of
 * root, child, grandchild and a second root, with inner codes A, AB, ABC and Z, and checks its
 * formatted listings and lookups. The second test links a user to departments and walks the checks
 * that block a delete, removing each blocker in turn. Rows come from the AdminTestBase helpers.
 */
package org.caltevel.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.caltevel.entities.admin.Department;
import org.caltevel.entities.admin.Roles;
import org.caltevel.entities.admin.Users;
import org.junit.jupiter.api.Test;

/**
 * Departments: the tree and its lookups, user links, and the delete checks.
 */
class DepartmentServiceTest extends AdminTestBase {

	private static List<String> ids(List<Department> deps) {
		return deps.stream().map(Department::getDepId).collect(Collectors.toList());
	}

	@Test
	void departmentTreeAndLookups() throws Exception {
		String guid = uid();
		// Each level's inner code extends the parent's by a letter, so the inner-code lookup for
		// "AB" finds both child and grand.
		Department root = dep(guid, "-1", uid(), "A");
		Department child = dep(guid, root.getDepId(), uid(), "AB");
		Department grand = dep(guid, child.getDepId(), uid(), "ABC");
		Department other = dep(guid, "-1", uid(), "Z");
		// Inserting the same object again, with its id already stored, throws.
		assertThrows(Exception.class, () -> departmentService.insertDepartment(root));

		// The name filter "dep" matches all four, since dep() names each one "dep" + code.
		assertEquals(4, departmentService.getDepartmentQueryResult(0, 10, "dep", guid).getTotal());
		assertEquals(4, departmentService.findAllDepByGuid(guid).size());
		List<Department> tree = departmentService.getFormatAllDepByGuid(guid);
		// The formatted tree lists each department followed by its descendants. Every level below
		// the top adds a "---- " prefix to the name, so grand, at depth 2, gets two.
		assertEquals(Arrays.asList(root.getDepId(), child.getDepId(), grand.getDepId(), other.getDepId()), ids(tree));
		assertEquals("---- ---- " + grand.getDepName(), tree.get(2).getDepName());
		// Listing from child starts with child itself, so grand, one level below it, gets a single
		// prefix.
		List<Department> below = departmentService.getFormatChildDepartment(child.getDepId(), guid);
		assertEquals(Arrays.asList(child.getDepId(), grand.getDepId()), ids(below));
		assertEquals("---- " + grand.getDepName(), below.get(1).getDepName());

		// getChildDepartment returns direct children only. getAllChildDepartment returns 3 for
		// root, so it counts root along with child and grand.
		assertEquals(Arrays.asList(child.getDepId()), ids(departmentService.getChildDepartment(root.getDepId(), guid)));
		assertEquals(3, departmentService.getAllChildDepartment(root.getDepId(), guid).size());
		assertEquals(2, departmentService.findDepartmentByInnerCode("AB", guid).size());
		assertEquals(child.getDepId(), departmentService.getDepartmentByDepCode(child.getDepCode(), guid).getDepId());
		assertEquals(grand.getDepId(), departmentService.getDepartmentByDepName(grand.getDepName(), guid).getDepId());
		// Lookups by code are scoped by guid: the same code under a fresh guid gives null.
		assertNull(departmentService.getDepartmentByDepCode(child.getDepCode(), uid()));
		assertEquals(Arrays.asList(other.getDepId()),
				ids(departmentService.findImeDepartmentByJsm("J" + other.getDepCode(), guid)));
		// Starting at level 1 from grand's parent id, the walk over the formatted list gives 3.
		assertEquals(3, departmentService.getDepartmentLevel(tree, grand.getUpperId(), 1));
		assertTrue(departmentService.isChildDepartment(root.getDepId(), grand.getDepId(), guid));
		assertFalse(departmentService.isChildDepartment(child.getDepId(), other.getDepId(), guid));
		// Parent ids come nearest first, child then root, and the "-1" above root is not included.
		assertEquals(Arrays.asList(child.getDepId(), root.getDepId()), departmentService.getParentDepids(grand));
	}

	@Test
	void linkUsersAndDelete() throws Exception {
		String guid = uid();
		Department root = dep(guid, "-1", uid(), "A");
		Department child = dep(guid, root.getDepId(), uid(), "AB");
		Users user = user(uid(), null, null, guid);
		String userId = user.getUserId();

		// After two insertUserDep calls only child is listed, so each call replaces the user's
		// department instead of adding one.
		departmentService.insertUserDep(userId, root.getDepId(), guid);
		departmentService.insertUserDep(userId, child.getDepId(), guid);
		assertEquals(Arrays.asList(child.getDepId()), ids(usersService.findById(userId).getDepartmentList()));
		// deleteUserDepMap and insertUserDepMap take the department code, not its id.
		departmentService.deleteUserDepMap(userId, child.getDepCode(), guid);
		assertTrue(usersService.findById(userId).getDepartmentList().isEmpty());
		departmentService.insertUserDepMap(userId, root.getDepCode(), guid);
		// A second identical link still leaves one department.
		departmentService.insertUserDepMap(userId, root.getDepCode(), guid);
		assertEquals(Arrays.asList(root.getDepId()), ids(departmentService.findDepByUid(userId, guid)));
		String other = uid();
		// A department in another guid with root's code. The two-argument insertUserDep, given
		// only that code, also links the user to it, so the user ends with two departments,
		// elsewhere among them.
		Department elsewhere = dep(other, "-1", root.getDepCode(), "A");
		departmentService.insertUserDep(userId, root.getDepCode());
		assertEquals(2, usersService.findById(userId).getDepartmentList().size());
		assertTrue(ids(usersService.findById(userId).getDepartmentList()).contains(elsewhere.getDepId()));

		// The delete checks come in a fixed order: child departments, then linked users, then
		// roles owned by the department. Each blocker is removed before the next message can
		// appear.
		Exception e = assertThrows(Exception.class, () -> departmentService.deleteDepartment(root.getDepId(), guid));
		assertEquals("存在下级机构！", e.getMessage());
		departmentService.deleteDepartment(child.getDepId(), guid);
		e = assertThrows(Exception.class, () -> departmentService.deleteDepartment(root.getDepId(), guid));
		assertEquals("存在使用的用户！", e.getMessage());
		// Only the link in this guid is removed, and the remaining link to elsewhere does not
		// block the delete, which next stops on the role.
		departmentService.deleteUserDepMap(userId, root.getDepCode(), guid);
		Roles role = role(guid, root.getDepId(), uid());
		e = assertThrows(Exception.class, () -> departmentService.deleteDepartment(root.getDepId(), guid));
		assertEquals("存在使用的角色！", e.getMessage());
		rolesService.deleteRole(role.getRoleId(), guid);
		departmentService.deleteDepartment(root.getDepId(), guid);
		assertTrue(departmentService.findAllDepByGuid(guid).isEmpty());
	}
}
