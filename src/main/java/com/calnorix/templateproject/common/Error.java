package com.calnorix.templateproject.common;

import java.io.Serializable;

/**
 * Error.
 * Example:
 * <pre>
 *    	Error err = new Error(Error.ECode.INVALID, "Invalid value");
 * </pre>
 */
public class Error implements Serializable {
	/**
	 * Generated serialize value
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Both fields stay null when the no-argument constructor is used.
	 */
	private ECode code;
	private String message;

	/**
	 * Construction method with parameters:
	 * @param code
	 * @param message
	 */
	public Error(ECode code, String message) {
		this.setCode(code);
		this.setMessage(message);
	}
	/**
	 * Default construction method
	 */
	public Error() {
	}

	/**
	 * Gets error's code
	 * @return
	 */
	public ECode getCode() {
		return code;
	}

	/**
	 * Gets error's message
	 * @return
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * Sets error's code
	 * @param code
	 */
	public void setCode(ECode code) {
		this.code = code;
	}

	/**
	 * Sets error's message
	 * @param message
	 */
	public void setMessage(String message) {
		this.message = message;
	}

	/**
	 * Some error codes
	 */
	public enum ECode {
		/**
		 * SUCCESS is among the codes, so an Error can also carry a non-failure result.
		 */
		INVALID, REQUIRED, FAIL, SUCCESS, NETWORK
	}

}
