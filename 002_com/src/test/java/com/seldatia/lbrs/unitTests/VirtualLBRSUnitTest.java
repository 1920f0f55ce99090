/*
 * TestNG tests of VirtualLBRS that use a mock main LBRS and a configuration built by a helper from
 * the Database and UserType suite parameters. One test checks that a freshly built instance
 * reports no timed-out task. The other checks isTaskOK against one accepted task and three
 * rejected variants. The checks use Java assert, so they only fail when the JVM runs with
 * assertions enabled.
 */
package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.ConfigurationVirtualLBRS;
import com.seldatia.adoweb.lbrs.IMainLBRS;
import com.seldatia.adoweb.lbrs.VirtualLBRS;
import com.seldatia.adoweb.lbrs.wsclient.LBRSPublishResult;
import com.seldatia.adoweb.lbrs.wsclient.Task;

import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

public class VirtualLBRSUnitTest {
	private static final String LBRS_THREAD_NAME = "testVirtualLBRS";
	private static final String NEW_SCRIPT = "new script";
	private static final String RESULTVAR = "resultvar";
	private static final String RETRIES = "3";
	private static final String EXECUTION_TIME = "200";
	private static final String WAIT_TIME = "100";
	private static final String TASK_IS_NOT_OK = "task is not ok";
	private static final String TASK_IS_OK = "task is ok";
	private static final String TASK_CAN_NOT_TIME_OUT = "virtual LBRS task can not time out";
	
	private final String m_sDatabase;
	private final String m_sUserType;
	private final ConfigurationVirtualLBRSHelper m_aVirtualLBRSHelper;
	
	
	@Parameters({"Database", "UserType"})
	public VirtualLBRSUnitTest(final String sDatabase, final String sUserType)
	{
		this.m_sDatabase = sDatabase;
		this.m_sUserType = sUserType;
		// One helper instance serves both tests, and each test builds its own configuration from
		// it, so the overrides in one test don't reach the other.
		this.m_aVirtualLBRSHelper = new ConfigurationVirtualLBRSHelper("-1", "0", this.m_sDatabase, "1000", "2000", "0", LBRS_THREAD_NAME, this.m_sUserType, "5");
	}
	
	@Test
	public void testHasTaskTimedOut()
	{
		ConfigurationVirtualLBRS conf;
		conf = this.m_aVirtualLBRSHelper.createConfigurationVirtualLBRS();
		IMainLBRS aMainLBRS = new MockMainLBRS();
		VirtualLBRS lbrs = null;
		lbrs = new VirtualLBRS(aMainLBRS, conf);
		assert (!(lbrs.isTaskTimedOut())): TASK_CAN_NOT_TIME_OUT;
	}
	
	@Test
	public void testTaskOK()
	{
		ConfigurationVirtualLBRS conf;
		conf = this.m_aVirtualLBRSHelper.createConfigurationVirtualLBRS();
		IMainLBRS aMainLBRS = new MockMainLBRS();
		// These overrides are applied before VirtualLBRS is constructed, so the instance sees an
		// end execution time of 400 along with the queue and sleep settings.
		conf.setEndExecutionTime(400 );
		conf.setQueueSize(100);
		conf.setQueueTestWaitTime(100);
		conf.setSleepTimeBetweenChecks(1000);
		VirtualLBRS lbrs = null;
		lbrs = new VirtualLBRS(aMainLBRS, conf);
		
		final LBRSPublishResult receiver = new LBRSPublishResult();
		// Baseline task with the parameter user type and database and an execution time of "200",
		// expected to be accepted.
		Task atask = new Task( WAIT_TIME, EXECUTION_TIME,  RETRIES, m_sUserType, 
				 m_sDatabase,  NEW_SCRIPT, RESULTVAR, receiver, false );
		assert (lbrs.isTaskOK(atask))  : TASK_IS_OK;
		
		// An estimated execution time of 500 exceeds the configured end execution time of 400, and
		// the same task is then expected to be rejected.
		atask.setEstimatedExecutionTime(500);
		assert (!(lbrs.isTaskOK(atask)))  : TASK_IS_NOT_OK;
		
		// The database value is placed in the user-type slot, and the task must be rejected.
		atask = new Task( WAIT_TIME, EXECUTION_TIME,  RETRIES, m_sDatabase, 
				 m_sDatabase,  NEW_SCRIPT, RESULTVAR, receiver, false );
		assert (!(lbrs.isTaskOK(atask)))  : TASK_IS_NOT_OK;
		
		// The user type is placed in the parameter slot instead of the database, and the task must
		// be rejected.
		atask = new Task( WAIT_TIME, EXECUTION_TIME,  RETRIES, m_sUserType, 
				 m_sUserType,  NEW_SCRIPT, RESULTVAR, receiver, false );
		assert (!(lbrs.isTaskOK(atask)))  : TASK_IS_NOT_OK;
		
		
	}
	
}
