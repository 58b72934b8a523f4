/*
 * JPA entity with one row per recorded operation, holding plain fields with getters and setters
 * and no behaviour. The provider maps each field to a column under default naming.
 */
package org.caltevel.entities.logs;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * One recorded operation: its title, business and operator type, who did it, from where, its
 * status and when.
 */
@Entity
public class SysOperLog implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * No generation strategy is declared, so the caller sets operId before persisting.
	 */
	@Id
	private Long operId;
	private String title;
	/**
	 * Business and operator types are numeric codes whose meanings this class does not define.
	 * They are boxed Integers, so an unset value is null rather than 0.
	 */
	private Integer businessType;
	private Integer operatorType;
	private String operName;
	private String operIp;
	/**
	 * Also a boxed Integer, so a status that was never set stays null instead of defaulting to 0.
	 */
	private Integer status;
	private Date operTime;

	public Long getOperId() {
		return operId;
	}

	public void setOperId(Long operId) {
		this.operId = operId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Integer getBusinessType() {
		return businessType;
	}

	public void setBusinessType(Integer businessType) {
		this.businessType = businessType;
	}

	public Integer getOperatorType() {
		return operatorType;
	}

	public void setOperatorType(Integer operatorType) {
		this.operatorType = operatorType;
	}

	public String getOperName() {
		return operName;
	}

	public void setOperName(String operName) {
		this.operName = operName;
	}

	public String getOperIp() {
		return operIp;
	}

	public void setOperIp(String operIp) {
		this.operIp = operIp;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Date getOperTime() {
		return operTime;
	}

	public void setOperTime(Date operTime) {
		this.operTime = operTime;
	}
}
