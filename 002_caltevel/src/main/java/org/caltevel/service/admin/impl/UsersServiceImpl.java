package org.caltevel.service.admin.impl;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.caltevel.common.SecurityUserHolder;
import org.caltevel.common.enums.UserLoginTypeEnum;
import org.caltevel.common.enums.VerifyCodeTypeEnum;
import org.caltevel.common.utils.PwdUtil;
import org.caltevel.common.utils.ServiceResult;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.core.util.DateUtil;
import org.caltevel.core.util.IdWorker;
import org.caltevel.core.util.StringUtil;
import org.caltevel.entities.admin.Department;
import org.caltevel.entities.admin.Guids;
import org.caltevel.entities.admin.Params;
import org.caltevel.entities.admin.Roles;
import org.caltevel.entities.admin.SysLogoutInfo;
import org.caltevel.entities.admin.UserBase;
import org.caltevel.entities.admin.UserConfig;
import org.caltevel.entities.admin.UserLogin;
import org.caltevel.entities.admin.Users;
import org.caltevel.entities.common.VerifyTmp;
import org.caltevel.entities.common.VerifyTmpPK;
import org.caltevel.repository.admin.DepartmentDao;
import org.caltevel.repository.admin.GuidsDao;
import org.caltevel.repository.admin.ParamsDao;
import org.caltevel.repository.admin.RolesDao;
import org.caltevel.repository.admin.SysLogoutInfoDao;
import org.caltevel.repository.admin.UserBaseDao;
import org.caltevel.repository.admin.UserConfigDao;
import org.caltevel.repository.admin.UserDepDao;
import org.caltevel.repository.admin.UserGuidDao;
import org.caltevel.repository.admin.UserLoginDao;
import org.caltevel.repository.admin.UserRoleDao;
import org.caltevel.repository.admin.UsersDao;
import org.caltevel.repository.common.VerifyTmpDao;
import org.caltevel.service.admin.DepartmentService;
import org.caltevel.service.admin.RolesService;
import org.caltevel.service.admin.UsersService;
import org.caltevel.service.base.impl.BaseServiceImpl;
import org.caltevel.service.common.VerifyTmpService;

/**
 * 系统用户表(Entity:Users)服务接口实现
 */
@Service("usersService")
public class UsersServiceImpl extends BaseServiceImpl<Users> implements UsersService{
	
	@Resource(name = "UsersDao")
	private UsersDao usersDao;	
	@Resource(name = "UserBaseDao")
	private UserBaseDao userBaseDao;
	@Resource(name = "RolesDao")
	private RolesDao rolesDao;
	@Resource(name = "UserDepDao")
	private UserDepDao userDepDao;
	@Resource(name = "UserRoleDao")
	private UserRoleDao userRoleDao;
	@Resource(name = "UserGuidDao")
	private UserGuidDao userGuidDao;
	@Resource(name = "GuidsDao")
	private GuidsDao guidsDao;
	@Resource(name = "DepartmentDao")
	private DepartmentDao departmentDao;
	@Resource(name = "ParamsDao")
	private ParamsDao paramsDao;
	@Resource(name = "UserLoginDao")
	private UserLoginDao userLoginDao;
	@Resource(name = "UserConfigDao")
	private UserConfigDao userConfigDao;
	@Resource(name = "VerifyTmpDao")
	private VerifyTmpDao verifyTmpDao;
	@Resource(name = "SysLogoutInfoDao")
	private SysLogoutInfoDao sysLogoutInfoDao;
	
	@Autowired
	private RolesService rolesService;
	@Autowired
	private DepartmentService departmentService;
	@Autowired
	private VerifyTmpService verifyTmpService;
	
	public Users findById(String userId) {
		if (StringUtil.isEmpty(userId)) {
			return null;
		}
		Users users = (Users) this.usersDao.findByPk(Users.class,userId);
		if (users == null) {
			return null;
		}
		UserBase userBase = (UserBase) this.userBaseDao
				.findByPk(UserBase.class, userId);//个人基本信息
		users.setUserBase(userBase);
		List<Department> departmentList =this.departmentDao.findAllDepByUid(userId);
		users.setDepartmentList(departmentList); 
		List<Roles> roleList = this.rolesDao.findAllRoleByUid(userId);
		 users.setRoleList(roleList);
		 List<Guids> guidList = this.guidsDao.listGuidByUserId(userId);
		 users.setGuidList(guidList);
		 List<UserLogin> userLoginList = this.userLoginDao.findUserLoginByUserId(userId);
		 users.setUserLoginList(userLoginList);
		return users;
	}
	
