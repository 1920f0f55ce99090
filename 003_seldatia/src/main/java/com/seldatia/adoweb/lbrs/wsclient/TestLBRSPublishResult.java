package com.seldatia.adoweb.lbrs.wsclient;

import com.seldatia.adoweb.lbrs.ILBRSPublishResult;

import org.apache.log4j.Logger;

/**
 * The implementation of the interface that will be called when the watcher has
 * some results put there.
 */
public class TestLBRSPublishResult implements ILBRSPublishResult {

	private static final String DISCARD_REASON = "Discard reason ";
	private static final String REPONSE = " Reponse ";
	private static final Logger log = Logger
			.getLogger(TestLBRSPublishResult.class.getName());
	
	

	public TestLBRSPublishResult() {
		super();
	}

	/**
	 * Only logs. Nothing is stored, so no caller can wait for or read a result through this
	 * receiver.
	 */
	@Override
	public void publishDiscardResponse(String sReason) {

		log.info(DISCARD_REASON + sReason);

	}


	@Override
	public void publishResponse(AdonisResponse response) {
		
		log.info(REPONSE + response.toString());
		
	}

}
