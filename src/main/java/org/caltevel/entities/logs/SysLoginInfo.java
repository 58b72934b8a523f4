/*
 * JPA entity with one row per login attempt; it holds plain fields and accessors and has no logic,
 * and the provider maps each field to a column by default naming.
 */
package org.caltevel.entities.logs;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * One login attempt: who, from which address, its status and when.
 */
@Entity
public class SysLoginInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * No generation strategy is declared, so infoId must be assigned before persisting; a repeated
	 * value collides with an existing row.
	 */
	@Id
	private Long infoId;
	private String userName;
	/**
	 * A free-form String, unlike the Integer status of the operation log.
	 */
	private String status;
	private String ipaddr;
	private Date loginTime;

	public Long getInfoId() {
		return infoId;
	}

	public void setInfoId(Long infoId) {
		this.infoId = infoId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIpaddr() {
		return ipaddr;
	}

	public void setIpaddr(String ipaddr) {
		this.ipaddr = ipaddr;
	}

	public Date getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(Date loginTime) {
		this.loginTime = loginTime;
	}
}
