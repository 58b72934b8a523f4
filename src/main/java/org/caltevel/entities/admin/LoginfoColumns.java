/*
 * Declares the eight persistent fields that two login log entities share. As a @MappedSuperclass
 * it has no table of its own, and JPA maps each field into the table of each subclass that extends
 * it.
 */
package org.caltevel.entities.admin;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

/**
 * The columns of a login log row, shared by loginfo and its archive loginfo_backup (same order).
 */
@MappedSuperclass
public class LoginfoColumns implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primary key with no generator annotation, so the caller must set log_id before a row is
	 * persisted.
	 */
	@Id
	private String log_id;
	private String user_id;
	private String user_name;
	private String role_id;
	private String dep_id;
	private String log_type;
	private String log_type2;
	/**
	 * getOper_datetime returns this same mutable Date object, so changing it through the getter
	 * changes the entity's state.
	 */
	private Date oper_datetime;

	public String getLog_id() {
		return log_id;
	}

	public void setLog_id(String log_id) {
		this.log_id = log_id;
	}

	public String getUser_id() {
		return user_id;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public String getUser_name() {
		return user_name;
	}

	public void setUser_name(String user_name) {
		this.user_name = user_name;
	}

	public String getRole_id() {
		return role_id;
	}

	public void setRole_id(String role_id) {
		this.role_id = role_id;
	}

	public String getDep_id() {
		return dep_id;
	}

	public void setDep_id(String dep_id) {
		this.dep_id = dep_id;
	}

	public String getLog_type() {
		return log_type;
	}

	public void setLog_type(String log_type) {
		this.log_type = log_type;
	}

	public String getLog_type2() {
		return log_type2;
	}

	public void setLog_type2(String log_type2) {
		this.log_type2 = log_type2;
	}

	public Date getOper_datetime() {
		return oper_datetime;
	}

	public void setOper_datetime(Date oper_datetime) {
		this.oper_datetime = oper_datetime;
	}
}
