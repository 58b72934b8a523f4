/*
 * Maps one user account row to a JPA entity with six stored fields, while six @Transient fields
 * carry related data that services attach after loading. JPA never reads or writes the transient
 * fields, so a freshly loaded Users has all of them null until a service sets them, and saving one
 * stores none of them.
 */
package org.caltevel.entities.admin;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Transient;

/**
 * A user account: name, password hash, enable flag 'T'/'F' and dates; the lists are filled by the services.
 */
@Entity
public class Users implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Caller-assigned primary key with no generator annotation.
	 */
	@Id
	private String userId;
	private String uname;
	/**
	 * Stored exactly as given; this class does no hashing or checking of its own.
	 */
	private String pwd;
	private String enable;
	private Date indate;
	private Date modifyDate;
	/**
	 * Not a column, so the value is kept only on this object and is lost when the entity is
	 * reloaded.
	 */
	@Transient
	private String guid;
	@Transient
	private UserBase userBase;
	/**
	 * The list setters keep the caller's list itself, so later changes to that list show through
	 * the getter.
	 */
	@Transient
	private List<Department> departmentList;
	@Transient
	private List<Roles> roleList;
	@Transient
	private List<Guids> guidList;
	@Transient
	private List<UserLogin> userLoginList;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public Date getIndate() {
		return indate;
	}

	public void setIndate(Date indate) {
		this.indate = indate;
	}

	public Date getModifyDate() {
		return modifyDate;
	}

	public void setModifyDate(Date modifyDate) {
		this.modifyDate = modifyDate;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public UserBase getUserBase() {
		return userBase;
	}

	public void setUserBase(UserBase userBase) {
		this.userBase = userBase;
	}

	public List<Department> getDepartmentList() {
		return departmentList;
	}

	public void setDepartmentList(List<Department> departmentList) {
		this.departmentList = departmentList;
	}

	public List<Roles> getRoleList() {
		return roleList;
	}

	public void setRoleList(List<Roles> roleList) {
		this.roleList = roleList;
	}

	public List<Guids> getGuidList() {
		return guidList;
	}

	public void setGuidList(List<Guids> guidList) {
		this.guidList = guidList;
	}

	public List<UserLogin> getUserLoginList() {
		return userLoginList;
	}

	public void setUserLoginList(List<UserLogin> userLoginList) {
		this.userLoginList = userLoginList;
	}
}
