package com.seldatia.adoweb.lbrs;

import java.security.InvalidParameterException;
import java.util.concurrent.CountDownLatch;

import org.apache.log4j.Logger;

/**
 * 
 * <p>
 * Title:AbstractWatcherThread.java
 * </p>
 * 
 * <p>
 * Description: A <CODE>IAbstractBaseLBRS</CODE> needs a watcher that checks
 * its queue and threads at regular intervals.
 * </p>
 * 
 */


public abstract class AbstractWatcherThread extends Thread
{

    /** Log4j */
    private static final Logger log =
        Logger.getLogger(AbstractWatcherThread.class.getName());

    /** Default sleep time bettween checks in milliseconds(2000) */
    public final static long DEFAULT_WAIT_TIME = 2000;

    /** Minimum sleep time between checks in milliseconds(100) */
    public final static long MIMIMUM_SLEEP_TIME = 100;

    /** Default queue test wait time */
    public final static long DEFAULTQUEUETESTWAITTIME = 10000;

    /** Minimum queue test wait time */
    public final static long MIMIMUM_QUEUE_TEST_WAIT_TIME = 100;

    /** Reference to the <CODE>IAbstractBaseLBRS</CODE> being checked */
    protected final IAbstractBaseLBRS m_aLBRS;

    /** Time between checking that the queue is not stalled */
    private long m_nSleepTimeBetweenChecks = AbstractWatcherThread.DEFAULT_WAIT_TIME;

    /** Time to wait for next queue test or task exe time out */
    private long m_nQueueTestWaitTime = AbstractWatcherThread.DEFAULTQUEUETESTWAITTIME;

    /** Latch used to wait for the queue to be processed */
    protected CountDownLatch m_aLatch = null;

    /**
     * Create a watcher thread
     * 
     * @param aLBRS The <CODE>AbstractBaseLBRS</CODE> to be checked
     * @param nSleepTimeBetweenChecks Time to wait between checks in
     *            milliseconds. Minimum of 100 milliseconds
     * @param nQueueTestWaitTime time to wait fro next queue test
     */

    protected AbstractWatcherThread(final IAbstractBaseLBRS aLBRS,
        final long nSleepTimeBetweenChecks, final long nQueueTestWaitTime)
    {

        // Both minimums are 100 ms and match the configuration setters, so any configured value
        // passes these checks.
        if (nSleepTimeBetweenChecks < AbstractWatcherThread.MIMIMUM_SLEEP_TIME)
        {
            AbstractWatcherThread.log.fatal("Sleep time between checks set below minimum");
            throw new InvalidParameterException("Sleep time between checks set below minimum"); //$NON-NLS-1$
        }

        if (nQueueTestWaitTime < AbstractWatcherThread.MIMIMUM_QUEUE_TEST_WAIT_TIME)
        {
            AbstractWatcherThread.log.fatal("Queue wait time set below minimum");
            throw new InvalidParameterException("Queue wait time set below minimum"); //$NON-NLS-1$
        }

        if (aLBRS == null)
        {
            AbstractWatcherThread.log.fatal("null LBRS passed into watcher");
            throw new InvalidParameterException("null LBRS passed into watcher"); //$NON-NLS-1$
        }

        m_aLBRS = aLBRS;

        m_nSleepTimeBetweenChecks = nSleepTimeBetweenChecks;

        m_nQueueTestWaitTime = nQueueTestWaitTime;

    }

    /** Create a latch on the queue */
    protected void setLatch()
    {
        // Each call replaces the latch with a fresh count of one. A thread still waiting on the
        // old latch is not released by a later clearLatch.
        m_aLatch = new CountDownLatch(1);
    }

    /** Clear the current latch on the queue */
    protected void clearLatch()
    {
        // The latch is null until setLatch runs, so calling this first throws
        // NullPointerException. A second countDown on the same latch has no effect.
        m_aLatch.countDown();
    }

    /**
     * Test if <CODE>IAbstractBaseLBRS</CODE> has completed tasks, can it still
     * execute tasks and is the underlying threads still there.
     */
    protected abstract void checkTask();

    /**
     * Restart the LBRS unless it is already shut down
     */
    protected void restartQueue()
    {
        // A shut-down LBRS is left alone, so the watcher never starts it again.
        if (m_aLBRS.isShutdown())
        {
            AbstractWatcherThread.log.info("LBRS already shut down");
            return;
        }

        try
        {
            LBRS.getReference().restart(Messages.RESTART_REASON_RESTART_QUEUE);
        }
        catch (InvalidParameterException aException)
        {
            AbstractWatcherThread.log.error("unable to restart as exception thrown ", aException);
        }

    }

    /**
     * Get the sleep time between checks of the queue/pool/thread
     * 
     * @return the sleep time in milliseconds
     */
    public long getSleepTimeBetweenChecks()
    {
        return m_nSleepTimeBetweenChecks;
    }

    /**
     * Get the queue test wait time for a queue/thread to process a task not
     * just pull it off or execution time out
     * 
     * @return time to wait in milliseconds
     */
    public long getQueueTestWaitTime()
    {
        return m_nQueueTestWaitTime;
    }

}
