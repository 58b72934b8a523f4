/*
 * Registers the Spring service bean "expertChangeLogService" for ExpertChangeLog; it adds nothing
 * of its own, so every operation comes from BaseServiceImpl.
 */
package org.caltevel.service.module.expert.impl;

import org.springframework.stereotype.Service;
import org.caltevel.entities.module.expert.ExpertChangeLog;
import org.caltevel.service.base.impl.BaseServiceImpl;
import org.caltevel.service.module.expert.ExpertChangeLogService;

@Service("expertChangeLogService")
public class ExpertChangeLogServiceImpl extends BaseServiceImpl<ExpertChangeLog> implements ExpertChangeLogService{

}
