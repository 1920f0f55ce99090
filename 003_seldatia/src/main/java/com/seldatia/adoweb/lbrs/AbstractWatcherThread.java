package com.seldatia.adoweb.lbrs;

import java.security.InvalidParameterException;
import java.util.concurrent.CountDownLatch;

import org.apache.log4j.Logger;

/**
 * This class is extended by a number of classes to contain the methods commonly used
 * by threads that watch a LBRS (Main or Virtual).
 *
 */
public abstract class AbstractWatcherThread extends Thread
{
    private static final Logger log = Logger.getLogger(AbstractWatcherThread.class.getName());

    // The default number of milliseconds to wait between queue checks.
    public static final long DEFAULT_WAIT_TIME = 2000;

	// The minimum number of milliseconds to wait between checks.
	public static final long MIMIMUM_SLEEP_TIME = 100;

	// Default number of milliseconds to wait when putting a queue check onto the queue.
	public static final long DEFAULTQUEUETESTWAITTIME = 10000;
	
	// Minimum allowed number of milliseconds to wait when putting a queue check onto the queue.
	public static final long MIMIMUM_QUEUE_TEST_WAIT_TIME = 100;

	// Handle to the LBRS being watched.
	protected final IAbstractBaseLBRS m_aLBRS;

	// The number of milliseconds the watcher sleeps for between checks.
	private long m_nSleepTimeBetweenChecks = DEFAULT_WAIT_TIME;

	// The number of milliseconds to test a queue before the test fails.
	private long m_nQueueTestWaitTime = DEFAULTQUEUETESTWAITTIME;

	// The monitor used when checking queue.
	protected CountDownLatch m_aLatch = null;

	/**
	 * Both times are in milliseconds with a minimum of 100. The times are checked before the null
	 * LBRS.
	 */
	protected AbstractWatcherThread(final IAbstractBaseLBRS aLBRS,
			final long nSleepTimeBetweenChecks, final long nQueueTestWaitTime)
    {
		if (nSleepTimeBetweenChecks < MIMIMUM_SLEEP_TIME)
		{
			log.fatal("Sleep time between checks set below minimum");
			throw new InvalidParameterException("Sleep time between checks set below minimum");
		}
		
		if (nQueueTestWaitTime < MIMIMUM_QUEUE_TEST_WAIT_TIME)
		{
			log.fatal("Queue wait time set below minimum");
			throw new InvalidParameterException("Queue wait time set below minimum");
		}
		
		if (aLBRS == null)
		{
			log.fatal("null LBRS passed into watcher");
			throw new InvalidParameterException("null LBRS passed into watcher");
		}
		
		m_aLBRS = aLBRS;
		
		m_nSleepTimeBetweenChecks = nSleepTimeBetweenChecks;
		m_nQueueTestWaitTime = nQueueTestWaitTime;
	}

	/**
	 * Classes extending this class must implement this method.
	 */
	protected abstract void checkTask();

	/**
     * Creates a new latch that can later be cleared.
     */
	protected void setLatch()
	{
		// Each call makes a fresh latch with count 1. m_aLatch starts null, so clearLatch must
		// follow setLatch.
		m_aLatch = new CountDownLatch(1);
	}
	
	/**
	 * Called to clear the latch and unblock a waiting thread. 
	 */
	protected void clearLatch()
	{
		// countDown on a latch already at zero does nothing, so clearing twice is harmless.
		m_aLatch.countDown();
	}
	
	/**
     * This is called when it has been detected that the queue has become blocked.
     * Unless the LBRS is shut down, asks the LBRS to restart.
     */
    protected void restartQueue()
    {
    	// Restarting is skipped once the watched LBRS is shut down.
    	if (m_aLBRS.isShutdown())
        {
            return;
        }

    	try
        {
	        // The restart goes through the LBRS singleton, not m_aLBRS. Only
	        // InvalidParameterException is caught here.
	        LBRS.getReference().restart("RestartQueue");
        }
        catch (final InvalidParameterException ipe)
        {
	        log.error("Unable to restart queue because of exception ", ipe);
        }
    } // End of restartQueue().

	/**
     * @return Returns the sleepTimeBetweenChecks.
     */
	public long getSleepTimeBetweenChecks()
	{
		return m_nSleepTimeBetweenChecks;
	}

	/**
	 * @return Returns the queueTestWaitTime.
	 */
	public long getQueueTestWaitTime()
	{
		return m_nQueueTestWaitTime;
	}
}
