package com.calnorix.templateproject.common;

/**
 * Some error codes
 */
public enum Error$ECode {
	/**
	 * SUCCESS is among the codes, so an Error can also carry a non-failure result.
	 */
	INVALID, REQUIRED, FAIL, SUCCESS, NETWORK
}
