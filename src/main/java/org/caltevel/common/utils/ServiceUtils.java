package org.caltevel.common.utils;

import java.security.SecureRandom;

import org.caltevel.core.util.IdWorker;

/**
 * Random verification codes and inner codes of tree nodes.
 */
public class ServiceUtils {

	private static final SecureRandom RANDOM = new SecureRandom();
	private static final String DIGITS = "0123456789";
	private static final String LETTERS = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz";

	/** A random code of length characters: type "2" digits, else letters and digits. */
	public static String getRandomCode(int length, String type) {
		String chars = "2".equals(type) ? DIGITS : LETTERS + DIGITS;
		StringBuilder code = new StringBuilder(length);
		for (int i = 0; i < length; i++) {
			code.append(chars.charAt(RANDOM.nextInt(chars.length())));
		}
		return code.toString();
	}

	/** A new unique inner code below the parent's: the parent's code followed by a 19-digit id. */
	public static String getInnerCode(String parentInnerCode) {
		return String.valueOf(parentInnerCode) + String.format("%019d", IdWorker.getInstance().nextId());
	}
}
