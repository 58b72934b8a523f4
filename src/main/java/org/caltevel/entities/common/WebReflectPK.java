/*
 * Composite key pairing a URL string with a method string, usable as a Serializable identifier and
 * as a map or set entry because equals and hashCode compare the same two fields.
 */
package org.caltevel.entities.common;

import java.io.Serializable;
import java.util.Objects;

/**
 * The key of WebReflect: request URL and method. Equal keys have equal string forms.
 */
public class WebReflectPK implements Serializable {

	private static final long serialVersionUID = 1L;

	private String requestUrl;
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

	@Override
	public boolean equals(Object o) {
		// The instanceof test also rejects null. Objects.equals makes each comparison null-safe,
		// so two keys with both fields null are equal.
		return o instanceof WebReflectPK && Objects.equals(requestUrl, ((WebReflectPK) o).requestUrl)
				&& Objects.equals(requestMethod, ((WebReflectPK) o).requestMethod);
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares, so equal keys hash alike. Changing a
		// field after the key is stored in a hash-based collection breaks lookup of that entry.
		return Objects.hash(requestUrl, requestMethod);
	}

	@Override
	public String toString() {
		// A null field prints as "null"; for example, url "/a" with method null gives "/a null".
		return requestUrl + " " + requestMethod;
	}
}
