/*
 * Holds and validates the settings for LBRS worker threads: name, thread count, queue size, sleep
 * time between checks and queue test wait time. Each numeric setting has a typed setter and a
 * String setter; the String form rejects empty input, parses, then applies the same range check as
 * the typed form. A rejected value is logged and thrown as a FatalParameterException, and the
 * stored value is left unchanged. Error messages are prefixed with the thread name, so setting the
 * name first makes them identify the thread; until then the prefix is empty.
 */
package com.seldatia.adoweb.lbrs.config;

import com.seldatia.adoweb.lbrs.exceptions.FatalParameterException;

import org.apache.log4j.Logger;

/** Abstract configuration of a LBRS watcher<br>
 * Generic methods are implemented, specific LBRS configurations derive from this class */
public abstract class AbstractConfigurationLBRS extends AbstractConfiguration implements IConfigurationLBRS {
	    
    /** Handle to the logger */
    private static final Logger log = Logger.getLogger(ConfigurationADOWSWatcher.class.getName());
    
    /** Default number of threads to start */
    public static final int DEFAULTNUMBEROFTHREADS = 1;
    /** Actual number of threads to start */
    private int m_nNumberOfThreads = DEFAULTNUMBEROFTHREADS;
    
    /** Default queue size */
    private int m_nQueueSize = 200;
    /** Name of the thread(s) */
    private String m_sName = "";
    /** Sleep time after checking adows instances */
    private long m_nSleepTimeBetweenChecks = 100;
    /** Queue test waiting time*/
    private long m_nQueueTestWaitTime = 100;
    
    
    /* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationLBRS#getThreadName() */
	@Override
	public String getThreadName() {
		return(m_sName);
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationLBRS#setThreadName(
	 * 		java.lang.String) */
	@Override
	public void setThreadName(String sName) {
		// Only the empty string is rejected; a null name fails here with a NullPointerException
		// instead.
		if (sName.length() == 0) {
			log.error("Name of the LBRS is blank, must be at least one character");
			throw new FatalParameterException("Name of the LBRS is blank, must be at least one character");
		}
		m_sName = sName;
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationLBRS#getNumberOfThreads() */
	@Override
	public int getNumberOfThreads() {
		return(m_nNumberOfThreads);
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationLBRS#setNumberOfThreads(
	 * 		int) */
	@Override
	public void setNumberOfThreads(int nNumberOfThreads) {
		// Zero passes this check, so a configuration with no threads is accepted; only negative
		// counts fail.
		if (nNumberOfThreads < 0) {
			log.error(m_sName + " Number of threads set to below zero");
			throw new FatalParameterException(m_sName + " Number of threads set to below zero");
		}
		m_nNumberOfThreads = nNumberOfThreads;
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationLBRS#setNumberOfThreads(
	 * 		java.lang.String) */
	@Override
	public void setNumberOfThreads(String sNumberOfThreads) {
		if (sNumberOfThreads.length() == 0) {
			log.error(m_sName + " Invalid number of threads given");
			throw new FatalParameterException(m_sName + " Invalid number of threads given");
		}
		// This placeholder never survives, because the parse either overwrites it or the catch
		// below throws.
		int nNumberOfThreads = -1;
		try {
			// Input such as "12a" raises NumberFormatException, which is rethrown as
			// FatalParameterException; "-2" parses and is then rejected by the sign check below.
			nNumberOfThreads = Integer.parseInt(sNumberOfThreads);
		}
		catch (NumberFormatException exp) {
			log.error(m_sName + " Number of threads is not a valid number", exp);
			throw new FatalParameterException(m_sName + " Number of threads is not a valid number");
		}
			
		if (nNumberOfThreads < 0) {
			log.error(m_sName + " Number of threads set to below zero");
			throw new FatalParameterException(m_sName + " Number of threads set to below zero");
		}
		m_nNumberOfThreads = nNumberOfThreads;		
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationLBRS#getQueueTestWaitTime() */
	@Override
	public long getQueueTestWaitTime() {
		return(m_nQueueTestWaitTime);
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationLBRS#setQueueTestWaitTime(
	 * 		long) */
	@Override
	public void setQueueTestWaitTime(long nQueueTestWaitTime) {
		// The minimum of 100 is inclusive and there is no upper bound: 99 throws, 100 is stored.
		if (nQueueTestWaitTime < 100) {
			log.error(m_sName + " Queue test wait time below minimum:" + 100);
			throw new FatalParameterException(m_sName + " Queue test wait time below minimum:" + 100);
		}
		m_nQueueTestWaitTime = nQueueTestWaitTime;
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationLBRS#setQueueTestWaitTime(
	 * 		java.lang.String) */
	@Override
	public void setQueueTestWaitTime(String sTime) {
		if (sTime.length() == 0) {
			log.error(m_sName + " Invalid Queue test wait time given");
			throw new FatalParameterException(m_sName + " Invalid Queue test wait time given");
		}
		// Unlike the thread-count setter, a non-numeric value such as "1s" leaves this method as a
		// NumberFormatException rather than a FatalParameterException.
		long nTime = Long.parseLong(sTime);
		if (nTime < 100) {
			log.error(m_sName + " Queue test wait time below minimum:" + 100);
			throw new FatalParameterException(m_sName + " Queue test wait time below minimum:" + 100);
		}
		m_nQueueTestWaitTime = nTime;
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationLBRS#getSleepTimeBetweenChecks() */
	@Override
	public long getSleepTimeBetweenChecks() {
		return(m_nSleepTimeBetweenChecks);
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationLBRS#
	 * setSleepTimeBetweenChecks(long) */
	@Override
	public void setSleepTimeBetweenChecks(long nSleepTimeBetweenChecks) {
		// Same inclusive minimum of 100 as the queue test wait time, with no upper bound.
		if (nSleepTimeBetweenChecks < 100) {
			log.error(m_sName + " Sleep time between checks is below minimum:" + 100);
			throw new FatalParameterException(m_sName + " Sleep time between checks is below minimum:" + 100);
		}
		m_nSleepTimeBetweenChecks = nSleepTimeBetweenChecks;
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationLBRS#
	 * setSleepTimeBetweenChecks(java.lang.String) */
	@Override
	public void setSleepTimeBetweenChecks(String sSleepTimeBetweenChecks) {
		if (sSleepTimeBetweenChecks.length() == 0) {
			// An empty string is reported with the below-minimum message, since no separate
			// message exists for blank input.
			log.error(m_sName + " Sleep time between checks is below minimum:" + 100);
			throw new FatalParameterException(m_sName + " Sleep time between checks is below minimum:" + 100);
		}
		// A NumberFormatException from this parse propagates unchanged.
		long nSleepTimeBetweenChecks = Long.parseLong(sSleepTimeBetweenChecks);
		if (nSleepTimeBetweenChecks < 100) {
			log.error(m_sName + " Sleep time between checks is below minimum:" + 100);
			throw new FatalParameterException(m_sName + " Sleep time between checks is below minimum:" + 100);
		}
		m_nSleepTimeBetweenChecks = nSleepTimeBetweenChecks;
	}
	
	/** Check that the configuration is complete
	 * @param sLevel prefix used in the error message
	 * @return true if the configuration is valid */
	public boolean checkConfiguration(String sLevel) {
		// Only the name is checked, because every other field starts with a default that already
		// passes its setter's range. The method returns true or throws; it never returns false.
		if (m_sName.equals("")) {
			log.error(sLevel + " Name is blank");
			throw new FatalParameterException(sLevel + " Name is blank");
		}
		return(true);
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationLBRS#getQueueSize() */
	@Override
	public int getQueueSize() {
		return(m_nQueueSize);
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationLBRS#setQueueSize(int) */
	@Override
	public void setQueueSize(int nQueueSize) {
		// Both bounds are inclusive: 5 and 10000 are stored, while 4 and 10001 throw. The field's
		// default of 200 lies inside this range.
		if ((nQueueSize < 5) || (nQueueSize > 10000)) {
			log.error(m_sName + " Queue capacity must be between:" + 5 + " and " + 10000);
			throw new FatalParameterException(m_sName + " Queue capacity must be between:" + 5 + " and " + 10000);
		}
		m_nQueueSize = nQueueSize;
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationLBRS#setQueueSize(java.lang.String) */
	@Override
	public void setQueueSize(String sQueueSize) {
		if (sQueueSize.length() == 0) {
			log.error(m_sName + "Invalid queue capacity given");
			throw new FatalParameterException(m_sName + " Invalid capacity given");
		}
		// A non-numeric value throws NumberFormatException here before the range check is reached,
		// and is not wrapped.
		int nQueueSize = Integer.parseInt(sQueueSize);
		if ((nQueueSize < 5) || (nQueueSize > 10000)) {
			log.error(m_sName + " Queue capacity must be between:" + 5 + " and " + 10000);
			throw new FatalParameterException(m_sName + " Queue capacity must be between:" + 5 + " and " + 10000);
		}
		m_nQueueSize = nQueueSize;
	}
}
