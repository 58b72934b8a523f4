/*
 * Repository contract for the resource grants that roles hold within a guid.
 */
package org.caltevel.repository.admin;

import java.util.List;

import org.caltevel.entities.admin.RoleRes;
import org.caltevel.repository.base.BaseDao;

/**
 * Grants of resources to roles.
 */
public interface RoleResDao extends BaseDao<RoleRes> {

	List<RoleRes> findRoleResByRid(String roleId, String guid);

	/**
	 * Takes all the resource ids for one role as a single array.
	 */
	void insertRoleRes(String roleId, String[] resIds, String guid);

}
