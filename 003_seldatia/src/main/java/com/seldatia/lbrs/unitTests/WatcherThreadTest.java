/*
 * Runs scripts through the LBRS singleton and checks their outcomes. setUp switches its
 * configuration to the StandardConfig parameter. The test then repeatedly submits a script that
 * never ends together with one that ends, and checks each receiver's error code and result. Both
 * tasks go through LBRS.getReference(), so every run shares one configured instance.
 */
package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.LBRS;
import com.seldatia.adoweb.lbrs.wsclient.LBRSPublishResult;
import com.seldatia.adoweb.lbrs.wsclient.Task;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

public class WatcherThreadTest extends AbstractLBRSTest
{
	private static final String OUT_OF_EXECUTION_TIME = "Task has run out of execution time";

	private static final String INSTEAD_OF_0_RESULT = "instead of 0 result:";

	private static final String INSTEAD_OF_1 = "instead of -1";

	private static final String WRONG_ERROR_CODE = "The wrong error code was returned ";

	private static final String SHOULD_FAIL_LIMITLESS = "task should fail to complete as the task is limitless. Returned:";

	private static final String LBRS_NOT_SET_UP = "LBRS is not set up";

	/**
	 * Number of times the pair of tasks is submitted, so the expected outcome must repeat on each
	 * run.
	 */
	private static final int s_nTestRuns = 5;

	private static final String A_2000_STRING = "2000";

	/**
	 * Counts i from 0 up to 5, then sets eCode to 0 and result to i, so the expected result is "5"
	 * with error code 0.
	 */
	private static final String TEST_SCRIPT_2 = "SETL i:(0) WHILE (i < 5) { SETL i:(i + 1)} SETL eCode:(0) SETL result:(i)";

	private static final String A_1_STRING = "1";

	private static final String A_200_STRING = "200";

	private static final String A_30000_STRING = "30000";

	/**
	 * i never changes inside the loop body, so this script never ends on its own.
	 */
	private static final String TEST_SCRIPT_1 = "SETL i:(0) WHILE (i < 5) { } ";
	private static final String RESULT = "result";

	private String m_sDatabase;
	private String m_sUserType;

	@Parameters(
	{ "Database", "UserType", "StandardConfig" })
	@BeforeClass
	public void setUp(String sDatabase,	String sUserType, String sConfig)
	{
		m_sDatabase = sDatabase;
		m_sUserType = sUserType;
		
		LBRS ref = LBRS.getReference();
		try
		{
			// Any exception from the configuration change becomes an assertion failure naming the
			// requested configuration.
			ref.changeConfiguration(sConfig);
		}
		catch (Exception e)
		{
			assert false : "configuration not changed to " + sConfig + ": " + e;
		}

		return;
	}

	@Test
	public void testExecutionTakingTooLong() throws InterruptedException
	{
		// the first task loops forever and must fail, the second must complete
		LBRS ref = LBRS.getReference();
		assert ref != null : LBRS_NOT_SET_UP;

		for (int cc = 0; cc < s_nTestRuns; cc++)
		{
			LBRSPublishResult newreceiver1 = new LBRSPublishResult();
			String scriptString = TEST_SCRIPT_1;
			String resultString = RESULT;

			// Wait 30000, estimate 200 and one retry; this task is expected to end with error code
			// -1.
			Task newtask = new Task(A_30000_STRING, A_200_STRING, A_1_STRING, m_sUserType, m_sDatabase,
					scriptString, resultString, newreceiver1, false, true);

			ref.execute(newtask);

			LBRSPublishResult newreceiver2 = new LBRSPublishResult();
			String result2String = RESULT;
			String script2String = TEST_SCRIPT_2;

			// Unlike the first task, its estimate is 30000, and it must produce result "5" with
			// error code 0.
			Task newtask2 = new Task(A_30000_STRING, A_30000_STRING, A_1_STRING, m_sUserType, m_sDatabase,
					script2String, result2String, newreceiver2, false, true);


			ref.execute(newtask2);

			String res = null;
			res = newreceiver1.getResult();

			int errCode = newreceiver1.getErrorCode();
			assert errCode == -1 : WRONG_ERROR_CODE + errCode + INSTEAD_OF_1+ res + " for run:" + cc;

			String res2 = null;
			res2 = newreceiver2.getResult();
			errCode = newreceiver2.getErrorCode();
			
			// compareTo returns 0 only for an exact string match with "5".
			assert res2.compareTo("5") == 0 : "wrong result received: " + res2 + " for run:" + cc;
			assert errCode == 0 : WRONG_ERROR_CODE+ errCode + INSTEAD_OF_0_RESULT + res2 + " for run:" + cc;

		}
	}

}
