/*
 * Reads and clears stored log records by handing each call, with its arguments unchanged, to the
 * injected LoginfoDao; no method here filters, converts or checks its input.
 */
package org.caltevel.service.admin.impl;

import java.util.Date;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.admin.Loginfo;
import org.caltevel.repository.admin.LoginfoDao;
import org.caltevel.service.admin.LoginfoService;
import org.caltevel.service.base.impl.BaseServiceImpl;

/**
 * Thin pass-through to LoginfoDao with no caching or transactions.
 */
@Service(value = "loginfoService")
public class LoginfoServiceImpl extends BaseServiceImpl<Loginfo> implements
		LoginfoService {

	/**
	 * Resolved by the bean name LoginfoDao, and every method in the class calls it.
	 */
	@Resource(name = "LoginfoDao")
	private LoginfoDao loginfoDao;

	@Override
	public Loginfo findByPk(String logId) {
		// The entity class is passed along with the key so the shared DAO lookup reads Loginfo
		// rows.
		return loginfoDao.findByPk(Loginfo.class, logId);
	}

	@Override
	public QueryResult<Loginfo> getLoginfoResult(int start, int limit,
			String user_id, String role_id, String log_type, String log_type2,
			Date beginDate, Date endDate, String dep_id) {
		// All nine arguments go to the DAO in the same order, so any change to the DAO signature
		// must keep them aligned.
		return loginfoDao.getLoginfoResult(start, limit, user_id, role_id,
				log_type, log_type2, beginDate, endDate, dep_id);
	}

	@Override
	public boolean emptyLoginfo(String user_id, String log_type,
			Date beginDate, Date endDate, String dep_id) {
		// The DAO's boolean is returned as is, with no check before the call.
		return loginfoDao.emptyLoginfo(user_id, log_type, beginDate, endDate,
				dep_id);
	}

	/**
	 * This overload filters by username instead of user, role and department ids. Paging values go
	 * to the DAO unchanged.
	 */
	public QueryResult<Loginfo> getLoginfoResult(int start, int limit,
			String username, String log_type, String log_type2, Date beginDate,
			Date endDate) {
		return loginfoDao.getLoginfoResult(start, limit, username, log_type,
				log_type2, beginDate, endDate);
	}
}
