/*
 * Receiver that only logs each published response or discard reason and keeps nothing, so no
 * caller can wait on it.
 */
package com.seldatia.adoweb.lbrs.wsclient;

import com.seldatia.adoweb.lbrs.ILBRSPublishResult;

import org.apache.log4j.Logger;

public class TestLBRSPublishResult implements ILBRSPublishResult {

    private static final String DISCARD_REASON = "Discard reason ";

    private static final String REPONSE = " Reponse ";

    private static final Logger log = Logger.getLogger(TestLBRSPublishResult.class.getName());

    public void publishResponse(AdonisResponse response) {
        // The logged response text shows at most the first 20 characters of its result.
        log.info(TestLBRSPublishResult.REPONSE + response.toString());
    }

    public void publishDiscardResponse(String reason) {
        log.info(DISCARD_REASON + reason);
    }

}
