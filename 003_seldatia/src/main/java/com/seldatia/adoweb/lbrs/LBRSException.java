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

	public LBRSException(final String aMessage, final Throwable aCause, final boolean aEnableSuppression,
			final boolean aWritableStackTrace) {
		super(aMessage, aCause, aEnableSuppression, aWritableStackTrace);
	}
}
