package org.caltevel.core.dto;

/**
 * The JSON answer of a form submit: whether it succeeded, and a message.
 */
public class SubmitResult {

	private boolean success;
	private String message;

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
