/*
 * Declares the user-account service: lookups of users with their roles, departments and login
 * accounts, paged searches, creation, update and deletion, password changes and resets, binding of
 * mobile and email logins, self-registration, and enabling, disabling and removing accounts. Many
 * methods take a guid that scopes roles, departments and parameters. The verification-code and
 * registration methods report failure through a ServiceResult rather than by throwing, while the
 * password updates and inserts declare Exception for a missing or already existing user.
 */
package org.caltevel.service.admin;

import java.util.List;
import java.util.Map;

import org.caltevel.common.utils.ServiceResult;
import org.caltevel.core.dto.QueryResult;
import org.caltevel.entities.admin.Department;
import org.caltevel.entities.admin.Roles;
import org.caltevel.entities.admin.UserBase;
import org.caltevel.entities.admin.UserConfig;
import org.caltevel.entities.admin.UserLogin;
import org.caltevel.entities.admin.Users;
import org.caltevel.service.base.BaseService;

/**
 * User accounts: administration, passwords, logins, registration and searches.
 */
public interface UsersService extends BaseService<Users> {

	/**
	 * Returns null for an empty id or an unknown user; otherwise the user comes back with its base
	 * profile, departments, roles, guids and login accounts attached.
	 */
	Users findById(String userId);

	List<Roles> findRolesByUserID(String userId, String guid);

	List<Users> findUsersById(String userId);

	/**
	 * start and limit page the rows; each returned user also carries its logins, plus departments
	 * and roles filtered by guid.
	 */
	QueryResult<Users> getUsersQueryResult(int start, int limit, String loginCode, String uname, List<String> depIds, String roleId, String guid);

	/**
	 * Succeeds only when curPwd equals the stored value exactly; no encoding is applied here, so
	 * both values must be in the stored form.
	 */
	void updatePwd(String userid, String curPwd, String newPwd) throws Exception;

	void updatePwd(String userid, String newPwd) throws Exception;

	void delete(String userid, String guid);

	/**
	 * Throws when the user id already exists; the second overload also links the user to the given
	 * guids.
	 */
	void insert(Users user, String[] roleids, String[] depids, UserLogin userLogin, UserBase userBase, String guid) throws Exception;

	void insert(Users user, String[] roleIds, String[] depIds, String[] guids, UserLogin userLogin, UserBase userBase, String guid) throws Exception;

	void update(Users users, String[] guids);

	void update(String[] roleids, String[] depids, String userId, String guid);

	String clrPwd(String userid, String guid);

	List<String> getParentDepids(Department department);

	List<Users> findUsers(String userid, String dep_id, String dep_type, String guid);

	Map<String, Object> setUserDetailPlus(String userid);

	void insertUserLogin(UserLogin userLogin);

	void updateUserLogin(UserLogin userLogin);

	void updateUserConfig(UserConfig userConfig);

	void deleteByIdType(String userid, String loginType);

	UserLogin findUserLoginByLoginAccount(String loginAccount);

	List<UserLogin> findUserLoginByUserId(String userId);

	UserLogin findUserLoginByTypeAccount(String loginType, String loginAccount);

	UserLogin findUserLoginByIDType(String userID, String loginType);

	ServiceResult<Map<String, Object>> bindingUserMobile(String userId, String mobileStr, String validateCode);

	ServiceResult<Map<String, Object>> bindingUserEmail(String userId, String emailStr, String validateCode);

	ServiceResult<Map<String, Object>> resetpwdForUserMobile(String mobileNumStr, String verifyCodeStr, String newPassword, String confirmPassword);

	ServiceResult<Map<String, Object>> resetpwdForUserEmail(String emailNumStr, String verifyCodeStr, String newPassword, String confirmPassword);

	ServiceResult<Map<String, Object>> registAccountForUserMobile(String mobileStr, String userName, String validateCode, String password, String confirmPassword, String defaultRoleCode, String defaultDepCode, String guid, String url);

	/**
	 * loginType selects the account kind; only the Mobile type needs validateCode.
	 */
	ServiceResult<Map<String, Object>> registAccount(String loginCode, String loginType, String userName, String validateCode, String password, String confirmPassword, String defaultRoleCode, String defaultDepCode, String guid, String url);

	void enabledUser(String userId);

	void disabledUser(String userId);

	List<UserLogin> listAllUserLogin();

	void changeUserStatus(String userId, String status);

	ServiceResult<Map<String, Object>> delUser(String userId);

}
