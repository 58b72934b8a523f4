/*
 * Repository contract for Guids that, besides the BaseDao operations, lists nodes by inner code
 * and status, by parent, by user, or as all children of a node.
 */
package org.caltevel.repository.admin;

import java.util.List;

import org.caltevel.entities.admin.Guids;
import org.caltevel.repository.base.BaseDao;

/**
 * Platform nodes (guids) and the platform tree.
 */
public interface GuidsDao extends BaseDao<Guids> {

	List<Guids> listAllGuids(String innerCode, String status);

	List<Guids> listAllChildGuids(String guid);

	List<Guids> listGuidByUserId(String userId);

	List<Guids> getGuidsByUpperGuid(String guid);

	/**
	 * delete, findAll and findByPk are declared directly on this interface, and take the key as a
	 * plain Object.
	 */
	void delete(Object pk);

	List<Guids> findAll();

	Guids findByPk(Object pk);

}
