/*
 * Declares login-log operations: a lookup by id, two paged searches, and a bulk clear returning a
 * boolean.
 */
package org.caltevel.service.admin;

import java.util.Date;

import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.admin.Loginfo;
import org.caltevel.service.base.BaseService;

/**
 * Login logs: lookups, paged queries and archiving.
 */
public interface LoginfoService extends BaseService<Loginfo> {

	Loginfo findByPk(String logId);

	/**
	 * This overload filters by user_id, role_id and dep_id. The other filters by username instead,
	 * and both take two log types and a date range.
	 */
	QueryResult<Loginfo> getLoginfoResult(int start, int limit, String user_id, String role_id, String log_type, String log_type2, Date beginDate, Date endDate, String dep_id);

	/**
	 * Takes the same filters minus role_id and log_type2.
	 */
	boolean emptyLoginfo(String user_id, String log_type, Date beginDate, Date endDate, String dep_id);

	QueryResult<Loginfo> getLoginfoResult(int start, int limit, String username, String log_type, String log_type2, Date beginDate, Date endDate);

}