	public QueryResult<Users> getUsersQueryResult(int start, int limit,
			String loginCode,String userName,List<String> depIds, String roleId,
			String guid) {
		QueryResult<Users> queryResult=this.usersDao.getUsersQueryResult(start, limit, loginCode, userName, depIds, roleId, guid);
		return queryResult;
	}
	@Transactional
	public void updatePwd(String userid, String curPwd, String newPwd) throws Exception {
		Users user = (Users) this.usersDao.findByPk(Users.class,userid);
		if (user != null) {
			if (user.getPwd().equals(curPwd)) {
				user.setPwd(newPwd);
				this.update(user);
			} else {
				throw new Exception("原密码不正确！");
			}
		} else {
			throw new Exception("用户编号" + userid + "不存在！");
		}
		
	}
	@Transactional
	public void updatePwd(String userid, String newPwd) throws Exception {
		Users user = (Users) this.usersDao.findByPk(Users.class,userid);
		if (user != null) {
			user.setPwd(newPwd);
			this.update(user);
		} else {
			throw new Exception("用户编号" + userid + "不存在！");
		}
		
	}	
	
	@Transactional
	public void delete(String userid,String guid) {
		this.usersDao.delete(Users.class,userid);
		this.userLoginDao.deleteByUserId(userid);//删除登陆账号
		this.userBaseDao.delete(UserBase.class,userid);
		this.userConfigDao.delete(UserConfig.class,userid);
		this.userRoleDao.insert(userid, null, guid);
		this.userDepDao.insert(userid, null, guid);
	}
	@Transactional
	public void insert(Users user, String[] roleids, String[] depids,UserLogin userLogin,UserBase userBase,  String guid) throws Exception{
		 
		if (this.usersDao.findByPk(Users.class,user.getUserId()) != null) {
			throw new Exception("用户编号‘" + user.getUserId() + "’已经存在！");
		} else {
			this.usersDao.insert(user);
			this.userRoleDao.insert(user.getUserId(), roleids, guid);
			this.userDepDao.insert(user.getUserId(), depids, guid);
			this.userLoginDao.insert(userLogin); 
			this.userBaseDao.insert(userBase);
		}
	}

	@Transactional
	public void insert(Users user,String[] roleIds,String[] depIds,String[] guids,UserLogin userLogin,UserBase userBase,String guid) throws Exception{
		
	
		if (this.usersDao.findByPk(Users.class,user.getUserId()) != null) {
			throw new Exception("用户编号‘" + user.getUserId() + "’已经存在！");
		} else {
			this.usersDao.insert(user);
			this.userRoleDao.insert(user.getUserId(), roleIds, guid);
			this.userDepDao.insert(user.getUserId(), depIds, guid);
			this.userGuidDao.insert(user.getUserId(), guids);
			this.userLoginDao.insert(userLogin);
			this.userBaseDao.insert(userBase);
		}
	}

