package org.caltevel.repository.module.person;

import java.util.List;

import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.module.person.PersonInfo;
import org.caltevel.repository.base.BaseDao;

/**
 * Access to PersonInfo records, with a paged filtered list and a contact-value lookup.
 */
public interface PersonInfoDao extends BaseDao<PersonInfo> {

	/**
	 * 分页获取个人列表
	 * @param start
	 * @param limit
	 * @param userName
	 * @param percode
	 * @param mobile
	 * @param email
	 * @param areaCode
	 * @param status
	 * @return
	 */
	QueryResult<PersonInfo> queryPersonInfoResult(int start, int limit, String userName, String percode,
			String mobile, String email, String areaCode, String status);

	/**
	 * Finds people by percode, mobile, phone, email or wechat; empty arguments never match
	 * anything.
	 */
	List<PersonInfo> listPersonInfo(String percode, String mobile, String phone, String email, String wechat);

}
