/*
 * Queries Users rows, either as one page filtered by login account, name, departments and role, or
 * as a plain list filtered by user, department and department type.
 */
package org.caltevel.repository.admin.impl;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.admin.Users;
import org.caltevel.repository.admin.UsersDao;
import org.caltevel.repository.base.impl.BaseDaoImpl;

@Repository("UsersDao")
public class UsersDaoImpl extends BaseDaoImpl<Users> implements UsersDao{
	
	@Override
	public List<Users> findUsersById(String userId) {
		return this.findByHQL("from Users T where T.userId= ?0", userId);
	}

	/**
	 * 按账号、姓名、部门和角色分页获取用户列表
	 */
	@Override
	public QueryResult<Users> getUsersQueryResult(int start, int limit, String userId, String uname,List<String> depIds,String roleId, String guid) {
		// ?0 is matched against login accounts, not user ids, and both ?0 and ?1 arrive wrapped as
		// %value%, so an empty value becomes %% and matches any non-null value. ?2 is the
		// department id list, an empty roleId skips the role check, and rows come newest indate
		// first.
		String hql = "select T1 from Users T1 where " + " (T1.uname like ?1 or '' = ?1)"
				+ " and exists(select T6.userId from UserLogin T6 where T6.loginAccount like ?0 and T6.userId = T1.userId)"
				+ " and exists(select T2.depId from UserDep T2, Department T3 where T2.depId=T3.depId and T2.userId = T1.userId and T3.depId in (?2) and T2.guid = ?4)"
				+ " and (?3 = '' or exists(select T4.userId from UserRole T4,Roles T5 where T4.roleId = T5.roleId and T4.userId = T1.userId and T5.roleId = ?3 and T4.guid = ?4))"
				+ " order by T1.indate DESC ";
		return this.getQueryResultByHQL(start, limit, hql, new StringBuilder("%")
				.append(userId).append("%").toString(), new StringBuilder("%")
				.append(uname).append("%").toString(), depIds,roleId, guid);
	}

	@Override
	public List<Users> findUsers(String userId, String depId, String depType, String guid) {
		// Passing an empty string for userId, depId or depType turns that filter off, while guid
		// always applies to the department.
		String hql = "select T1 from Users T1 where (T1.userId = ?0 or '' = ?0) "
				+ " and exists(select T2.depId from UserDep T2,Department T3 where T2.depId=T3.depId  and T2.userId=T1.userId and ('' = ?1 or T3.depId = ?1) and ('' = ?2 or T3.depType= ?2) and "
				+ "T3.guid = ?3) ";
		return this.findByHQL(hql, userId, depId, depType, guid);
	}
}
