/*
 * Spring service for menu records scoped by guid. Writes pass to MenusDao and then clear the whole
 * adminCache, so cached menu trees are rebuilt on the next read. Trees are built recursively:
 * getMenuTreeList and getMenuTreeListByRole start at the root id "-1". getMenuItems then loads the
 * menus visible to a user or role list, keeps those under the current parent, and recurses on each
 * menu id to fill its children.
 */
package org.caltevel.service.admin.impl;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.caltevel.entities.admin.Menus;
import org.caltevel.entities.admin.TreeNode;
import org.caltevel.repository.admin.MenusDao;
import org.caltevel.service.admin.MenusService;
import org.caltevel.service.base.impl.BaseServiceImpl;

@Service(value = "menusService")
public class MenusServiceImpl extends BaseServiceImpl<Menus> implements MenusService {

	@Resource(name = "MenusDao")
	private MenusDao menusDao;

	/**
	 * allEntries drops every adminCache entry after a menu write, including parameter lookups that
	 * ParamsServiceImpl caches under the same name.
	 */
	@Override
	@Transactional
	@CacheEvict(value = "adminCache", allEntries = true)
	public void insertMenu(Menus menus) {
		menusDao.insertMenu(menus);
	}

	@Override
	@Transactional
	@CacheEvict(value = "adminCache", allEntries = true)
	public void updateMenu(Menus menus, String oldUpperId) {
		menusDao.updateMenu(menus, oldUpperId);
	}

	@Override
	@Transactional
	@CacheEvict(value = "adminCache", allEntries = true)
	public void updateMenuState(String guid, String menuId) {
		menusDao.updateMenuState(guid, menuId);
	}

	@Override
	@Transactional
	@CacheEvict(value = "adminCache", allEntries = true)
	public void deleteMenu(Menus menus) {
		menusDao.deleteMenu(menus);
	}

	@Override
	public List<Menus> findAll(String guid) {
		return menusDao.findAll(guid);
	}

	public List<Menus> findByParentID(String guid, String upperid) {
		return menusDao.findByParentID(guid, upperid);
	}

	@Override
	public List<Menus> findByParentID(String guid, String upperid, String uid) {

		// Loads every menu the user may see in guid and filters in memory by parent id. A null
		// upperid matches nothing.
		List<Menus> list = findByUid(uid, guid);
		List<Menus> lsResult = new ArrayList<Menus>();

		for (Menus menu : list) {
			if (menu.getUpperId().equals(upperid)) {
				lsResult.add(menu);
			}
		}

		return lsResult;
	}

	@Override
	public List<Menus> findByParentID(String guid, String upperid, List<String> rids) {

		// Same in-memory filter, but visibility comes from the role id list.
		List<Menus> list = findByRid(rids, guid);
		List<Menus> lsResult = new ArrayList<Menus>();

		for (Menus menu : list) {
			if (menu.getUpperId().equals(upperid)) {
				lsResult.add(menu);
			}
		}

		return lsResult;
	}

	@Override
	public List<Menus> findByUid(String uid, String guid) {
		return menusDao.findByUid(uid, guid);
	}

	@Override
	public List<Menus> findByRid(List<String> rids, String guid) {
		return menusDao.findByRid(rids, guid);
	}

	public boolean isChildMenu(String guid,String menuid, String childid) {

		// True only if childid appears among all descendants of menuid. The full list is scanned
		// with no early exit.
		boolean bResult = false;
		List<Menus> list = getAllMenusByParentID(guid,menuid);
		for (Menus menu : list) {
			if (menu.getMenuId().equals(childid)) {
				bResult = true;
			}
		}
		return bResult;
	}
	
	@Override
	public List<Menus> getAllMenusByParentID(String guid, String upperid) {
		return menusDao.getAllMenusByParentID(guid,upperid);
	}

	@Override
	public List<TreeNode> getMenuItems(String guid, String upperid, String uid) {

		// A null upperid falls back to the root marker "-1", so callers get the top level.
		String tmpID = "-1";
		List<TreeNode> result = new ArrayList<TreeNode>();

		if (upperid != null) tmpID = upperid;

		// Each call reloads the user's full menu list, so a tree of n menus costs n + 1 DAO
		// queries: one for the root and one per node.
		List<Menus> menuList = findByParentID(guid, tmpID, uid);
		for (Menus menu : menuList) {
			TreeNode tree = new TreeNode();
			tree.setId(menu.getMenuId());
			tree.setText(menu.getMenuCaption());
			// An empty icon string is replaced by the default caret icon class.
			tree.setIconCls(menu.getIcon().equals("") ? "fa fa-caret-right" : menu.getIcon());
			tree.setChildren(getMenuItems(guid, menu.getMenuId(), uid));
			// The URL is stored under the key menuId + "url"; for example, menu "m1" gives the
			// attribute key "m1url".
			tree.getAttributes().put(menu.getMenuId() + "url", menu.getHttpAddress());
			result.add(tree);
		}

		return result;
	}

	/**
	 * Role-based twin of the method above, with the same root fallback, recursion and node layout.
	 */
	public List<TreeNode> getMenuItems(String guid, String upperid, List<String> rids) {

		String tmpID = "-1";
		List<TreeNode> result = new ArrayList<TreeNode>();

		if (upperid != null) tmpID = upperid;

		List<Menus> menuList = findByParentID(guid, tmpID, rids);
		for (Menus menu : menuList) {
			TreeNode tree = new TreeNode();
			tree.setId(menu.getMenuId());
			tree.setText(menu.getMenuCaption());
			tree.setIconCls(menu.getIcon().equals("") ? "fa fa-caret-right" : menu.getIcon());
			tree.setChildren(getMenuItems(guid, menu.getMenuId(), rids));
			tree.getAttributes().put(menu.getMenuId() + "url", menu.getHttpAddress());
			result.add(tree);
		}

		return result;
	}

	/**
	 * Cached under a key such as MenusService.getMenuTreeList(g1,u1) until any menu write evicts
	 * the cache.
	 */
	@Override
	@Cacheable(value = "adminCache", key = "'MenusService.getMenuTreeList('+#guid+','+#uid+')'")
	public List<TreeNode> getMenuTreeList(String guid, String uid) {
		return getMenuItems(guid, "-1", uid);
	}

	@Override
	@Cacheable(value = "adminCache", key = "'MenusService.getMenuTreeList('+#guid+','+#rids+')'")
	public List<TreeNode> getMenuTreeListByRole(String guid, List<String> rids) {
		return getMenuItems(guid, "-1", rids);
	}
}
