/*
 * Checks that a short script runs to completion under the CR2642 configuration instead of being
 * refused for waiting too long. The test switches the shared LBRS singleton to that configuration,
 * queues one task, and blocks until the task's receiver is released. A finally block puts the
 * standard configuration back, so later tests see it even when the assertion fails.
 */
package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.LBRS;
import com.seldatia.adoweb.lbrs.LBRSException;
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
public class CR002642Test extends AbstractLBRSTest {
	private static final String NOT_FAIL_TO_RUN = "task should not fail to run. Returned:";

	/**
	 * The result text that would show the task waited too long before it could run.
	 */
	private static final String WAITING_TO_LONG = "Waiting too long for execution";
	private static final String LBRS_IS_NOT_SET_UP = "LBRS is not set up";
	/**
	 * Sets the script variable result to 78; RESULT names that variable so its value can be read
	 * back.
	 */
	private static final String TEST_SCRIPT_ONE = "SETL result:(78)";
	private static final String RESULT = "result";
	private static final String A_1_STRING = "1";
	private static final String A_2000_STRING = "2000";
	private static final String A_20000_STRING = "20000";

	private String m_sDatabase;
	private String m_sUserType;
	private String m_sStandardConfig;
	private String m_sCR2642Config;



	@Parameters( { "Database", "UserType", "StandardConfig", "CR2642Config" })
	@BeforeClass
	public void setUp(String sDatabase, String sUserType,
			String sStandardConfig, String sCR2642Config) {
		m_sDatabase = sDatabase;
		m_sUserType = sUserType;
		m_sStandardConfig = sStandardConfig;
		m_sCR2642Config = sCR2642Config;
	}

	@Test
	public void testCR2642() throws InterruptedException, IOException,
			LBRSException {
		LBRS ref = LBRS.getReference();
		assert ref != null : LBRS_IS_NOT_SET_UP;

		try {
			String fileURL = "";
			fileURL = m_sCR2642Config;

			ref.changeConfiguration(fileURL);

			LBRSPublishResult newreceiver = null;
			Task newtask = null;
			String scriptString = "";
			String resultString = "";

			newreceiver = new LBRSPublishResult();
			resultString = RESULT;
			scriptString = TEST_SCRIPT_ONE;

			// params = waitTime, executionTime, retries, usertype, database,
			// script, resultVar, receiver, checkQueue, bIsInterruptible
			newtask = new Task(A_20000_STRING, A_2000_STRING, A_1_STRING,
					m_sUserType, m_sDatabase, scriptString, resultString,
					newreceiver, false, true);
			// The task has a 20000 ms wait, a 2000 ms estimated execution and one try; its
			// receiver is released once the task publishes.
			ref.execute(newtask);

			String res = null;
			String res2 = null;
			int errorCode = 0;
			// Only the first getter actually waits on the latch; once it opens, getResponse and
			// getErrorCode return at once. getResult and getResponse read the same field, so res
			// and res2 are equal.
			res = newreceiver.getResult();
			res2 = newreceiver.getResponse();
			errorCode = newreceiver.getErrorCode();
			// the task must not have failed by waiting too long
			assert (errorCode == 0 && res
					.compareTo(WAITING_TO_LONG) != 0) : NOT_FAIL_TO_RUN + ">"
					+ res + "<>" + res2;

		} finally {
			String sURL = m_sStandardConfig;

			ref.changeConfiguration(sURL);
		}
	}
}
