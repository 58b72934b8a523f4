/*
 * JPA entity for one expert record keyed by userId. It holds contact, classification and status
 * strings plus creation and modification times, as plain fields with accessors and no logic.
 */
package org.caltevel.entities.module.expert;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * An expert of the registry. mobile, phone, email and address are stored SM4-encrypted.
 */
@Entity
public class ExpertInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A String key with no generation strategy, so the caller supplies userId. The pending change
	 * rows carry the same userId as an ordinary column.
	 */
	@Id
	private String userId;
	private String userName;
	private String mobile;
	private String phone;
	private String email;
	/**
	 * Only address widens its column to 1000 characters. The other strings keep the JPA default
	 * length of 255, so longer values there can fail on write.
	 */
	@Column(length = 1000)
	private String address;
	private String tradeCode;
	private String areaCode;
	private String workStatus;
	private String status;
	/**
	 * Both times are set only through the setters. Nothing in the class updates modifyTime when
	 * other fields change, so callers must do it.
	 */
	private Date createTime;
	private Date modifyTime;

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

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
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

	public Date getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}

}
