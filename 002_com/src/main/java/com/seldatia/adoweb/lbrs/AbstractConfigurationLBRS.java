/*
 * Holds the settings for one LBRS pool: worker count, queue capacity, name, and two watcher
 * timings. Each setting starts at a default and is changed through a validating setter. A rejected
 * value is logged as an error and raises FatalParameterException, leaving the stored value
 * unchanged. Each numeric setting has a numeric form and a String form for values read as text,
 * and the String forms refuse empty input before parsing and applying the same bounds.
 * checkConfiguration verifies only that a name was set, and warnOnUseOfDefaultValues logs each
 * setting that still equals its starting value.
 */
package com.seldatia.adoweb.lbrs;

import org.apache.log4j.Logger;

/**
 * 
 * <p>
 * Title:AbstractConfigurationLBRS.java
 * </p>
 * 
 */

public abstract class AbstractConfigurationLBRS extends AbstractConfiguration implements
    IConfigurationLBRS
{

    /** Log4j */
    private static final Logger log = Logger.getLogger(AbstractConfigurationLBRS.class.getName());

    /** Default value of the number of worker threads */
    public static final int DEFAULTNUMBEROFTHREADS = 1;

    /** Number of threads in the LBRS */
    private int m_nNumberOfThreads = DEFAULTNUMBEROFTHREADS;

    /** Size of the Queue */
    private int m_nQueueSize = AbstractBaseLBRS.DEFAULT_QUEUESIZE;

    /** Name of the thread */
    private String m_sName = ""; //$NON-NLS-1$

    /** Sleep time between each check of the queue in milliseconds */
    private long m_nSleepTimeBetweenChecks =
        AbstractWatcherThread.MIMIMUM_SLEEP_TIME;

    /** Time to wait for next queue test or task exe time out in milliseconds */
    private long m_nQueueTestWaitTime =
        AbstractWatcherThread.MIMIMUM_QUEUE_TEST_WAIT_TIME;

    /*
     * (non-Javadoc)
     * @see com.seldatia.adoweb.lbrs.IConfigurationLBRS#getThreadName()
     */

    public String getThreadName()
    {
        // Returns the empty string until setThreadName succeeds.
        return m_sName;
    }

    /*
     * (non-Javadoc)
     * @see com.seldatia.adoweb.lbrs.IConfigurationLBRS#setThreadName(java.lang.String)
     */

    public void setThreadName(String sName)
    {
        // Only the empty string is refused; a name made of spaces has a non-zero length and is
        // accepted.
        if (sName.length() == 0)
        {
            log.error("Name of the LBRS is blank, must be at least one character");
            throw new FatalParameterException(
                "Name of the LBRS is blank, must be at least one character");
        }

        m_sName = sName;
    }

    /*
     * (non-Javadoc)
     * @see com.seldatia.adoweb.lbrs.IConfigurationLBRS#getNumberOfThreads()
     */

    public int getNumberOfThreads()
    {
        return m_nNumberOfThreads;
    }

    /**
     * Set the number of threads for the LBRS
     * 
     * @param nNumberOfThreads >= 0
     */

    public void setNumberOfThreads(int nNumberOfThreads)
    {

        // Zero is accepted, and any larger value passes here; the AbstractBaseLBRS constructor
        // separately limits the count to 0 through 100.
        if (nNumberOfThreads < 0)
        {
            log.error(m_sName + " Number of threads set to below zero");
            throw new FatalParameterException(m_sName + " Number of threads set to below zero");
        }

        m_nNumberOfThreads = nNumberOfThreads;
    }

    /**
     * Set the number of threads for the LBRS
     * 
     * @param sNumberOfThreads >= 0
     */

    public void setNumberOfThreads(String sNumberOfThreads)
    {
        int nNumberOfThreads = -1;

        // Empty text is refused before parsing, and parse failures below are converted, so callers
        // of this setter see only FatalParameterException.
        if (sNumberOfThreads.length() == 0)
        {
            log.error(m_sName + " Invalid number of threads given");
            throw new FatalParameterException(m_sName + " Invalid number of threads given");
        }

        try
        {
            // For example, "4" gives 4, while " 4" or "4.0" raise NumberFormatException and become
            // the fatal exception below.
            nNumberOfThreads = Integer.parseInt(sNumberOfThreads);
        }
        catch (NumberFormatException exp)
        {
            log.error(m_sName + " Number of threads is not a valid number");
            throw new FatalParameterException(m_sName + " Number of threads is not a valid number");
        }

        if (nNumberOfThreads < 0)
        {
            log.error(m_sName + " Number of threads set to below zero");
            throw new FatalParameterException(m_sName + " Number of threads set to below zero");
        }

        m_nNumberOfThreads = nNumberOfThreads;
    }

    /*
     * (non-Javadoc)
     * @see com.seldatia.adoweb.lbrs.IConfigurationLBRS#getQueueTestWaitTime()
     */

    public long getQueueTestWaitTime()
    {
        return m_nQueueTestWaitTime;
    }

    /**
     * Set the time between each test of the queue for timeouts and aliveness
     * (10000 = 10 seconds)
     * 
     * @param nQueueTestWaitTime >= 100
     */
    public void setQueueTestWaitTime(long nQueueTestWaitTime)
    {

        // The minimum is 100 ms: 99 throws and 100 is stored.
        if (nQueueTestWaitTime < AbstractWatcherThread.MIMIMUM_QUEUE_TEST_WAIT_TIME)
        {
            log.error(m_sName + " Queue test wait time below minimum:"
                + AbstractWatcherThread.MIMIMUM_QUEUE_TEST_WAIT_TIME);
            throw new FatalParameterException(m_sName + " Queue test wait time below minimum:"
                + AbstractWatcherThread.MIMIMUM_QUEUE_TEST_WAIT_TIME);
        }

        m_nQueueTestWaitTime = nQueueTestWaitTime;
    }

    /**
     * Set the time between each test of the queue for timeouts and aliveness
     * (10000 = 10 seconds)
     * 
     * @param sTime nQueueTestWaitTime >= 100
     */
    public void setQueueTestWaitTime(String sTime)
    {

        if (sTime.length() == 0)
        {
            log.error(m_sName + " Invalid Queue test wait time given");
            throw new FatalParameterException(m_sName + " Invalid Queue test wait time given");
        }

        // Unlike setNumberOfThreads(String), there is no catch here, so non-numeric text escapes
        // as NumberFormatException from Long.parseLong.
        long nTime = Long.parseLong(sTime);

        if (nTime < AbstractWatcherThread.MIMIMUM_QUEUE_TEST_WAIT_TIME)
        {
            log.error(m_sName + " Queue test wait time below minimum:"
                + AbstractWatcherThread.MIMIMUM_QUEUE_TEST_WAIT_TIME);

            throw new FatalParameterException(m_sName + " Queue test wait time below minimum:"
                + AbstractWatcherThread.MIMIMUM_QUEUE_TEST_WAIT_TIME);
        }

        m_nQueueTestWaitTime = nTime;
    }

    /*
     * (non-Javadoc)
     * @see com.seldatia.adoweb.lbrs.IConfigurationLBRS#getSleepTimeBetweenChecks()
     */

    public long getSleepTimeBetweenChecks()
    {
        return m_nSleepTimeBetweenChecks;
    }

    /**
     * Set the time between checks for timeouts in the queue 100 minimum
     * 
     * @param nSleepTimeBetweenChecks >= 100
     */
    public void setSleepTimeBetweenChecks(long nSleepTimeBetweenChecks)
    {

        // Uses the same 100 ms floor as the queue test time, and the field's starting value
        // already sits at that floor.
        if (nSleepTimeBetweenChecks < AbstractWatcherThread.MIMIMUM_SLEEP_TIME)
        {
            log.error(m_sName + " Sleep time between checks is below minimum:"
                + AbstractWatcherThread.MIMIMUM_SLEEP_TIME);

            throw new FatalParameterException(m_sName + " Sleep time between checks is below minimum:"
                + AbstractWatcherThread.MIMIMUM_SLEEP_TIME);
        }

        m_nSleepTimeBetweenChecks = nSleepTimeBetweenChecks;

    }

    /**
     * Set the time between checks for timeouts in the queue 100 minimum
     * 
     * @param sSleepTimeBetweenChecks >= 100
     */
    public void setSleepTimeBetweenChecks(String sSleepTimeBetweenChecks)
    {

        if (sSleepTimeBetweenChecks.length() == 0)
        {

            log.error(m_sName + " Sleep time between checks is below minimum:"
                + AbstractWatcherThread.MIMIMUM_SLEEP_TIME);

            throw new FatalParameterException(m_sName + " Sleep time between checks is below minimum:"
                + AbstractWatcherThread.MIMIMUM_SLEEP_TIME);
        }

        // Parsed without a catch, so text such as "abc" throws NumberFormatException here.
        long nSleepTimeBetweenChecks = Long.parseLong(sSleepTimeBetweenChecks);

        if (nSleepTimeBetweenChecks < AbstractWatcherThread.MIMIMUM_SLEEP_TIME)
        {
            log.error(m_sName + " Sleep time between checks is below minimum:"
                + AbstractWatcherThread.MIMIMUM_SLEEP_TIME);

            throw new FatalParameterException(m_sName + " Sleep time between checks is below minimum:"
                + AbstractWatcherThread.MIMIMUM_SLEEP_TIME);
        }

        m_nSleepTimeBetweenChecks = nSleepTimeBetweenChecks;

    }

    /*
     * (non-Javadoc)
     * @see com.seldatia.adoweb.lbrs.IConfigurationLBRS#checkConfiguration(java.lang.String)
     */

    public boolean checkConfiguration(String sLevel)
    {

        // The name starts empty and can only become non-empty through setThreadName; sLevel serves
        // only as a prefix for the messages.
        if (m_sName.equals("")) //$NON-NLS-1$
        {
            log.error(sLevel + " Name is blank");

            throw new FatalParameterException(sLevel + " Name is blank"); //$NON-NLS-1$
        }

        // Never returns false, because a failing check throws instead.
        return true;
    }

    /*
     * (non-Javadoc)
     * @see com.seldatia.adoweb.lbrs.IConfigurationLBRS#getQueueSize()
     */

    public int getQueueSize()
    {
        return m_nQueueSize;
    }

    /**
     * Set the size of the LBRS queue
     * 
     * @param nQueueSize AbstractBaseLBRSImpl queue capacity >=5
     */
    public void setQueueSize(int nQueueSize)
    {
        // Bounds are inclusive and match the AbstractBaseLBRS constructor: 5 and 10000 are
        // accepted, while 4 and 10001 throw.
        if ((nQueueSize < AbstractBaseLBRS.MINIMUMQUEUESIZE)
            || (nQueueSize > AbstractBaseLBRS.MAXIMUMQUEUESIZE))
        {
            log.error(m_sName + " Queue capacity must be between:"
                + AbstractBaseLBRS.MINIMUMQUEUESIZE + " and "
                + AbstractBaseLBRS.MAXIMUMQUEUESIZE);

            throw new FatalParameterException(m_sName + " Queue capacity must be between:"
                + AbstractBaseLBRS.MINIMUMQUEUESIZE + " and "
                + AbstractBaseLBRS.MAXIMUMQUEUESIZE);
        }

        m_nQueueSize = nQueueSize;
    }

    public void setQueueSize(String sQueueSize)
    {

        if (sQueueSize.length() == 0)
        {
            log.error(m_sName + "Invalid queue capacity given");
            throw new FatalParameterException(m_sName + " Invalid capacity given");
        }

        // No catch here, so non-numeric text throws NumberFormatException from Integer.parseInt.
        int nQueueSize = Integer.parseInt(sQueueSize);

        if ((nQueueSize < AbstractBaseLBRS.MINIMUMQUEUESIZE)
            || (nQueueSize > AbstractBaseLBRS.MAXIMUMQUEUESIZE))
        {
            log.error(m_sName + " Queue capacity must be between:"
                + AbstractBaseLBRS.MINIMUMQUEUESIZE + " and "
                + AbstractBaseLBRS.MAXIMUMQUEUESIZE);

            throw new FatalParameterException(m_sName + " Queue capacity must be between:"
                + AbstractBaseLBRS.MINIMUMQUEUESIZE + " and "
                + AbstractBaseLBRS.MAXIMUMQUEUESIZE);
        }

        m_nQueueSize = nQueueSize;
    }

    @Override
    protected void warnOnUseOfDefaultValues()
    {

        // Each check compares against the field's starting value, so a value set explicitly to
        // that same number still triggers the warning.
        if (m_nNumberOfThreads == AbstractConfigurationLBRS.DEFAULTNUMBEROFTHREADS)
        {
            log.warn("Default number of threads being used:"
                + AbstractConfigurationLBRS.DEFAULTNUMBEROFTHREADS + " for a LBRS set up");
        }

        if (m_nQueueSize == AbstractBaseLBRS.DEFAULT_QUEUESIZE)
        {
            log.warn("Default queue size being used:" + AbstractBaseLBRS.DEFAULT_QUEUESIZE
                + " for a LBRS set up"); //$NON-NLS-1$
        }

        // Both timings start at their minimums (100 ms) rather than at AbstractWatcherThread's
        // 2000 and 10000 ms defaults, so the minimum is what counts as the default here.
        if (m_nSleepTimeBetweenChecks == AbstractWatcherThread.MIMIMUM_SLEEP_TIME)
        {
            log.warn("Default sleep time between checks being used:"
                + AbstractWatcherThread.MIMIMUM_SLEEP_TIME + " for a LBRS set up");
        }

        if (m_nQueueTestWaitTime == AbstractWatcherThread.MIMIMUM_QUEUE_TEST_WAIT_TIME)
        {
            log.warn("Default queue test wait time being used:"
                + AbstractWatcherThread.MIMIMUM_QUEUE_TEST_WAIT_TIME + " for a LBRS set up");
        }
    }
}
