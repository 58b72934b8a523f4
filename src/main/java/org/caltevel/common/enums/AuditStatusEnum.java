package org.caltevel.common.enums;

/**
 * The audit status of an expert: under audit, or passed.
 */
public enum AuditStatusEnum {

	auditing("0"), pass("1");

	private final String value;

	AuditStatusEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
