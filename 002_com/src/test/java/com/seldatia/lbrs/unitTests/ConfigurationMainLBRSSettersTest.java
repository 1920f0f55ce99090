/*
 * TestNG tests that each build a new main LBRS configuration through createConfiguration and then
 * exercise one setter pair. Each test reads the value createConfiguration produced, then sets a
 * valid value and reads it back. It then passes an invalid value and expects
 * InvalidParameterException, confirms the earlier valid value survived, and checks that
 * checkConfiguration still returns true. createConfiguration chains the two helpers: a watcher
 * configuration is built and checked, added to a virtual LBRS configuration, and that
 * configuration is added to the main one. Every check is a Java assert statement, so a check can
 * only fail a run when the JVM has assertions enabled.
 */
package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.ConfigurationADOWSWatcher;
import com.seldatia.adoweb.lbrs.ConfigurationMainLBRS;
import com.seldatia.adoweb.lbrs.ConfigurationVirtualLBRS;
import com.seldatia.adoweb.lbrs.IConfigurationMainLBRS;

import java.security.InvalidParameterException;

import org.apache.commons.validator.GenericValidator;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

public class ConfigurationMainLBRSSettersTest
{
	private static final String DEFAULTVIRTUALTHREADNAME = "firstVirtual";
	private static final String DEFAULTMAINTHREADNAME = "main LBRS";
	/**
	 * This shared value of 1000 is used for the wait, sleep and retry times; the retry tests parse
	 * it back to compare with the default.
	 */
	private static final String TIMEOF1000 = "1000";
	/**
	 * Kept so the port tests can compare getPortNumber with the port that createConfiguration
	 * assigned.
	 */
	private final String m_sRAMPortNumber;
	private final ConfigurationADOWSWatcherHelper m_aADOWSConfHelper;
	private final ConfigurationVirtualLBRSHelper m_aVirtualLBRSHelper;
	
	/**
	 * TestNG fills the constructor from suite parameters matched by position to these names, so
	 * "ADOWSPortSwitch" arrives as sRAMPortSwitch and "ADOWSExe" as sExePath; reordering either
	 * list breaks the mapping.
	 */
	@Parameters({
		"defaultHost", "ADOWSPortNumber", "Database", "Password",
		"RAMPortNumber", "ADOWSPortSwitch", "UserName",
		"ADOWSExe", "UserType" })
	public ConfigurationMainLBRSSettersTest(String sDefaultHost, String sADOWSPortNumber,
			String sDatabase, String sPassword, String sRAMPortNumber,
			String sRAMPortSwitch, String sUserName, String sExePath, String sUserType)
	{
		m_sRAMPortNumber = sRAMPortNumber;
		// The helpers are built once per test-class instance, and createConfiguration asks them
		// for configurations on every call.
		m_aADOWSConfHelper = new ConfigurationADOWSWatcherHelper(sADOWSPortNumber,
				sDatabase, "/file", sDefaultHost, sPassword, 
				sRAMPortSwitch, "http", "new name", 
				sUserName, "/RemoteADOWSMonitor/services/RAMWS", sRAMPortNumber, 
				sExePath);
		// The virtual helper gets the Database and UserType suite parameters; its other arguments
		// are fixed literals, with the thread named firstVirtual.
		m_aVirtualLBRSHelper = new ConfigurationVirtualLBRSHelper(
			TIMEOF1000, 
			"1", sDatabase, TIMEOF1000, 
			TIMEOF1000, "0", DEFAULTVIRTUALTHREADNAME, sUserType, "5");
	}
	
	private IConfigurationMainLBRS createConfiguration()
	{
		// The watcher configuration must pass its own check before it is nested in the virtual
		// configuration.
		ConfigurationADOWSWatcher conf = m_aADOWSConfHelper.createConfigurationADOWSWatcher();
		assert(conf.checkConfiguration()) : "Configuration check failed";
		
		ConfigurationVirtualLBRS vconf = m_aVirtualLBRSHelper.createConfigurationVirtualLBRS();
		new ConfigurationVirtualLBRS();
		vconf.addWatcherConfiguration(conf);
		
		ConfigurationMainLBRS mconf = new ConfigurationMainLBRS();
		mconf.setNumberOfThreads(0);
		mconf.setQueueTestWaitTime(TIMEOF1000);
		mconf.setSleepTimeBetweenChecks(TIMEOF1000);
		mconf.setThreadName(DEFAULTMAINTHREADNAME);
		// The port comes from the RAMPortNumber parameter, which is the default the port tests
		// expect.
		mconf.setPortNumber(m_sRAMPortNumber);
		// Set to 1000 so the retry tests can assert that exact default.
		mconf.setRetryMaximumTime(TIMEOF1000);
		mconf.setNumberOfThreads(1);
		// The virtual configuration, which holds the watcher, is attached after the scalar
		// settings, and checkConfiguration then runs on the complete configuration.
		mconf.addVirtualLBRSConfiguration(vconf);
		mconf.checkConfiguration();
		
		return mconf;
	}
	
