/*
 * Implements the temporary expert-change queries in HQL with positional parameters, passing them
 * to the inherited getQueryResultByHQL and findByHQL helpers.
 */
package org.caltevel.repository.module.expert.impl;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.module.expert.ExpertChangeTmp;
import org.caltevel.repository.base.impl.BaseDaoImpl;
import org.caltevel.repository.module.expert.ExpertChangeTmpDao;

/**
 * @Description: 专家信息变更表DAO实现类
 * @formatter:off
 *
 */
@Repository("ExpertChangeTmpDao")
public class ExpertChangeTmpDaoImpl extends BaseDaoImpl<ExpertChangeTmp> implements ExpertChangeTmpDao {

	@Override
	public QueryResult<ExpertChangeTmp> queryExpertChangeTmpResult(int start,
			int limit, String userName, String mobile, String email,
			String tradeCode, String areaCode, String workStatus, String status) {
		// Each optional filter is switched off by passing '' rather than null, since a null
		// parameter makes both sides of its OR unknown and drops every row; status has no such
		// escape and must match exactly.
		String hql = "FROM ExpertChangeTmp WHERE (userName LIKE ?0)  AND (mobile = ?1 OR '' = ?1) AND (email = ?2 OR '' = ?2) AND (tradeCode = ?3 OR '' = ?3) AND (areaCode = ?4 OR '' = ?4) AND (workStatus = ?5 OR '' = ?5) AND status = ?6 ORDER BY createTime DESC ";
		// userName is wrapped as '%name%', so 'li' matches any name containing it and '' matches
		// every non-null name.
		return getQueryResultByHQL(start, limit, hql, new Object[]{new StringBuilder("%").append(userName).append("%").toString(), mobile, email, tradeCode, areaCode, workStatus, status});
	}

	@Override
	public List<ExpertChangeTmp> listExpertChangeTmp(String userId) {
		return findByHQL("FROM ExpertChangeTmp WHERE userId = ?0 ORDER BY createTime DESC", new Object[]{userId});
	}

	
}
