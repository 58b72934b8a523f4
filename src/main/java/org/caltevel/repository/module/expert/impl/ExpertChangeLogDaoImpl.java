package org.caltevel.repository.module.expert.impl;

import org.springframework.stereotype.Repository;
import org.caltevel.entities.module.expert.ExpertChangeLog;
import org.caltevel.repository.base.impl.BaseDaoImpl;
import org.caltevel.repository.module.expert.ExpertChangeLogDao;

/**
 * @Description: 专家信息变更表DAO实现类
 * @formatter:off
 *
 */
@Repository("ExpertChangeLogDao")
public class ExpertChangeLogDaoImpl extends BaseDaoImpl<ExpertChangeLog> implements ExpertChangeLogDao {

}
