package org.caltevel.common.enums;

/**
 * What a verification code is for: the value keys the stored code, the text labels the sent message.
 */
public enum VerifyCodeTypeEnum {

	Regist("1", "注册"), Bind("2", "绑定"), ResetPassword("3", "重置密码"), Authorization("4", "授权");

	private final String value;
	private final String text;

	VerifyCodeTypeEnum(String value, String text) {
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
