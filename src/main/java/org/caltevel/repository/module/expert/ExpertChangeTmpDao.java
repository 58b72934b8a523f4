/*
 * Declares lookups for temporary expert-change records beyond the shared BaseDao operations: a
 * paged filtered search and a per-user list.
 */
package org.caltevel.repository.module.expert;

import java.util.List;

import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.module.expert.ExpertChangeTmp;
import org.caltevel.repository.base.BaseDao;

/**
 * @Description: 专家变更临时表Dao接口
 * @formatter:off
 *
 */
public interface ExpertChangeTmpDao extends
		BaseDao<ExpertChangeTmp> {

	public QueryResult<ExpertChangeTmp> queryExpertChangeTmpResult(int start, int limit, String userName, String mobile, String email, String tradeCode,
						String areaCode, String workStatus, String status);
	
	/**
	 * Returns one user's records, newest first.
	 */
	public List<ExpertChangeTmp> listExpertChangeTmp(String userId);
}
