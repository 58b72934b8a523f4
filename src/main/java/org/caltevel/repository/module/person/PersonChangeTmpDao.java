package org.caltevel.repository.module.person;

import java.util.List;

import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.module.person.PersonChangeTmp;
import org.caltevel.repository.base.BaseDao;

/**
 * Access to PersonChangeTmp records, which feed the paged personal-information review list.
 */
public interface PersonChangeTmpDao extends BaseDao<PersonChangeTmp> {

	/**
	 * 分页获取个人信息审核列表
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
	QueryResult<PersonChangeTmp> queryPersonChangeTmpResult(int start, int limit, String userName, String percode,
			String mobile, String email, String areaCode, String status);

	/**
	 * Lists one user's PersonChangeTmp records, newest createTime first.
	 */
	List<PersonChangeTmp> listPersonChangeTmp(String userId);

}
