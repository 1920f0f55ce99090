/*
 * Tests an ADOWSWatcher built on mock main and virtual LBRS objects, using settings taken from
 * TestNG suite parameters. setUp runs once per class and stores those settings in a
 * ConfigurationADOWSWatcherHelper. Each test then calls setUPADOWSWathcer to get its own watcher
 * and checks its runnable name, whether it accepts tasks, or the configuration it returns. All
 * checks use Java assert, so they can only fail when the JVM runs with assertions enabled.
 */
package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.ADOWSWatcher;
import com.seldatia.adoweb.lbrs.IADOWSWatcher;
import com.seldatia.adoweb.lbrs.config.ConfigurationADOWSWatcher;
import com.seldatia.adoweb.lbrs.config.ConfigurationVirtualLBRS;
import com.seldatia.adoweb.lbrs.config.IConfigurationADOWSWatcher;
import com.seldatia.adoweb.lbrs.wsclient.LBRSPublishResult;
import com.seldatia.adoweb.lbrs.wsclient.Task;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

/**
 * This test class will test the setup of a R2R ADOWSWatcher thread that runs a
 * command
 */
public class ADOWSWatcherPublicTest extends AbstractLBRSTest {

	/**
	 * Task timings and retry count in string form, parsed by the Task string constructor. A 100 ms
	 * wait, a 200 ms estimated execution and 2 tries all pass that constructor's minimum checks.
	 */
	private static final String TASKRETRIES = "2";
	private static final String TASKEXE200 = "200";
	private static final String TASKWAIT100 = "100";

	// web service instance parameters
	private String m_sADOWSPortNumber;
	/**
	 * Kept from setUp so that testGetConfig can compare each configuration getter with the
	 * parameter it came from.
	 */
	private String m_sDatabase;
	private String m_sPassword;
	private String m_sRAMPortNumber;
	private String m_sRAMPortSwitch;
	private String m_sUserName;
	private String m_sExePath;

	/**
	 * Holds every watcher setting; setUPADOWSWathcer asks it for a configuration through
	 * createConfigurationADOWSWatcher each time it builds a watcher.
	 */
	private ConfigurationADOWSWatcherHelper m_aADOWSConfHelper;

	@Parameters( { "defaultHost", "ADOWSPortNumber", "Database", "Password",
			"RAMPortNumber", "ADOWSPortSwitch", "UserName", "ADOWSExe" })
	@BeforeClass
	public void setUp(String sDefaultHost, String sADOWSPortNumber,
			String sDatabase, String sPassword, String sRAMPortNumber,
			String sRAMPortSwitch, String sUserName, String sExePath) {
		m_sADOWSPortNumber = sADOWSPortNumber;
		m_sDatabase = sDatabase;
		m_sPassword = sPassword;
		m_sRAMPortNumber = sRAMPortNumber;
		m_sRAMPortSwitch = sRAMPortSwitch;
		m_sUserName = sUserName;
		m_sExePath = sExePath;

		// The file path, protocol, thread name and RAM service path are fixed literals here, and
		// testGetConfig and testGetRunnableName expect these exact values back.
		m_aADOWSConfHelper = new ConfigurationADOWSWatcherHelper(
				sADOWSPortNumber, sDatabase, "/file", sDefaultHost,
				sPassword, sRAMPortSwitch, "http", "new name", sUserName,
				"/RemoteADOWSMonitor/services/RAMWS", sRAMPortNumber, sExePath);

	}

	/**
	 * Builds a watcher whose parent is a MockVirtualLBRS under a MockMainLBRS. The virtual LBRS is
	 * set to the test database, uses the user name as its user type, and has zero threads.
	 */
	private ADOWSWatcher setUPADOWSWathcer() {

		ConfigurationADOWSWatcher conf = m_aADOWSConfHelper.createConfigurationADOWSWatcher();
		assert conf.checkConfiguration() : "Configuration check failed";

		ConfigurationVirtualLBRS vconf = new ConfigurationVirtualLBRS();
		vconf.setThreadName("virtualLBRS");
		vconf.setParameter(m_sDatabase);
		vconf.setUsertype(m_sUserName);
		vconf.setNumberOfThreads(0);

		MockMainLBRS aMain = new MockMainLBRS();
		MockVirtualLBRS aLBRS = new MockVirtualLBRS(aMain, vconf);

		ADOWSWatcher aWatcher = new ADOWSWatcher(aLBRS, conf);

		return aWatcher;

	}

	@Test
	public void testRun() {

	}

	@Test
	public void testGetCurrentTask() {

	}

	@Test
	public void testGetRunnableName() {
		// Expects the thread name that setUp handed to the helper, "new name".
		IADOWSWatcher aWatcher = setUPADOWSWathcer();
		assert aWatcher.getRunnableName().equals("new name") : "incorrect thread name given by getRunnableName";
	}

	@Test
	public void testIsTaskOK() {
		ADOWSWatcher aWatcher = setUPADOWSWathcer();

		LBRSPublishResult receiver = new LBRSPublishResult();

		// The script and result variable may be empty, because Task rejects only blank user types
		// or databases, negative times and fewer than one try.
		Task atask = new Task("100", "200", TASKRETRIES, m_sUserName,
				m_sDatabase, "", "", receiver, false, true);
		assert aWatcher.isTaskOK(atask) : "Task is not ok, but always should be";

		// This call passes the user name as the database, and the next one passes the database as
		// the user type; isTaskOK must still accept both mismatched tasks.
		assert aWatcher.isTaskOK(new Task(TASKWAIT100, TASKEXE200, TASKRETRIES, m_sUserName,
				m_sUserName, "", "", receiver, false, true)) : "Task should be ok even with an invalid database";
		assert aWatcher.isTaskOK(new Task(TASKWAIT100, TASKEXE200, TASKRETRIES, m_sDatabase,
				m_sDatabase, "", "", receiver, false, true)) : "Task should be ok even with an invalid username";
	}

	@Test
	public void testGetConfig() {
		IADOWSWatcher aWatcher = setUPADOWSWathcer();
		IConfigurationADOWSWatcher
		aConfigurationADOWSWatcher = aWatcher.getConfig();
		// The negated OR of mismatches holds only when every getter equals its setUp value. The
		// RAM port is compared as an int, so a non-numeric RAMPortNumber parameter throws
		// NumberFormatException here.
		assert !(!aConfigurationADOWSWatcher.getExecutable().equals(m_sExePath)
				||	!aConfigurationADOWSWatcher.getDatabase().equals(m_sDatabase)
				||	 !aConfigurationADOWSWatcher.getPort().equals(m_sADOWSPortNumber)
				||	 !aConfigurationADOWSWatcher.getFileOnTheHost().equals("/file")
				||	 !aConfigurationADOWSWatcher.getPassword().equals(m_sPassword)
				||	 !aConfigurationADOWSWatcher.getPortSwitch().equals(m_sRAMPortSwitch) 
				||	 !aConfigurationADOWSWatcher.getProtocol().equals("http") 
				||	 !aConfigurationADOWSWatcher.getThreadName().equals("new name") 
				||	!aConfigurationADOWSWatcher.getUserName().equals(m_sUserName) 
				||	!aConfigurationADOWSWatcher.getRAMFileOnHost().equals("/RemoteADOWSMonitor/services/RAMWS")
				||  aConfigurationADOWSWatcher.getRAMPort() != Integer.parseInt(m_sRAMPortNumber)) : "Incorrect configuration returned";
	}

	@Test
	public void testReStartProcesses() {

	}
	
	@Test
	public void testShutdown() {

	}

}
