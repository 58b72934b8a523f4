/*
 * Maintains UserRole links between users and roles inside a guid. findUserRole is the existence
 * check that insertUserRole and deleteUserRole call before writing, so adding an existing link or
 * removing a missing one does nothing. insert replaces the user's full role set in the guid, and
 * changeUsersRole swaps one role for another.
 */
package org.caltevel.repository.admin.impl;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.admin.UserRole;
import org.caltevel.repository.admin.UserRoleDao;
import org.caltevel.repository.base.impl.BaseDaoImpl;

@Repository("UserRoleDao")
public class UserRoleDaoImpl extends BaseDaoImpl<UserRole>implements UserRoleDao{

	
	@Override
	public List<UserRole> findUserRoleByUid(String userId, String guid) {
		return this.findByHQL("from UserRole T where T.userId= ?0 and T.guid = ?1", userId, guid);
	}

	@Override
	public UserRole findUserRole(String userId, String roleId, String guid) {
		List<UserRole> userRoles = this.findByHQL("from UserRole T where T.userId= ?0 and T.roleId = ?1 and T.guid = ?2", userId,roleId, guid);
		if(userRoles != null && userRoles.size()>0){
			return userRoles.get(0);
		}
		return null;
	}
	
	@Override
	@Transactional
	public void insert(String userId,String[] roleIds, String guid){
		// All the user's roles in this guid are removed first, so the array becomes the complete
		// role set; a null or empty array clears it.
		em.createQuery("delete from UserRole where userId = :userId and guid = :guid").setParameter("userId", userId).setParameter("guid", guid).executeUpdate();
		em.flush();
		
		if (roleIds != null) {
			for (String roleId : roleIds) {
				UserRole userroleTmp = new UserRole();
				userroleTmp.setId(StringUtil.getRandomUUID());
				userroleTmp.setRoleId(roleId);
				userroleTmp.setUserId(userId);
				userroleTmp.setGuid(guid);
				insert(userroleTmp);
			}
		}
	}
	
	@Override
	@Transactional
	public void insertUserRole(String userId, String roleId, String guid) {
		// Inserting only when no link exists keeps repeated calls from creating duplicate rows for
		// the same user, role and guid.
		if (findUserRole(userId, roleId, guid) == null) {
			UserRole userroleTmp = new UserRole();
			userroleTmp.setId(StringUtil.getRandomUUID());
			userroleTmp.setRoleId(roleId);
			userroleTmp.setUserId(userId);
			userroleTmp.setGuid(guid);
			insert(userroleTmp);
		}
	}
	
	@Override
	@Transactional
	public void deleteUserRole(String userId, String roleId, String guid) {
		if (findUserRole(userId, roleId, guid) != null) {
			// Because of the read before it, the bulk delete and flush run only when a link
			// exists.
			em.createQuery("delete from UserRole T where T.userId= :userId and T.roleId = :roleId and T.guid = :guid")
				.setParameter("userId", userId)
				.setParameter("roleId", roleId)
				.setParameter("guid", guid).executeUpdate();
			em.flush();
		}
	}

	@Override
	public List<UserRole> findUserRoleByRoleid(String roleId, String guid) {
		return this.findByHQL("from UserRole T where T.roleId= ?0 and T.guid = ?1", roleId, guid);
	}

	@Override
	@Transactional
	public void changeUsersRole(UserRole userRole, String newRole, String guid) {
		if(null!=userRole){
			// The old link is deleted using the guid argument, not the guid stored on userRole.
			em.createQuery("delete from UserRole T where T.userId=:userId and T.roleId=:roleId and T.guid = :guid ")
				.setParameter("userId", userRole.getUserId())
				.setParameter("roleId", userRole.getRoleId())
				.setParameter("guid", guid).executeUpdate();
			em.flush();
		}
		// A null or empty newRole makes this a pure removal; otherwise a new link for the same
		// user is added with a fresh UUID id.
		if(null!=newRole&&!"".equals(newRole)){
			UserRole userroleTmp = new UserRole();
			userroleTmp.setId(StringUtil.getRandomUUID());
			userroleTmp.setUserId(userRole.getUserId());
			userroleTmp.setRoleId(newRole);
			userroleTmp.setGuid(guid);
			insert(userroleTmp);
		}
	}

	@Override
	public UserRole getUserRoleByUserRoleCode(String userId, String roleCode, String guid) {
		// The guid is checked on the role, not the link row; the first match or null is returned.
		String hql = "SELECT T1 FROM UserRole T1, Roles T2 WHERE T1.roleId = T2.roleId  AND T1.userId = ?0 AND T2.roleCode = ?1 AND T2.guid = ?2";

		List<UserRole> list = this.findByHQL(hql, userId, roleCode, guid);
		if(list != null && list.size() > 0){
			return list.get(0);
		}
		return null;
	}

}
