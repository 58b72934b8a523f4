/*
 * Manages links between users and departments within a guid: lookups by user, department or
 * department code, a replace-all write and a code-based delete. Writes run in @Transactional
 * methods through the inherited em entity manager and insert helper.
 */
package org.caltevel.repository.admin.impl;

import java.util.List;

import javax.persistence.Query;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.admin.UserDep;
import org.caltevel.repository.admin.UserDepDao;
import org.caltevel.repository.base.impl.BaseDaoImpl;

@Repository("UserDepDao")
public class UserDepDaoImpl extends BaseDaoImpl<UserDep> implements UserDepDao {

	@Override
	public List<UserDep> findUserDepByUid(String userId, String guid) {
		return this	.findByHQL("from UserDep T where T.userId= ?0 and T.guid = ?1", userId, guid);
	}

	@Override
	public List<UserDep> findUserDepByDepid(String depId, String guid) {
		return this.findByHQL("from UserDep T where T.depId= ?0 and T.guid = ?1", depId,guid);
	}
	
	@Override
	@Transactional
	public void insert(String userId,String[] depIds, String guid){
		// Replace-all: every existing link for this user in this guid is deleted first, so a null
		// or empty depIds leaves the user with no departments there.
		em.createQuery("delete from UserDep where userId = :userId and guid = :guid").setParameter("userId", userId).setParameter("guid", guid).executeUpdate();
		em.flush();
		
		if (depIds != null) {
			for (String depId : depIds) {
				UserDep userdepTmp = new UserDep();
				// Each link gets a fresh random UUID id, so a depId repeated in the array produces
				// two rows.
				userdepTmp.setId(StringUtil.getRandomUUID());
				userdepTmp.setUserId(userId);
				userdepTmp.setDepId(depId);
				userdepTmp.setGuid(guid);
				insert(userdepTmp);
			}
		}
	}

	@Override
	public UserDep getUserDepByDepCode(String userId, String depCode, String guid) {
		// The guid filters the department, not the link row; the first match or null is returned.
		String hql = "SELECT T1 FROM UserDep T1, Department T2 WHERE T1.depId = T2.depId  AND T1.userId = ?0 AND T2.depCode = ?1 AND T2.guid = ?2";

		List<UserDep> list = this.findByHQL(hql, userId, depCode, guid);
		if(list != null && list.size() > 0){
			return list.get(0);
		}
		return null;
	}
	
	@Override
	@Transactional
	public void deleteUserDepMap(String userId, String depCode, String guid) {
		
		// Native SQL over user_dep and department; :guid is bound once and checked on both tables.
		String sql ="DELETE FROM user_dep WHERE user_id = :userId AND guid = :guid AND dep_id IN( SELECT dep_id FROM department WHERE dep_code = :depCode AND guid = :guid)";
		Query query = em.createNativeQuery(sql);
		query.setParameter("userId", userId);
		query.setParameter("guid", guid);
		query.setParameter("depCode", depCode);
		query.executeUpdate();
		em.flush();
	}

}
