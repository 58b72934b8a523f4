/*
 * Declares platform-node (guids) operations: listing the tree, checking parent-child links,
 * reading codes, and creating a node with its set-up. Only insertGuidsAndInit throws a checked
 * Exception, and it takes a userId next to the node.
 */
package org.caltevel.service.admin;

import java.util.List;

import org.caltevel.entities.admin.Guids;
import org.caltevel.service.base.BaseService;

/**
 * Platform nodes (guids): the platform tree and the set-up of a new platform.
 */
public interface GuidsService extends BaseService<Guids> {

	List<Guids> listAllGuids(String innerCode, String status);

	List<Guids> listAllChildGuids(String guid);

	List<Guids> listGuidByUserId(String userId);

	List<Guids> getGuidsByUpperGuid(String guid);

	/**
	 * Compares two guids and returns a boolean.
	 */
	boolean isChildGuids(String guid, String childGuid);

	String getInnerCode(String upperGuid);

	String getPlatformCode(String guid);

	void insertGuidsAndInit(Guids guids, String userId) throws Exception;

	void delete(Object pk);

	List<Guids> findAll();

	Guids findByPk(Object pk);

}
