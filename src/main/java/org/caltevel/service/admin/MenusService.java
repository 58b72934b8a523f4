/*
 * Declares menu writes, lookups by parent, and tree building. Several reads come in overloads
 * taking one uid or a list of role ids, which choose whose menus are returned.
 */
package org.caltevel.service.admin;

import java.util.List;

import org.caltevel.entities.admin.Menus;
import org.caltevel.entities.admin.TreeNode;
import org.caltevel.service.base.BaseService;

/**
 * Menus: writes, lookups and the menu trees of users and roles.
 */
public interface MenusService extends BaseService<Menus> {

	void insertMenu(Menus menus);

	/**
	 * The caller supplies the menu's previous parent as oldUpperId next to the updated menu.
	 */
	void updateMenu(Menus menus, String oldUpperId);

	void updateMenuState(String guid, String menuId);

	void deleteMenu(Menus menus);

	List<Menus> findAll(String guid);

	List<Menus> findByParentID(String guid, String upperid);

	List<Menus> findByParentID(String guid, String upperid, String uid);

	/**
	 * Takes a list of role ids where the overload above takes one uid.
	 */
	List<Menus> findByParentID(String guid, String upperid, List<String> rids);

	List<Menus> findByUid(String uid, String guid);

	List<Menus> findByRid(List<String> rids, String guid);

	boolean isChildMenu(String guid, String menuid, String childid);

	List<Menus> getAllMenusByParentID(String guid, String upperid);

	List<TreeNode> getMenuItems(String guid, String upperid, String uid);

	/**
	 * Returns TreeNode items rather than Menus entities, from a role id list rather than a uid.
	 */
	List<TreeNode> getMenuItems(String guid, String upperid, List<String> rids);

	List<TreeNode> getMenuTreeList(String guid, String uid);

	/**
	 * Builds the tree from role ids where getMenuTreeList uses a uid.
	 */
	List<TreeNode> getMenuTreeListByRole(String guid, List<String> rids);

}
