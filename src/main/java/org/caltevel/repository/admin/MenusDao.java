/*
 * Repository contract for Menus scoped by guid. It lists menus by parent, user or roles, and its
 * writes take the whole Menus object.
 */
package org.caltevel.repository.admin;

import java.util.List;

import org.caltevel.entities.admin.Menus;
import org.caltevel.repository.base.BaseDao;

/**
 * Menus of a platform and the open/closed state of their parents.
 */
public interface MenusDao extends BaseDao<Menus> {

	List<Menus> findAll(String guid);

	List<Menus> findByParentID(String guid, String upperId);

	List<Menus> findByUid(String userId, String guid);

	/**
	 * Takes a list of role ids, so one call covers all the roles passed.
	 */
	List<Menus> findByRid(List<String> roleIds, String guid);

	void insertMenu(Menus menus);

	/**
	 * Receives the previous upperId along with the changed menu, so an implementation has both the
	 * old parent and the new one.
	 */
	void updateMenu(Menus menus, String oldUpperId);

	void updateMenuState(String guid, String menuId);

	void deleteMenu(Menus menus);

	List<Menus> getAllMenusByParentID(String guid, String upperid);

}
