/*
 * Declares role operations: listings, paged search, grants of menus and resources, and user-role
 * links. Several writes come as pairs with and without a guid. deleteRole takes an Object key and
 * throws a checked Exception.
 */
package org.caltevel.service.admin;

import java.util.List;

import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.admin.RoleMenu;
import org.caltevel.entities.admin.Roles;
import org.caltevel.entities.admin.UserRole;
import org.caltevel.service.base.BaseService;

/**
 * Roles, their menu and resource grants, and the links of users to roles.
 */
public interface RolesService extends BaseService<Roles> {

	List<Roles> findAllRolesByGuid(String guid);

	List<Roles> findRolesByRoleId(String roleId, String guid);

	QueryResult<Roles> getRoleQueryResult(int start, int limit, String depId, String guid);

	List<Roles> getRolesByResId(String resId);

	List<Roles> getRolesByUserId(String userId, String guid);

	List<RoleMenu> findRoleMenuByRoleId(String roleId, String guid);

	/**
	 * Takes an array of menu ids for one role in a single call.
	 */
	void insertRoleMenu(String roleId, String[] menuIds, String guid);

	/**
	 * Takes an array of resource ids for one role in a single call.
	 */
	void insertRoleRes(String roleId, String[] resIds, String guid);

	List<Roles> findRolesByDepId(String depId, String guid);

	/**
	 * Same arguments as findRolesByDepId, with a narrower result set.
	 */
	List<Roles> findValidRolesByDepId(String depId, String guid);

	void deleteRole(Object roleId, String guid) throws Exception;

	void insertUserRole(String userId, String roleCode);

	/**
	 * Adds a guid to the two-argument form above.
	 */
	void insertUserRole(String userId, String roleCode, String guid);

	void deleteUserRole(String userId, String roleCode);

	void deleteUserRole(String userId, String roleCode, String guid);

	Roles getRolesByRoleCode(String roleCode, String guid);

	/**
	 * Returns the UserRole link itself rather than the role.
	 */
	UserRole getUserRoleByRoleCode(String userId, String roleCode, String guid);

}
