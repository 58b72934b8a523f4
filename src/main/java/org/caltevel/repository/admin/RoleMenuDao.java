/*
 * Repository contract for the menu grants that roles hold within a guid.
 */
package org.caltevel.repository.admin;

import java.util.List;

import org.caltevel.entities.admin.RoleMenu;
import org.caltevel.repository.base.BaseDao;

/**
 * Grants of menus to roles.
 */
public interface RoleMenuDao extends BaseDao<RoleMenu> {

	List<RoleMenu> findRoleMenuByRid(String roleId, String guid);

	/**
	 * Takes all the menu ids for one role as a single array.
	 */
	void insertRoleMenu(String roleId, String[] menuids, String guid);

}
