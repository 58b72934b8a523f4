/*
 * Declares reads and changes of user-role links, each scoped to a guid, which UserRoleDaoImpl
 * implements with HQL.
 */
package org.caltevel.repository.admin;

import java.util.List;

import org.caltevel.entities.admin.UserRole;
import org.caltevel.repository.base.BaseDao;

/**
 * Links of users to roles.
 */
public interface UserRoleDao extends BaseDao<UserRole> {

	List<UserRole> findUserRoleByUid(String userId, String guid);

	UserRole findUserRole(String userId, String roleId, String guid);

	/**
	 * This replaces all of the user's links in the guid, whereas insertUserRole adds one link only
	 * when it is missing.
	 */
	void insert(String userId, String[] roleIds, String guid);

	void insertUserRole(String userId, String roleId, String guid);

	void deleteUserRole(String userId, String roleId, String guid);

	List<UserRole> findUserRoleByRoleid(String roleId, String guid);

	void changeUsersRole(UserRole userRole, String newRole, String guid);

	UserRole getUserRoleByUserRoleCode(String userId, String roleCode, String guid);

}
