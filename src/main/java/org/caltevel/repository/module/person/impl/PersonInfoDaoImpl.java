/*
 * Runs the HQL queries for PersonInfo: a filtered, paged person list, and a lookup of people who
 * share any of the given contact details.
 */
package org.caltevel.repository.module.person.impl;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.module.person.PersonInfo;
import org.caltevel.repository.base.impl.BaseDaoImpl;
import org.caltevel.repository.module.person.PersonInfoDao;

@Repository("PersonInfoDao")
public class PersonInfoDaoImpl extends BaseDaoImpl<PersonInfo>  implements PersonInfoDao {

	@Override
	public QueryResult<PersonInfo> queryPersonInfoResult(int start, int limit, String userName, String percode,
			String mobile, String email, String areaCode, String status) {
		// Uses the same filter rules as the change-record list: an empty percode, mobile or email
		// is ignored, status must match exactly, and the area code matches by prefix.
		String hql = "FROM PersonInfo WHERE userName LIKE ?0 "
				+ " AND (percode = ?1 OR '' = ?1) AND (mobile = ?2 OR '' = ?2) AND (email = ?3 OR '' = ?3) " + " AND areaCode LIKE ?4 "
				+ " AND (status = ?5) "
				+ " ORDER BY createTime DESC ";
		return getQueryResultByHQL(start, limit, hql,new Object[]{"%"+userName+"%",percode,mobile,email,areaCode+"%",status});
	}

	@Override
	public List<PersonInfo> listPersonInfo(String percode, String mobile, String phone, String email, String wechat) {
		// A row matches when any non-empty argument equals its column, and empty arguments are
		// skipped. Passing only a mobile finds rows by mobile, and passing all empty strings finds
		// no rows.
		String hql = "FROM PersonInfo WHERE 1 = 1 AND(percode = ?0 AND ?0 !='') OR (mobile = ?1 AND ?1!='') OR (phone = ?2 AND ?2 !='') "
				+ "OR (email = ?3 AND ?3 != '') OR (wechat = ?4 AND ?4!= '')";
		return findByHQL(hql, new Object[]{percode, mobile, phone, email, wechat});
	}

}
