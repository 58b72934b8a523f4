/*
 * Builds an HQL query over login records from whichever filters are set and passes it, with its
 * parameter array, to the inherited paged-query helper. Each filter adds its clause and its
 * parameter in the same branch, so clause numbers and array positions stay in step.
 */
package org.caltevel.repository.logs.impl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.logs.SysLoginInfo;
import org.caltevel.repository.base.impl.BaseDaoImpl;
import org.caltevel.repository.logs.SysLoginInfoDao;

/**
 * JPA implementation of SysLoginInfoDao.
 */
@Repository("SysLoginInfoDao")
public class SysLoginInfoDaoImpl extends BaseDaoImpl<SysLoginInfo> implements SysLoginInfoDao {

	@Override
	public QueryResult<SysLoginInfo> queryLoginInfoResult(int start, int limit, String userName, String status, String ipaddr,
			Date queryStartDate, Date queryEndDate) {
		// Starting with WHERE 1=1 lets every filter begin with AND, whatever filters came before
		// it.
		StringBuilder hql = new StringBuilder("FROM SysLoginInfo WHERE 1=1");
		List<Object> params = new ArrayList<Object>();
		if (!StringUtil.isEmpty(userName)) {
			params.add("%" + userName + "%");
			// The number appended is the index just filled. With only status and ipaddr set,
			// status binds ?0 and ipaddr ?1.
			hql.append(" AND userName LIKE ?").append(params.size() - 1);
		}
		if (!StringUtil.isEmpty(status)) {
			params.add(status);
			hql.append(" AND status = ?").append(params.size() - 1);
		}
		if (!StringUtil.isEmpty(ipaddr)) {
			params.add("%" + ipaddr + "%");
			hql.append(" AND ipaddr LIKE ?").append(params.size() - 1);
		}
		if (queryStartDate != null) {
			params.add(queryStartDate);
			hql.append(" AND loginTime >= ?").append(params.size() - 1);
		}
		if (queryEndDate != null) {
			params.add(queryEndDate);
			hql.append(" AND loginTime <= ?").append(params.size() - 1);
		}
		hql.append(" ORDER BY loginTime DESC");
		return getQueryResultByHQL(start, limit, hql.toString(), params.toArray());
	}
}
