/*
 * Declares profile updates and user-list lookups by filters, company, team, department code or
 * role code. getUserAuthInfo returns its data as a map wrapped in a ServiceResult.
 */
package org.caltevel.service.admin;

import java.util.List;
import java.util.Map;

import org.caltevel.common.utils.ServiceResult;
import org.caltevel.entities.admin.UserBase;
import org.caltevel.service.base.BaseService;

/**
 * User profiles and their lists.
 */
public interface UserBaseService extends BaseService<UserBase> {

	void updateUserBase(UserBase userBase);

	/**
	 * depIds and roleIds are passed as single String values.
	 */
	List<UserBase> listUserBase(String loginCode, String nickName, String depIds, String roleIds, String guid);

	List<UserBase> listUserBaseByCompId(String compId);

	List<UserBase> listUserBaseByTeamId(String teamId);

	ServiceResult<Map<String, Object>> getUserAuthInfo(String userId);

	List<UserBase> listUserBaseByDepCode(String depCode, String guid);

	List<UserBase> listUserBaseByRoleCode(String roleCode, String guid);

}