	@Transactional
	@CacheEvict(value = "adminCache", allEntries = true)
	public void update(Users users, String[] guids) {
		List<UserLogin> userLogins = this.userLoginDao.findUserLoginByUserId(users.getUserId());
		if (userLogins != null && userLogins.size() > 0) {
			for(UserLogin userLogin:userLogins){
				//同步用户登陆账号状态是否可用
				userLogin.setLoginStatus("T".equals(users.getEnable())?"1":"0");
				this.userLoginDao.update(userLogin);
			}
		}
		this.usersDao.update(users);
		userGuidDao.insert(users.getUserId(), guids);
	}
	@Transactional
	@CacheEvict(value = "adminCache", allEntries = true)
	public void update(String[] roleids, String[] depids,String userId,String guid) {
		 this.userRoleDao.insert(userId, roleids, guid);
		 this.userDepDao.insert(userId, depids, guid);
	}
	@Transactional
	public String clrPwd(String userid,String guid) {
		Users user = (Users) this.usersDao.findByPk(Users.class,userid);
		String resultMsg = "";
		List<Params> params = this.paramsDao.findByParamName(guid,"ACCOUNT_DEFAULT_PASS");
		String clrPwd = "666666";
		if (params != null && params.size() == 1) {
			clrPwd = params.get(0).getParamValue();
		}
		
		if (user != null) {
			user.setPwd(StringUtil.encrypt(clrPwd, userid + DateUtil.Y2NO_FORMAT.format(user.getIndate())));
			this.usersDao.update(user);
			resultMsg = "密码还原成功！新密码为：【" + clrPwd + "】";
		} else {
			resultMsg = "用户信息查询失败";
		}
		return resultMsg;
	}

	public List<String> getParentDepids(Department department) {
		List<String> list = new ArrayList<String>();
		Department parentDep = (Department) this.departmentDao.findByPk(Department.class,department.getUpperId());
		
		if (parentDep != null) {
			list.add(parentDep.getDepId());
			list.addAll(getParentDepids(parentDep));
		}
		return list;
	}

	public List<Users> findUsers(String userid, String dep_id, String dep_type,
			String guid) {
		return this.usersDao.findUsers(userid, dep_id, dep_type, guid);
	}

	public Map<String, Object> setUserDetailPlus(String userid) {
		Map<String, Object> remarks = new HashMap<String, Object>();
		remarks.put("userBase", this.userBaseDao.findByPk(UserBase.class,userid));
		return remarks;
	}

	@Transactional
	public void insertUserLogin(UserLogin userLogin) {
		userLoginDao.insert(userLogin);
	}

	@Transactional
	public void updateUserLogin(UserLogin userLogin) {
		userLoginDao.update(userLogin);
	}

	@Transactional
	public void updateUserConfig(UserConfig userConfig){
		if (userConfig != null) {
			userConfigDao.update(userConfig);
		}
	}
	
	@Transactional
	public void deleteByIdType(String userid,String loginType) {
		userLoginDao.deleteByIdType(userid,loginType);
	}

	public UserLogin findUserLoginByLoginAccount(String loginAccount) {
		return userLoginDao.findUserLoginByLoginAccount(loginAccount);
	}
	
	public List<UserLogin> listAllUserLogin() {
		return userLoginDao.findAll(UserLogin.class);
	}

	public List<UserLogin> findUserLoginByUserId(String userId) {
		return userLoginDao.findUserLoginByUserId(userId);
	}

	public UserLogin findUserLoginByTypeAccount(String loginType,String loginAccount) {
		return userLoginDao.findUserLoginByTypeAccount(loginType, loginAccount);
	}
	
	public UserLogin findUserLoginByIDType(String userID,String loginType) {
		return userLoginDao.findUserLoginByIDType(userID,loginType);
	}	

	public ServiceResult<Map<String, Object>> bindingUserMobile(String userId,String mobileStr,String validateCode) {
		ServiceResult<Map<String, Object>> serviceResult = new ServiceResult<Map<String, Object>>();
		if (StringUtil.isEmpty(userId) || StringUtil.isEmpty(mobileStr) || StringUtil.isEmpty(validateCode)) {
			serviceResult.setParamError();
			return serviceResult;
		}
		VerifyTmp verifyTmp = this.verifyTmpDao.findByPK(new VerifyTmpPK(mobileStr,VerifyCodeTypeEnum.Bind.getValue()));
		if (verifyTmp == null) {//当前手机号未获取验证码或已失效
			serviceResult.setParamError();return serviceResult;
		}
		String vCode = verifyTmp.getVerifyCode();
		if (!validateCode.equals(vCode)) {//验证码不正确
			serviceResult.setDataError("验证码错误！");return serviceResult;
		}
		//判断验证码是否在有效期内，有效期为：10分钟
		if ((DateUtil.getSystemDate().getTime() - verifyTmp.getInputDatetime().getTime()) > 10 * 60 * 1000) {
			serviceResult.setDataError("验证码已失效，请重新获取！");return serviceResult;
		}
		
		UserLogin userLogin = userLoginDao.findUserLoginByLoginAccount(mobileStr);
		if (userLogin != null) {//手机号已经绑定其他账号
			serviceResult.setDataError("当前手机号码已绑定账号！");return serviceResult;
		}
		userLogin = this.userLoginDao.findUserLoginByIDType(userId, UserLoginTypeEnum.Mobile.getValue());
		if (userLogin == null) {//添加新
			userLogin = new UserLogin();
			userLogin.setId(StringUtil.getRandomUUID());
			userLogin.setUserId(userId);
			userLogin.setLoginType(UserLoginTypeEnum.Mobile.getValue());
			userLogin.setLoginStatus("1");
		}
		userLogin.setLoginAccount(mobileStr);
		this.userLoginDao.update(userLogin);
		//移除验证码信息
		verifyTmpDao.deleteVerifyTmp(new VerifyTmpPK(mobileStr,VerifyCodeTypeEnum.Bind.getValue()));
		serviceResult.setMessage("绑定成功！");
		return serviceResult;	
	}
	
