/*
 * Maps one user-to-role link row to a JPA entity. userId, roleId and guid are plain String columns
 * with no JPA association, so roles are looked up separately.
 */
package org.caltevel.entities.admin;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A link from a user to a role within a platform (guid).
 */
@Entity
public class UserRole implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The row has its own caller-assigned key, so nothing in the mapping stops a duplicate user
	 * and role pair.
	 */
	@Id
	private String id;
	private String userId;
	private String roleId;
	private String guid;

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

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}
}
