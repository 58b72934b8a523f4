/*
 * Implements account management over a set of DAOs, since one user is spread across a Users row, a
 * UserBase profile, a UserConfig, UserLogin rows for its login accounts, and role, department and
 * guid link tables; the transactional write methods touch several of these in a fixed order.
 * clrPwd, the two reset methods and registAccount store passwords as StringUtil.encrypt of the
 * plain text salted with the user id followed by the registration date formatted by Y2NO_FORMAT,
 * so all of them rebuild the salt the same way. The verification-code flows read a VerifyTmp keyed
 * by account and code type, check the code and its age, and delete it only after the change has
 * been saved.
 */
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
import org.springframework.transaction.interceptor.TransactionAspectSupport;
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

@Service("usersService")
public class UsersServiceImpl extends BaseServiceImpl<Users> implements
        UsersService {

    /**
     * One DAO per table a user spans; the write methods below combine them so all of a user's rows
     * change together.
     */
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
    
    /**
     * The three service beans below are used only by registAccount, for default role and
     * department lookup and SMS code handling.
     */
    @Autowired
    private RolesService rolesService;
    
    @Autowired
    private DepartmentService departmentService;

    @Autowired
    private VerifyTmpService verifyTmpService;

    /**
     * Builds the full user graph with one query per association; departments and roles are loaded
     * without a guid filter, unlike getUsersQueryResult.
     */
    public Users findById(String userId) {
        if (StringUtil.isEmpty(userId)) {
            return null;
        }
        Users users = this.usersDao.findByPk(Users.class, userId);
        if (users == null) {
            return null;
        }
        UserBase userBase = this.userBaseDao.findByPk(UserBase.class,
                userId);
        users.setUserBase(userBase);

        List<Department> departmentList = this.departmentDao
                .findAllDepByUid(userId);
        users.setDepartmentList(departmentList);

        List<Roles> roleList = this.rolesDao.findAllRoleByUid(userId);
        users.setRoleList(roleList);

        List<Guids> guidList = this.guidsDao.listGuidByUserId(userId);
        users.setGuidList(guidList);

        List<UserLogin> userLoginList = this.userLoginDao
                .findUserLoginByUserId(userId);

        users.setUserLoginList(userLoginList);

        return users;
    }

    public List<Roles> findRolesByUserID(String userId, String guid) {
        return this.rolesDao.findRolesByUserId(userId, guid);
    }

    public List<Users> findUsersById(String userId) {
        return this.usersDao.findUsersById(userId);
    }

    /**
     * Pages through usersDao, then enriches each row with three more lookups (logins, and
     * guid-filtered departments and roles), so a page of 20 rows costs 60 extra queries.
     */
    public QueryResult<Users> getUsersQueryResult(int start, int limit,
            String loginCode, String uname, List<String> depIds, String roleId,
            String guid) {
        QueryResult<Users> queryResult = this.usersDao.getUsersQueryResult(
                start, limit, loginCode, uname, depIds, roleId, guid);

        List<Users> users = queryResult.getRows();
        if ((users != null) && (users.size() > 0)) {
            for (Users user : users) {
                user.setUserLoginList(this.userLoginDao
                        .findUserLoginByUserId(user.getUserId()));
                user.setDepartmentList(this.departmentDao.findDepByUid(
                        user.getUserId(), guid));
                user.setRoleList(this.rolesDao.findRolesByUserId(
                        user.getUserId(), guid));
                // Records on each row the guid its departments and roles were filtered by.
                user.setGuid(guid);
            }
        }
        queryResult.setRows(users);
        return queryResult;
    }

    @Transactional
    public void updatePwd(String userid, String curPwd, String newPwd)
            throws Exception {
        // Both failures throw before any write, one for a wrong current password and one for an
        // unknown user id.
        Users user = this.usersDao.findByPk(Users.class, userid);
        if (user != null) {
            if (user.getPwd().equals(curPwd)) {
                user.setPwd(newPwd);
                // This is the single-argument update inherited from the base service, not either
                // of the overloads declared in this class.
                update(user);
            } else {
                throw new Exception("原密码不正确！");
            }
        } else {
            throw new Exception(new StringBuilder("用户编号").append(userid)
                    .append("不存在！").toString());
        }
    }

    /**
     * Administrative set with no check of the old password; newPwd is stored exactly as given.
     */
    @Transactional
    public void updatePwd(String userid, String newPwd) throws Exception {
        Users user = this.usersDao.findByPk(Users.class, userid);
        if (user != null) {
            user.setPwd(newPwd);
            update(user);
        } else {
            throw new Exception(new StringBuilder("用户编号").append(userid)
                    .append("不存在！").toString());
        }
    }

    /**
     * Removes the user row, its logins, profile and config, then calls the role and department
     * link inserts for the same user and guid with a null id array.
     */
    @Transactional
    public void delete(String userid, String guid) {
        this.usersDao.delete(Users.class, userid);

        this.userLoginDao.deleteByUserId(userid);
        this.userBaseDao.delete(UserBase.class, userid);
        this.userConfigDao.delete(UserConfig.class, userid);
        this.userRoleDao.insert(userid, null, guid);
        this.userDepDao.insert(userid, null, guid);
    }

    /**
     * Checks the id is free before any write, so a duplicate leaves nothing behind; userLogin and
     * userBase are inserted as given, so the caller must already have set their user ids.
     */
    @Transactional
    public void insert(Users user, String[] roleids, String[] depids,
            UserLogin userLogin, UserBase userBase, String guid)
            throws Exception {
        Users u = this.usersDao.findByPk(Users.class, user.getUserId());
        if (u != null) {
            throw new Exception(new StringBuilder("用户编号‘")
                    .append(user.getUserId()).append("’已经存在！").toString());
        }
        this.usersDao.insert(user);

        this.userRoleDao.insert(user.getUserId(), roleids, guid);

        this.userDepDao.insert(user.getUserId(), depids, guid);

        this.userLoginDao.insert(userLogin);

        this.userBaseDao.insert(userBase);
    }

    /**
     * Same sequence as the other insert, plus linking the user to guids through userGuidDao
     * between the department links and the login.
     */
    @Transactional
    public void insert(Users user, String[] roleIds, String[] depIds,
            String[] guids, UserLogin userLogin, UserBase userBase, String guid)
            throws Exception {
        Users u = this.usersDao.findByPk(Users.class, user.getUserId());
        if (u != null) {
            throw new Exception(new StringBuilder("用户编号‘")
                    .append(user.getUserId()).append("’已经存在！").toString());
        }
        this.usersDao.insert(user);

        this.userRoleDao.insert(user.getUserId(), roleIds, guid);

        this.userDepDao.insert(user.getUserId(), depIds, guid);

        this.userGuidDao.insert(user.getUserId(), guids);

        this.userLoginDao.insert(userLogin);

        this.userBaseDao.insert(userBase);
    }

    /**
     * Copies the enable flag onto every login before saving the user: enable "T" gives loginStatus
     * "1", anything else, including null, gives "0". The whole adminCache is evicted after the
     * call.
     */
    @CacheEvict(value = "adminCache", allEntries = true)
    @Transactional
    public void update(Users users, String[] guids) {
        List<UserLogin> userLogins = this.userLoginDao
                .findUserLoginByUserId(users.getUserId());
        if ((userLogins != null) && (userLogins.size() > 0)) {
            for (UserLogin userLogin : userLogins) {
                userLogin.setLoginStatus("T".equals(users.getEnable()) ? "1"
                        : "0");
                this.userLoginDao.update(userLogin);
            }
        }
        this.usersDao.update(users);
        this.userGuidDao.insert(users.getUserId(), guids);
    }

    /**
     * Only the role and department links are written here; the Users row itself is untouched, yet
     * adminCache is still cleared.
     */
    @CacheEvict(value = "adminCache", allEntries = true)
    @Transactional
    public void update(String[] roleids, String[] depids, String userId,
            String guid) {
        this.userRoleDao.insert(userId, roleids, guid);
        this.userDepDao.insert(userId, depids, guid);
    }

    /**
     * Resets the password to the guid's ACCOUNT_DEFAULT_PASS parameter, salted like the other
     * password paths, and returns a message that contains the plain new password.
     */
    @Transactional
    public String clrPwd(String userid, String guid) {
        Users user = this.usersDao.findByPk(Users.class, userid);
        String resultMsg = "";
        List<Params> params = this.paramsDao.findByParamName(guid,
                "ACCOUNT_DEFAULT_PASS");
        String clrPwd = "666666";
        // The parameter is used only when exactly one row matches; zero rows or two rows fall back
        // to the literal default.
        if ((params != null) && (params.size() == 1)) {
            clrPwd = params.get(0).getParamValue();
        }
        if (user != null) {
            // salt is the user id followed by the registration date
            user.setPwd(StringUtil.encrypt(clrPwd, new StringBuilder(
                    String.valueOf(userid)).append(
                    DateUtil.Y2NO_FORMAT.format(user.getIndate())).toString()));
            this.usersDao.update(user);
            resultMsg = new StringBuilder("密码还原成功！新密码为：【").append(clrPwd)
                    .append("】").toString();
        } else {
            // A missing user is reported in the returned message, not by an exception, and nothing
            // is written.
            resultMsg = "用户信息查询失败";
        }
        return resultMsg;
    }

    /**
     * Walks upperId links recursively and returns ancestor ids nearest first: for C under B under
     * A, with A's upperId matching no department, the result is [B, A]. The given department is
     * not included and must be non-null.
     */
    public List<String> getParentDepids(Department department) {
        List<String> list = new ArrayList();

        Department parentDep = this.departmentDao.findByPk(
                Department.class, department.getUpperId());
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

    /**
     * Returns a map whose only entry, under the key userBase, is the profile looked up by the user
     * id.
     */
    public Map<String, Object> setUserDetailPlus(String userid) {
        Map<String, Object> remarks = new HashMap();

        remarks.put("userBase",
                this.userBaseDao.findByPk(UserBase.class, userid));

        return remarks;
    }

    @Transactional
    public void insertUserLogin(UserLogin userLogin) {
        this.userLoginDao.insert(userLogin);
    }

    @Transactional
    public void updateUserLogin(UserLogin userLogin) {
        this.userLoginDao.update(userLogin);
    }

    /**
     * A null config is ignored rather than passed to the DAO.
     */
    @Transactional
    public void updateUserConfig(UserConfig userConfig) {
        if (userConfig != null) {
            this.userConfigDao.update(userConfig);
        }
    }

    @Transactional
    public void deleteByIdType(String userid, String loginType) {
        this.userLoginDao.deleteByIdType(userid, loginType);
    }

    /**
     * Matches on the account alone across login types; registAccount uses it to reject an account
     * already registered under any type.
     */
    public UserLogin findUserLoginByLoginAccount(String loginAccount) {
        return this.userLoginDao.findUserLoginByLoginAccount(loginAccount);
    }

    public List<UserLogin> findUserLoginByUserId(String userId) {
        return this.userLoginDao.findUserLoginByUserId(userId);
    }

    public UserLogin findUserLoginByTypeAccount(String loginType,
            String loginAccount) {
        return this.userLoginDao.findUserLoginByTypeAccount(loginType,
                loginAccount);
    }

    public UserLogin findUserLoginByIDType(String userID, String loginType) {
        return this.userLoginDao.findUserLoginByIDType(userID, loginType);
    }

    /**
     * Attaches mobileStr to userId's mobile login after validating a Bind-type code. Checks run in
     * this order: empty inputs, missing code record, wrong code, expired code, number already
     * bound. Each failure returns a ServiceResult error instead of throwing.
     */
    public ServiceResult<Map<String, Object>> bindingUserMobile(String userId,
            String mobileStr, String validateCode) {
        ServiceResult<Map<String, Object>> serviceResult = new ServiceResult();
        if ((StringUtil.isEmpty(userId)) || (StringUtil.isEmpty(mobileStr))
                || (StringUtil.isEmpty(validateCode))) {
            serviceResult.setParamError();
            return serviceResult;
        }
        VerifyTmp verifyTmp = this.verifyTmpDao.findByPK(new VerifyTmpPK(
                mobileStr, VerifyCodeTypeEnum.Bind.getValue()));
        if (verifyTmp == null) {
            serviceResult.setParamError();
            return serviceResult;
        }
        String vCode = verifyTmp.getVerifyCode();
        if (!validateCode.equals(vCode)) {
            serviceResult.setDataError("验证码错误！");
            return serviceResult;
        }
        // verification codes expire after 10 minutes
        if (DateUtil.getSystemDate().getTime()
                - verifyTmp.getInputDatetime().getTime() > 600000L) {
            serviceResult.setDataError("验证码已失效，请重新获取！");
            return serviceResult;
        }
        UserLogin userLogin = this.userLoginDao
                .findUserLoginByLoginAccount(mobileStr);
        // Any existing login with this account rejects the bind, even one already owned by userId
        // itself.
        if (userLogin != null) {
            serviceResult.setDataError("当前手机号码已绑定账号！");
            return serviceResult;
        }
        userLogin = this.userLoginDao.findUserLoginByIDType(userId,
                UserLoginTypeEnum.Mobile.getValue());
        // A new mobile login is built only when the user has none; new and existing logins are
        // then both saved through the same update call.
        if (userLogin == null) {
            userLogin = new UserLogin();
            userLogin.setId(StringUtil.getRandomUUID());
            userLogin.setUserId(userId);
            userLogin.setLoginType(UserLoginTypeEnum.Mobile.getValue());
            userLogin.setLoginStatus("1");
        }
        userLogin.setLoginAccount(mobileStr);
        this.userLoginDao.update(userLogin);

        // The code is deleted only after the save, so each successful bind uses it up, while every
        // earlier return leaves it stored.
        this.verifyTmpDao.deleteVerifyTmp(new VerifyTmpPK(mobileStr,
                VerifyCodeTypeEnum.Bind.getValue()));

        serviceResult.setMessage("绑定成功！");
        return serviceResult;
    }

    /**
     * Email counterpart of bindingUserMobile, with the same checks in the same order, the Email
     * login type and the same Bind code type keyed by the address.
     */
    public ServiceResult<Map<String, Object>> bindingUserEmail(String userId,
            String emailStr, String validateCode) {
        ServiceResult<Map<String, Object>> serviceResult = new ServiceResult();
        if ((StringUtil.isEmpty(userId)) || (StringUtil.isEmpty(emailStr))
                || (StringUtil.isEmpty(validateCode))) {
            serviceResult.setParamError();
            return serviceResult;
        }
        VerifyTmp verifyTmp = this.verifyTmpDao.findByPK(new VerifyTmpPK(
                emailStr, VerifyCodeTypeEnum.Bind.getValue()));
        if (verifyTmp == null) {
            serviceResult.setParamError();
            return serviceResult;
        }
        String vCode = verifyTmp.getVerifyCode();
        if (!validateCode.equals(vCode)) {
            serviceResult.setDataError("验证码错误！");
            return serviceResult;
        }
        // verification codes expire after 10 minutes
        if (DateUtil.getSystemDate().getTime()
                - verifyTmp.getInputDatetime().getTime() > 600000L) {
            serviceResult.setDataError("验证码已失效，请重新获取！");
            return serviceResult;
        }
        UserLogin userLogin = this.userLoginDao
                .findUserLoginByLoginAccount(emailStr);
        if (userLogin != null) {
            serviceResult.setDataError("当前邮箱已绑定账号！");
            return serviceResult;
        }
        userLogin = this.userLoginDao.findUserLoginByIDType(userId,
                UserLoginTypeEnum.Email.getValue());
        if (userLogin == null) {
            userLogin = new UserLogin();
            userLogin.setId(StringUtil.getRandomUUID());
            userLogin.setUserId(userId);
            userLogin.setLoginType(UserLoginTypeEnum.Email.getValue());
            userLogin.setLoginAccount(emailStr);
            userLogin.setLoginStatus("1");
        }
        userLogin.setLoginAccount(emailStr);
        this.userLoginDao.update(userLogin);

        this.verifyTmpDao.deleteVerifyTmp(new VerifyTmpPK(emailStr,
                VerifyCodeTypeEnum.Bind.getValue()));

        serviceResult.setMessage("绑定成功！");
        return serviceResult;
    }

    /**
     * Checks inputs, confirmation and password strength before reading any code, then finds the
     * mobile login, re-salts the new password for its owner and deletes the ResetPassword code.
     */
    public ServiceResult<Map<String, Object>> resetpwdForUserMobile(
            String mobileNumStr, String verifyCodeStr, String newPassword,
            String confirmPassword) {
        ServiceResult<Map<String, Object>> serviceResult = new ServiceResult();
        if ((StringUtil.isEmpty(mobileNumStr))
                || (StringUtil.isEmpty(verifyCodeStr))
                || (StringUtil.isEmpty(newPassword))) {
            serviceResult.setParamError();
            return serviceResult;
        }
        // The confirmation is tested on its own so that a missing or different confirmation gets a
        // dedicated message.
        if ((StringUtil.isEmpty(confirmPassword))
                || (!confirmPassword.equals(newPassword))) {
            serviceResult.setParamError("两次输入的密码不匹配！");
            return serviceResult;
        }
        // checkPwdStrength returns null for an acceptable password; any other value becomes the
        // parameter error message.
        String checkResult = PwdUtil.checkPwdStrength(newPassword);
        if (checkResult != null) {
            serviceResult.setParamError(checkResult);
            return serviceResult;
        }

        VerifyTmp verifyTmp = this.verifyTmpDao.findByPK(new VerifyTmpPK(
                mobileNumStr, VerifyCodeTypeEnum.ResetPassword.getValue()));
        if (verifyTmp == null) {
            serviceResult.setParamError();
            return serviceResult;
        }
        String vCode = verifyTmp.getVerifyCode();
        if (!verifyCodeStr.equals(vCode)) {
            serviceResult.setDataError("验证码错误！");
            return serviceResult;
        }
        // verification codes expire after 10 minutes
        if (DateUtil.getSystemDate().getTime()
                - verifyTmp.getInputDatetime().getTime() > 600000L) {
            serviceResult.setDataError("验证码已失效，请重新获取！");
            return serviceResult;
        }
        UserLogin userLogin = this.userLoginDao.findUserLoginByTypeAccount(
                UserLoginTypeEnum.Mobile.getValue(), mobileNumStr);
        if (userLogin == null) {
            serviceResult.setDataError("当前手机号未绑定相关账号！");
            return serviceResult;
        }
        String userId = userLogin.getUserId();
        Users users = this.usersDao.findByPk(Users.class, userId);
        if (users == null) {
            serviceResult.setDataError("用户账户获取失败！");
            return serviceResult;
        }
        // The salt is rebuilt from the stored indate, not today's date, to stay consistent with
        // how registration and clrPwd salt it: user id "u1" with indate formatted as D gives the
        // salt "u1" followed by D.
        String ymd = DateUtil.Y2NO_FORMAT.format(users.getIndate());
        users.setPwd(StringUtil.encrypt(newPassword, new StringBuilder(
                String.valueOf(userId)).append(ymd).toString()));
        users.setModifyDate(DateUtil.getSystemDate());
        this.usersDao.update(users);

        this.verifyTmpDao.deleteVerifyTmp(new VerifyTmpPK(mobileNumStr,
                VerifyCodeTypeEnum.ResetPassword.getValue()));

        serviceResult.setMessage("重置成功！");
        return serviceResult;
    }

    /**
     * Email counterpart of resetpwdForUserMobile, with the same checks in the same order, looking
     * the login up by Email type and the ResetPassword code by the address.
     */
    public ServiceResult<Map<String, Object>> resetpwdForUserEmail(
            String emailNumStr, String verifyCodeStr, String newPassword,
            String confirmPassword) {
        ServiceResult<Map<String, Object>> serviceResult = new ServiceResult();
        if ((StringUtil.isEmpty(emailNumStr))
                || (StringUtil.isEmpty(verifyCodeStr))
                || (StringUtil.isEmpty(newPassword))) {
            serviceResult.setParamError();
            return serviceResult;
        }
        if ((StringUtil.isEmpty(confirmPassword))
                || (!confirmPassword.equals(newPassword))) {
            serviceResult.setParamError("两次输入的密码不匹配！");
            return serviceResult;
        }
        String checkResult = PwdUtil.checkPwdStrength(newPassword);
        if (checkResult != null) {
            serviceResult.setParamError(checkResult);
            return serviceResult;
        }

        VerifyTmp verifyTmp = this.verifyTmpDao.findByPK(new VerifyTmpPK(
                emailNumStr, VerifyCodeTypeEnum.ResetPassword.getValue()));
        if (verifyTmp == null) {
            serviceResult.setParamError();
            return serviceResult;
        }
        String vCode = verifyTmp.getVerifyCode();
        if (!verifyCodeStr.equals(vCode)) {
            serviceResult.setDataError("验证码错误！");
            return serviceResult;
        }
        // verification codes expire after 10 minutes
        if (DateUtil.getSystemDate().getTime()
                - verifyTmp.getInputDatetime().getTime() > 600000L) {
            serviceResult.setDataError("验证码已失效，请重新获取！");
            return serviceResult;
        }
        UserLogin userLogin = this.userLoginDao.findUserLoginByTypeAccount(
                UserLoginTypeEnum.Email.getValue(), emailNumStr);
        if (userLogin == null) {
            serviceResult.setDataError("当前邮箱未绑定相关账号！");
            return serviceResult;
        }
        String userId = userLogin.getUserId();
        Users users = this.usersDao.findByPk(Users.class, userId);
        if (users == null) {
            serviceResult.setDataError("用户账户获取失败！");
            return serviceResult;
        }
        String ymd = DateUtil.Y2NO_FORMAT.format(users.getIndate());
        users.setPwd(StringUtil.encrypt(newPassword, new StringBuilder(
                String.valueOf(userId)).append(ymd).toString()));
        users.setModifyDate(DateUtil.getSystemDate());
        this.usersDao.update(users);

        this.verifyTmpDao.deleteVerifyTmp(new VerifyTmpPK(emailNumStr,
                VerifyCodeTypeEnum.ResetPassword.getValue()));

        serviceResult.setMessage("重置成功！");
        return serviceResult;
    }

    /**
     * Fixes loginType to Mobile; the self-call bypasses the Spring proxy, so registAccount runs
     * inside this method's transaction rather than starting its own.
     */
    @Transactional
    public ServiceResult<Map<String, Object>> registAccountForUserMobile(
            String mobileStr, String userName, String validateCode,
            String password, String confirmPassword, String defaultRoleCode,
            String defaultDepCode, String guid, String url) {
        return this.registAccount(mobileStr,
                UserLoginTypeEnum.Mobile.getValue(), userName, validateCode,
                password, confirmPassword, defaultRoleCode, defaultDepCode,
                guid, url);
    }

    /**
     * Creates a self-registered account in one transaction: validation, duplicate check, SMS code
     * check for mobile only, then user, links, login, profile and config. validateCode is not
     * among the required fields because only the Mobile branch reads it.
     */
    @Transactional
    public ServiceResult<Map<String, Object>> registAccount(String loginCode,
            String loginType, String userName, String validateCode,
            String password, String confirmPassword, String defaultRoleCode,
            String defaultDepCode, String guid, String url) {
        ServiceResult<Map<String, Object>> serviceResult = new ServiceResult();
        if ((StringUtil.isEmpty(loginCode)) || (StringUtil.isEmpty(loginType))
                || (StringUtil.isEmpty(userName))
                || (StringUtil.isEmpty(password))
                || (StringUtil.isEmpty(confirmPassword))
                || (StringUtil.isEmpty(defaultRoleCode))
                || (StringUtil.isEmpty(defaultDepCode))
                || (StringUtil.isEmpty(guid))) {
            serviceResult.setParamError("所有注册项都必填");
            return serviceResult;
        }
        if (!password.equals(confirmPassword)) {
            serviceResult.setParamError("两次输入的密码不匹配!");
            return serviceResult;
        }
        String checkResult = PwdUtil.checkPwdStrength(password, loginCode);
        if (checkResult != null) {
            serviceResult.setParamError(checkResult);
            return serviceResult;
        }

        // Looks loginCode up against every login type, not only loginType.
        UserLogin loginAccount = findUserLoginByLoginAccount(loginCode);
        if (loginAccount != null) {
            serviceResult.setParamError(new StringBuilder("当前")
                    .append(UserLoginTypeEnum.getName(loginType)).append("已注册")
                    .toString());
            return serviceResult;
        }
        // mobile registrations require a valid SMS code, which expires after 10 minutes
        if (UserLoginTypeEnum.Mobile.getValue().contentEquals(loginType)) {
            VerifyTmpPK verifyTmpPK = new VerifyTmpPK(loginCode,
                    VerifyCodeTypeEnum.Regist.getValue());
            VerifyTmp verifyTemp = this.verifyTmpService
                    .findByPK(verifyTmpPK);
            if (verifyTemp == null) {
                serviceResult.setParamError("短信验证码已失效");
                return serviceResult;
            } else if (DateUtil.getSystemDate().getTime()
                    - verifyTemp.getInputDatetime().getTime() > 600000L) {
                this.verifyTmpService.deleteVerifyTmp(verifyTmpPK);
                serviceResult.setParamError("短信验证码已失效");
                return serviceResult;
            } else if (!verifyTemp.getVerifyCode().equals(validateCode)) {
                serviceResult.setParamError("短信验证码不正确");
                return serviceResult;
            }
            this.verifyTmpService.deleteVerifyTmp(verifyTmpPK);
        }
        String userId = StringUtil.getRandomUUID();
        String roleId = null, depId = null;
        // Unknown role or department codes leave roleId or depId null, so the arrays below then
        // hold a single null element rather than being empty.
        Roles roles = rolesService.getRolesByRoleCode(defaultRoleCode, guid);
        if (roles != null) {
        	roleId = roles.getRoleId();
        }

		Department department = departmentService.getDepartmentByDepCode(defaultDepCode,
				guid);
		if (department != null) {
			depId = department.getDepId();
		}

        String[] roleIdArray = { roleId };
        String[] depIdArray = { depId };

        UserLogin userLogin = new UserLogin();
        userLogin.setId(StringUtil.getRandomUUID());
        userLogin.setUserId(userId);
        userLogin.setLoginAccount(loginCode);
        userLogin.setLoginType(loginType);

        UserBase userBase = new UserBase();
        userBase.setUserId(userId);
        userBase.setNickName(userName);

        Date indate = new Date();

        // registration date truncated to midnight; it is part of the password salt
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
        users.setEnable("T");
        // Storing the truncated date keeps indate equal to the date used in the salt, which the
        // reset methods and clrPwd later read back.
        users.setIndate(calendar.getTime());
        users.setModifyDate(DateUtil.getSystemDate());
        users.setPwd(StringUtil.encrypt(password, new StringBuilder(
                String.valueOf(userId)).append(ymd).toString()));

        // this.insert is a self-call, so it runs in this transaction and its duplicate-id
        // exception lands in the catch below.
        try {
            this.insert(users, roleIdArray, depIdArray, userLogin, userBase,
                    guid);
            // Besides the id links written by insert, role and department links are also added by
            // code through the two services.
            this.rolesService.insertUserRole(userId, defaultRoleCode);
            this.departmentService.insertUserDep(userId, defaultDepCode);

            UserConfig userConfig = new UserConfig();
            userConfig.setUserId(userId);
            userConfig.setUserSourceUrl(url);
            // The config row is written through update with only the user id and the source url
            // set.
            this.userConfigDao.update(userConfig);
        } catch (Exception e) {
            e.printStackTrace();
            // Because the exception is caught, the transaction would otherwise commit the partial
            // writes; marking it rollback-only undoes them while still returning an error result.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            serviceResult.setDataError(new StringBuilder("账户注册异常，异常原因：")
                    .append(e.getMessage()).toString());
            return serviceResult;
        }

        serviceResult.setMessage("注册成功！");
        return serviceResult;
    }

    /**
     * Only a user currently "F" is switched to "T"; a missing user or any other enable value is
     * left untouched.
     */
    public void enabledUser(String userId) {
        Users users = this.usersDao.findByPk(Users.class, userId);
        if ((users != null) && ("F".equals(users.getEnable()))) {
            users.setEnable("T");
            users.setModifyDate(DateUtil.getSystemDate());
            this.usersDao.update(users);
        }
    }

    /**
     * Only a user currently "T" is switched to "F"; a missing user or any other enable value is
     * left untouched.
     */
    public void disabledUser(String userId) {
        Users users = this.usersDao.findByPk(Users.class, userId);
        if ((users != null) && ("T".equals(users.getEnable()))) {
            users.setEnable("F");
            users.setModifyDate(DateUtil.getSystemDate());
            this.usersDao.update(users);
        }
    }

    public List<UserLogin> listAllUserLogin() {
        return userLoginDao.findAll(UserLogin.class);
    }

    /**
     * 修改账号状态
     * @param userId 用户账号
     * @param status 状态：T-有效的，F-无效
     * */
    public void changeUserStatus(String userId,String status){
        Users users = this.usersDao.findByPk(Users.class, userId);
        // status must be non-null; the row is written only when status differs from the current
        // value, so repeating a status leaves modifyDate unchanged.
        if (users != null && !status.equals(users.getEnable())) {
            users.setEnable(status);
            //保存修改时间为当前时间
            users.setModifyDate(DateUtil.getSystemDate());
            this.usersDao.update(users);
        }
    }

    /**
     * Used only by delUser to record logout history.
     */
    @Resource(name = "SysLogoutInfoDao")
    private SysLogoutInfoDao sysLogoutInfoDao;

    /**
     * 用户注销，注销时会查询用户所绑定账号记录，
     * 将其登录的所有账号记录写入注销历史，
     * 清除用户登陆账户信息，并将用户置为无效
     */
    @Transactional
    public ServiceResult<Map<String, Object>> delUser(String userId){
        ServiceResult<Map<String, Object>> serviceResult = new ServiceResult<Map<String, Object>>();
        
        // userId must be non-null because equals is called on it first; the signed-in user cannot
        // remove their own account.
        if (userId.equals(SecurityUserHolder.getCurrentUserid())) {
            serviceResult.setDataError("不能注销用户自己账号！");return serviceResult;
        }
        
        Users users = this.usersDao.findByPk(Users.class, userId);
        if (users == null) {
            serviceResult.setParamError();
            return serviceResult;
        }
        List<UserLogin> userLoginList = userLoginDao.findUserLoginByUserId(userId);
        // One history row per login, with an IdWorker id, the operator's id and the current time,
        // written before the logins are deleted so their type and account are still readable.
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
        // The Users row is kept and only disabled through changeUserStatus, which also sets
        // modifyDate.
        this.changeUserStatus(userId, "F");
        
        serviceResult.setMessage("账号注销完成！");
        return serviceResult;
    }       
}
