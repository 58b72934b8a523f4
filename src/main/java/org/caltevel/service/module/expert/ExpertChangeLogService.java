package org.caltevel.service.module.expert;

import org.caltevel.entities.module.expert.ExpertChangeLog;
import org.caltevel.service.base.BaseService;

/**
 * The logged changes of experts' information, through the base operations.
 */
public interface ExpertChangeLogService extends BaseService<ExpertChangeLog> {

}
