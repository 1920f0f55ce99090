/*
 * Lets one thread wait for a reply from another: a publish call stores the response and opens a
 * one-count latch, and every getter blocks until then. A discard is stored as a response with
 * error code -1 and the reason as its result.
 */
package com.seldatia.adoweb.lbrs.wsclient;

import com.seldatia.adoweb.lbrs.ILBRSPublishResult;

import java.util.concurrent.CountDownLatch;

import org.apache.log4j.Logger;

public class LBRSPublishResult implements ILBRSPublishResult {

    private static final String REPONSE = " Reponse ";

    private static final String DISCARD_REASON = "Discard reason ";

    private static final Logger log = Logger.getLogger(LBRSPublishResult.class.getName());

    private AdonisResponse response;

    /**
     * Opens on the first publish; later publishes still replace the stored response but have no
     * further effect on waiting.
     */
    private final CountDownLatch m_Latch = new CountDownLatch(1);

    public void publishDiscardResponse(String reason) {
        synchronized (this) {
            log.info(DISCARD_REASON + reason);
            response = new AdonisResponse(-1, reason);
            m_Latch.countDown();
        }

    }

    public void publishResponse(AdonisResponse adonisResponse) {
        synchronized (this) {
            log.info(LBRSPublishResult.REPONSE + adonisResponse.toString());
            response = adonisResponse;
            m_Latch.countDown();
        }
    }

    public String getResult() throws InterruptedException {
        m_Latch.await();
        return response.getResult();
    }

    public int getErrorCode() throws InterruptedException {
        m_Latch.await();
        return response.getEc();
    }

    public String getResponse() throws InterruptedException {
        m_Latch.await();
        return response.getResult();
    }

}
