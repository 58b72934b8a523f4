/*
 * Tests platforms, each identified by a guid. The first test creates one with insertGuidsAndInit
 * and checks the department, roles, user links and URL resources it seeds. The second builds a
 * three-level chain of platforms and queries it. platform() asks the service for an inner code
 * derived from the parent before inserting, so a child's code grows from its parent's.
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

import org.caltevel.common.enums.AuthRoleEnum;
import org.caltevel.entities.admin.Department;
import org.caltevel.entities.admin.Guids;
import org.caltevel.entities.admin.Resources;
import org.caltevel.entities.admin.Roles;
import org.caltevel.entities.admin.Users;
import org.caltevel.service.admin.GuidsService;
import org.caltevel.service.admin.ResourcesService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Platforms (guids): creation with the initial data, the platform tree; and the resources it grants.
 */
class GuidsResourcesServiceTest extends AdminTestBase {

	@Autowired
	private GuidsService guidsService;
	@Autowired
	private ResourcesService resourcesService;

	private Guids platform(String upperGuid, String userId) throws Exception {
		Guids guids = new Guids();
		guids.setGuid(uid());
		guids.setUpperGuid(upperGuid);
		// For a top platform ("-1") the code starts with "G", and a child's code starts with its
		// parent's code, as platformTree asserts.
		guids.setInnerCode(guidsService.getInnerCode(upperGuid));
		guids.setStatus("1");
		guids.setSysModuleCode("M" + upperGuid);
		// Also creates the platform's starting rows and links userId to them.
		guidsService.insertGuidsAndInit(guids, userId);
		return guids;
	}

	private static List<String> guids(List<Guids> list) {
		// Keeps null as null, because getGuidsByUpperGuid returns null for a platform with no
		// children.
		return list == null ? null : list.stream().map(Guids::getGuid).collect(Collectors.toList());
	}

	@Test
	void createPlatformWithInitialData() throws Exception {
		// The operator belongs to an unrelated guid. insertGuidsAndInit links the operator to the
		// new platform.
		Users operator = user(uid(), null, null, uid());
		String userId = operator.getUserId();
		Guids top = platform("-1", userId);
		String guid = top.getGuid();
		// Inserting the same platform twice throws.
		assertThrows(Exception.class, () -> guidsService.insertGuidsAndInit(top, userId));

		Department root = departmentService.findAllDepByGuid(guid).get(0);
		// The seeded root department has a fixed inner code and the top-level upper id "-1".
		assertEquals("0000999999", root.getInnerCode());
		assertEquals("-1", root.getUpperId());
		List<Roles> roles = rolesService.findAllRolesByGuid(guid);
		// One role per AuthRoleEnum value plus three more, ROLE_ADMIN and ROLE_ANONYMOUS among
		// them.
		assertEquals(AuthRoleEnum.values().length + 3, roles.size());
		Roles admin = rolesService.getRolesByRoleCode("ROLE_ADMIN", guid);
		Roles anonymous = rolesService.getRolesByRoleCode("ROLE_ANONYMOUS", guid);
		assertTrue(rolesService.getRolesByRoleCode(AuthRoleEnum.values()[0].getValue(), guid) != null);
		List<String> codes = rolesService.getRolesByUserId(userId, guid).stream().map(Roles::getRoleCode).sorted()
				.collect(Collectors.toList());
		// The operator gets ROLE_ADMIN and ROLE_REGISTER. The codes are sorted first, so the order
		// the service returns them in does not matter.
		assertEquals(Arrays.asList("ROLE_ADMIN", "ROLE_REGISTER"), codes);
		assertEquals(root.getDepId(), departmentService.findDepByUid(userId, guid).get(0).getDepId());
		assertTrue(guids(guidsService.listGuidByUserId(userId)).contains(guid));

		List<Resources> all = resourcesService.findResourceAll(guid);
		assertEquals(Arrays.asList("/web/**", "/**"), all.stream().map(Resources::getContent).collect(Collectors.toList()));
		String web = all.get(0).getResId();
		assertEquals(2, resourcesService.findResourcesByRoleId(admin.getRoleId(), guid).size());
		assertEquals(web, resourcesService.findResourcesByRoleId(anonymous.getRoleId(), guid).get(0).getResId());
		assertEquals(2, resourcesService.findResourcesByType("URL", guid).size());
		assertEquals(2, resourcesService.getResourceQueryResult(0, 10, "URL", guid).getTotal());
		// Through ROLE_ADMIN the operator reaches both resources.
		assertEquals(2, resourcesService.findResourcesByUid(userId, guid).size());
		assertEquals("/web/**", resourcesService.findResourceByResId(web).get(0).getContent());
		List<String> holders = resourcesService.findRolesByResId(web).stream().map(Roles::getRoleId).sorted()
				.collect(Collectors.toList());
		assertEquals(Arrays.asList(admin.getRoleId(), anonymous.getRoleId()).stream().sorted().collect(Collectors.toList()), holders);
	}

	@Test
	void platformTree() throws Exception {
		String userId = user(uid(), null, null, uid()).getUserId();
		Guids top = platform("-1", userId);
		Guids child = platform(top.getGuid(), userId);
		Guids grand = platform(child.getGuid(), userId);
		assertTrue(top.getInnerCode().startsWith("G"));
		assertTrue(grand.getInnerCode().startsWith(child.getInnerCode()));
		// An unknown parent guid gives an empty inner code rather than null or an error.
		assertEquals("", guidsService.getInnerCode(uid()));
		// The result equals child's own sysModuleCode, which platform() sets to "M" + its parent's
		// guid. An empty guid gives "".
		assertEquals("M" + top.getGuid(), guidsService.getPlatformCode(child.getGuid()));
		assertEquals("", guidsService.getPlatformCode(""));

		List<String> below = Arrays.asList(top.getGuid(), child.getGuid(), grand.getGuid());
		// The result includes top itself. It is sorted by position in below, so the order the
		// service returns does not matter.
		assertEquals(below, guids(guidsService.listAllChildGuids(top.getGuid())).stream().sorted(
				(a, b) -> below.indexOf(a) - below.indexOf(b)).collect(Collectors.toList()));
		assertEquals(3, guidsService.listAllGuids(top.getInnerCode(), "1").size());
		// With status "1" all three share top's inner code. Status "0" finds none, because
		// platform() sets every status to "1".
		assertEquals(0, guidsService.listAllGuids(top.getInnerCode(), "0").size());
		assertEquals(Arrays.asList(child.getGuid()), guids(guidsService.getGuidsByUpperGuid(top.getGuid())));
		// A platform with no children gives null, not an empty list.
		assertNull(guidsService.getGuidsByUpperGuid(grand.getGuid()));
		assertTrue(guidsService.isChildGuids(top.getGuid(), grand.getGuid()));
		assertFalse(guidsService.isChildGuids(child.getGuid(), top.getGuid()));
		// The three platform() calls linked the same user to all three platforms.
		assertEquals(3, guidsService.listGuidByUserId(userId).size());
		assertEquals(top.getGuid(), guidsService.findByPk(top.getGuid()).getGuid());
		assertTrue(guids(guidsService.findAll()).contains(grand.getGuid()));
		guidsService.delete(grand.getGuid());
		assertNull(guidsService.findByPk(grand.getGuid()));
	}
}
