/*
 * Maps one audit flow row to a JPA entity that points at the audited row through sourceTable and
 * sourceId as plain Strings, so rows of any table can be audited without a JPA association.
 */
package org.caltevel.entities.common;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * The audit flow of one source row: its latest result. Its details hold the history.
 */
@Entity
public class AuditFlow implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Caller-assigned String key with no generator annotation.
	 */
	@Id
	private String id;
	private String sourceTable;
	private String sourceId;
	private String currAuditor;
	/**
	 * Held as text, so results compare with equals; the field is null until a result is set.
	 */
	private String finalResult;
	private Date createTime;
	/**
	 * Two separate timestamps, both filled by the caller; the getters return the same Date
	 * objects, so mutating one changes the entity.
	 */
	private Date modifyTime;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSourceTable() {
		return sourceTable;
	}

	public void setSourceTable(String sourceTable) {
		this.sourceTable = sourceTable;
	}

	public String getSourceId() {
		return sourceId;
	}

	public void setSourceId(String sourceId) {
		this.sourceId = sourceId;
	}

	public String getCurrAuditor() {
		return currAuditor;
	}

	public void setCurrAuditor(String currAuditor) {
		this.currAuditor = currAuditor;
	}

	public String getFinalResult() {
		return finalResult;
	}

	public void setFinalResult(String finalResult) {
		this.finalResult = finalResult;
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
