package org.caltevel.repository.admin.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.persistence.Query;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.admin.Roles;
import org.caltevel.repository.admin.RolesDao;
import org.caltevel.repository.base.impl.BaseDaoImpl;

@Repository("RolesDao")
public class RolesDaoImpl extends BaseDaoImpl<Roles> implements RolesDao {

	@Override
	public List<Roles> findAllRoleByUid( String userId) {
		// This query has no guid or enable filter, so it returns the user's roles across every
		// guid.
		String hql = "SELECT T1 FROM Roles T1, UserRole T2 WHERE T2.userId = ?0 AND T1.roleId = T2.roleId ";
		return super.findByHQL(hql, new Object[]{userId});
	}

	@Override
	public QueryResult<Roles> getRoleQueryResult(int start, int limit, String depId, String guid) {
		// depId is a comma-separated list matched with FIND_IN_SET. For example, "d1,d2" matches
		// roles whose depId is d1 or d2.
		String hql = "from Roles where guid = ?0 and FIND_IN_SET(depId, ?1) > 0";
		return super.getQueryResultByHQL(start, limit, hql,new Object[]{guid,depId});
	}
	
	@Override
	public List<Roles> findRolesByResId(String resId) {
		// Only enabled roles (enable='T') are returned, and from every guid.
		return super.findByHQL("select T1 from Roles T1,RoleRes T2 WHERE T1.roleId = T2.roleId AND T1.enable='T' AND T2.resId=?0",new Object[]{resId});
	}
	
	@Override
	public List<Roles> findRolesByUserId(String userId,String guid) {
		return super.findByHQL("select T1 from Roles T1, UserRole T2 WHERE T1.roleId=T2.roleId AND T1.enable='T' AND T2.userId=?0 AND T2.guid=?1", new Object[]{userId,guid});
	}

	@Override
	public List<Roles> findRolesByDepId(String depId, String guid) {
		return super.findByHQL("from Roles T where T.guid = ?0 and T.depId= ?1 ",new Object[]{guid,depId});
	}

	@Override
	public List<Roles> findValidRolesByDepId(String depId, String guid) {
		// Built-in roles (buildIn='1') in this guid are included whatever department they belong
		// to.
		return super.findByHQL("from Roles T where T.guid = ?0 and (T.depId= ?1 or T.buildIn='1')", new Object[]{guid,depId});
	}

	@Override
	public Roles getRolesByRoleCode(String roleCode, String guid) {
		// If several roles share the code, the first row found is returned. If none match, the
		// result is null.
		String hql = "FROM Roles WHERE roleCode = ?0 AND guid = ?1 ";
		List<Roles> list = super.findByHQL(hql, new Object[]{roleCode,guid});
		if(list != null && list.size() > 0){
			return list.get(0);
		}
		return null;
	}

	@Override
	public List<Map<String, Object>> listUserNoneRoleGuid(String userId, String roleCode) {
		// Returns guid and role_id for each guid that has a role with this code the user does not
		// yet hold.
		String sql = " SELECT guid, role_id FROM roles WHERE role_code = :roleCode AND guid NOT IN ( SELECT T1.guid from user_role T1, roles T2 "
				+ "WHERE T1.role_id = T2.role_id  AND T1.user_id = :userId AND T2.role_code = :roleCode )";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("roleCode", roleCode);
		return super.findBySQLToMap(0, 0, sql, params);
	}

	@Override
	public List<Map<String, Object>> listUserRoleGuid(String userId, String roleCode) {
		String sql = "SELECT T1.id, T1.role_id, T1.guid FROM user_role T1, roles T2  WHERE T1.role_id = T2.role_id  AND T1.user_id = :userId AND T2.role_code = :roleCode ";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("roleCode", roleCode);
		return super.findBySQLToMap(0, 0, sql, params);
	}

	/**
	 * Removes the user's links to roles with this code in every guid.
	 */
	@Transactional
	@Override
	public void deleteUserRoleGuid(String userId, String roleCode) {
		String sql = "DELETE FROM user_role WHERE user_id = :userId AND role_id IN ( SELECT role_id FROM roles WHERE role_code = :roleCode)";
		Query query = em.createNativeQuery(sql);
		query.setParameter("userId", userId);
		query.setParameter("roleCode", roleCode);
		query.executeUpdate();
		em.flush();
	}

	@Transactional
	@Override
	public void deleteUserRoleGuid(String userId, String roleCode, String guid) {
		// guid restricts both the user_role row and the matched role, so only that guid is
		// affected.
		String sql = "DELETE FROM user_role WHERE user_id = :userId AND guid = :guid AND role_id IN ( SELECT role_id FROM roles WHERE role_code = :roleCode AND guid = :guid)";
		Query query = em.createNativeQuery(sql);
		query.setParameter("userId", userId);
		query.setParameter("guid", guid);
		query.setParameter("roleCode", roleCode);
		query.executeUpdate();
		em.flush();
	}

	@Override
	public List<Map<String, Object>> listUserRolesByGuid(String guid) {
		// The guid filter applies to user_role only. Each row pairs a role with one user holding
		// it.
		String sql = "SELECT r.role_id, r.role_name, r.role_code, ur.user_id FROM " 
				+ " roles r, user_role ur WHERE r.role_id = ur.role_id "
				+ "AND ur.guid = :guid";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("guid", guid);
		return findBySQLToMap(sql, params);
	}
}
