/*
 * JPA entity for one OAuth client keyed by clientId, holding a name and a secret, with accessors
 * only.
 */
package org.caltevel.entities.oauth;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * A registered OAuth client: its id, name and secret.
 */
@Entity
public class OauthClientDetails implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * A String key chosen by the caller. The access-token entity stores the same clientId as a
	 * plain column.
	 */
	@Id
	private String clientId;
	private String clientName;
	/**
	 * Stored and returned exactly as set; this class applies no hashing or masking.
	 */
	private String clientSecret;

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public String getClientSecret() {
		return clientSecret;
	}

	public void setClientSecret(String clientSecret) {
		this.clientSecret = clientSecret;
	}
}
