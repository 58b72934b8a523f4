/*
 * Declares user lookups by id, a paged search filtered by id, name, a list of departments, role
 * and guid, and a list by department and type.
 */
package org.caltevel.repository.admin;

import java.util.List;

import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.admin.Users;
import org.caltevel.repository.base.BaseDao;

/**
 * User accounts and their searches.
 */
public interface UsersDao extends BaseDao<Users> {

	List<Users> findUsersById(String userId);

	QueryResult<Users> getUsersQueryResult(int start, int limit, String userId, String uname, List<String> depIds, String roleId, String guid);

	List<Users> findUsers(String userId, String depId, String depType, String guid);

}
