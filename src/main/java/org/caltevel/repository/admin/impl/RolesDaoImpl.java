/*
 * Reads roles within a guid and manages user-to-role links by role code. Lookups use HQL over the
 * Roles, UserRole and RoleRes entities through the inherited BaseDaoImpl helpers. The role-code
 * operations use native SQL over the roles and user_role tables, and the deletes run
 * @Transactional through the inherited em entity manager, flushing after the update.
 */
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
public class RolesDaoImpl extends BaseDaoImpl<Roles> implements RolesDao{
	
	@Override
	public List<Roles> findAllRolesByGuid(String guid){
		return this.findByHQL("from Roles T where T.guid = ?0 ", guid);
	}
	
	@Override
	public List<Roles> findAllRoleByUid(String userId){
		// No guid or enable filter applies, so roles the user holds under any guid come back,
		// disabled ones included.
		String hql =  "SELECT T1 FROM Roles T1, UserRole T2 WHERE T2.userId = ?0 AND T1.roleId = T2.roleId ";
		return findByHQL(hql,userId);
	}
	
	@Override
	public List<Roles> findRolesByRoleId(String roleId,String guid) {
		return this.findByHQL("from Roles T where T.guid = ?0 and T.roleId= ?1",guid,roleId);
	}
	
	@Override
	public QueryResult<Roles> getRoleQueryResult(int start, int limit,String depId, String guid) {
		// FIND_IN_SET looks for the role's own depId inside the comma-separated depId argument:
		// with "d1,d3" a role of d3 gives position 2 and is kept, while a role of d2 gives 0 and
		// is dropped.
		String hql = "from Roles where guid = ?0 and FIND_IN_SET(depId, ?1) > 0";
		return this.getQueryResultByHQL(start, limit, hql,guid,depId);
	}

	@Override
	public List<Roles> findRolesByResId(String resId) {
		// Only enabled roles ('T') linked to the resource through RoleRes are returned, with no
		// guid filter.
		return this.findByHQL("select T1 from Roles T1,RoleRes T2 WHERE T1.roleId = T2.roleId AND T1.enable='T' AND T2.resId=?0",resId);
	}

	@Override
	public List<Roles> findRolesByUserId(String userId,String guid) {
		// The guid is tested on the UserRole link, not on the role, and disabled roles are left
		// out.
		return this.findByHQL("select T1 from Roles T1, UserRole T2 WHERE T1.roleId=T2.roleId AND T1.enable='T' AND T2.userId=?0 AND T2.guid=?1",userId,guid);
	}

	@Override
	public List<Roles> findRolesByDepId(String depId,String guid) {
		return this.findByHQL("from Roles T where T.guid = ?0 and T.depId= ?1 ",guid,depId);
	}

	@Override
	public List<Roles> findValidRolesByDepId(String depId,String guid) {
		// Roles with buildIn = '1' in the same guid are included whatever their depId.
		return this.findByHQL("from Roles T where T.guid = ?0 and (T.depId= ?1 or T.buildIn='1')",guid,depId);
	}

    @Override
    public Roles getRolesByRoleCode(String roleCode, String guid) {
        String hql = "FROM Roles WHERE roleCode = ?0 AND guid = ?1 ";
        // Returns the first match, or null when nothing matches.
        List<Roles> list = this.findByHQL(hql, roleCode, guid);
        if(list != null && list.size() > 0){
            return list.get(0);
        }
        return null;
    }

	@Override
	public List<Map<String, Object>> listUserNoneRoleGuid(String userId, String roleCode) {
		// Lists each guid that has a role with this code in which the user holds no role of that
		// code. If the code exists in guids A, B and C and the user has it only in A, rows for B
		// and C come back with their role_id.
		String sql = " SELECT guid, role_id FROM roles "
				+ "WHERE role_code = :roleCode "
				+ "AND guid NOT IN ( "
				+ "SELECT T1.guid from user_role T1, roles T2 "
				+ "WHERE T1.role_id = T2.role_id  AND T1.user_id = :userId AND T2.role_code = :roleCode )";
		Map<String, Object> params =new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("roleCode", roleCode);
		return this.findBySQLToMap(0, 0, sql, params);
	}

	@Override
	public List<Map<String, Object>> listUserRoleGuid(String userId, String roleCode) {
		String sql =  "SELECT T1.id, T1.role_id, T1.guid FROM user_role T1, roles T2 "
									+ " WHERE T1.role_id = T2.role_id  AND T1.user_id = :userId AND T2.role_code = :roleCode ";
		Map<String, Object> params =new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("roleCode", roleCode);
		
		return this.findBySQLToMap(0, 0, sql, params);
	}

	@Override
	@Transactional
	public void deleteUserRoleGuid(String userId, String roleCode) {
		
		// Removes the user's links to roles of this code in every guid, since the subquery matches
		// by code only.
		String sql ="DELETE FROM user_role WHERE user_id = :userId AND role_id IN( SELECT role_id FROM roles WHERE role_code = :roleCode)";
		Query query = em.createNativeQuery(sql);
		query.setParameter("userId", userId);
		query.setParameter("roleCode", roleCode);
		query.executeUpdate();
		em.flush();
	}

	@Override
	@Transactional
	public void deleteUserRoleGuid(String userId, String roleCode, String guid) {
		
		// Limited to one guid, which is checked on both the link and the role; :guid is bound once
		// and used in both places.
		String sql ="DELETE FROM user_role WHERE user_id = :userId AND guid = :guid AND role_id IN( SELECT role_id FROM roles WHERE role_code = :roleCode AND guid = :guid)";
		Query query = em.createNativeQuery(sql);
		query.setParameter("userId", userId);
		query.setParameter("guid", guid);
		query.setParameter("roleCode", roleCode);
		query.executeUpdate();
		em.flush();
	}

	

	@Override
	public List<Map<String, Object>> listUserRolesByGuid(String guid) {
		// One row per link in the guid, carrying the role's id, name and code with the user_id.
		String sql = "SELECT r.role_id, r.role_name, r.role_code, ur.user_id FROM " 
				+ " roles r, user_role ur WHERE r.role_id = ur.role_id "
				+ "AND ur.guid = :guid";
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("guid", guid);
		return findBySQLToMap(sql, params);
	}
}
