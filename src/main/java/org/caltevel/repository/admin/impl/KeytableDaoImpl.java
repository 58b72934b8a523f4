/*
 * Offers only the inherited BaseDaoImpl operations for Keytable, registered as the KeytableDao
 * bean.
 */
package org.caltevel.repository.admin.impl;

import org.springframework.stereotype.Repository;
import org.caltevel.entities.admin.Keytable;
import org.caltevel.repository.admin.KeytableDao;
import org.caltevel.repository.base.impl.BaseDaoImpl;

@Repository("KeytableDao")
public class KeytableDaoImpl extends BaseDaoImpl<Keytable> implements KeytableDao {

}
