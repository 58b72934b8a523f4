package org.caltevel.common.enums;

/**
 * The roles every new platform gets besides the anonymous, registered and admin ones: code and name.
 */
public enum AuthRoleEnum {

	ROLE_USER("ROLE_USER", "普通用户"), ROLE_AUDIT("ROLE_AUDIT", "审核员");

	private final String value;
	private final String text;

	AuthRoleEnum(String value, String text) {
		this.value = value;
		this.text = text;
	}

	public String getValue() {
		return value;
	}

	public String getText() {
		return text;
	}
}
