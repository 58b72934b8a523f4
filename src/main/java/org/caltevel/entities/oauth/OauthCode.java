package org.caltevel.entities.oauth;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * An OAuth authorization code, keyed by the code itself.
 */
@Entity
public class OauthCode implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private String code;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
