package org.caltevel.repository.admin;

import org.caltevel.entities.admin.UserGuid;
import org.caltevel.repository.base.BaseDao;

/**
 * Links of users to platforms (guids).
 */
public interface UserGuidDao extends BaseDao<UserGuid> {

	void insert(String userId, String[] guids);

	void insert(String userId, String guid);

}
