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
}
