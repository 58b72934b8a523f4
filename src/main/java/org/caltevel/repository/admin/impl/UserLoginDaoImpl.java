/*
 * Reads and removes UserLogin rows, which tie a user to login accounts of different login types.
 * The single-result finders run a list query and return its first element, or null when nothing
 * matches.
 */
package org.caltevel.repository.admin.impl;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.caltevel.entities.admin.UserLogin;
import org.caltevel.repository.admin.UserLoginDao;
import org.caltevel.repository.base.impl.BaseDaoImpl;

@Repository("UserLoginDao")
public class UserLoginDaoImpl extends BaseDaoImpl<UserLogin> implements UserLoginDao{

	
	@Override
	public void deleteByUserId(String userId){
		// Bulk HQL delete of every login of the user, followed by a flush of the entity manager.
		em.createQuery("delete from UserLogin T where T.userId = :userId").setParameter("userId", userId).executeUpdate();
		em.flush();
	}
	
	@Override
	public void deleteByIdType(String userId, String loginType){
		// Removes only the user's logins of one type, leaving logins of other types in place.
		em.createQuery("delete from UserLogin T where T.userId = :userId and T.loginType = :loginType").setParameter("userId", userId).setParameter("loginType", loginType).executeUpdate();
		em.flush();
	}
	
	@Override
	public List<UserLogin> findUserLoginByUserId(String userId) {
		return this.findByHQL("from UserLogin T where T.userId= ?0", userId);
	}

	@Override
	public UserLogin findUserLoginByLoginAccount(String loginAccount) {
		// The account is matched across all login types; when several types share the account,
		// which row comes first is not fixed by the query.
		String hql = "from UserLogin T where T.loginAccount= ?0";
		List<UserLogin> userLogins = this.findByHQL(hql, loginAccount);
		if(userLogins != null && userLogins.size() > 0){
			return userLogins.get(0);
		}
		return null;
	}

	@Override
	public UserLogin findUserLoginByTypeAccount(String loginType, String loginAccount) {
		// Matching on type and account together narrows the result to one login type.
		String hql = "from UserLogin T where T.loginType= ?0 and T.loginAccount = ?1";
		List<UserLogin> userLogins = this.findByHQL(hql, loginType, loginAccount);
		if(userLogins != null && userLogins.size() > 0){
			return userLogins.get(0);
		}
		return null;
	}

	@Override
	public UserLogin findUserLoginByIDType(String userId, String loginType) {
		String hql = "from UserLogin T where T.userId= ?0 and T.loginType = ?1";
		List<UserLogin> userLogins = this.findByHQL(hql, userId, loginType);
		if(userLogins != null && userLogins.size() > 0){
			return userLogins.get(0);
		}
		return null;
	}

}
