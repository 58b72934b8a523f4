/*
 * Maps one menu row to a JPA entity of nine fields. Because @Id is on a field, JPA reads and
 * writes the fields directly and each field name is the persistent property name, so renaming a
 * field changes the mapping.
 */
package org.caltevel.entities.admin;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A menu item of a platform (guid); upperId "-1" marks a top-level menu, state is 'closed' when it has children.
 */
@Entity
public class Menus implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * No generator annotation, so menuId must be assigned before the entity is persisted.
	 */
	@Id
	private String menuId;
	private String upperId;
	private String guid;
	/**
	 * Integer rather than int, so a row whose order number is null loads as null instead of
	 * failing; sorting code must handle that case.
	 */
	private Integer orderNo;
	private String type;
	private String state;
	private String menuCaption;
	private String icon;
	private String httpAddress;

	public String getMenuId() {
		return menuId;
	}

	public void setMenuId(String menuId) {
		this.menuId = menuId;
	}

	public String getUpperId() {
		return upperId;
	}

	public void setUpperId(String upperId) {
		this.upperId = upperId;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public Integer getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(Integer orderNo) {
		this.orderNo = orderNo;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getMenuCaption() {
		return menuCaption;
	}

	public void setMenuCaption(String menuCaption) {
		this.menuCaption = menuCaption;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getHttpAddress() {
		return httpAddress;
	}

	public void setHttpAddress(String httpAddress) {
		this.httpAddress = httpAddress;
	}
}
