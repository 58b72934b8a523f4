/*
 * JPA entity for one jurisdiction unit, holding a name, type, status, modification time and a
 * path-like innerCode, with accessors only.
 */
package org.caltevel.entities.module.park;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A jurisdiction unit. Its innerCode starts with the ids of the units above it.
 */
@Entity
public class JurisdictionUnit implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A caller-assigned key; no generation strategy is declared.
	 */
	@Id
	private Long id;
	/**
	 * Set only through its setter. The class neither builds innerCode from ids nor checks it, so
	 * code that creates or moves a unit must keep it consistent with the units above.
	 */
	private String innerCode;
	private String unitName;
	private String unitType;
	private String status;
	private Date modifyTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getInnerCode() {
		return innerCode;
	}

	public void setInnerCode(String innerCode) {
		this.innerCode = innerCode;
	}

	public String getUnitName() {
		return unitName;
	}

	public void setUnitName(String unitName) {
		this.unitName = unitName;
	}

	public String getUnitType() {
		return unitType;
	}

	public void setUnitType(String unitType) {
		this.unitType = unitType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}

}