	@Test
	public void testSetRetryMaximumTimeInt() 
	{
		// A new main configuration is built for each test, so setter calls in one test do not
		// carry over to another.
		IConfigurationMainLBRS aMain = createConfiguration();
		
		// The default is 1000, taken from setRetryMaximumTime(TIMEOF1000) in createConfiguration.
		int aDefault = aMain.getRetryMaximumTime();
		assert(aDefault == Integer.parseInt(TIMEOF1000)) : "blank RetryMaximumTime";
		int aNewRetryMaximumTime = 5000;
		aMain.setRetryMaximumTime(aNewRetryMaximumTime);
		assert(aNewRetryMaximumTime == aMain.getRetryMaximumTime()) : "RetryMaximumTime not set correctly";
		
		// A negative time is expected to throw InvalidParameterException; reaching assert(false)
		// means the value was accepted.
		int aInvalidTime = -23;
		try
		{
			aMain.setRetryMaximumTime(aInvalidTime);
			assert(false) : "RetryMaximumTime was bad";
		}
		catch (InvalidParameterException e)
		{
			// good
		}
		// The rejected call must leave the 5000 set before it in place.
		assert(aNewRetryMaximumTime == aMain.getRetryMaximumTime()) : "RetryMaximumTime not set correctly";
		
		// The configuration as a whole must still validate after the rejected call.
		assert(aMain.checkConfiguration()) : "Configuration check failed";
	}

	@Test
	public void testSetRetryMaximumTimeString() 
	{
		IConfigurationMainLBRS aMain = createConfiguration();
		
		int aDefault = aMain.getRetryMaximumTime();
		assert(aDefault == Integer.parseInt(TIMEOF1000)) : "blank RetryMaximumTime";
		
		// For the String overload, "2000" is expected to be parsed so that the int getter returns
		// 2000.
		String aNewTime = "2000";
		aMain.setRetryMaximumTime(aNewTime);
		assert(Integer.parseInt(aNewTime) == aMain.getRetryMaximumTime()) : "RetryMaximumTime not set correctly";
		
		// "-7" parses as a number but is negative, so the test expects the same rejection as the
		// int overload.
		String aInvalidTime = "-7";
		try
		{
			aMain.setRetryMaximumTime(aInvalidTime);
			assert(false) : "RetryMaximumTime was bad";
		}
		catch (InvalidParameterException e)
		{
			// good
		}
		assert(Integer.parseInt(aNewTime) == aMain.getRetryMaximumTime()) : "RetryMaximumTime not set correctly";

		assert(aMain.checkConfiguration()) : "Configuration check failed";
	}

	@Test
	public void testSetPortNumberInt() 
	{
		IConfigurationMainLBRS aMain = createConfiguration();
		
		int aDefault = aMain.getPortNumber();
		// The default port equals the RAMPortNumber suite parameter parsed as an int, so that
		// parameter must be numeric or this line throws NumberFormatException.
		assert(aDefault == Integer.parseInt(m_sRAMPortNumber)) : "blank PortNumber";
		
		int nNewSetPortNumber = 7070;
		aMain.setPortNumber(nNewSetPortNumber);
		assert(nNewSetPortNumber == aMain.getPortNumber()) : "SetPortNumber not set correctly";
		
		// 784555 is above 65535, the largest TCP port number, and is expected to be rejected; 7070
		// lies inside that range.
		int nInvalidPort = 784555;
		try
		{
			aMain.setPortNumber(nInvalidPort);
			assert(false) : "SetPortNumber was bad";
		}
		catch (InvalidParameterException e)
		{
			// good
		}
		assert(nNewSetPortNumber == aMain.getPortNumber()) : "SetPortNumber not set correctly";

		assert(aMain.checkConfiguration()) : "Configuration check failed";
	}

	@Test
	public void testSetPortNumberString() 
	{
		IConfigurationMainLBRS aMain = createConfiguration();
		
		int aDefault = aMain.getPortNumber();
		assert(aDefault == Integer.parseInt(m_sRAMPortNumber)) : "blank PortNumber";
		
		String sNewPortNumber = "6060";
		aMain.setPortNumber(sNewPortNumber);
		assert(aMain.getPortNumber() == Integer.parseInt(sNewPortNumber)) : "SetPortNumber not set correctly";

		// "4555444" also lies far above 65535, so the test expects the string overload to reject
		// it.
		String sInvalidPort = "4555444";
		try
		{
			aMain.setPortNumber(sInvalidPort);
			assert(false) : "SetPortNumber was bad";
		}
		catch (InvalidParameterException e)
		{
			// good
		}
		assert(aMain.getPortNumber() == Integer.parseInt(sNewPortNumber)) : "SetPortNumber not set correctly";

		assert(aMain.checkConfiguration()) : "Configuration check failed";
	}

