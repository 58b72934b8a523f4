/*
 * Maps one role-to-menu link row to a JPA entity. roleId, menuId and guid are plain String columns
 * with no JPA relationship, so loading a link does not load the role or the menu.
 */
package org.caltevel.entities.admin;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A grant of a menu to a role within a platform (guid).
 */
@Entity
public class RoleMenu implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Surrogate key, set by the caller.
	 */
	@Id
	private String id;
	private String roleId;
	private String menuId;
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

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}
}
