/*
 * Queries TeamInfo by HQL: a filtered, paged team list and three single-team lookups by creator,
 * member and team code. Each lookup returns the first row found, or null when the list is null or
 * empty.
 */
package org.caltevel.repository.module.team.impl;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.module.team.TeamInfo;
import org.caltevel.repository.base.impl.BaseDaoImpl;
import org.caltevel.repository.module.team.TeamInfoDao;

@Repository("TeamInfoDao")
public class TeamInfoDaoImpl extends BaseDaoImpl<TeamInfo>  implements TeamInfoDao {

	@Override
	public QueryResult<TeamInfo> queryTeamInfoResult(int start, int limit, String teamName, String teamCode, String representName,
			String tradeCode, String hasCompany, String status) {
		// The filter rules match the change-record query: a contains match on the name, empty
		// optional fields ignored, and an exact status.
		String hql = "FROM TeamInfo WHERE teamName LIKE ?0 "
				+ "AND (teamCode = ?1 OR '' = ?1)  AND (representName = ?2 OR '' = ?2)  AND (tradeCode = ?3 OR '' = ?3)"
				+ " AND (hasCompany = ?4 OR '' = ?4) "
				+ "AND (status = ?5) ORDER BY createTime DESC";

		return getQueryResultByHQL(start, limit, hql,new Object[]{"%"+teamName+"%",teamCode,representName,tradeCode,hasCompany,status});
	}
	
	/**
	 * 根据create_user,查询团队信息
	 */
	@Override
	public TeamInfo getTeamByCreateUser(String userId) {
		// If the user created several teams, the newest by createTime is returned.
		List<TeamInfo> list = findByHQL("FROM TeamInfo WHERE createUser = ?0 ORDER BY createTime DESC", new Object[]{userId});
		if(list != null && list.size()>0){
			return list.get(0);
		}
		return null;
	}

	/**
	 * 根据成员id查询团队信息
	 */
	@Override
	public TeamInfo getTeamByUserId(String userId) {
		// Joins through TeamUser membership rows. With no ORDER BY here, the query does not fix
		// which team comes first when a user belongs to several.
		String hql = "SELECT T1 FROM TeamInfo T1, TeamUser T2 "
				+  " WHERE T1.id = T2.teamId AND T2.userId = ?0";
		List<TeamInfo> list = findByHQL(hql, new Object[]{userId});
		if(list != null && list.size()>0){
			return list.get(0);
		}
		return null;
	}

	@Override
	public TeamInfo getTeamInfoByTeamCode(String teamCode) {
		// When team codes repeat, the most recently created team is returned.
		String hql = "FROM TeamInfo WHERE teamCode = ?0 ORDER BY createTime DESC";
		List<TeamInfo> list = findByHQL(hql, new Object[]{teamCode});
		if(list != null && list.size()>0){
			return list.get(0);
		}
		return null;
	}

}
