/*
 * Spring repository bean for PersonChangeLog, registered under the name PersonChangeLogDao, with
 * every data operation inherited from BaseDaoImpl.
 */
package org.caltevel.repository.module.person.impl;

import org.springframework.stereotype.Repository;
import org.caltevel.entities.module.person.PersonChangeLog;
import org.caltevel.repository.base.impl.BaseDaoImpl;
import org.caltevel.repository.module.person.PersonChangeLogDao;

@Repository("PersonChangeLogDao")
public class PersonChangeLogDaoImpl extends BaseDaoImpl<PersonChangeLog>  implements PersonChangeLogDao {

}