	@Test
	public void testSetFileOnTheHost() 
	{
		IConfigurationMainLBRS aMain = createConfiguration();
		
		String sDefault = aMain.getFileOnTheHost();
		// createConfiguration never sets the file on the host, so this only checks that a
		// non-blank value is present without it.
		assert(!GenericValidator.isBlankOrNull(sDefault)) : "blank SetFileOnTheHost";
		
		String aNewSetFileOnTheHost = "myNewSetFileOnTheHost";
		aMain.setFileOnTheHost(aNewSetFileOnTheHost);
		assert(aNewSetFileOnTheHost.equals(aMain.getFileOnTheHost())) 
				: "SetFileOnTheHost not set correctly";
		
		// An empty string is expected to be rejected, leaving "myNewSetFileOnTheHost" in place.
		String sInvalidFileOnTheHost = "";
		try
		{
			aMain.setFileOnTheHost(sInvalidFileOnTheHost);
			assert(false) : "SetFileOnTheHost was bad";
		}
		catch (InvalidParameterException e)
		{
			// good
		}
		assert(aNewSetFileOnTheHost.equals(aMain.getFileOnTheHost())) 
				: "SetFileOnTheHost not set correctly";

		assert(aMain.checkConfiguration()) : "Configuration check failed";
	}

	@Test
	public void testSetHost() 
	{
		IConfigurationMainLBRS aMain = createConfiguration();
		
		String sDefault = aMain.getHost();
		// Like the file, the host is not set by createConfiguration; the test only requires a
		// non-blank default.
		assert(!GenericValidator.isBlankOrNull(sDefault)) : "blank Host";
		
		String aNewHost = "myNewHost";
		aMain.setHost(aNewHost);
		assert(aNewHost.equals(aMain.getHost())) : "Host not set correctly";
		
		String aNewInvalidHost = "";
		try
		{
			aMain.setHost(aNewInvalidHost);
			assert(false) : "Host was bad";
		}
		catch (InvalidParameterException e)
		{
			// good
		}
		assert(aNewHost.equals(aMain.getHost())) : "Host not set correctly";
		
		assert(aMain.checkConfiguration()) : "Configuration check failed";
	}

	@Test
	public void testSetProtocol() 
	{
		IConfigurationMainLBRS aMain = createConfiguration();
		
		String sDefault = aMain.getProtocol();
		// The protocol is also left unset by createConfiguration, so only a non-blank default is
		// required.
		assert(!GenericValidator.isBlankOrNull(sDefault)) : "blank Protocol";
		
		String aNewProtocol = "myNewProtocol";
		aMain.setProtocol(aNewProtocol);
		assert(aNewProtocol.equals(aMain.getProtocol())) : "Protocol not set correctly";
		
		String aNewInvalidProtocol = "";
		try
		{
			aMain.setProtocol(aNewInvalidProtocol);
			assert(false) : "Protocol was bad";
		}
		catch (InvalidParameterException e)
		{
			// good
		}
		assert(aNewProtocol.equals(aMain.getProtocol())) : "Protocol not set correctly";
		
		assert(aMain.checkConfiguration()) : "Configuration check failed";
	}

	@Test
	public void testSetBindingWaitTimeInt() 
	{
		IConfigurationMainLBRS aMain = createConfiguration();
		
		int aDefault = aMain.getBindingWaitTime();
		// createConfiguration sets no binding wait time, so the test only requires a non-zero
		// default.
		assert(aDefault != 0) : "blank BindingWaitTime";
		
		int aNewBindingWaitTime = 4545;
		aMain.setBindingWaitTime(aNewBindingWaitTime);
		assert(aMain.getBindingWaitTime() == aNewBindingWaitTime) : "BindingWaitTime not set correctly";
		
		int aNewInvalidBindingWaitTime = -89;
		try
		{
			aMain.setBindingWaitTime(aNewInvalidBindingWaitTime);
			assert(false) : "BindingWaitTime was bad";
		}
		catch (InvalidParameterException e)
		{
			// good
		}
		assert(aMain.getBindingWaitTime() == aNewBindingWaitTime) : "BindingWaitTime not set correctly";
		
		assert(aMain.checkConfiguration()) : "Configuration check failed";
	}

