/*
 * Records which guids a user belongs to, either by replacing the whole set or by adding one entry.
 */
package org.caltevel.repository.admin.impl;

import org.springframework.stereotype.Repository;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.admin.UserGuid;
import org.caltevel.repository.admin.UserGuidDao;
import org.caltevel.repository.base.impl.BaseDaoImpl;

@Repository("UserGuidDao")
public class UserGuidDaoImpl extends BaseDaoImpl<UserGuid> implements UserGuidDao {
	@Override
	public void insert(String userId, String[] guids) {
		// Deletes the user's UserGuid rows for all guids before inserting the new ones, so a null
		// array leaves none.
		em.createQuery("delete from UserGuid where userId = :userId").setParameter("userId", userId).executeUpdate();
		em.flush();
		
		if (guids != null) {
			for (String guid : guids) {
				UserGuid userGuid = new UserGuid();
				userGuid.setId(StringUtil.getRandomUUID());
				userGuid.setUserId(userId);
				userGuid.setGuid(guid);
				insert(userGuid);
			}
		}
	}

    @Override
    public void insert(String userId, String guid) {
        // Adds one row without checking for an existing one for the same user and guid.
        UserGuid userGuid = new UserGuid();
        userGuid.setId(StringUtil.getRandomUUID());
        userGuid.setUserId(userId);
        userGuid.setGuid(guid);
        insert(userGuid);
    }
}
