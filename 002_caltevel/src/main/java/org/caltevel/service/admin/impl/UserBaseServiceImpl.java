package org.caltevel.service.admin.impl;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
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
public class UserBaseServiceImpl extends BaseServiceImpl<UserBase> implements UserBaseService{

	@Resource(name="UserBaseDao")
	private UserBaseDao userBaseDao;
	@Resource(name="UsersDao")
	private UsersDao usersDao;
	@Resource(name="UserLoginDao")
	private UserLoginDao userLoginDao;
	
	/**
	 * 修改人员基本信息,目前仅修改昵称
	 */
	public void updateUserBase(UserBase userBase){
		//修改昵称，同时用户账号昵称
		Users user=usersDao.findByPk(Users.class, userBase.getUserId());
		// If no Users row exists for the userId, nothing is written at all, including the UserBase
		// record itself, and the caller gets no signal.
		if(user!=null){
			// The nickname is copied into the account's uname so both records show the same name.
			user.setUname(userBase.getNickName());
			user.setModifyDate(DateUtil.getSystemDate());
			usersDao.update(user);
			userBaseDao.update(userBase);
		}
	}
	
	public List<UserBase> listUserBase(String loginCode,String nickName,String depIds,String roleIds,String guid){
		return userBaseDao.listUserBase(loginCode,nickName, depIds, roleIds, guid);
	}
	
	/**
	 * 查询处于指定企业下以及企业部门下的用户
	 */
	public List<UserBase> listUserBaseByCompId(String compId){
		return userBaseDao.listUserBaseByCompId(compId);
	}
	
	/**
	 * 查询处于指定工作团队下的用户
	 */
	public List<UserBase> listUserBaseByTeamId(String teamId){
		return userBaseDao.listUserBaseByTeamId(teamId);
	}
	/**
	 * 根据部门编号获取部门下用户信息
	 */
	public List<UserBase> listUserBaseByDepCode(String depCode,String guid){
		// Both depCode and guid are required. If either is empty the result is null, not an empty
		// list, so callers must null-check.
		if(StringUtil.isEmpty(depCode) || StringUtil.isEmpty(guid)){
			return null;
		}else{
			return userBaseDao.listUserBaseByDepCode(depCode, guid);
		}
	}	
	
	/**
	 * 根据角色编号获取拥有该角色的用户信息
	 */
	public List<UserBase> listUserBaseByRoleCode(String roleCode,String guid){
		// Same contract as listUserBaseByDepCode: an empty roleCode or guid gives null rather than
		// an empty list.
		if(StringUtil.isEmpty(roleCode) || StringUtil.isEmpty(guid)){
			return null;
		}else{
			return userBaseDao.listUserBaseByRoleCode(roleCode, guid);
		}
	}
}
