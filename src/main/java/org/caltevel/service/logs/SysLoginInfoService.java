package org.caltevel.service.logs;

import java.util.Date;

import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.logs.SysLoginInfo;
import org.caltevel.service.base.BaseService;

/**
 * The login log: records logins and searches them.
 */
public interface SysLoginInfoService extends BaseService<SysLoginInfo> {

	/**
	 * Records the login with a new id and the current time; null is ignored.
	 */
	void insertLoginInfo(SysLoginInfo loginInfo);

	/**
	 * Paged query by user name, status, address and login date range, newest first.
	 */
	QueryResult<SysLoginInfo> queryLoginInfoResult(int start, int limit, String userName, String status, String ipaddr,
			Date queryStartDate, Date queryEndDate);
}
