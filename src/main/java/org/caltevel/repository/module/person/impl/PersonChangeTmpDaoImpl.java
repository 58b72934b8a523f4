/*
 * Runs the HQL queries for PersonChangeTmp records: a filtered, paged list, and all records of one
 * user, both newest first.
 */
package org.caltevel.repository.module.person.impl;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.module.person.PersonChangeTmp;
import org.caltevel.repository.base.impl.BaseDaoImpl;
import org.caltevel.repository.module.person.PersonChangeTmpDao;

@Repository("PersonChangeTmpDao")
public class PersonChangeTmpDaoImpl extends BaseDaoImpl<PersonChangeTmp>  implements PersonChangeTmpDao {

	@Override
	public QueryResult<PersonChangeTmp> queryPersonChangeTmpResult(int start, int limit, String userName, String percode,
			String mobile, String email, String areaCode, String status) {
		// An empty percode, mobile or email turns that filter off, but status always has to match
		// exactly.
		String hql = "FROM PersonChangeTmp WHERE (userName LIKE ?0 ) "
				+ " AND (percode = ?1 OR '' = ?1) AND (mobile = ?2 OR '' = ?2) AND (email = ?3 OR '' = ?3) " + " AND areaCode LIKE ?4 "
				+ " AND (status = ?5) "
				+ " ORDER BY createTime DESC ";
		// The name is wrapped for a contains match and the area code for a prefix match, so
		// areaCode 31 binds 31% and matches 3101; an empty areaCode binds % alone.
		return getQueryResultByHQL(start, limit, hql,new Object[]{"%"+userName+"%",percode,mobile,email,areaCode+"%",status});
	}

	@Override
	public List<PersonChangeTmp> listPersonChangeTmp(String userId) {
		// Every record with the given userId, newest createTime first.
		return findByHQL("FROM PersonChangeTmp WHERE userId = ?0 ORDER BY createTime DESC", new Object[]{userId});
	}

}
