package org.caltevel.repository.admin;

import org.caltevel.entities.admin.Keytable;
import org.caltevel.repository.base.BaseDao;

/**
 * The key table; only the inherited operations.
 */
public interface KeytableDao extends BaseDao<Keytable> {
}