	@Test
	public void testSetBindingWaitTimeString() 
	{
		IConfigurationMainLBRS aMain = createConfiguration();
		
		int aDefault = aMain.getBindingWaitTime();
		assert(aDefault != 0) : "blank BindingWaitTime";
		
		String aNewBindingWaitTime = "5000";
		aMain.setBindingWaitTime(aNewBindingWaitTime);
		assert(aMain.getBindingWaitTime() == Integer.parseInt(aNewBindingWaitTime)) 
				: "BindingWaitTime not set correctly";
		
		String aNewInvalidBindingWaitTime = "-987";
		try
		{
			aMain.setBindingWaitTime(aNewInvalidBindingWaitTime);
			assert(false) : "BindingWaitTime was bad";
		}
		catch (InvalidParameterException e)
		{
			// good
		}
		// "87" is positive yet expected to be rejected, so the test expects a lower bound above 87
		// as well as a ban on negatives; 4545 and 5000 are accepted.
		String aLowInvalidBindingWaitTime = "87";
		try
		{
			aMain.setBindingWaitTime(aLowInvalidBindingWaitTime);
			assert(false) : "BindingWaitTime was bad";
		}
		catch (InvalidParameterException e)
		{
			// good
		}
		assert(aMain.getBindingWaitTime() == Integer.parseInt(aNewBindingWaitTime)) 
				: "BindingWaitTime not set correctly";
		
		assert(aMain.checkConfiguration()) : "Configuration check failed";
	}

	@Test
	public void testIsCheckTasks() 
	{
		IConfigurationMainLBRS aMain = createConfiguration();
		
		// Task checking is expected to be on by default, though createConfiguration never sets it.
		assert(aMain.isCheckTasks()) : "blank IsCheckTasks";
		
		String aNewIsCheckTasks = "false";
		aMain.setCheckTasks(aNewIsCheckTasks);
		assert(!aMain.isCheckTasks()) : "IsCheckTasks not set correctly";
		
		// An unrecognised string raises no exception here; the test expects the flag to read false
		// afterwards.
		String aNewInvalidIsCheckTasks = "dsfsdf";
		aMain.setCheckTasks(aNewInvalidIsCheckTasks);
		assert(!aMain.isCheckTasks()) : "IsCheckTasks not set correctly";

		assert(aMain.checkConfiguration()) : "Configuration check failed";
	}

	@Test
	public void testSetRAMReconnectAttempts() 
	{
		IConfigurationMainLBRS aMain = createConfiguration();
		
		int aDefault = aMain.getRAMReconnectionAttempts();
		// Reconnection attempts also need a non-zero default without createConfiguration setting
		// them.
		assert(aDefault != 0) : "blank Attempts";
		
		String sNewAttempts = "5";
		// Only the String overload is tested for attempts, and "5" must read back as 5.
		aMain.setRAMReconnectionAttempts(sNewAttempts);
		assert(aMain.getRAMReconnectionAttempts() == Integer.parseInt(sNewAttempts)) 
				: "Attempts not set correctly";
		
		String sInvalidAttempts = "-987";
		try
		{
			aMain.setRAMReconnectionAttempts(sInvalidAttempts);
			assert(false) : "Attempts was bad";
		}
		catch (InvalidParameterException e)
		{
			// good
		}
		assert(aMain.getRAMReconnectionAttempts() == Integer.parseInt(sNewAttempts)) 
				: "Attempts not set correctly";
		
		assert(aMain.checkConfiguration()) : "Configuration check failed";
	}
	
	@Test
	public void testSetRAMReconnectionWaitTime() 
	{
		IConfigurationMainLBRS aMain = createConfiguration();
		
		int aDefault = aMain.getRAMReconnectionWaitTime();
		assert(aDefault != 0) : "blank RAMReconnectionWaitTime";
		
		String aNewTime = "5000";
		aMain.setRAMReconnectionWaitTime(aNewTime);
		assert(aMain.getRAMReconnectionWaitTime() == Integer.parseInt(aNewTime)) 
				: "Time not set correctly";
		
		String aNewInvalidRAMReconnectionWaitTime = "-987";
		try
		{
			aMain.setRAMReconnectionWaitTime(aNewInvalidRAMReconnectionWaitTime);
			assert(false) : "Time was bad";
		}
		catch (InvalidParameterException e)
		{
			// good
		}
		// As with the binding wait time, the positive "87" is expected to be rejected as too low,
		// while "5000" is kept.
		String aLowInvalidTime = "87";
		try
		{
			aMain.setRAMReconnectionWaitTime(aLowInvalidTime);
			assert(false) : "Time was bad";
		}
		catch (InvalidParameterException e)
		{
			// good
		}
		assert(aMain.getRAMReconnectionWaitTime() == Integer.parseInt(aNewTime)) 
				: "Time not set correctly";
		
		// The configuration must still validate after both rejected wait times.
		assert(aMain.checkConfiguration()) : "Configuration check failed";
	}

}
