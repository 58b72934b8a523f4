package org.caltevel.core.util;

import java.util.Date;

/**
 * Date helpers.
 */
public class DateUtil {

	/** Now, on the same clock as new Date(). */
	public static Date getSystemDate() {
		return new Date();
	}
}
