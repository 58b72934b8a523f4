/*
 * Declares lookups and deletes of a user's login accounts, keyed by user id, login type, login
 * account or a pair of these, over the BaseDao operations.
 */
package org.caltevel.repository.admin;

import java.util.List;

import org.caltevel.entities.admin.UserLogin;
import org.caltevel.repository.base.BaseDao;

/**
 * Login accounts of users.
 */
public interface UserLoginDao extends BaseDao<UserLogin> {

	void deleteByUserId(String userId);

	void deleteByIdType(String userId, String loginType);

	List<UserLogin> findUserLoginByUserId(String userId);

	UserLogin findUserLoginByLoginAccount(String loginAccount);

	UserLogin findUserLoginByTypeAccount(String loginType, String loginAccount);

	UserLogin findUserLoginByIDType(String userId, String loginType);

}
