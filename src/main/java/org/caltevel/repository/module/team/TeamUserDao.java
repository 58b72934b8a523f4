package org.caltevel.repository.module.team;

import java.util.Map;

import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.module.team.TeamUser;
import org.caltevel.repository.base.BaseDao;

/**
 * Team membership rows keyed by teamId and userId. The paged query returns maps so it can carry
 * user columns.
 */
public interface TeamUserDao extends BaseDao<TeamUser> {

	/**
	 * 根据团队id，用户id查找团队成员
	 * @param teamId
	 * @param userId
	 * @return
	 */
	TeamUser getTeamUser(String teamId, String userId);

	/**
	 * 分页查询团队成员
	 * @param start
	 * @param limit
	 * @param teamId
	 * @param identity	身份
	 * @param status	状态
	 * @return
	 */
	QueryResult<Map<String, Object>> queryTeamUserResult(int start, int limit, String teamId, String identity, String status);
}
