package org.caltevel.repository.admin;

import org.caltevel.entities.admin.SysLogoutInfo;
import org.caltevel.repository.base.BaseDao;

/**
 * The logout history of deregistered users; only the base operations.
 */
public interface SysLogoutInfoDao extends BaseDao<SysLogoutInfo> {
}
