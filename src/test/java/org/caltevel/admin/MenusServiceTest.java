/*
 * Tests menu writes and reads inside one random guid per test. The first test shows how inserting,
 * moving and deleting a child switch the parent's state between "open" and "closed". The second
 * covers lookups by parent, user and role, and runs the same assertions on the three TreeNode
 * builders in a loop.
 */
package org.caltevel.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.caltevel.entities.admin.Menus;
import org.caltevel.entities.admin.Roles;
import org.caltevel.entities.admin.TreeNode;
import org.caltevel.entities.admin.Users;
import org.caltevel.service.admin.MenusService;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Menus: writes with the parents' open/closed state, lookups and the menu trees of users and roles.
 */
class MenusServiceTest extends AdminTestBase {

	@Autowired
	private MenusService menusService;

	/**
	 * Every menu starts "open" with type "0"; caption and address come from orderNo, e.g. 1 gives
	 * "caption1" and "/m1".
	 */
	private Menus menu(String guid, String upperId, int orderNo) {
		Menus menu = new Menus();
		menu.setMenuId(uid());
		menu.setUpperId(upperId);
		menu.setGuid(guid);
		menu.setOrderNo(orderNo);
		menu.setType("0");
		menu.setState("open");
		menu.setMenuCaption("caption" + orderNo);
		menu.setIcon("");
		menu.setHttpAddress("/m" + orderNo);
		menusService.insertMenu(menu);
		return menu;
	}

	/**
	 * Reads the state back from findAll, because the service changes it on the stored row while
	 * the local object stays as built.
	 */
	private String state(String guid, Menus menu) {
		return menusService.findAll(guid).stream().filter(m -> m.getMenuId().equals(menu.getMenuId())).findFirst()
				.get().getState();
	}

	private static List<String> ids(List<Menus> menus) {
		return menus.stream().map(Menus::getMenuId).collect(Collectors.toList());
	}

	@Test
	void writeMenusAndKeepParentState() {
		String guid = uid();
		Menus a = menu(guid, "-1", 1);
		Menus b = menu(guid, "-1", 2);
		Menus child = menu(guid, a.getMenuId(), 3);
		// a was inserted "open", and gaining a child turned it "closed".
		assertEquals("closed", state(guid, a));
		assertEquals(Arrays.asList(a.getMenuId(), b.getMenuId(), child.getMenuId()), ids(menusService.findAll(guid)));

		child.setUpperId(b.getMenuId());
		child.setMenuCaption("moved");
		// updateMenu is also given the old parent's id, so a, now childless, goes back to "open"
		// and b becomes "closed".
		menusService.updateMenu(child, a.getMenuId());
		assertEquals("open", state(guid, a));
		assertEquals("closed", state(guid, b));
		assertEquals(Arrays.asList(child.getMenuId()), ids(menusService.findByParentID(guid, b.getMenuId())));
		assertTrue(menusService.isChildMenu(guid, b.getMenuId(), child.getMenuId()));
		assertFalse(menusService.isChildMenu(guid, a.getMenuId(), child.getMenuId()));

		// Deleting b's only child reopens b.
		menusService.deleteMenu(child);
		assertEquals("open", state(guid, b));
		menusService.insertMenu(child);
		// child's upperId is still b when it is reinserted, so a has no children and
		// updateMenuState leaves it "open".
		menusService.updateMenuState(guid, a.getMenuId());
		assertEquals("open", state(guid, a));
	}

	@Test
	void menusAndTreesOfUsersAndRoles() throws Exception {
		String guid = uid();
		Menus top = menu(guid, "-1", 1);
		Menus mid = menu(guid, top.getMenuId(), 2);
		Menus leaf = menu(guid, mid.getMenuId(), 3);
		Menus hidden = menu(guid, "-1", 4);
		Roles role = role(guid, uid(), uid());
		// The role gets top, mid and leaf but not hidden, so every user and role lookup below must
		// leave hidden out.
		rolesService.insertRoleMenu(role.getRoleId(), new String[] { top.getMenuId(), mid.getMenuId(), leaf.getMenuId() }, guid);
		Users user = user(uid(), new String[] { role.getRoleId() }, null, guid);
		List<String> rids = Collections.singletonList(role.getRoleId());

		// Returns all descendants of top, mid then leaf, without top itself.
		assertEquals(Arrays.asList(mid.getMenuId(), leaf.getMenuId()), ids(menusService.getAllMenusByParentID(guid, top.getMenuId())));
		assertTrue(ids(menusService.findByUid(user.getUserId(), guid)).containsAll(Arrays.asList(top.getMenuId(), leaf.getMenuId())));
		assertFalse(ids(menusService.findByUid(user.getUserId(), guid)).contains(hidden.getMenuId()));
		assertFalse(ids(menusService.findByRid(rids, guid)).contains(hidden.getMenuId()));
		// The parent lookups filtered by a user or by role ids give direct children only.
		assertEquals(Arrays.asList(mid.getMenuId()), ids(menusService.findByParentID(guid, top.getMenuId(), user.getUserId())));
		assertEquals(Arrays.asList(leaf.getMenuId()), ids(menusService.findByParentID(guid, mid.getMenuId(), rids)));

		// The tree by user, the tree by role ids, and getMenuItems with a null second argument
		// must all have the same shape.
		for (List<TreeNode> tree : Arrays.asList(menusService.getMenuTreeList(guid, user.getUserId()),
				menusService.getMenuTreeListByRole(guid, rids), menusService.getMenuItems(guid, null, user.getUserId()))) {
			TreeNode node = tree.stream().filter(n -> n.getId().equals(top.getMenuId())).findFirst().get();
			assertEquals("caption1", node.getText());
			assertEquals("fa fa-caret-right", node.getIconCls());
			// Attributes key the URL by menu id + "url".
			assertEquals("/m1", node.getAttributes().get(top.getMenuId() + "url"));
			// The nodes nest: top's first child is mid, and mid's first child is leaf.
			assertEquals(leaf.getMenuId(), node.getChildren().get(0).getChildren().get(0).getId());
			assertTrue(tree.stream().noneMatch(n -> n.getId().equals(hidden.getMenuId())));
		}
	}
}
