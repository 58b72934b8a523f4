package org.caltevel.core.util.convert;

import net.sourceforge.pinyin4j.PinyinHelper;

/**
 * Pinyin codes: the first letter of each Chinese character's pinyin.
 */
public class PyCode {

	/** The pinyin initials of a text, e.g. 北京 gives bj; other characters are kept; null gives "". */
	public static String getPinYinHeadChar(String str) {
		StringBuilder code = new StringBuilder();
		for (char c : String.valueOf(str == null ? "" : str).toCharArray()) {
			String[] pinyin = PinyinHelper.toHanyuPinyinStringArray(c);
			code.append(pinyin != null && pinyin.length > 0 ? pinyin[0].charAt(0) : c);
		}
		return code.toString();
	}
}
