/*
 * Carries one audit result between caller and service as four Strings. It is not a JPA entity, so
 * it has no key and nothing persists it directly.
 */
package org.caltevel.entities.common;

import java.io.Serializable;

/**
 * The result of one audit as the auditor gives it: status, comment and auditor.
 */
public class AuditMessageDto implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Held as text, so status codes compare with equals; every field starts null until it is set.
	 */
	private String auditStatus;
	private String auditContent;
	private String auditUser;
	private String auditUserName;

	public String getAuditStatus() {
		return auditStatus;
	}

	public void setAuditStatus(String auditStatus) {
		this.auditStatus = auditStatus;
	}

	public String getAuditContent() {
		return auditContent;
	}

	public void setAuditContent(String auditContent) {
		this.auditContent = auditContent;
	}

	public String getAuditUser() {
		return auditUser;
	}

	public void setAuditUser(String auditUser) {
		this.auditUser = auditUser;
	}

	public String getAuditUserName() {
		return auditUserName;
	}

	public void setAuditUserName(String auditUserName) {
		this.auditUserName = auditUserName;
	}

}
