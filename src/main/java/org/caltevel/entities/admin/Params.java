/*
 * Maps one named parameter row to a JPA entity with field access. The value is held as a String
 * whatever it represents, so callers parse it themselves.
 */
package org.caltevel.entities.admin;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A named parameter of a platform (guid); paramType '1' marks one shared by every platform.
 */
@Entity
public class Params implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Caller-assigned primary key; paramName is a separate plain field, so nothing here stops two
	 * rows from sharing a name.
	 */
	@Id
	private String paramId;
	private String paramName;
	private String paramValue;
	/**
	 * Held as text, so type codes compare with equals, not ==.
	 */
	private String paramType;
	private String guid;

	public String getParamId() {
		return paramId;
	}

	public void setParamId(String paramId) {
		this.paramId = paramId;
	}

	public String getParamName() {
		return paramName;
	}

	public void setParamName(String paramName) {
		this.paramName = paramName;
	}

	public String getParamValue() {
		return paramValue;
	}

	public void setParamValue(String paramValue) {
		this.paramValue = paramValue;
	}

	public String getParamType() {
		return paramType;
	}

	public void setParamType(String paramType) {
		this.paramType = paramType;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}
}
