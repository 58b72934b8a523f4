/*
 * Maps one user-to-department link row to a JPA entity. userId, depId and guid are plain String
 * columns, so a link loads neither the user nor the department.
 */
package org.caltevel.entities.admin;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A link from a user to a department within a platform (guid).
 */
@Entity
public class UserDep implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * The row has its own surrogate key, assigned by the caller and separate from the link
	 * columns.
	 */
	@Id
	private String id;
	private String userId;
	private String depId;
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
}
