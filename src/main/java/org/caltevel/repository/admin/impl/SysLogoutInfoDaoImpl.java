/*
 * Spring repository bean for SysLogoutInfo entities that takes its data access behaviour from
 * BaseDaoImpl and adds none of its own.
 */
package org.caltevel.repository.admin.impl;

import org.springframework.stereotype.Repository;
import org.caltevel.entities.admin.SysLogoutInfo;
import org.caltevel.repository.admin.SysLogoutInfoDao;
import org.caltevel.repository.base.impl.BaseDaoImpl;

/**
 * The explicit bean name SysLogoutInfoDao is the name that lookups by name must use.
 */
@Repository("SysLogoutInfoDao")
public class SysLogoutInfoDaoImpl extends BaseDaoImpl<SysLogoutInfo> implements SysLogoutInfoDao {
}
