/*
 * Declares lookups for expert records beyond BaseDao: a paged filtered search and a match on any
 * one of three contact fields.
 */
package org.caltevel.repository.module.expert;

import java.util.List;

import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.module.expert.ExpertInfo;
import org.caltevel.repository.base.BaseDao;

/**
 * @Description: 专家信息Dao接口
 * @formatter:off
 *
 */
public interface ExpertInfoDao extends
		BaseDao<ExpertInfo> {
	public QueryResult<ExpertInfo> queryExpertInfoResult(int start, int limit, String userName, String mobile, String email, String tradeCode,
			String areaCode, String workStatus, String status);
	
	/**
	 * Matches a record when any non-empty argument equals its field.
	 */
	public List<ExpertInfo> listExpertInfo(String mobile, String phone, String email);
	
}
