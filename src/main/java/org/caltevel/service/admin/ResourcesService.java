/*
 * Declares lookups of secured resources by guid, id, type, role or user, and the reverse lookup
 * from a resource to its roles. findResourceByResId and findRolesByResId take no guid.
 */
package org.caltevel.service.admin;

import java.util.List;

import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.admin.Resources;
import org.caltevel.entities.admin.Roles;
import org.caltevel.service.base.BaseService;

/**
 * Secured resources and the roles holding them.
 */
public interface ResourcesService extends BaseService<Resources> {

	List<Resources> findResourceAll(String guid);

	List<Resources> findResourceByResId(String resId);

	/**
	 * Pages through resources filtered by type within one guid.
	 */
	QueryResult<Resources> getResourceQueryResult(int start, int limit, String type, String guid);

	List<Resources> findResourcesByRoleId(String roleId, String guid);

	List<Resources> findResourcesByType(String type, String guid);

	List<Roles> findRolesByResId(String resId);

	List<Resources> findResourcesByUid(String userId, String guid);

}
