/*
 * Checked exception whose constructors each pass their message and cause unchanged to the matching
 * Exception constructor.
 */
package com.seldatia.adoweb.lbrs;

public class LBRSException extends Exception {

	public LBRSException() {
		super();
	}

	public LBRSException(final String aMessage) {
		super(aMessage);
	}

	public LBRSException(final Throwable aCause) {
		super(aCause);
	}

	public LBRSException(final String aMessage, final Throwable aCause) {
		super(aMessage, aCause);
	}

	/**
	 * Per Throwable, false for bEnableSuppression ignores added suppressed exceptions, and false
	 * for bWritableStackTrace leaves the stack trace empty.
	 */
	public LBRSException(final String aMessage, final Throwable aCause, final boolean bEnableSuppression,
			final boolean bWritableStackTrace) {
		super(aMessage, aCause, bEnableSuppression, bWritableStackTrace);
	}
}
