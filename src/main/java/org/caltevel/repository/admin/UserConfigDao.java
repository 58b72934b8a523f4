package org.caltevel.repository.admin;

import org.caltevel.entities.admin.UserConfig;
import org.caltevel.repository.base.BaseDao;

/**
 * User settings; only the inherited operations.
 */
public interface UserConfigDao extends BaseDao<UserConfig> {
}
