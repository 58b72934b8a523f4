package org.caltevel.repository.module.team;

import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.module.team.TeamInfo;
import org.caltevel.repository.base.BaseDao;

/**
 * Access to TeamInfo records, by filters, creator, member or teamCode.
 */
public interface TeamInfoDao extends BaseDao<TeamInfo> {

	/**
	 * 分页查询团队列表
	 * @param start
	 * @param limit
	 * @param teamName
	 * @param teamCode
	 * @param representName
	 * @param tradeCode
	 * @param hasCompany
	 * @param status
	 * @return
	 */
	QueryResult<TeamInfo> queryTeamInfoResult(int start, int limit, String teamName, String teamCode, String representName,
			String tradeCode, String hasCompany, String status);

	/**
	 * 根据创建用户查询团队信息
	 * @param userId
	 * @return
	 */
	TeamInfo getTeamByCreateUser(String userId);

	/**
	 * 根据成员id查询团队信息
	 * @param userId
	 * @return
	 */
	TeamInfo getTeamByUserId(String userId);

	/**
	 * Returns the newest team with this teamCode, or null when none exists.
	 */
	TeamInfo getTeamInfoByTeamCode(String teamCode);
}
