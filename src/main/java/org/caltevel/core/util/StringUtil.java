package org.caltevel.core.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.UUID;

/**
 * String helpers.
 */
public class StringUtil {

	/** null and "" are empty. */
	public static boolean isEmpty(String str) {
		return str == null || str.isEmpty();
	}

	/** A random UUID of 32 hex digits, for String primary keys. */
	public static String getRandomUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** The password hash: SHA-256 of the text followed by the salt, as 64 lower-case hex digits. */
	public static String encrypt(String plain, String salt) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256")
					.digest((plain + salt).getBytes(StandardCharsets.UTF_8));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The text padded on the left with '0' to len characters; a longer text is kept whole. */
	public static String formatStrLen(String str, int len) {
		StringBuilder result = new StringBuilder(String.valueOf(str));
		while (result.length() < len) {
			result.insert(0, '0');
		}
		return result.toString();
	}

	private static final String SHORT_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

	/** A random id of 8 letters and digits: each 4 hex digits of a UUID pick one of 62 characters. */
	public static String generateShortUuid() {
		String uuid = getRandomUUID();
		StringBuilder shortUuid = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			shortUuid.append(SHORT_CHARS.charAt(Integer.parseInt(uuid.substring(i * 4, i * 4 + 4), 16) % 62));
		}
		return shortUuid.toString();
	}
}
