package org.caltevel.common;

/**
 * Program-wide constants.
 */
public class Consts {

	/** Rows on one page of a list. */
	public static final int PAGE_SIZE = 10;
}
