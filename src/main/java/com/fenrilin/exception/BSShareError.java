/*
 * Checked exception with the four standard constructors, each passing its message and cause
 * unchanged to Exception.
 */
package com.fenrilin.exception;

public class BSShareError extends Exception {
	private static final long serialVersionUID = -5194772296473440605L;

	public BSShareError() {
	}

	public BSShareError(String detailMessage) {
		super(detailMessage);
	}

	public BSShareError(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public BSShareError(Throwable throwable) {
		super(throwable);
	}

}
