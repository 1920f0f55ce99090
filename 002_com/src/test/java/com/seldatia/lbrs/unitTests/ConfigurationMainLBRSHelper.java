/*
 * Test helper that keeps ten string settings from its constructor and copies each one into a new
 * ConfigurationMainLBRS on every call to createConfigurationMainLBRS, so many tests can build
 * equal configurations from one set of values. No value is checked here: each goes as given to the
 * configuration's string setters.
 */
package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.ConfigurationMainLBRS;

 /** 
 * Becomes a configuration as it would be done for the LBRS
 *
 */
public class ConfigurationMainLBRSHelper 
{
	/**
	 * These are raw string values kept for the helper's lifetime; being final Strings, every call
	 * to createConfigurationMainLBRS reuses exactly the same values.
	 */
	private final String m_sQueueTestWaitTime;
	private final String m_sSleepTimeBetweenChecks;
	private final String m_sThreadName;
	private final String m_sDefaultHost;
	private final String m_sNumberOfThreads;
	private final String m_sPortNumber;
	private final String m_sFileOnTheHost;
	private final String m_sProtocol;
	private final String m_sBindingWaitTime;
	private final String m_sCheckTasks;

	/**
	 * Parameters represent values to be set in the created configuration 
	 * (not to be chosen by calling methods)
	 */
	public ConfigurationMainLBRSHelper(String sSleepTimeBetweenChecks,
			String sThreadName, String sBindingWaitTime, String sCheckTasks, String sDefaultHost,
			String sFileOnTheHost, String sNumberOfThreads, String sProtocol,
			String sPortNumber, String sQueueTestWaitTime)
	{
		// The parameter order (sleep time first, queue wait time last) differs from the field
		// order, so callers must follow the constructor signature and not the field list.
		m_sSleepTimeBetweenChecks = sSleepTimeBetweenChecks;
		m_sThreadName = sThreadName;
		m_sBindingWaitTime = sBindingWaitTime;
		m_sCheckTasks = sCheckTasks;
		m_sDefaultHost = sDefaultHost;
		m_sFileOnTheHost = sFileOnTheHost;
		m_sNumberOfThreads = sNumberOfThreads;
		m_sProtocol = sProtocol;
		m_sPortNumber = sPortNumber;
		m_sQueueTestWaitTime = sQueueTestWaitTime;
	}

	/**
	 * @return a configuration filled with the values given to the constructor
	 */
	public ConfigurationMainLBRS createConfigurationMainLBRS()
	{
		// A new object per call means a test that changes one configuration does not affect
		// another built by the same helper.
		ConfigurationMainLBRS aConfiguration = new ConfigurationMainLBRS();
		aConfiguration.setPortNumber(m_sPortNumber);
		aConfiguration.setFileOnTheHost(m_sFileOnTheHost);
		aConfiguration.setHost(m_sDefaultHost);
		aConfiguration.setProtocol(m_sProtocol);
		aConfiguration.setThreadName(m_sThreadName);
		aConfiguration.setQueueTestWaitTime(m_sQueueTestWaitTime);
		aConfiguration.setSleepTimeBetweenChecks(m_sSleepTimeBetweenChecks);
		aConfiguration.setBindingWaitTime(m_sBindingWaitTime);
		aConfiguration.setCheckTasks(m_sCheckTasks);
		aConfiguration.setNumberOfThreads(m_sNumberOfThreads);
		
		return aConfiguration;
	}
}
