/*
 * Runs the HQL queries for TeamChangeTmp: a filtered, paged list and every record of one team,
 * both newest first.
 */
package org.caltevel.repository.module.team.impl;

import java.util.List;

import org.springframework.stereotype.Repository;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.module.team.TeamChangeTmp;
import org.caltevel.repository.base.impl.BaseDaoImpl;
import org.caltevel.repository.module.team.TeamChangeTmpDao;

@Repository("TeamChangeTmpDao")
public class TeamChangeTmpDaoImpl extends BaseDaoImpl<TeamChangeTmp>  implements TeamChangeTmpDao {

	@Override
	public QueryResult<TeamChangeTmp> queryTeamChangeTmpResult(int start, int limit, String teamName, String teamCode, String representName,
			String tradeCode, String hasCompany, String status) {
		// The team name is a contains match. An empty teamCode, representName, tradeCode or
		// hasCompany disables that filter, but status always has to match exactly.
		String hql = "FROM TeamChangeTmp WHERE teamName LIKE ?0 "
				+ "AND (teamCode = ?1 OR '' = ?1)  AND (representName = ?2 OR '' = ?2)  AND (tradeCode = ?3 OR '' = ?3) AND (hasCompany = ?4 OR '' = ?4) "
				+ "AND (status = ?5) ORDER BY createTime DESC";

		// Wraps teamName in percent signs, so ab binds %ab% and matches any name containing ab.
		return getQueryResultByHQL(start, limit, hql, new Object[]{"%"+teamName+"%",teamCode,representName,tradeCode,hasCompany,status});
	}

	@Override
	public List<TeamChangeTmp> listTeamChangeTmp(String teamId) {
		// Every change record for the given teamId, most recent createTime first.
		return findByHQL("FROM TeamChangeTmp WHERE teamId = ?0 ORDER BY createTime DESC", new Object[]{teamId});
	}

}
