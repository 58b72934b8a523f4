package org.caltevel.core.util;

import java.text.FieldPosition;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Date helpers.
 */
public class DateUtil {

	/** "yyyyMMdd", the date part of password salts: never change it. Safe to share between threads. */
	public static final SimpleDateFormat Y2NO_FORMAT = new SimpleDateFormat("yyyyMMdd") {
		private static final long serialVersionUID = 1L;

		@Override
		public synchronized StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition pos) {
			return super.format(date, toAppendTo, pos);
		}
	};

	/** Now, on the same clock as new Date(). */
	public static Date getSystemDate() {
		return new Date();
	}

	/** Today as "yyyy-MM-dd", the form SQL's date() compares with. */
	public static String getSystemDateString() {
		return new SimpleDateFormat("yyyy-MM-dd").format(getSystemDate());
	}
}
