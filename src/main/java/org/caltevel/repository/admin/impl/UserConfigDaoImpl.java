/*
 * Exposes the inherited BaseDaoImpl operations for UserConfig entities under the bean name
 * UserConfigDao, with no queries of its own.
 */
package org.caltevel.repository.admin.impl;

import org.springframework.stereotype.Repository;
import org.caltevel.entities.admin.UserConfig;
import org.caltevel.repository.admin.UserConfigDao;
import org.caltevel.repository.base.impl.BaseDaoImpl;

@Repository("UserConfigDao")
public class UserConfigDaoImpl extends BaseDaoImpl<UserConfig> implements UserConfigDao{

	
}
