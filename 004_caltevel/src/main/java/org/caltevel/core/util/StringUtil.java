package org.caltevel.core.util;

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
