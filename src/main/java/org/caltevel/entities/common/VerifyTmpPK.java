/*
 * Holds the two-part key of VerifyTmp, which JPA uses to find rows and to compare keys.
 */
package org.caltevel.entities.common;

import java.io.Serializable;
import java.util.Objects;

/**
 * The key of VerifyTmp: the account a code was sent to and the code type (VerifyCodeTypeEnum value).
 */
public class VerifyTmpPK implements Serializable {

	private static final long serialVersionUID = 1L;

	private String verifyObject;
	private String verifyType;

	public VerifyTmpPK() {
	}

	public VerifyTmpPK(String verifyObject, String verifyType) {
		this.verifyObject = verifyObject;
		this.verifyType = verifyType;
	}

	public String getVerifyObject() {
		return verifyObject;
	}

	public void setVerifyObject(String verifyObject) {
		this.verifyObject = verifyObject;
	}

	public String getVerifyType() {
		return verifyType;
	}

	public void setVerifyType(String verifyType) {
		this.verifyType = verifyType;
	}

	@Override
	public boolean equals(Object o) {
		// Two keys are equal when both parts match by Objects.equals, which also treats two nulls
		// as equal; e.g. (a, 1) equals (a, 1) but not (a, 2).
		return o instanceof VerifyTmpPK && Objects.equals(verifyObject, ((VerifyTmpPK) o).verifyObject)
				&& Objects.equals(verifyType, ((VerifyTmpPK) o).verifyType);
	}

	@Override
	public int hashCode() {
		// Hashes the same two parts that equals compares, so equal keys get equal hash codes.
		return Objects.hash(verifyObject, verifyType);
	}
}
