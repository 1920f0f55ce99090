/*
 * Tests VirtualLBRS against a MockMainLBRS. One test checks that a freshly built instance does not
 * report a timed-out task; the other checks which Tasks isTaskOK accepts. setUp stores the TestNG
 * Database and UserType parameters and builds a configuration helper, from which each test asks
 * for its own configuration before constructing VirtualLBRS.
 */
package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.IMainLBRS;
import com.seldatia.adoweb.lbrs.VirtualLBRS;
import com.seldatia.adoweb.lbrs.config.ConfigurationVirtualLBRS;
import com.seldatia.adoweb.lbrs.wsclient.LBRSPublishResult;
import com.seldatia.adoweb.lbrs.wsclient.Task;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

public class VirtualLBRSUnitTest extends AbstractLBRSTest
{
	private static final String LBRS_THREAD_NAME = "testVirtualLBRS";
	private static final String NEW_SCRIPT = "new script";

	private static final String RESULTVAR = "resultvar";

	private static final String A_3_STRING = "3";

	private static final String A_200_STRING = "200";

	private static final String A_100_STRING = "100";

	private static final String TASK_IS_NOT_OK = "task is not ok";

	private static final String TASK_IS_OK = "task is ok";

	private static final String TASK_CAN_NOT_TIME_OUT = "virtual LBRS task can not time out";
	
	private String m_sDatabase;
	private String m_sUserType;
	private ConfigurationVirtualLBRSHelper m_aVirtualLBRSHelper;

	@Parameters(
	{ "Database", "UserType" })
	@BeforeClass
	public void setUp(String sDatabase,	String sUserType)
	{
		m_sDatabase = sDatabase;
		m_sUserType = sUserType;
		
		// The numeric strings are fixed settings, while database and user type come from the
		// parameters, so an accepted task must carry that same pair.
		m_aVirtualLBRSHelper = new ConfigurationVirtualLBRSHelper("-1", "0", sDatabase, "1000", "2000", "0", LBRS_THREAD_NAME, sUserType, "5");
	}
	
	@Test
	public void testHasTaskTimedOut()
	{
		ConfigurationVirtualLBRS conf = m_aVirtualLBRSHelper.createConfigurationVirtualLBRS();

		IMainLBRS aMainLBRS = new MockMainLBRS();

		VirtualLBRS lbrs = null;
		lbrs = new VirtualLBRS(aMainLBRS, conf);
		
		assert !lbrs.isTaskTimedOut() : TASK_CAN_NOT_TIME_OUT;
	}

	@Test
	public void testTaskOK()
	{
		ConfigurationVirtualLBRS conf = m_aVirtualLBRSHelper.createConfigurationVirtualLBRS();

		IMainLBRS aMainLBRS = new MockMainLBRS();

		// Overrides are set before construction so VirtualLBRS sees them; with end execution time
		// 400, a task estimated at 200 is expected to pass and the same task re-estimated at 500
		// to fail.
		conf.setEndExecutionTime(400);
		conf.setQueueSize(100);
		conf.setQueueTestWaitTime(100);
		conf.setSleepTimeBetweenChecks(1000);

		VirtualLBRS lbrs = null;
		lbrs = new VirtualLBRS(aMainLBRS, conf);
		
		LBRSPublishResult receiver = new LBRSPublishResult();
		Task atask = new Task(A_100_STRING,
										A_200_STRING, A_3_STRING,
										m_sUserType, m_sDatabase,
										NEW_SCRIPT, RESULTVAR,
										receiver, false,
										true);
		
		assert lbrs.isTaskOK(atask): TASK_IS_OK;
		atask.setEstimatedExecutionTime(500);
		assert !lbrs.isTaskOK(atask): TASK_IS_NOT_OK;
		// Database passed in the user-type slot, so the user type no longer matches the
		// configuration and the task must be rejected.
		assert !lbrs.isTaskOK(new Task(A_100_STRING,
																		A_200_STRING, A_3_STRING,
																		m_sDatabase, m_sDatabase,
																		NEW_SCRIPT, RESULTVAR,
																		receiver, false,
																		true)): TASK_IS_NOT_OK;
		// User type passed in the database slot, so the database no longer matches the
		// configuration and the task must be rejected.
		assert !lbrs.isTaskOK(new Task(A_100_STRING,
																		A_200_STRING, A_3_STRING,
																		m_sUserType, m_sUserType,
																		NEW_SCRIPT, RESULTVAR,
																		receiver, false,
																		true)): TASK_IS_NOT_OK;
	}

}
