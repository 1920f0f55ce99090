/*
 * Tests the process-wide LBRS object returned by LBRS.getReference. The tests cover shutdown and
 * restart, reading the binding wait time and the LBRS URL after switching configuration files, and
 * counting task runs in the performance monitor. TestNG supplies the database, the user type and
 * the paths of three configuration files. Every test shares the one singleton, so a configuration
 * loaded by one test stays in force for the next. The two tests that switch files therefore finish
 * by loading the standard configuration again.
 */
package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.LBRS;
import com.seldatia.adoweb.lbrs.wsclient.LBRSPublishResult;
import com.seldatia.adoweb.lbrs.wsclient.Task;

import java.io.File;

import org.apache.commons.validator.GenericValidator;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

public class SingletonLBRS {
	/**
	 * Naming a database that does not exist makes the second task fail when it runs.
	 */
	private static final String NOT_EXISTING_DB = "not existing db";

	private static final String STRING_OF_1 = "1";

	private static final String STRING_2000 = "2000";

	private static final String STRING_20000 = "20000";

	/**
	 * The task that succeeds must deliver "78" from this script through the result variable
	 * RESULT.
	 */
	private static final String TEST_SCRIPT_ONE = "SETL result:(78)";

	private static final String RESULT = "result";

	private static final String TESTUSER = "testuser";

	private static final String LBRS_NOT_SET_UP = "LBRS not set up correctly";

	/**
	 * The performance check expects exactly 1 run task and 1 non-run task, so changing either
	 * count breaks the tag match in testgetPerformanceMonitor.
	 */
	private static final int NUMBER_OF_TASKS = 1;

	private static final int NUMBER_OF_FAIL_TASKS = 1;

	private final String m_sDatabase;

	private final String m_sUserType;

	private final String m_sStandardConfig;

	private final String m_sMonitorConfig;

	private final String m_sConfig2VLBRS4ADOWS;

	@Parameters({ "Database", "UserType", "StandardConfig", "Config2VLBRS4ADOWS", "MonitorConfig" })
	public SingletonLBRS(final String sDatabase, final String sUserType, final String sStandardConfig, final String sConfig2VLBRS4ADOWS, final String sMonitorConfig) {
		m_sStandardConfig = sStandardConfig;
		m_sConfig2VLBRS4ADOWS = sConfig2VLBRS4ADOWS;
		m_sMonitorConfig = sMonitorConfig;
		m_sDatabase = sDatabase;
		m_sUserType = sUserType;
	}

	@Test
	public void testGetReference() {
		final LBRS ref = LBRS.getReference();
		assert ref != null : LBRS_NOT_SET_UP;
	}

	@Test
	public void testShutDownLBRS() {
		final LBRS ref = LBRS.getReference();
		assert ref != null : LBRS_NOT_SET_UP;
		final String testuser = TESTUSER;
		ref.shutDownLBRS(testuser);
		final String sResult = ref.getPerformanceMonitor("testShutDownLBRS");
		assert "".equals(sResult) : new StringBuilder("Performance monitor should return null after shutdown ").append(sResult).toString();

		ref.shutDownLBRS(testuser);

		ref.restart("testShutDownLBRS");

		final String sSecondMonitor = ref.getPerformanceMonitor("testShutDownLBRS");

		assert !"".equals(sSecondMonitor) : new StringBuilder("Performance monitor should not return a null after restart ").append(sSecondMonitor).toString();
	}

	@Test
	public void testgetBindingWaitTime() throws Exception {
		final LBRS ref = LBRS.getReference();
		assert ref != null : LBRS_NOT_SET_UP;

		final File aOriginalConfiguration = new File(m_sStandardConfig);

		assert aOriginalConfiguration.exists() : "test can not proceed as the standard LBRS Configuration file does not exist";
		final File aConfiguration = new File(m_sConfig2VLBRS4ADOWS);

		assert aConfiguration.exists() : "test can not proceed as the LBRS Configuration file for this test does not exist";

		// The two-virtual-LBRS file must set the binding wait time to 600000; that number comes
		// from the file, not from code.
		ref.changeConfiguration(m_sConfig2VLBRS4ADOWS);

		int result = -1;

		result = ref.getBindingWaitTime();

		assert result == 600000 : "binding wait time not retreived coprrectly";

		ref.changeConfiguration(m_sStandardConfig);

		// The standard file is only required to give some value other than the -1 sentinel.
		int nBindingWaitTime = -1;
		nBindingWaitTime = ref.getBindingWaitTime();

		assert nBindingWaitTime != -1 : "binding wait time not retreived coprrectly";
	}

