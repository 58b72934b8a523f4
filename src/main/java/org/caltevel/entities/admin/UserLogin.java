/*
 * Maps one login account row to a JPA entity with five String fields. A user can have several
 * rows, one per account, and each links back only through the plain userId column.
 */
package org.caltevel.entities.admin;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * One login account of a user, of a login type (UserLoginTypeEnum value); loginStatus '1' or '0'.
 */
@Entity
public class UserLogin implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Surrogate key, set by the caller.
	 */
	@Id
	private String id;
	private String userId;
	private String loginType;
	private String loginAccount;
	/**
	 * Held as a text code, so compare it with equals; null matches neither code.
	 */
	private String loginStatus;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLoginType() {
		return loginType;
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public String getLoginAccount() {
		return loginAccount;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public String getLoginStatus() {
		return loginStatus;
	}

	public void setLoginStatus(String loginStatus) {
		this.loginStatus = loginStatus;
	}
}
