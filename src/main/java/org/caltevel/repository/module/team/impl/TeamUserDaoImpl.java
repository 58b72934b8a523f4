/*
 * Reads TeamUser membership rows: one member found by team and user, and a paged native-SQL list
 * of a team's members with their nicknames.
 */
package org.caltevel.repository.module.team.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.module.team.TeamUser;
import org.caltevel.repository.base.impl.BaseDaoImpl;
import org.caltevel.repository.module.team.TeamUserDao;

@Repository("TeamUserDao")
public class TeamUserDaoImpl extends BaseDaoImpl<TeamUser>  implements TeamUserDao {

	@Override
	public TeamUser getTeamUser(String teamId, String userId) {
		// Returns the first matching membership, or null when the list is null or empty.
		String hql = "FROM TeamUser WHERE teamId = ?0 AND userId = ?1";
		List<TeamUser> list = findByHQL(hql, new Object[]{teamId, userId});
		if(list != null && list.size()>0){
			return list.get(0);
		}
		return null;
	}

	@Override
	public QueryResult<Map<String, Object>> queryTeamUserResult(int start, int limit, String teamId, String identity,
			String status) {
		// An inner join with user_base, so members without a user_base row are left out. An empty
		// identity or status disables that filter, while teamId always has to match.
		String sql = "SELECT T1.*, T2.nick_name FROM team_user T1, user_base T2 WHERE T1.user_id = T2.user_id "
		        + "AND T1.team_id = :teamId AND (T1.identity = :identity OR '' = :identity) AND (T1.status = :status OR '' = :status) "
				+ "ORDER BY T1.create_time DESC";
		// Named parameters go in a map keyed by the :names used in the SQL above.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("teamId", teamId);
		params.put("identity", identity);
		params.put("status", status);
		return getQueryResultBySQLToMap(start, limit, sql, params);
	}

}
