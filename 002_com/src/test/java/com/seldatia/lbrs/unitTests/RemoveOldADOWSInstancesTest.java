/*
 * Runs RemoveOldADOWSInstances.cleanRAMs five times in a row against a running LBRS singleton and
 * a remote monitor web service. The constructor takes TestNG parameters and builds three
 * configuration helpers that share host, database and RAM port values. Each run first checks that
 * cleanRAMs rejects a null configuration, and also a main configuration with no virtual
 * configuration, by throwing InvalidParameterException. It then attaches a watcher configuration
 * and cleans again. Last, it loads the standard configuration into the singleton, asks the monitor
 * over SOAP for the ADOWS UIDs bound to the LBRS URL, cleans once more, and expects that second
 * answer to be blank.
 */
package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.ConfigurationADOWSWatcher;
import com.seldatia.adoweb.lbrs.ConfigurationMainLBRS;
import com.seldatia.adoweb.lbrs.ConfigurationVirtualLBRS;
import com.seldatia.adoweb.lbrs.LBRS;
import com.seldatia.adoweb.lbrs.RemoveOldADOWSInstances;
import com.seldatia.www.ramws_wsdl.RAMWSLocator;
import com.seldatia.www.ramws_wsdl.RAMWSStub;

import java.io.File;
import java.rmi.RemoteException;
import java.security.InvalidParameterException;

import javax.xml.rpc.holders.IntHolder;
import javax.xml.rpc.holders.StringHolder;

import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

public class RemoveOldADOWSInstancesTest {
	/**
	 * This service path goes into the main configuration and also into the LBRS URL that
	 * bindAndGetADOWSInstances sends to the monitor.
	 */
	private static final String LBRSWS_SERVICES_LBRSWS = "/LBRSWS/services/LBRSWS";

	/**
	 * Repeating the whole sequence checks that cleanRAMs still behaves the same when it is called
	 * again on state left by earlier runs.
	 */
	private static final int s_nTimesToRun = 5;

	private final String m_sDefaultHost;

	private final String m_sRAMPortNumber;

	private final ConfigurationVirtualLBRSHelper m_aVirtualLBRSHelper;

	private final ConfigurationMainLBRSHelper m_aMainLBRSHelper;

	private final ConfigurationADOWSWatcherHelper m_aADOWSConfHelper;

	private final String m_sStandardConfig;

	@Parameters({ "defaultHost", "ADOWSPortNumber", "Database", "Password", "RAMPortNumber", "ADOWSPortSwitch", "UserName", "ADOWSExe", "UserType", "StandardConfig" })
	public RemoveOldADOWSInstancesTest(final String sDefaultHost, final String sADOWSPortNumber, final String sDatabase, final String sPassword, final String sRAMPortNumber, final String sRAMPortSwitch,
			final String sUserName, final String sExePath, final String sUserType, final String sStandardConfig) {
		m_sDefaultHost = sDefaultHost;
		m_sRAMPortNumber = sRAMPortNumber;
		// The RAM port and the LBRS path set here produce the same URL that is later used as the
		// query key in bindAndGetADOWSInstances.
		m_aMainLBRSHelper = new ConfigurationMainLBRSHelper("1000", "main thread", "10000", "true", sDefaultHost, LBRSWS_SERVICES_LBRSWS, "1", "http", sRAMPortNumber, "1000");

		m_aVirtualLBRSHelper = new ConfigurationVirtualLBRSHelper("1000", "1", sDatabase, "1000", "1000", "0", "VirtualOne", sUserType, "5");

		// The watcher is pointed at the same RAMWS path that bindAndGetADOWSInstances calls.
		m_aADOWSConfHelper = new ConfigurationADOWSWatcherHelper(sADOWSPortNumber, sDatabase, "/file", sDefaultHost, sPassword, sRAMPortSwitch, "http", "new name", sUserName,
				"/RemoteADOWSMonitor/services/RAMWS", sRAMPortNumber, sExePath);

		m_sStandardConfig = sStandardConfig;
	}

	@Test
	public void testCleanRAMs() throws Exception {
		for (int i = 0; i < s_nTimesToRun; i++) {
			runCleanTest();
		}
	}

