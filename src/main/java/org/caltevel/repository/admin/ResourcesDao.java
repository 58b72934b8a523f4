/*
 * Repository contract for Resources, adding to BaseDao guid-scoped lookups by user, role and type
 * and a paged query.
 */
package org.caltevel.repository.admin;

import java.util.List;

import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.admin.Resources;
import org.caltevel.repository.base.BaseDao;

/**
 * Secured resources of a platform, by role, type or user.
 */
public interface ResourcesDao extends BaseDao<Resources> {

	List<Resources> findResourceAll(String guid);

	/**
	 * The only finder without a guid argument; it returns a list even for a single resource id.
	 */
	List<Resources> findResourceByResId(String resId);

	/**
	 * start and limit pick the page, and type filters it.
	 */
	QueryResult<Resources> getResourceQueryResult(int start, int limit, String type, String guid);

	List<Resources> findResourcesByUid(String userId, String guid);

	List<Resources> findResourcesByRoleId(String roleId, String guid);

	List<Resources> findResourcesByType(String type, String guid);

}
