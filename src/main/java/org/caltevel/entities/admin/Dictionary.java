/*
 * Maps one dictionary entry for JPA under a two-part key: the @Id fields id and type must keep the
 * names and types of DictionaryPK's fields, and a lookup by key passes a DictionaryPK.
 */
package org.caltevel.entities.admin;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;
import javax.persistence.Transient;

/**
 * A dictionary entry of a type; upperId "-1" marks a top-level entry, oldId carries the id before a rename.
 */
@Entity
@IdClass(DictionaryPK.class)
public class Dictionary implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private String id;
	@Id
	private String type;
	/**
	 * Names the parent by id alone; since ids repeat across types, it identifies one entry only
	 * together with this entry's type.
	 */
	private String upperId;
	/**
	 * Text, so any ordering on it compares characters: "10" comes before "2".
	 */
	private String serialNo;
	private String content;
	private String createUser;
	private Date createTime;
	private Date modifyTime;
	/**
	 * Not a column: never stored or loaded, so an entry read from the database has it null.
	 */
	@Transient
	private String oldId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUpperId() {
		return upperId;
	}

	public void setUpperId(String upperId) {
		this.upperId = upperId;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public void setSerialNo(String serialNo) {
		this.serialNo = serialNo;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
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
