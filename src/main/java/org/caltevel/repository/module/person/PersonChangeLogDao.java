/*
 * Repository contract for PersonChangeLog entities, using only the inherited BaseDao operations.
 */
package org.caltevel.repository.module.person;

import org.caltevel.entities.module.person.PersonChangeLog;
import org.caltevel.repository.base.BaseDao;

public interface PersonChangeLogDao extends BaseDao<PersonChangeLog> {

}
