package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.config.ConfigurationMainLBRS;

/**
 * Helper class to create different configurations for use
 * in tests
 *
 */
public class ConfigurationMainLBRSHelper {
	/**
	 * All fields are final and only read, so each call to createConfigurationMainLBRS builds a new
	 * configuration from the same values.
	 */
	private final String m_sQueueTestWaitTime;
	private final String m_sSleepTimeBetweenChecks;
	private final String m_sThreadName;
	private final String m_sDefaultHost;
	private final String m_sNumberOfThreads;
	private final String m_sPortNumber;
	private final String m_sBindingWaitTime;
	private final String m_sCheckTasks;

	/**
	 * Constructor to create helper object for main LBRS tests.
	 * 
	 * @param sSleepTimeBetweenChecks - time between checking queue
	 * @param sThreadName - names of the threads
	 * @param sBindingWaitTime - time to wait between binding retries
	 * @param sCheckTasks - time between checking tasks
	 * @param sDefaultHost - host name
	 * @param sFileOnTheHost - file on the host (not used)
	 * @param sNumberOfThreads - number of threads
	 * @param sProtocol - protocol (not used)
	 * @param sPortNumber - port number as a string
	 * @param sQueueTestWaitTime - time to wait to test queue
	 */
    public ConfigurationMainLBRSHelper(String sSleepTimeBetweenChecks,  String sThreadName,
    		String sBindingWaitTime, String sCheckTasks, String sDefaultHost, String sFileOnTheHost,
    		String sNumberOfThreads, String sProtocol, String sPortNumber, String sQueueTestWaitTime) {
		super();
		m_sSleepTimeBetweenChecks = sSleepTimeBetweenChecks;
		m_sThreadName = sThreadName;
		m_sBindingWaitTime = sBindingWaitTime;
		m_sCheckTasks =sCheckTasks;
		m_sDefaultHost =sDefaultHost;
		m_sNumberOfThreads =sNumberOfThreads;
		m_sPortNumber= sPortNumber;
		m_sQueueTestWaitTime = sQueueTestWaitTime;
	}

	/**
	 * Function to create a configuration for the main LBRS for use in the unit tests
	 */
	public ConfigurationMainLBRS createConfigurationMainLBRS() {
		// Values are passed as the raw parameter strings; any parsing or validation error surfaces
		// here, not in the constructor, which only stores them.
		ConfigurationMainLBRS aConfiguration = new ConfigurationMainLBRS();
		aConfiguration.setPortNumber(m_sPortNumber);
		aConfiguration.setHost(m_sDefaultHost);
		aConfiguration.setThreadName(m_sThreadName);
		aConfiguration.setQueueTestWaitTime(m_sQueueTestWaitTime);
		aConfiguration.setSleepTimeBetweenChecks(m_sSleepTimeBetweenChecks);
		aConfiguration.setBindingWaitTime(m_sBindingWaitTime);
		aConfiguration.setCheckTasks(m_sCheckTasks);
		aConfiguration.setNumberOfThreads(m_sNumberOfThreads);
		return aConfiguration;

	}
}
