package org.caltevel.common;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

/**
 * The user logged in on the current thread, from Spring Security's context.
 */
public class SecurityUserHolder {

	/** The current user's id (the authentication's name); null when nobody is logged in. */
	public static String getCurrentUserid() {
		Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
		return authentication == null ? null : authentication.getName();
	}
}