	@Test
	public void testgetLBRSURL() throws Exception {
		final LBRS ref = LBRS.getReference();
		assert ref != null : LBRS_NOT_SET_UP;

		final File aOriginalConfiguration = new File(m_sStandardConfig);

		assert aOriginalConfiguration.exists() : "test can not proceed as the standard LBRS Configuration file does not exist";

		ref.changeConfiguration(m_sStandardConfig);

		final String sURL = ref.getLBRSURL();

		assert !GenericValidator.isBlankOrNull(sURL) : "blank or null returned from getLBRSURL";

		// The expected URL joins the host, the port and the LBRS service path stored in the
		// standard configuration file, so editing that file breaks this check.
		final String sExpectedResult = "http://lbrs-host.example:8080/LBRSWS/services/LBRSWS";

		assert sExpectedResult.equals(sURL) : new StringBuilder("Incorrect URL getLBRSURL:").append(sURL).append(" should of been ").append(sExpectedResult).toString();
	}

	@Test
	public void testgetPerformanceMonitor() throws Exception {
		final LBRS ref = LBRS.getReference();
		assert ref != null : LBRS_NOT_SET_UP;

		final File aOriginalConfiguration = new File(m_sStandardConfig);

		assert aOriginalConfiguration.exists() : "The LBRS Configuration file does not exist";

		final File aMonitorConfiguration = new File(m_sMonitorConfig);

		assert aMonitorConfiguration.exists() : "test can not proceed as the monitor LBRS Configuration file does not exist";
		// The monitor configuration must be active before the first snapshot, so that both
		// snapshots come from the same configuration.
		ref.changeConfiguration(m_sMonitorConfig);

		// The snapshot taken before any task runs is compared with the one taken afterwards.
		final String sPerformanceOne = ref.getPerformanceMonitor("test1");

		final LBRSPublishResult[] newreceiver = new LBRSPublishResult[NUMBER_OF_TASKS];
		final LBRSPublishResult[] toFailreceiver = new LBRSPublishResult[NUMBER_OF_FAIL_TASKS];

		Task newtask = null;
		String scriptString = "";
		String resultString = "";

		for (int i = 0; i < NUMBER_OF_TASKS; i++) {
			newreceiver[i] = new LBRSPublishResult();

			resultString = RESULT;
			scriptString = TEST_SCRIPT_ONE;
			// As TaskUnitTest shows, the first three strings are parsed as wait time, estimated
			// execution time and retries, so here they are 20000, 2000 and 1. The final false
			// marks this task as not a check-queue task.
			newtask = new Task(STRING_20000, STRING_2000, STRING_OF_1, m_sUserType, m_sDatabase, scriptString, resultString, newreceiver[i], false);
			ref.execute(newtask);
		}

		for (int i = 0; i < NUMBER_OF_FAIL_TASKS; i++) {
			toFailreceiver[i] = new LBRSPublishResult();

			resultString = RESULT;
			scriptString = TEST_SCRIPT_ONE;
			// This task is the same except for the missing database, so it should reach a virtual
			// LBRS and then fail.
			newtask = new Task(STRING_20000, STRING_2000, STRING_OF_1, m_sUserType, NOT_EXISTING_DB, scriptString, resultString, toFailreceiver[i], false);
			ref.execute(newtask);
		}
		for (int i = 0; i < NUMBER_OF_TASKS; i++) {
			String res = "";
			// Results are read right after execute returns, with no wait in between.
			res = newreceiver[i].getResult();
			assert "78".equals(res) : new StringBuilder("failed to return the correct result>").append(res).append("<").toString();
		}

		for (int i = 0; i < NUMBER_OF_FAIL_TASKS; i++) {
			String res = null;
			res = toFailreceiver[i].getResult();
			// The failure must come from running the task with error code -1, not from the message
			// given when no virtual LBRS accepts the task.
			assert !"Task can not be picked up by any of the virtual LBRS's".equals(res) : new StringBuilder("Should fail to run but not via checkTask:").append(res).toString();
			final int errCode = toFailreceiver[i].getErrorCode();
			assert errCode == -1 : new StringBuilder("Incorrect error code:").append(errCode).append(" instead of -1 ").append(res).toString();
		}

		final String sPerformanceTwo = ref.getPerformanceMonitor("test2");

		// we would exptect 1 task to of been run.
		assert !sPerformanceOne.equals(sPerformanceTwo) : new StringBuilder("Performance has not changed.").append(sPerformanceTwo).toString();

		// With one task of each kind, both the runtasks and the Nonruntasks tags must read 1.
		assert sPerformanceTwo.contains("<runtasks>1</runtasks>") && sPerformanceTwo.contains("<Nonruntasks>1</Nonruntasks>") : new StringBuilder("Incorrect results.").append(sPerformanceTwo)
				.toString();

		// Puts the standard configuration back so that later tests see it.
		ref.changeConfiguration(m_sStandardConfig);

	}

}
