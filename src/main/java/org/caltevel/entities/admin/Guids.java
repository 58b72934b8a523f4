/*
 * Maps one platform node for JPA; its parent is a plain key in upperGuid, with no JPA relation.
 */
package org.caltevel.entities.admin;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A platform node (guid): its inner code is a prefix code of the platform tree.
 */
@Entity
public class Guids implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Assigned, not generated: set it before persisting.
	 */
	@Id
	private String guid;
	/**
	 * A LIKE match on this code followed by % selects the node and every node below it.
	 */
	private String innerCode;
	private String status;
	/**
	 * The parent's guid as text; nothing here checks that it exists.
	 */
	private String upperGuid;
	private String sysModuleCode;

	public String getGuid() {
		return guid;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public String getInnerCode() {
		return innerCode;
	}

	public void setInnerCode(String innerCode) {
		this.innerCode = innerCode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUpperGuid() {
		return upperGuid;
	}

	public void setUpperGuid(String upperGuid) {
		this.upperGuid = upperGuid;
	}

	public String getSysModuleCode() {
		return sysModuleCode;
	}

	public void setSysModuleCode(String sysModuleCode) {
		this.sysModuleCode = sysModuleCode;
	}
}