	public ServiceResult<Map<String, Object>> bindingUserEmail(String userId,String emailStr,String validateCode) {
		ServiceResult<Map<String, Object>> serviceResult = new ServiceResult<Map<String, Object>>();
		if (StringUtil.isEmpty(userId) || StringUtil.isEmpty(emailStr) || StringUtil.isEmpty(validateCode)) {
			serviceResult.setParamError();
			return serviceResult;
		}
		VerifyTmp verifyTmp = this.verifyTmpDao.findByPK(new VerifyTmpPK(emailStr,VerifyCodeTypeEnum.Bind.getValue()));
		if (verifyTmp == null) {//当前邮箱未获取验证码或已失效
			serviceResult.setParamError();return serviceResult;
		}
		String vCode = verifyTmp.getVerifyCode();
		if (!validateCode.equals(vCode)) {//验证码不正确
			serviceResult.setDataError("验证码错误！");return serviceResult;
		}
		//判断验证码是否在有效期内，有效期为：10分钟
		if ((DateUtil.getSystemDate().getTime() - verifyTmp.getInputDatetime().getTime()) > 10 * 60 * 1000) {
			serviceResult.setDataError("验证码已失效，请重新获取！");return serviceResult;
		}
		
		UserLogin userLogin = userLoginDao.findUserLoginByLoginAccount(emailStr);
		if (userLogin != null) {//邮箱已经绑定其他账号
			serviceResult.setDataError("当前邮箱已绑定账号！");return serviceResult;
		}
		userLogin = this.userLoginDao.findUserLoginByIDType(userId, UserLoginTypeEnum.Email.getValue());
		if (userLogin == null) {//添加新
			userLogin = new UserLogin();
			userLogin.setId(StringUtil.getRandomUUID());
			userLogin.setUserId(userId);
			userLogin.setLoginType(UserLoginTypeEnum.Email.getValue());
			userLogin.setLoginAccount(emailStr);
			userLogin.setLoginStatus("1");
		}
		userLogin.setLoginAccount(emailStr);
		this.userLoginDao.update(userLogin);
		//移除验证码信息
		verifyTmpDao.deleteVerifyTmp(new VerifyTmpPK(emailStr,VerifyCodeTypeEnum.Bind.getValue()));
		serviceResult.setMessage("绑定成功！");
		return serviceResult;	
	}
	
