/*
 * Maps one role-to-resource link row to a JPA entity. roleId, resId and guid are plain String
 * columns rather than JPA associations, so the linked role and resource are looked up separately.
 */
package org.caltevel.entities.admin;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A grant of a resource to a role within a platform (guid).
 */
@Entity
public class RoleRes implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The row has its own surrogate key, so nothing in the mapping stops duplicate role and
	 * resource pairs.
	 */
	@Id
	private String id;
	private String roleId;
	private String resId;
	private String guid;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getResId() {
		return resId;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}
}
