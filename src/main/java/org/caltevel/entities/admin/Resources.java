/*
 * Maps one resource row to a JPA entity with field access; content and memo are free-text Strings
 * and priority is the only numeric field.
 */
package org.caltevel.entities.admin;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A secured resource (e.g. a URL pattern) of a platform (guid).
 */
@Entity
public class Resources implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Primary key with no generator annotation, so the caller sets resId.
	 */
	@Id
	private String resId;
	private String type;
	private String name;
	private String content;
	/**
	 * Integer, so an unset priority is null; unboxing it into an int comparison would throw
	 * NullPointerException.
	 */
	private Integer priority;
	private String memo;
	private String guid;

	public String getResId() {
		return resId;
	}

	public void setResId(String resId) {
		this.resId = resId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public String getMemo() {
		return memo;
	}

	public void setMemo(String memo) {
		this.memo = memo;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}
}
