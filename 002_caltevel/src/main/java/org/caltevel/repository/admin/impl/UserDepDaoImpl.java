package org.caltevel.repository.admin.impl;

import java.util.List;

import javax.persistence.Query;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.admin.UserDep;
import org.caltevel.repository.admin.UserDepDao;
import org.caltevel.repository.base.impl.BaseDaoImpl;

/**
 * Repository for UserDep links, scoped by guid.
 */
@Repository("UserDepDao")
public class UserDepDaoImpl extends BaseDaoImpl<UserDep> implements UserDepDao {

	@Override
	public List<UserDep> findUserDepByUid(String userId, String guid) {
		return super.findByHQL("from UserDep T where T.userId= ?0 and T.guid = ?1",new Object[]{userId,guid});
	}

	@Override
	public List<UserDep> findUserDepByDepid(String depId, String guid) {
		return super.findByHQL("from UserDep T where T.depId= ?0 and T.guid = ?1",new Object[]{depId,guid});
	}

	/**
	 * Replaces the user's department set within this guid only. Links in other guids are kept.
	 */
	@Transactional
	@Override
	public void insert(String userId, String[] depIds, String guid) {
		// The delete runs before any insert, so a null array leaves the user with no departments
		// in this guid.
		em.createQuery("delete from UserDep where userId = :userId and guid = :guid").setParameter("userId", userId).setParameter("guid", guid).executeUpdate();
		em.flush();
		
		if(depIds != null){
			for(String depId :depIds){
				UserDep userdepTmp = new UserDep();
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
		// The guid is checked on the department. If there are several matches, only the first is
		// returned.
		String hql = "SELECT T1 FROM UserDep T1, Department T2 WHERE T1.depId = T2.depId "
				+ " AND T1.userId = ?0 AND T2.depCode = ?1 AND T2.guid = ?2";
		List<UserDep> list = super.findByHQL(hql, new Object[] {userId, depCode, guid});
		if(list != null && list.size() > 0){
			return list.get(0);
		}
		return null;
	}

	@Transactional
	@Override
	public void deleteUserDepMap(String userId, String depCode, String guid) {
		// Removes only the user's links to departments with this code in this guid.
		String sql = "DELETE FROM user_dep WHERE user_id = :userId AND guid = :guid AND dep_id IN ( SELECT dep_id FROM department WHERE dep_code = :depCode AND guid = :guid)";
		Query query = em.createNativeQuery(sql);
		query.setParameter("userId", userId);
		query.setParameter("guid", guid);
		query.setParameter("depCode", depCode);
		query.executeUpdate();
		em.flush();
	}

}
