/*
 * Maps one dictionary type for JPA with a single text key and no generated values.
 */
package org.caltevel.entities.admin;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Transient;

/**
 * A type of dictionary entries; oldId carries the id before a rename.
 */
@Entity
public class DictionaryType implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Assigned, not generated; JPA does not allow changing the key of a managed entity, so a new
	 * id cannot simply be set on a loaded type.
	 */
	@Id
	private String id;
	private String name;
	/**
	 * Text, so any ordering on it compares characters: "10" comes before "2".
	 */
	private String serialNo;
	private String createUser;
	private Date createTime;
	private Date modifyTime;
	/**
	 * Not a column: never stored or loaded, so a type read from the database has it null.
	 */
	@Transient
	private String oldId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getCreateUser() {
		return createUser;
	}

	public void setCreateUser(String createUser) {
		this.createUser = createUser;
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

	public String getOldId() {
		return oldId;
	}

	public void setOldId(String oldId) {
		this.oldId = oldId;
	}
}
