/*
 * Repository contract for TeamChangeTmp records. It adds to BaseDao a filtered, paged query over
 * team fields and a list of all records for one team.
 */
package org.caltevel.repository.module.team;

import java.util.List;

import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.module.team.TeamChangeTmp;
import org.caltevel.repository.base.BaseDao;

public interface TeamChangeTmpDao extends BaseDao<TeamChangeTmp>{

	QueryResult<TeamChangeTmp> queryTeamChangeTmpResult(int start, int limit, String teamName, String teamCode, String representName,
			String tradeCode, String hasCompany, String status);

	List<TeamChangeTmp> listTeamChangeTmp(String teamId);
}
