/*
 * JPA entity for one park, holding name, type, level, area code, status and creation time plus a
 * Long reference to its jurisdiction unit. It has accessors only.
 */
package org.caltevel.entities.module.park;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A park or incubator, under the jurisdiction unit whose id it holds.
 */
@Entity
public class ParkInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A caller-assigned key; no generation strategy is declared.
	 */
	@Id
	private Long id;
	/**
	 * A JurisdictionUnit id kept as a plain Long column, not a mapped relation. Loading a park
	 * therefore does not load the unit, and nothing here checks that the id exists.
	 */
	private Long jurisdictionUnit;
	private String parkName;
	private String parkType;
	/**
	 * parkType and parkLevel are free strings; this class defines no allowed values for them.
	 */
	private String parkLevel;
	private String areaCode;
	private String status;
	private Date createTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getJurisdictionUnit() {
		return jurisdictionUnit;
	}

	public void setJurisdictionUnit(Long jurisdictionUnit) {
		this.jurisdictionUnit = jurisdictionUnit;
	}

	public String getParkName() {
		return parkName;
	}

	public void setParkName(String parkName) {
		this.parkName = parkName;
	}

	public String getParkType() {
		return parkType;
	}

	public void setParkType(String parkType) {
		this.parkType = parkType;
	}

	public String getParkLevel() {
		return parkLevel;
	}

	public void setParkLevel(String parkLevel) {
		this.parkLevel = parkLevel;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

}
