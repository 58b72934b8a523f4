/*
 * JPA entity holding a pending copy of a person's editable fields under its own Long id. Because
 * userId is not the key, more than one pending row may share a userId. It has accessors only.
 */
package org.caltevel.entities.module.person;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A change of a person's information waiting for review.
 */
@Entity
public class PersonChangeTmp implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Its own caller-assigned key, separate from userId.
	 */
	@Id
	private Long id;
	/**
	 * Same String type as the userId key of PersonInfo, kept as a plain column.
	 */
	private String userId;
	private String userName;
	/**
	 * Unlike PersonInfo, this class has no phone or wechat field, so a pending row cannot carry
	 * changes to those.
	 */
	private String percode;
	private String mobile;
	private String email;
	private String areaCode;
	private String status;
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

	public String getPercode() {
		return percode;
	}

	public void setPercode(String percode) {
		this.percode = percode;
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

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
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
