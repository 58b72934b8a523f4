/*
 * Maps one logout record to a JPA entity with a numeric Long key. The account fields hold the
 * shape of a login account row as plain Strings, and operName and operTime record the operation.
 */
package org.caltevel.entities.admin;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * One login account of a deregistered user: its type and account, who deregistered it and when.
 */
@Entity
public class SysLogoutInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Long key with no generator annotation, so the caller supplies logoutId before persisting.
	 */
	@Id
	private Long logoutId;
	private String userId;
	private String loginType;
	private String loginAccount;
	private String operName;
	/**
	 * The getter returns this same Date object, so mutating it alters the entity.
	 */
	private Date operTime;

	public Long getLogoutId() {
		return logoutId;
	}

	public void setLogoutId(Long logoutId) {
		this.logoutId = logoutId;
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

	public String getOperName() {
		return operName;
	}

	public void setOperName(String operName) {
		this.operName = operName;
	}

	public Date getOperTime() {
		return operTime;
	}

	public void setOperTime(Date operTime) {
		this.operTime = operTime;
	}
}
