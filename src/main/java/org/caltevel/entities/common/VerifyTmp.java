/*
 * Maps one stored verification code to a JPA entity keyed by the pair verifyObject and verifyType
 * through the id class VerifyTmpPK, so each account and type pair has at most one row.
 */
package org.caltevel.entities.common;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.IdClass;

/**
 * The latest verification code sent to an account for one code type, with the time it was stored.
 */
@Entity
@IdClass(VerifyTmpPK.class)
public class VerifyTmp implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private String verifyObject;
	@Id
	private String verifyType;
	private String verifyCode;
	private Date inputDatetime;

	/**
	 * No-arg constructor that JPA uses to create instances when it loads rows.
	 */
	public VerifyTmp() {
	}

	/**
	 * Fills all four fields, keys included, in one call before the entity is saved.
	 */
	public VerifyTmp(String verifyObject, String verifyType, String verifyCode, Date inputDatetime) {
		this.verifyObject = verifyObject;
		this.verifyType = verifyType;
		this.verifyCode = verifyCode;
		this.inputDatetime = inputDatetime;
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

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public Date getInputDatetime() {
		return inputDatetime;
	}

	public void setInputDatetime(Date inputDatetime) {
		this.inputDatetime = inputDatetime;
	}
}
