package org.caltevel.service.logs;

import java.util.Date;

import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.logs.SysOperLog;
import org.caltevel.service.base.BaseService;

/**
 * The operation log: records operations and searches them.
 */
public interface SysOperLogService extends BaseService<SysOperLog> {

	/**
	 * Records the operation with a new id and the current time; null is ignored.
	 */
	void insertOperLog(SysOperLog operLog);

	/**
	 * Paged query by title, business and operator type, address, operator, status and date range,
	 * newest first.
	 */
	QueryResult<SysOperLog> queryOperLogResult(int start, int limit, String title, Integer businessType,
			Integer operatorType, String operIp, String operName, Integer status, Date queryStartDate, Date queryEndDate);
}
