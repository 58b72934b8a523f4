package org.caltevel.repository.logs;

import java.util.Date;

import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.logs.SysLoginInfo;
import org.caltevel.repository.base.BaseDao;

/**
 * Login records, searched page by page, newest first.
 */
public interface SysLoginInfoDao extends BaseDao<SysLoginInfo> {

	/**
	 * Paged query: userName and ipaddr match as substrings, status exactly, loginTime within the
	 * dates (both inclusive); an empty or null filter is skipped.
	 */
	QueryResult<SysLoginInfo> queryLoginInfoResult(int start, int limit, String userName, String status, String ipaddr,
			Date queryStartDate, Date queryEndDate);
}
