/*
 * Declares role lookups by guid, user, resource, department and role code, plus native-SQL listing
 * and deleting of a user's role links matched by role code, on top of the BaseDao operations.
 */
package org.caltevel.repository.admin;

import java.util.List;
import java.util.Map;

import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.admin.Roles;
import org.caltevel.repository.base.BaseDao;

/**
 * Roles of a platform and the links of users to roles by role code.
 */
public interface RolesDao extends BaseDao<Roles> {

	List<Roles> findAllRolesByGuid(String guid);

	List<Roles> findAllRoleByUid(String userId);

	List<Roles> findRolesByRoleId(String roleId, String guid);

	/**
	 * In RolesDaoImpl, depId may hold several department ids separated by commas.
	 */
	QueryResult<Roles> getRoleQueryResult(int start, int limit, String depId, String guid);

	List<Roles> findRolesByResId(String resId);

	List<Roles> findRolesByUserId(String userId, String guid);

	List<Roles> findRolesByDepId(String depId, String guid);

	List<Roles> findValidRolesByDepId(String depId, String guid);

	Roles getRolesByRoleCode(String roleCode, String guid);

	List<Map<String, Object>> listUserNoneRoleGuid(String userId, String roleCode);

	List<Map<String, Object>> listUserRoleGuid(String userId, String roleCode);

	/**
	 * This form removes the links across all guids, while the three-argument form limits both the
	 * link and the role to one guid.
	 */
	void deleteUserRoleGuid(String userId, String roleCode);

	void deleteUserRoleGuid(String userId, String roleCode, String guid);

	List<Map<String, Object>> listUserRolesByGuid(String guid);

}