	public ServiceResult<Map<String, Object>> resetpwdForUserMobile(String mobileNumStr,String verifyCodeStr,String newPassword,String confirmPassword) {
		//判断手机号、验证码和密码是否已填入
		ServiceResult<Map<String, Object>> serviceResult = new ServiceResult<Map<String, Object>>();
		if (StringUtil.isEmpty(mobileNumStr) || StringUtil.isEmpty(verifyCodeStr) || StringUtil.isEmpty(newPassword)) {
			serviceResult.setParamError();
			return serviceResult;
		}
		if (StringUtil.isEmpty(confirmPassword) || !confirmPassword.equals(newPassword)) {
			serviceResult.setParamError("两次输入的密码不匹配！");
			return serviceResult;
		}
		String checkResult = PwdUtil.chechPwdStrength(newPassword);
        if (checkResult != null) {
        	serviceResult.setParamError(checkResult);return serviceResult;
        }
		
		VerifyTmp verifyTmp = this.verifyTmpDao.findByPK(new VerifyTmpPK(mobileNumStr,VerifyCodeTypeEnum.ResetPassword.getValue()));
		if (verifyTmp == null) {//当前手机号未获取验证码或已失效
			serviceResult.setParamError();return serviceResult;
		}
		String vCode = verifyTmp.getVerifyCode();
		if (!verifyCodeStr.equals(vCode)) {//验证码不正确
			serviceResult.setDataError("验证码错误！");return serviceResult;
		}
		//判断验证码是否在有效期内，有效期为：10分钟
		if ((DateUtil.getSystemDate().getTime() - verifyTmp.getInputDatetime().getTime()) > 10 * 60 * 1000) {
			serviceResult.setDataError("验证码已失效，请重新获取！");return serviceResult;
		}
		
		UserLogin userLogin = userLoginDao.findUserLoginByTypeAccount(UserLoginTypeEnum.Mobile.getValue(), mobileNumStr);
		if (userLogin == null) {
			serviceResult.setDataError("当前手机号未绑定相关账号！");return serviceResult;
		}
		String userId = userLogin.getUserId();
		Users users = (Users) this.usersDao.findByPk(Users.class,userId);
		if (users == null) {
			serviceResult.setDataError("用户账户获取失败！");return serviceResult;
		}
		String ymd = DateUtil.Y2NO_FORMAT.format(users.getIndate());
		users.setPwd(StringUtil.encrypt(newPassword, userId + ymd));
		users.setModifyDate(DateUtil.getSystemDate());
		this.usersDao.update(users);
		//移除验证码信息
		verifyTmpDao.deleteVerifyTmp(new VerifyTmpPK(mobileNumStr,VerifyCodeTypeEnum.ResetPassword.getValue()));
		serviceResult.setMessage("重置成功！");
		return serviceResult;	
	}

	public ServiceResult<Map<String, Object>> resetpwdForUserEmail(String emailNumStr,String verifyCodeStr,String newPassword,String confirmPassword) {
		//判断Email、验证码和密码是否已填入
		ServiceResult<Map<String, Object>> serviceResult = new ServiceResult<Map<String, Object>>();
		if (StringUtil.isEmpty(emailNumStr) || StringUtil.isEmpty(verifyCodeStr) || StringUtil.isEmpty(newPassword)) {
			serviceResult.setParamError();
			return serviceResult;
		}
		if (StringUtil.isEmpty(confirmPassword) || !confirmPassword.equals(newPassword)) {
			serviceResult.setParamError("两次输入的密码不匹配！");
			return serviceResult;
		}
		String checkResult = PwdUtil.chechPwdStrength(newPassword);
        if (checkResult != null) {
        	serviceResult.setParamError(checkResult);return serviceResult;
        }
		
		VerifyTmp verifyTmp = this.verifyTmpDao.findByPK(new VerifyTmpPK(emailNumStr,VerifyCodeTypeEnum.ResetPassword.getValue()));
		if (verifyTmp == null) {//当前邮箱未获取验证码或已失效
			serviceResult.setParamError();return serviceResult;
		}
		String vCode = verifyTmp.getVerifyCode();
		if (!verifyCodeStr.equals(vCode)) {//验证码不正确
			serviceResult.setDataError("验证码错误！");return serviceResult;
		}
		//判断验证码是否在有效期内，有效期为：10分钟
		if ((DateUtil.getSystemDate().getTime() - verifyTmp.getInputDatetime().getTime()) > 10 * 60 * 1000) {
			serviceResult.setDataError("验证码已失效，请重新获取！");return serviceResult;
		}
		
		UserLogin userLogin = userLoginDao.findUserLoginByTypeAccount(UserLoginTypeEnum.Email.getValue(), emailNumStr);
		if (userLogin == null) {
			serviceResult.setDataError("当前邮箱未绑定相关账号！");return serviceResult;
		}
		String userId = userLogin.getUserId();
		Users users = (Users) this.usersDao.findByPk(Users.class,userId);
		if (users == null) {
			serviceResult.setDataError("用户账户获取失败！");return serviceResult;
		}
		String ymd = DateUtil.Y2NO_FORMAT.format(users.getIndate());
		users.setPwd(StringUtil.encrypt(newPassword, userId + ymd));
		users.setModifyDate(DateUtil.getSystemDate());
		this.usersDao.update(users);
		//移除验证码信息
		verifyTmpDao.deleteVerifyTmp(new VerifyTmpPK(emailNumStr,VerifyCodeTypeEnum.ResetPassword.getValue()));
		serviceResult.setMessage("重置成功！");
		return serviceResult;	
	}
	/**
	 * 短信注册
	 * */
	public ServiceResult<Map<String, Object>> registAccountForUserMobile(String mobileStr,String userName,String validateCode,String password,String confirmPassowrd,String defaultRoleCode,String DefaultDepCode,String guid, String url){
		return registAccount(mobileStr,UserLoginTypeEnum.Mobile.getValue(),userName,validateCode,password,confirmPassowrd,defaultRoleCode,DefaultDepCode,guid, url);
	}
	
