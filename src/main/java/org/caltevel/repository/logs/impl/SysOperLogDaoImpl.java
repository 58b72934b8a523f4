/*
 * Assembles an HQL query over operation records from the supplied filters and hands it to the
 * inherited paged-query helper, newest operTime first. Text filters are wrapped in % for LIKE, the
 * Integer filters bind as given, and the two dates bound operTime from each side.
 */
package org.caltevel.repository.logs.impl;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Repository;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.logs.SysOperLog;
import org.caltevel.repository.base.impl.BaseDaoImpl;
import org.caltevel.repository.logs.SysOperLogDao;

/**
 * JPA implementation of SysOperLogDao.
 */
@Repository("SysOperLogDao")
public class SysOperLogDaoImpl extends BaseDaoImpl<SysOperLog> implements SysOperLogDao {

	@Override
	public QueryResult<SysOperLog> queryOperLogResult(int start, int limit, String title, Integer businessType,
			Integer operatorType, String operIp, String operName, Integer status, Date queryStartDate, Date queryEndDate) {
		// WHERE 1=1 lets each optional clause be appended with AND in any combination.
		StringBuilder hql = new StringBuilder("FROM SysOperLog WHERE 1=1");
		List<Object> params = new ArrayList<Object>();
		if (!StringUtil.isEmpty(title)) {
			params.add("%" + title + "%");
			// Adding the value before writing the clause makes params.size() - 1 that value's
			// index. With only title and status set, they become ?0 and ?1.
			hql.append(" AND title LIKE ?").append(params.size() - 1);
		}
		// Only null skips this filter. Zero is a real value and is matched.
		if (businessType != null) {
			params.add(businessType);
			hql.append(" AND businessType = ?").append(params.size() - 1);
		}
		if (operatorType != null) {
			params.add(operatorType);
			hql.append(" AND operatorType = ?").append(params.size() - 1);
		}
		if (!StringUtil.isEmpty(operIp)) {
			params.add("%" + operIp + "%");
			hql.append(" AND operIp LIKE ?").append(params.size() - 1);
		}
		if (!StringUtil.isEmpty(operName)) {
			params.add("%" + operName + "%");
			hql.append(" AND operName LIKE ?").append(params.size() - 1);
		}
		if (status != null) {
			params.add(status);
			hql.append(" AND status = ?").append(params.size() - 1);
		}
		if (queryStartDate != null) {
			params.add(queryStartDate);
			hql.append(" AND operTime >= ?").append(params.size() - 1);
		}
		if (queryEndDate != null) {
			params.add(queryEndDate);
			hql.append(" AND operTime <= ?").append(params.size() - 1);
		}
		hql.append(" ORDER BY operTime DESC");
		return getQueryResultByHQL(start, limit, hql.toString(), params.toArray());
	}
}
