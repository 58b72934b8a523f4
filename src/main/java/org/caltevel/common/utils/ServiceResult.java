package org.caltevel.common.utils;

import java.io.Serializable;

/**
 * The outcome of a service call. A new result is a success; any error makes it a failure with a
 * code and a message.
 */
public class ServiceResult<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean success = true;
	private String code;
	private String message;
	private T result;

	public void setParamError() {
		setParamError("参数错误");
	}

	public void setParamError(String message) {
		setError("PARAM_ERROR", message);
	}

	public void setDataError(String message) {
		setError("DATA_EXCEPTION", message);
	}

	public void setError(String code, String message) {
		this.success = false;
		this.code = code;
		this.message = message;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public T getResult() {
		return result;
	}

	public void setResult(T result) {
		this.result = result;
	}
}
