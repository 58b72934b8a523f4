/*
 * Maps one sent-message record to a JPA entity of five Strings and a send time, keyed by a
 * caller-assigned hisId.
 */
package org.caltevel.entities.common;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;

/**
 * One sent SMS: receiver, purpose, content and time.
 */
@Entity
public class MsgSendHis implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id
	private String hisId;
	private String useFor;
	/**
	 * Kept as a String, so leading zeros or a plus sign in a number are preserved.
	 */
	private String receiverNo;
	private String sendPerson;
	private String content;
	/**
	 * Filled by the caller; the getter returns this same Date object, so changing it changes the
	 * record.
	 */
	private Date sendTime;

	public String getHisId() {
		return hisId;
	}

	public void setHisId(String hisId) {
		this.hisId = hisId;
	}

	public String getUseFor() {
		return useFor;
	}

	public void setUseFor(String useFor) {
		this.useFor = useFor;
	}

	public String getReceiverNo() {
		return receiverNo;
	}

	public void setReceiverNo(String receiverNo) {
		this.receiverNo = receiverNo;
	}

	public String getSendPerson() {
		return sendPerson;
	}

	public void setSendPerson(String sendPerson) {
		this.sendPerson = sendPerson;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Date getSendTime() {
		return sendTime;
	}

	public void setSendTime(Date sendTime) {
		this.sendTime = sendTime;
	}
}
