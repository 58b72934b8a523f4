/*
 * User profile service whose methods all run in a transaction because of the class-level
 * @Transactional. updateUserBase keeps the Users record in step with the profile: the nickname is
 * copied into Users.uname before both rows are saved. The list methods delegate to UserBaseDao,
 * and the two keyed by code and guid return null for empty arguments. The deprecated
 * getUserAuthInfo wraps the profile lookup in a ServiceResult.
 */
package org.caltevel.service.admin.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.caltevel.common.utils.ServiceResult;
import org.caltevel.core.util.DateUtil;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.admin.UserBase;
import org.caltevel.entities.admin.Users;
import org.caltevel.repository.admin.UserBaseDao;
import org.caltevel.repository.admin.UserLoginDao;
import org.caltevel.repository.admin.UsersDao;
import org.caltevel.service.admin.UserBaseService;
import org.caltevel.service.base.impl.BaseServiceImpl;

@Service("userBaseService")
@Transactional
public class UserBaseServiceImpl extends BaseServiceImpl<UserBase> implements UserBaseService {

	@Resource(name = "UserBaseDao")
	private UserBaseDao userBaseDao;
	@Resource(name = "UsersDao")
	private UsersDao usersDao;
	@Resource(name = "UserLoginDao")
	private UserLoginDao userLoginDao;
	
	/**
	 * The Users row is found by userBase.getUserId(). If it is missing, the UserBase update is
	 * skipped as well, so profile and user record never diverge through this method. Both updates
	 * share one transaction.
	 */
	public void updateUserBase(UserBase userBase) {
		Users user = this.usersDao.findByPk(Users.class,userBase.getUserId());
		if(user!=null){
			user.setUname(userBase.getNickName());
			user.setModifyDate(DateUtil.getSystemDate());
			this.usersDao.update(user);
			userBaseDao.update(userBase);
		}
	}

	public List<UserBase> listUserBase(String loginCode, String nickName, String depIds, String roleIds, String guid) {
		return userBaseDao.listUserBase(loginCode,nickName,depIds,roleIds,guid);	
	}

	public List<UserBase> listUserBaseByCompId(String compId){
		return userBaseDao.listUserBaseByCompId(compId);
	}
	public List<UserBase> listUserBaseByTeamId(String teamId){
		return userBaseDao.listUserBaseByTeamId(teamId);
	}	
	/**
	 * Results come in three kinds. An empty userId gives a parameter error and a missing profile
	 * gives a data error. Otherwise the result is a map holding the profile under the key
	 * "userBase", plus a success message.
	 */
	@Deprecated
	public ServiceResult<Map<String, Object>> getUserAuthInfo(String userId) {
		ServiceResult<Map<String, Object>> serviceResult = new ServiceResult<Map<String, Object>>();
		if(StringUtil.isEmpty(userId)){
			serviceResult.setParamError("参数获取失败");
			return serviceResult;
		}
		UserBase userBase = userBaseDao.findByPk(UserBase.class, userId);
		if(userBase == null){
			serviceResult.setDataError("用户基本信息不存在");
			return serviceResult;
		}
		Map<String, Object> dataResult = new HashMap<String, Object>();
		dataResult.put("userBase", userBase);		
		serviceResult.setResult(dataResult);
		serviceResult.setMessage("获取成功");		
		return serviceResult;
	}

	/**
	 * Returns null, not an empty list, when depCode or guid is empty, so callers must check for
	 * null before iterating.
	 */
	public List<UserBase> listUserBaseByDepCode(String depCode, String guid) {
		if(StringUtil.isEmpty(depCode) || StringUtil.isEmpty(guid)) return null;
		return userBaseDao.listUserBaseByDepCode(depCode,guid);
	}


	/**
	 * Same null return as listUserBaseByDepCode when roleCode or guid is empty.
	 */
	public List<UserBase> listUserBaseByRoleCode(String roleCode, String guid) {
		if(StringUtil.isEmpty(roleCode) || StringUtil.isEmpty(guid)) return null;
		return userBaseDao.listUserBaseByRoleCode(roleCode,guid);
	}
}
