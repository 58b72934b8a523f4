/*
 * Pages operation-log rows by user, role, department, log types and a time window, and archives
 * and then deletes matching rows. The ?n indices appear out of order in the query text, so each
 * must stay aligned with position n of the Object array.
 */
package org.caltevel.repository.admin.impl;

import java.util.Date;

import javax.persistence.Query;

import org.springframework.stereotype.Repository;
import org.springframework.transaction.annotation.Transactional;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.admin.Loginfo;
import org.caltevel.repository.admin.LoginfoDao;
import org.caltevel.repository.base.impl.BaseDaoImpl;

@Repository("LoginfoDao")
public class LoginfoDaoImpl extends BaseDaoImpl<Loginfo> implements LoginfoDao {
	@Override
	public QueryResult<Loginfo> getLoginfoResult(int start, int limit, String user_id, String role_id, String log_type,String log_type2, Date beginDate, Date endDate,String dep_id) {
		// Array positions are 0 user_id, 1 log_type pattern, 2 and 3 the inclusive time bounds, 4
		// dep_id, 5 log_type2 pattern and 6 role_id. An empty user_id, dep_id or role_id disables
		// that filter. dep_id gets no % added, so it matches exactly unless the caller adds
		// wildcards.
		String hql = "select L1 from Loginfo L1 where L1.oper_datetime between ?2 and ?3 and ( L1.user_id = ?0 or '' = ?0 ) and (L1.log_type like ?1 or L1.log_type2 like ?5 ) and (L1.dep_id like ?4 or '' = ?4 ) and (L1.role_id = ?6 or '' = ?6 ) order by L1.oper_datetime desc ";
		return getQueryResultByHQL(start, limit, hql,new Object[]{ user_id, new StringBuilder("%").append(log_type).append("%").toString(),beginDate, endDate, dep_id, new StringBuilder("%").append(log_type2).append("%").toString(), role_id });
	}

	@Override
	@Transactional
	public boolean emptyLoginfo(String user_id, String log_type,
			Date beginDate, Date endDate, String dep_id) {
		// Unlike the paged query, log_type is compared exactly here rather than as a substring.
		String hql ="insert into loginfo_backup select * from loginfo L1 where L1.oper_datetime between :beginDate and :endDate and ( L1.user_id = :user_id or '' = " +
				":user_id ) and ( L1.log_type = :log_type or '' = "+
				":log_type ) and (L1.dep_id like :dep_id or '' = "+
				":dep_id )";
		// Native statements bypass the persistence context, so it is cleared before and after to
		// drop cached Loginfo entities.
		em.clear();
		Query query1=em.createNativeQuery(hql)
		                .setParameter("user_id", user_id)
		                .setParameter("log_type", log_type)
		                .setParameter("beginDate", beginDate)
		                .setParameter("endDate", endDate)
		                .setParameter("dep_id", dep_id);
	    query1.executeUpdate();
		em.clear();
		// Only the rows just copied are deleted: the same filters on loginfo.
		Query query2=em.createNativeQuery(hql.replace("insert into loginfo_backup select *", "delete L1"))
		                .setParameter("user_id", user_id)
		                .setParameter("log_type", log_type)
		                .setParameter("beginDate", beginDate)
		                .setParameter("endDate", endDate)
		                .setParameter("dep_id", dep_id);
		query2.executeUpdate();
		// Returns true once both statements finish; a failure surfaces as an exception instead.
		return true;
	}

	@Override
	public QueryResult<Loginfo> getLoginfoResult(int start, int limit, String username, String log_type,String log_type2, Date beginDate, Date endDate) {
		// Array positions are 0 username, 1 and 2 the time bounds, and 3 and 4 the log type
		// patterns.
		String hql = "select L1 from Loginfo L1 where L1.oper_datetime between ?1 and ?2 and ( L1.user_name = ?0 or '' = ?0 ) and (L1.log_type like ?3 or L1.log_type2 like ?4 ) order by L1.oper_datetime desc ";
		return getQueryResultByHQL(start, limit, hql,new Object[]{ username,beginDate, endDate, new StringBuilder("%").append(log_type).append("%").toString(), new StringBuilder("%").append(log_type2).append("%").toString()});
	}

}
