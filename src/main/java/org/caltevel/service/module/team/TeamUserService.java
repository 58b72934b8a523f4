package org.caltevel.service.module.team;

import java.util.Map;

import org.caltevel.common.utils.ServiceResult;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.common.AuditMessageDto;
import org.caltevel.entities.module.team.TeamUser;
import org.caltevel.service.base.BaseService;

/**
 * Team membership: managers and members, their approval and queries.
 */
public interface TeamUserService extends BaseService<TeamUser> {

	/**
	 * Adds the user as the team's manager; a pair only once.
	 */
	ServiceResult<Map<String, Object>> insertManageTeamUser(String teamId, String userId);

	/**
	 * Adds the user as a member of the team; a pair only once.
	 */
	ServiceResult<Map<String, Object>> insertMemberTeamUser(String teamId, String userId);

	/**
	 * Sets the membership's status and writes the audit flow; a rejection needs a reason.
	 */
	ServiceResult<Map<String, Object>> auditTeamUser(String teamId, String userId, AuditMessageDto auditMessageDto);

	/**
	 * The membership of the pair, or null.
	 */
	TeamUser getTeamUser(String teamId, String userId);

	/**
	 * Paged query of a team's memberships with each member's nick_name.
	 */
	QueryResult<Map<String, Object>> queryTeamUserResult(int start, int limit, String teamId, String identity, String status);
}