	/**
	 * 根据手机号/邮箱/等注册用户
	 * @param loginCode 手机号/邮箱/...
	 * @param loginType 登陆类型
	 * @param validateCode 手机验证码
	 * */
	@Transactional
	public ServiceResult<Map<String, Object>> registAccount(String loginCode,String loginType,String userName,String validateCode,String password,String confirmPassowrd,String defaultRoleCode,String DefaultDepCode,String guid, String url){
		ServiceResult<Map<String, Object>> serviceResult = new ServiceResult<Map<String, Object>>();
		if (StringUtil.isEmpty(loginCode) || StringUtil.isEmpty(loginType) || StringUtil.isEmpty(userName) ||
				StringUtil.isEmpty(password) || StringUtil.isEmpty(confirmPassowrd) || StringUtil.isEmpty(defaultRoleCode) ||
				StringUtil.isEmpty(DefaultDepCode) || StringUtil.isEmpty(guid)){
			serviceResult.setParamError("所有注册项都必填");
			return serviceResult;
		}
		
		if (!password.equals(confirmPassowrd)) {
			serviceResult.setParamError("两次输入的密码不匹配!");
			return serviceResult;
		}
		
		String checkResult = PwdUtil.chechPwdStrength(password,loginCode);
        if (checkResult != null) {
        	serviceResult.setParamError(checkResult);
			return serviceResult;
        }
		
        UserLogin loginAccount = findUserLoginByLoginAccount(loginCode);
        if (loginAccount != null) {//loginCode已注册
        	serviceResult.setParamError("当前" + UserLoginTypeEnum.getName(loginType) + "已注册");
			return serviceResult;
        }
        
		if (UserLoginTypeEnum.Mobile.getValue().contentEquals(loginType)) {//验证手机验证码
			VerifyTmpPK verifyTmpPK = new VerifyTmpPK(loginCode, VerifyCodeTypeEnum.Regist.getValue());
			VerifyTmp verifyTemp = verifyTmpService.findByPK(verifyTmpPK);
			if (verifyTemp == null) {//短信验证码已失效
				serviceResult.setParamError("短信验证码已失效");
				return serviceResult;
			}
			//判断验证码是否过期：10分钟内过期
			if (DateUtil.getSystemDate().getTime() - verifyTemp.getInputDatetime().getTime() > 10 * 60 * 1000) {
				verifyTmpService.deleteVerifyTmp(verifyTmpPK);
				serviceResult.setParamError("短信验证码已失效");
				return serviceResult;
			}
			//短信验证码是否相等
			if (!validateCode.equals(verifyTemp.getVerifyCode())) {//验证码不正确
				serviceResult.setParamError("短信验证码不正确");
				return serviceResult;
			}
			verifyTmpService.deleteVerifyTmp(verifyTmpPK);//移除验证码
		}
		//添加账户
		//根据默认角色和默认注册部门获取roleId和depId
		String userId = StringUtil.getRandomUUID();
		String roleId = null,depId = null;
		Roles roles = rolesService.getRolesByRoleCode(defaultRoleCode,guid);
		if (roles != null) {
			roleId = roles.getRoleId();
		}
		Department department = departmentService.getDepartmentByDepCode(DefaultDepCode,guid);
		if (department != null) {
			depId = department.getDepId();
		}
		String[] roleIdArray = {roleId};
		String[] depIdArray = {depId};
		
		UserLogin userLogin = new UserLogin();
		userLogin.setId(StringUtil.getRandomUUID());
		userLogin.setUserId(userId);
		userLogin.setLoginAccount(loginCode);
		userLogin.setLoginType(loginType);
		
		UserBase userBase = new UserBase();
		userBase.setUserId(userId);
		userBase.setNickName(userName);
		
		Date indate = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(indate);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		String ymd = DateUtil.Y2NO_FORMAT.format(calendar.getTime());
		
		Users users = new Users();
		users.setUserId(userId);
		users.setUname(userName);
		users.setEnable("T");//默认可用
		users.setIndate(calendar.getTime());
		//保存修改时间为当前时间
		users.setModifyDate(DateUtil.getSystemDate());
		users.setPwd(StringUtil.encrypt(password, userId + ymd));
		try {
			this.insert(users, roleIdArray, depIdArray, userLogin, userBase, guid);
			this.rolesService.insertUserRole(userId, defaultRoleCode);
			this.departmentService.insertUserDep(userId, DefaultDepCode);
			UserConfig userConfig = new UserConfig();
			userConfig.setUserId(userId);
			userConfig.setUserSourceUrl(url);
			this.userConfigDao.update(userConfig);
		} catch (Exception e) {
			e.printStackTrace();
			serviceResult.setDataError("账户注册异常，异常原因：" + e.getMessage());
			return serviceResult;
		}
		
		serviceResult.setMessage("注册成功！");
		return serviceResult;
	}
	
