/*
 * Runs a task through the shared LBRS singleton and checks how a script that never finishes is
 * reported. It also checks that a watcher configuration built from TestNG parameters passes its
 * own check. testHasTaskTimedOut loads the standard configuration, queues the task, then blocks on
 * an LBRSPublishResult until a response or a discard is published.
 */
package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.LBRS;
import com.seldatia.adoweb.lbrs.LBRSException;
import com.seldatia.adoweb.lbrs.config.ConfigurationADOWSWatcher;
import com.seldatia.adoweb.lbrs.wsclient.LBRSPublishResult;
import com.seldatia.adoweb.lbrs.wsclient.Task;

import java.io.IOException;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

/**
 * This test class will test the setup of a R2R ADOWSWatcher thread that runs a
 * command
 */
public class ADOWSWatcherUnitTest extends AbstractLBRSTest {

	/**
	 * The result text the test expects when a task exceeds its allowed execution time.
	 */
	private static final String TASK_HAS_RUN_OUT_OF_EXECUTION_TIME = "Task has run out of execution time";
	private static final String CONFIGURATION_CHECK_FAILED_MESSAGE = "Configuration check failed";
	public static final String DEFAULT_RAM_LOCAL_HOST = "/RemoteADOWSMonitor/services/RAMWS";
	public static final String THREAD_NAME = "new name";
	public static final String HTTP_TITLE = "http";
	public static final String DEFAULT_LOCAL_FILE = "/file";

	// web service instance parameters
	private String m_sDatabase;
	private String m_sUserType;
	private String m_sStandard;

	private ConfigurationADOWSWatcherHelper m_aADOWSConfHelper;

	@Parameters( { "defaultHost", "ADOWSPortNumber", "Database", "Password",
			"RAMPortNumber", "ADOWSPortSwitch", "UserName", "ADOWSExe",
			"UserType", "StandardConfig" })
	@BeforeClass
	public void setUp(String sDefaultHost, String sADOWSPortNumber,
			String sDatabase, String sPassword, String sRAMPortNumber,
			String sRAMPortSwitch, String sUserName, String sExePath,
			String sUserType, String sStandard) {
		m_sDatabase = sDatabase;
		m_sUserType = sUserType;
		m_sStandard = sStandard;

		m_aADOWSConfHelper = new ConfigurationADOWSWatcherHelper(
				sADOWSPortNumber, sDatabase, DEFAULT_LOCAL_FILE, sDefaultHost,
				sPassword, sRAMPortSwitch, HTTP_TITLE, THREAD_NAME, sUserName,
				DEFAULT_RAM_LOCAL_HOST, sRAMPortNumber, sExePath);

	}

	@Test
	public void testHasTaskTimedOut() throws InterruptedException, IOException,
			LBRSException {
		LBRS ref = LBRS.getReference();
		assert ref != null : "LBRS is not set up";

		// Switches the shared LBRS to the standard configuration file before any task is queued.
		ref.changeConfiguration(m_sStandard);

		LBRSPublishResult aReceiver = new LBRSPublishResult();
		// The loop body never changes i, so the script never ends and only the execution time
		// limit can stop it.
		String scriptString = "SETL i:(0) WHILE (i < 5) { } ";
		String resultString = "result";

		// params = waitTime, executionTime, retries, usertype, database, script,
		// resultVar, receiver, checkQueue, bIsInterruptible
		ref.execute(new Task("20000", "200", "1",
				m_sUserType, m_sDatabase, scriptString, resultString,
				aReceiver, false, true));

		String res = null;
		// getResult blocks on the receiver's latch until the task publishes either a response or a
		// discard. The task was given a single try: canIRetry would lower its retries from 1 to 0,
		// which is below the minimum of 1, so it is not rerun.
		res = aReceiver.getResult();

		assert res.compareTo(TASK_HAS_RUN_OUT_OF_EXECUTION_TIME) == 0 : "Should fail as the task will never stop running " +res;

		int errCode = aReceiver.getErrorCode();
		
		// -1 is the error code LBRSPublishResult stores when a discard is published.
		assert errCode == -1 : "Wrong error code returned " + errCode + " instead of -1";

	}


	@Test
	public void testgetEndPoint() throws Exception {
		ConfigurationADOWSWatcher conf = m_aADOWSConfHelper.createConfigurationADOWSWatcher();
		try {
			// A failed assert throws an Error, not an Exception, so it passes through this catch,
			// which only rethrows Exceptions unchanged.
			assert conf.checkConfiguration() : CONFIGURATION_CHECK_FAILED_MESSAGE;
		} catch (Exception e) {
			throw e;
		}
	}

}
