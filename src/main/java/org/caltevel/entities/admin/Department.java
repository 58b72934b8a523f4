/*
 * Maps one department row for JPA: each instance field is a column, and no field holds a JPA
 * relation, so the parent and the platform are plain ids that callers look up themselves.
 */
package org.caltevel.entities.admin;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A department of a platform (guid); upperId "-1" marks a root, innerCode is a prefix code of the tree.
 */
@Entity
public class Department implements Serializable {

	/**
	 * Kept fixed so serialized departments stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The only key, with no generator: it must be set before the entity is persisted.
	 */
	@Id
	private String depId;
	private String depType;
	/**
	 * Holds the parent's depId as text; JPA keeps no link, so nothing here checks that the parent
	 * exists.
	 */
	private String upperId;
	private String depName;
	private String depCode;
	private String innerCode;
	private String jsm;
	private String areaNo;
	private Date inputDate;
	private String operator;
	private String state;
	/**
	 * The platform's key, matching Guids.guid as text.
	 */
	private String guid;

	public String getDepId() {
		return depId;
	}

	public void setDepId(String depId) {
		this.depId = depId;
	}

	public String getDepType() {
		return depType;
	}

	public void setDepType(String depType) {
		this.depType = depType;
	}

	public String getUpperId() {
		return upperId;
	}

	public void setUpperId(String upperId) {
		this.upperId = upperId;
	}

	public String getDepName() {
		return depName;
	}

	public void setDepName(String depName) {
		this.depName = depName;
	}

	public String getDepCode() {
		return depCode;
	}

	public void setDepCode(String depCode) {
		this.depCode = depCode;
	}

	public String getInnerCode() {
		return innerCode;
	}

	public void setInnerCode(String innerCode) {
		this.innerCode = innerCode;
	}

	public String getJsm() {
		return jsm;
	}

	public void setJsm(String jsm) {
		this.jsm = jsm;
	}

	public String getAreaNo() {
		return areaNo;
	}

	public void setAreaNo(String areaNo) {
		this.areaNo = areaNo;
	}

	public Date getInputDate() {
		return inputDate;
	}

	public void setInputDate(Date inputDate) {
		this.inputDate = inputDate;
	}

	public String getOperator() {
		return operator;
	}

	public void setOperator(String operator) {
		this.operator = operator;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}
}
