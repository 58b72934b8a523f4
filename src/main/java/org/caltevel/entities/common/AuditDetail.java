/*
 * Maps one audit step row to a JPA entity. flowId links the step to its flow as a plain String
 * column, so many detail rows can share one flowId and be read back together.
 */
package org.caltevel.entities.common;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * One audit of a flow: who audited, with which status and comment.
 */
@Entity
public class AuditDetail implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Caller-assigned String key with no generator.
	 */
	@Id
	private String id;
	private String flowId;
	/**
	 * auditorName is stored next to auditorId, so the row keeps the stored name even if the user's
	 * name changes later.
	 */
	private String auditorId;
	private String auditorName;
	private String status;
	private String content;
	/**
	 * Set by the caller; the getter returns this same Date object.
	 */
	private Date createTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFlowId() {
		return flowId;
	}

	public void setFlowId(String flowId) {
		this.flowId = flowId;
	}

	public String getAuditorId() {
		return auditorId;
	}

	public void setAuditorId(String auditorId) {
		this.auditorId = auditorId;
	}

	public String getAuditorName() {
		return auditorName;
	}

	public void setAuditorName(String auditorName) {
		this.auditorName = auditorName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

}
