/*
 * Maps one per-user settings row to a JPA entity of two String fields, keyed by a caller-assigned
 * userId with no generator.
 */
package org.caltevel.entities.admin;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A user's settings: the URL the user registered from.
 */
@Entity
public class UserConfig implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private String userId;
	/**
	 * A plain String rather than java.net.URL, so nothing checks the address format.
	 */
	private String userSourceUrl;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserSourceUrl() {
		return userSourceUrl;
	}

	public void setUserSourceUrl(String userSourceUrl) {
		this.userSourceUrl = userSourceUrl;
	}
}
