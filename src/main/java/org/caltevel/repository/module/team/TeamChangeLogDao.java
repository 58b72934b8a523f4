/*
 * Repository contract for TeamChangeLog entities, using only the inherited BaseDao operations.
 */
package org.caltevel.repository.module.team;

import org.caltevel.entities.module.team.TeamChangeLog;
import org.caltevel.repository.base.BaseDao;

public interface TeamChangeLogDao extends BaseDao<TeamChangeLog> {

}
