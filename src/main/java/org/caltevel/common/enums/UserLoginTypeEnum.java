package org.caltevel.common.enums;

/**
 * The kinds of login account: the value is stored as UserLogin.loginType, the text is shown.
 */
public enum UserLoginTypeEnum {

	Mobile("1", "手机号"), Email("2", "邮箱");

	private final String value;
	private final String text;

	UserLoginTypeEnum(String value, String text) {
		this.value = value;
		this.text = text;
	}

	public String getValue() {
		return value;
	}

	/** The text of the type with this value, or "" when none has it. */
	public static String getName(String value) {
		for (UserLoginTypeEnum type : values()) {
			if (type.value.equals(value)) {
				return type.text;
			}
		}
		return "";
	}
}