	private void runCleanTest() throws Exception {
		// Only InvalidParameterException is swallowed, so any other exception fails the test. The
		// assert false lines only fire when the JVM runs with assertions enabled (-ea).
		try {
			RemoveOldADOWSInstances.cleanRAMs(null);
			assert false : "should fail as the configuration is null";
		}
		catch (final InvalidParameterException e) {
		}

		final ConfigurationMainLBRS aConfigurationMainLBRS = m_aMainLBRSHelper.createConfigurationMainLBRS();

		// No virtual configuration has been added to the main configuration yet, so this call must
		// also be rejected.
		try {
			RemoveOldADOWSInstances.cleanRAMs(aConfigurationMainLBRS);
			assert false : "should fail as no port number is set";
		}
		catch (final InvalidParameterException e) {
		}

		final ConfigurationVirtualLBRS aVirtualConf = m_aVirtualLBRSHelper.createConfigurationVirtualLBRS();

		final ConfigurationADOWSWatcher aConfigurationADOWSWatcher = m_aADOWSConfHelper.createConfigurationADOWSWatcher();
		final ConfigurationADOWSWatcher aConfigurationADOWSWatcher2 = new ConfigurationADOWSWatcher();

		aVirtualConf.addWatcherConfiguration(aConfigurationADOWSWatcher);
		aConfigurationMainLBRS.addVirtualLBRSConfiguration(aVirtualConf);

		// Once a watcher sits under a virtual configuration, the call must return normally, and
		// any exception fails the run.
		RemoveOldADOWSInstances.cleanRAMs(aConfigurationMainLBRS);

		final LBRS ref = LBRS.getReference();
		assert ref != null : "LBRS not set up";
		/*
		 * Set-up the standard LBRS configuration
		 */
		final File aOriginalConfiguration = new File(m_sStandardConfig);

		assert aOriginalConfiguration.exists() : "test can not proceed as the standard LBRS Configuration file does not exist";

		ref.changeConfiguration(m_sStandardConfig);
		// Pauses one second after switching configuration, before the monitor is queried.
		Thread.sleep(1000);

		// The first query does not tolerate a RemoteException. The second query does, and in that
		// case it returns blank, which satisfies the blank check below.
		final String sFirstMonitor = bindAndGetADOWSInstances(false);
		RemoveOldADOWSInstances.cleanRAMs(aConfigurationMainLBRS);

		final String sSecondMonitor = bindAndGetADOWSInstances(true);

		assert !"".equals(sFirstMonitor) : "First bindAndGetADOWSInstances should not return blank";

		assert "".equals(sSecondMonitor) : new StringBuilder("RemoveOldADOWSInstances.CleanRAMs failed ").append(sSecondMonitor).toString();
	}

	/**
	 * Builds both URLs from the host and the RAM port, then calls getUIDOfAdowsForLBRS with holder
	 * out-parameters. Returns the string holder's value, or "" when an allowed RemoteException
	 * occurs.
	 */
	private String bindAndGetADOWSInstances(final boolean bAllowException) throws Exception {
		String sReturn = "";
		RAMWSStub RAMBinding = null;
		RAMWSLocator RAMlocator = null;

		final String sRAMURL = new StringBuilder("http://").append(m_sDefaultHost).append(":").append(m_sRAMPortNumber).append("/RemoteADOWSMonitor/services/RAMWS").toString();
		final String sLBRSURL = new StringBuilder("http://").append(m_sDefaultHost).append(":").append(m_sRAMPortNumber).append(LBRSWS_SERVICES_LBRSWS).toString();

		// Assign remote URL and use RAMBinding to communicate
		// remote object
		RAMlocator = new RAMWSLocator();
		RAMlocator.setRAMWSEndpointAddress(sRAMURL);

		RAMBinding = (RAMWSStub) RAMlocator.getRAMWS();
		try {
			final IntHolder errorCode = new IntHolder(0);
			final StringHolder sHolder = new StringHolder();
			// The results come back through the holders. errorCode is filled in but never read;
			// only sHolder.value is returned.
			RAMBinding.getUIDOfAdowsForLBRS(sLBRSURL, errorCode, sHolder);
			sReturn = sHolder.value;
		}
		catch (final RemoteException e) {
			if (!bAllowException) {
				assert false : new StringBuilder("Remote exception ").append(e).toString();
			}
		}
		return sReturn;
	}
}