	/**
	 * 修改账号状态
	 * @param userId 用户账号
	 * @param status 状态：T-有效的，F-无效
	 * */
	public void changeUserStatus(String userId,String status){
		Users users = (Users) this.usersDao.findByPk(Users.class, userId);
		if (users != null && !status.equals(users.getEnable())) {
			users.setEnable(status);
			//保存修改时间为当前时间
			users.setModifyDate(DateUtil.getSystemDate());
			this.usersDao.update(users);
		}
	}
	
	/**
	 * 用户注销，注销时会查询用户所绑定账号记录，
	 * 将其登录的所有账号记录写入注销历史，
	 * 清除用户登陆账户信息，并将用户置为无效
	 */
	@Transactional
	public ServiceResult<Map<String, Object>> delUser(String userId){
		ServiceResult<Map<String, Object>> serviceResult = new ServiceResult<Map<String, Object>>();
		
		if (userId.equals(SecurityUserHolder.getCurrentUserid())) {
			serviceResult.setDataError("不能注销用户自己账号！");return serviceResult;
		}
		
		Users users = (Users) this.usersDao.findByPk(Users.class, userId);
		if (users == null) {
			serviceResult.setParamError();
			return serviceResult;
		}
		List<UserLogin> userLoginList = userLoginDao.findUserLoginByUserId(userId);
		for(UserLogin userLogin:userLoginList){
			SysLogoutInfo sysLogoutInfo = new SysLogoutInfo();
			sysLogoutInfo.setLogoutId(IdWorker.getInstance().nextId());
			sysLogoutInfo.setUserId(userLogin.getUserId());
			sysLogoutInfo.setLoginType(userLogin.getLoginType());
			sysLogoutInfo.setLoginAccount(userLogin.getLoginAccount());
			sysLogoutInfo.setOperName(SecurityUserHolder.getCurrentUserid());
			sysLogoutInfo.setOperTime(DateUtil.getSystemDate());
			this.sysLogoutInfoDao.insert(sysLogoutInfo);
		}
		this.userLoginDao.deleteByUserId(userId);
		this.changeUserStatus(userId, "F");
		
		serviceResult.setMessage("账号注销完成！");
		return serviceResult;
	}		
}
