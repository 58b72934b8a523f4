/*
 * Implements expert-record queries in HQL through the inherited helpers: a paged search narrowed
 * by optional filters, and a lookup by contact details.
 */
package org.caltevel.repository.module.expert.impl;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.module.expert.ExpertInfo;
import org.caltevel.repository.base.impl.BaseDaoImpl;
import org.caltevel.repository.module.expert.ExpertInfoDao;

/**
 * @Description: 专家信息DAO实现类
 * @formatter:off
 *
 */
@Repository("ExpertInfoDao")
public class ExpertInfoDaoImpl extends BaseDaoImpl<ExpertInfo> implements ExpertInfoDao {

	@Override
	public QueryResult<ExpertInfo> queryExpertInfoResult(int start, int limit, String userName, String mobile, String email, String tradeCode, String areaCode, String workStatus, String status) {
		// Same filter rules as the change-record search: '' switches off mobile, email, trade,
		// area and work status, while status is always compared exactly.
		String hql = "FROM ExpertInfo WHERE (userName LIKE ?0)  AND (mobile = ?1 OR '' = ?1) AND (email = ?2 OR '' = ?2) AND (tradeCode = ?3 OR '' = ?3) AND (areaCode = ?4 OR '' = ?4) AND (workStatus = ?5 OR '' = ?5) AND (status = ?6) ORDER BY createTime DESC ";
		return getQueryResultByHQL(start, limit, hql, new Object[]{new StringBuilder("%").append(userName).append("%").toString(), mobile, email, tradeCode, areaCode, workStatus, status});
	}

	@Override
	public List<ExpertInfo> listExpertInfo(String mobile, String phone, String email) {
		// AND binds tighter than OR, so a row matches when any one of mobile, phone or email
		// equals a non-empty argument; an empty argument never matches, and all three empty
		// returns nothing.
		String hql = "FROM ExpertInfo WHERE 1 = 1 AND (mobile = ?0 AND ?0 != '') OR (phone = ?1 AND ?1 != '') OR (email = ?2 AND ?2!='')";
		return findByHQL(hql, new Object[]{mobile, phone, email});
	}

}
