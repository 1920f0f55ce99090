package com.seldatia.adoweb.lbrs.wsclient;

import com.seldatia.adoweb.lbrs.ILBRSPublishResult;

import java.util.concurrent.CountDownLatch;

import org.apache.log4j.Logger;

/**
 * This class will be called back with the result of the ADO script
 */
public class LBRSPublishResult implements ILBRSPublishResult {

	private static final Logger log = Logger
			.getLogger(LBRSPublishResult.class.getName());

	private AdonisResponse m_Response;

	/*
	 * Latch with one count. It is released by publishResponse(AdonisResponse)
	 * or publishDiscardResponse(String), which lets the threads waiting in the
	 * getters proceed.
	 */
	private final CountDownLatch m_Latch = new CountDownLatch(1);

	public LBRSPublishResult() {
		super();
	}

	@Override
	public void publishDiscardResponse(String sReason) {
		synchronized (this) {
			log.info("Discard reason " + sReason);
			// A discard is reported as error code -1, with the reason as the result text.
			m_Response = new AdonisResponse(-1, sReason);
			// The latch counts down only once. A later publish replaces m_Response, but waiting
			// threads are already released.
			m_Latch.countDown();
		}
	}

	@Override
	public void publishResponse(AdonisResponse adonisResponse) {
		synchronized (this) {
			m_Response = adonisResponse;
			m_Latch.countDown();
		}
	}

	/**
	 * Blocks with no timeout until one of the publish methods has run. The countDown/await pair
	 * makes the m_Response write visible here.
	 */
	public String getResult() throws InterruptedException {
			m_Latch.await();
			
		return m_Response.getResult();
	}

	public int getErrorCode() throws InterruptedException {
			m_Latch.await();
		return m_Response.getEc();
	}

	/**
	 * Returns the same text as getResult().
	 */
	public String getResponse() throws InterruptedException {
			m_Latch.await();
		return m_Response.getResult();
	}
}
