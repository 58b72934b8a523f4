/*
 * Looks up UserBase rows by combined filters, company, team, department code or role code. The
 * department and role lookups use EXISTS subqueries over the link entities, so each user appears
 * once.
 */
package org.caltevel.repository.admin.impl;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.caltevel.entities.admin.UserBase;
import org.caltevel.repository.admin.UserBaseDao;
import org.caltevel.repository.base.impl.BaseDaoImpl;

@Repository("UserBaseDao")
public class UserBaseDaoImpl extends BaseDaoImpl<UserBase> implements UserBaseDao {

	@Override
	public List<UserBase> listUserBase(String loginCode, String nickName,
			String depIds, String roleIds, String guid) {
		
		// Joining UserLogin, UserDep and UserRole yields one row per login, department and role
		// combination, and DISTINCT collapses them to one per user. An empty loginCode or guid
		// disables that filter, while depIds and roleIds must occur as substrings of the stored
		// ids via LOCATE.
		String hql = "SELECT distinct ub from UserBase ub, UserLogin lc, UserDep ud, UserRole ur "
				+ "WHERE ub.userId = lc.userId "
				+ "AND ub.userId = ud.userId "
				+ "AND ub.userId = ur.userId "
				+ "AND (lc.loginAccount = ?0 OR '' = ?0) "
				+ "AND LOCATE(?2, ud.depId) > 0 "
				+ " AND (ud.guid = ?4 OR '' = ?4) "
				+ "AND LOCATE(?3, ur.roleId) > 0 "
				+ "AND (ur.guid = ?4 OR '' = ?4) "
				+ "AND ub.nickName LIKE ?1";
		
		// Arguments follow the ?0 to ?4 order. nickName is wrapped as %name%, so a null nickName
		// becomes the literal pattern %null%.
		return this.findByHQL(hql, loginCode, new StringBuilder("%").append(nickName).append("%").toString(), depIds, roleIds, guid);
	}

	@Override
	public List<UserBase> listUserBaseByCompId(String compId) {
		String hql = "FROM UserBase WHERE compId = ?0";
		return this.findByHQL(hql, compId);
	}

	@Override
	public List<UserBase> listUserBaseByTeamId(String teamId) {
		String hql = "FROM UserBase WHERE teamId = ?0";
		return this.findByHQL(hql, teamId);
	}

	@Override
	public List<UserBase> listUserBaseByDepCode(String depCode, String guid) {
		String hql = "select T1 from UserBase T1 where  exists(select T2.depId from UserDep T2,Department T3 where T2.depId=T3.depId  and T2.userId=T1.userId and T3.depCode = ?0 and T3.guid = ?1) ";
		return this.findByHQL(hql, depCode, guid);
	}

	@Override
	public List<UserBase> listUserBaseByRoleCode(String roleCode, String guid) {
		String hql =  "select T1 from UserBase T1 where  exists(select T2.roleId from UserRole T2, Roles T3 where T2.roleId=T3.roleId  and T2.userId=T1.userId and T3.roleCode = ?0 and T3.guid = ?1) ";
		return this.findByHQL(hql, roleCode, guid);
	}

}
