/*
 * Spring repository bean for TeamChangeLog, registered as TeamChangeLogDao, with all data access
 * inherited from BaseDaoImpl.
 */
package org.caltevel.repository.module.team.impl;

import org.springframework.stereotype.Repository;
import org.caltevel.entities.module.team.TeamChangeLog;
import org.caltevel.repository.base.impl.BaseDaoImpl;
import org.caltevel.repository.module.team.TeamChangeLogDao;

@Repository("TeamChangeLogDao")
public class TeamChangeLogDaoImpl extends BaseDaoImpl<TeamChangeLog>  implements TeamChangeLogDao {

}
