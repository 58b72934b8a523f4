package org.caltevel.entities.oauth;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * An issued OAuth access token: the user and client it was granted to, by which grant type, and
 * the id of its refresh token if it has one.
 */
@Entity
public class OauthAccessToken implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private String tokenId;
	private String userName;
	private String clientId;
	private String grantType;
	private String refreshToken;

	public String getTokenId() {
		return tokenId;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getGrantType() {
		return grantType;
	}

	public void setGrantType(String grantType) {
		this.grantType = grantType;
	}

	public String getRefreshToken() {
		return refreshToken;
	}

	public void setRefreshToken(String refreshToken) {
		this.refreshToken = refreshToken;
	}
}
