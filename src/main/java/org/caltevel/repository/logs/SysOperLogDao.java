package org.caltevel.repository.logs;

import java.util.Date;

import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.logs.SysOperLog;
import org.caltevel.repository.base.BaseDao;

/**
 * Operation records, searched page by page, newest first.
 */
public interface SysOperLogDao extends BaseDao<SysOperLog> {

	/**
	 * Paged query: title, operIp and operName match as substrings, the types and status exactly,
	 * operTime within the dates (both inclusive); an empty or null filter is skipped.
	 */
	QueryResult<SysOperLog> queryOperLogResult(int start, int limit, String title, Integer businessType,
			Integer operatorType, String operIp, String operName, Integer status, Date queryStartDate, Date queryEndDate);
}
