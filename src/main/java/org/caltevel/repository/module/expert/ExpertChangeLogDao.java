package org.caltevel.repository.module.expert;

import org.caltevel.entities.module.expert.ExpertChangeLog;
import org.caltevel.repository.base.BaseDao;

/**
 * @Description: 专家变更Dao接口
 * @formatter:off
 *
 */
public interface ExpertChangeLogDao extends
		BaseDao<ExpertChangeLog> {

}
