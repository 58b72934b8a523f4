/*
 * Declares lookups of user-department links by user or by department within a guid, a bulk insert
 * of department ids for one user, and lookup and removal by department code.
 */
package org.caltevel.repository.admin;

import java.util.List;

import org.caltevel.entities.admin.UserDep;
import org.caltevel.repository.base.BaseDao;

/**
 * Links of users to departments.
 */
public interface UserDepDao extends BaseDao<UserDep> {

	List<UserDep> findUserDepByUid(String userId, String guid);

	List<UserDep> findUserDepByDepid(String depId, String guid);

	void insert(String userId, String[] depIds, String guid);

	UserDep getUserDepByDepCode(String userId, String depCode, String guid);

	void deleteUserDepMap(String userId, String depCode, String guid);

}
