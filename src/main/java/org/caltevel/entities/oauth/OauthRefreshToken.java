package org.caltevel.entities.oauth;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * An issued OAuth refresh token, keyed by its token id.
 */
@Entity
public class OauthRefreshToken implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private String tokenId;

	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}
}
