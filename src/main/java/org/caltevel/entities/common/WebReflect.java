/*
 * Maps one URL and HTTP method row to a JPA entity whose whole row is its composite key, so a
 * given URL and method pair can be stored only once.
 */
package org.caltevel.entities.common;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;

/**
 * A request URL and method of the URL/method map.
 */
@Entity
@IdClass(WebReflectPK.class)
public class WebReflect implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private String requestUrl;
	@Id
	private String requestMethod;

	public String getRequestUrl() {
		return requestUrl;
	}

	public void setRequestUrl(String requestUrl) {
		this.requestUrl = requestUrl;
	}

	public String getRequestMethod() {
		return requestMethod;
	}

	public void setRequestMethod(String requestMethod) {
		this.requestMethod = requestMethod;
	}

}
