/*
 * JPA entity holding a pending copy of an expert's editable fields under its own Long id. Because
 * userId is not the key, several pending rows can exist for the same expert. It has accessors only
 * and no behaviour.
 */
package org.caltevel.entities.module.expert;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A change of an expert's information waiting for review.
 */
@Entity
public class ExpertChangeTmp implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Its own key, separate from userId. It is assigned by the caller, since no generation
	 * strategy is declared.
	 */
	@Id
	private Long id;
	/**
	 * Same String type as the userId key of ExpertInfo, but stored as a plain column rather than a
	 * mapped relation.
	 */
	private String userId;
	private String userName;
	private String mobile;
	private String email;
	private String tradeCode;
	private String areaCode;
	/**
	 * workStatus and status are separate strings, and this class defines no value set for either.
	 */
	private String workStatus;
	private String status;
	/**
	 * Only a creation time is kept; there is no modification time as on ExpertInfo.
	 */
	private Date createTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTradeCode() {
		return tradeCode;
	}

	public void setTradeCode(String tradeCode) {
		this.tradeCode = tradeCode;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getWorkStatus() {
		return workStatus;
	}

	public void setWorkStatus(String workStatus) {
		this.workStatus = workStatus;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

}
