/*
 * Checked exception with the four standard constructors; each one hands its detail message and
 * cause, as given, straight to Exception.
 */
package com.fenrilin.exception;

public class InvalidShareParamsException extends Exception {
	private static final long serialVersionUID = -4281052455185327140L;

	public InvalidShareParamsException() {
	}

	public InvalidShareParamsException(String detailMessage) {
		super(detailMessage);
	}

	public InvalidShareParamsException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public InvalidShareParamsException(Throwable throwable) {
		super(throwable);
	}

}
