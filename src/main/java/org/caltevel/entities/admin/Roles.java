/*
 * Maps one role row to a JPA entity of eight String fields with field access. The flags enable and
 * buildIn are text codes rather than booleans, and depId is a plain column rather than an
 * association.
 */
package org.caltevel.entities.admin;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A role of a platform (guid); enable 'T'/'F', buildIn '1' for built-in roles.
 */
@Entity
public class Roles implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Caller-assigned primary key; no uniqueness is declared here for roleCode, which is a
	 * separate field.
	 */
	@Id
	private String roleId;
	private String roleName;
	private String roleCode;
	private String memo;
	/**
	 * Compare this text code with equals; a null value matches neither code.
	 */
	private String enable;
	private String depId;
	private String guid;
	private String buildIn;

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleCode() {
		return roleCode;
	}

	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getEnable() {
		return enable;
	}

	public void setEnable(String enable) {
		this.enable = enable;
	}

	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getBuildIn() {
		return buildIn;
	}

	public void setBuildIn(String buildIn) {
		this.buildIn = buildIn;
	}
}
