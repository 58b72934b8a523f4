package org.caltevel.common.utils;

/**
 * Password strength checks: null means the password is accepted, otherwise the reason it is not.
 */
public class PwdUtil {

	/** At least 6 and at most 20 characters, with both a letter and a digit. */
	public static String checkPwdStrength(String pwd) {
		if (pwd == null || pwd.length() < 6 || pwd.length() > 20) {
			return "密码长度应为6到20位";
		}
		if (!pwd.matches(".*[A-Za-z].*") || !pwd.matches(".*\\d.*")) {
			return "密码应同时包含字母和数字";
		}
		return null;
	}

	/** As checkPwdStrength(pwd), and the password must not contain the login code. */
	public static String checkPwdStrength(String pwd, String loginCode) {
		String result = checkPwdStrength(pwd);
		if (result == null && loginCode != null && !loginCode.isEmpty() && pwd.contains(loginCode)) {
			return "密码不能包含登录账号";
		}
		return result;
	}
}
