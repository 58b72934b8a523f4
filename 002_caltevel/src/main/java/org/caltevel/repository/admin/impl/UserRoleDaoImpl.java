package org.caltevel.repository.admin.impl;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.admin.UserRole;
import org.caltevel.repository.admin.UserRoleDao;
import org.caltevel.repository.base.impl.BaseDaoImpl;

@Repository("UserRoleDao")
public class UserRoleDaoImpl extends BaseDaoImpl<UserRole> implements UserRoleDao {

	@Override
	public List<UserRole> findUserRoleByUid(String userId, String guid) {
		return super.findByHQL("from UserRole T where T.userId= ?0 and T.guid = ?1",new Object[]{userId,guid});
	}

	@Override
	public UserRole findUserRole(String userId, String roleId, String guid) {
		List<UserRole> userRoles = super.findByHQL("from UserRole T where T.userId= ?0 and T.roleId = ?1 and T.guid = ?2",new Object[]{userId,roleId,guid});
		if(userRoles !=null && userRoles.size() > 0){
			return userRoles.get(0);
		}
		return null;
	}

	@Transactional
	@Override
	public void insert(String userId, String[] roleIds, String guid) {
		em.createQuery("delete from UserRole where userId = :userId and guid = :guid").setParameter("userId", userId).setParameter("guid", guid).executeUpdate();
		em.flush();
		
		if(roleIds != null){
			// A duplicate roleId in the array produces two UserRole rows.
			for(String roleId :roleIds){
				UserRole userroleTmp = new UserRole();
				userroleTmp.setId(StringUtil.getRandomUUID());
				userroleTmp.setRoleId(roleId);
				userroleTmp.setUserId(userId);
				userroleTmp.setGuid(guid);
				insert(userroleTmp);
			}
		}
	}

	@Transactional
	@Override
	public void insertUserRole(String userId, String roleId, String guid) {
		// The existence check keeps repeated calls from adding the same role twice.
		if(findUserRole(userId, roleId, guid) == null){
			UserRole userroleTmp = new UserRole();
			userroleTmp.setId(StringUtil.getRandomUUID());
			userroleTmp.setRoleId(roleId);
			userroleTmp.setUserId(userId);
			userroleTmp.setGuid(guid);
			insert(userroleTmp);
		}
	}

	@Transactional
	@Override
	public void deleteUserRole(String userId, String roleId, String guid) {
		// The delete is issued only when a matching link exists.
		if(findUserRole(userId, roleId, guid) != null){
			em.createQuery("delete from UserRole T where T.userId= :userId and T.roleId = :roleId and T.guid = :guid").setParameter("userId", userId).setParameter("roleId", roleId).setParameter("guid", guid).executeUpdate();
			em.flush();
		}
	}

	
	@Override
	public List<UserRole> findUserRoleByRoleid(String roleId, String guid) {
		return super.findByHQL("from UserRole T where T.roleId= ?0 and T.guid = ?1", new Object[]{roleId,guid});
	}

	@Transactional
	@Override
	public void changeUsersRole(UserRole userRole, String newRole, String guid) {
		// A null userRole skips the delete, and only the old role in this guid is removed.
		if(userRole != null){
			em.createQuery("delete from UserRole T where T.userId=:userId and T.roleId=:roleId and T.guid = :guid ").setParameter("userId", userRole.getUserId()).setParameter("roleId", userRole.getRoleId()).setParameter("guid", guid).executeUpdate();
			em.flush();
		}
		
		// A null or empty newRole means the old role is dropped and nothing replaces it. The new
		// row takes its user from userRole.
		if(newRole != null && !"".equals(newRole)){
			UserRole userroleTmp = new UserRole();
			userroleTmp.setId(StringUtil.getRandomUUID());
			userroleTmp.setUserId(userRole.getUserId());
			userroleTmp.setRoleId(newRole);
			userroleTmp.setGuid(guid);
			insert(userroleTmp);
		}
	}

	@Override
	public UserRole getUserRoleByUesrRoleCode(String userId, String roleCode,
			String guid) {
		// The guid here constrains the role, not the UserRole row. Only the first match is
		// returned.
		String hql = "SELECT T1 FROM UserRole T1, Roles T2 WHERE T1.roleId = T2.roleId "
				+ " AND T1.userId = ?0 AND T2.roleCode = ?1 AND T2.guid = ?2";
		List<UserRole> list = super.findByHQL(hql, new Object[] {userId, roleCode, guid});
		if(list != null && list.size() > 0){
			return list.get(0);
		}
		return null;
	}

}
