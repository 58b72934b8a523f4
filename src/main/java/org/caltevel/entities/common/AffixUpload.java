/*
 * Maps one upload row to a JPA entity with a Long key, a text status and remark, an order number
 * and two timestamps.
 */
package org.caltevel.entities.common;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * An uploaded attachment: status, order number and dates.
 */
@Entity
public class AffixUpload implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * No generator annotation, so the caller supplies the id.
	 */
	@Id
	private Long id;
	private String status;
	private String remark;
	/**
	 * Integer, so an unset order number loads as null.
	 */
	private Integer orderNo;
	private Date createTime;
	/**
	 * Nothing here sets createTime or modifyTime; callers fill them, and the getters return the
	 * same Date objects.
	 */
	private Date modifyTime;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(Integer orderNo) {
		this.orderNo = orderNo;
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
}
