package org.caltevel.common.enums;

/**
 * The approval status of a team membership that was not approved.
 */
public enum ApproveStatusEnum {

	UNPASS("2");

	private final String value;

	ApproveStatusEnum(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}
}
