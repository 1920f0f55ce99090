/*
 * TestNG test that runs real tasks through the LBRS singleton to check execution-time limits. Each
 * of five runs submits a script whose loop never advances its counter, with execution time "200".
 * It then submits a bounded loop with "2000" and checks both receivers after the execute calls.
 * The checks use Java assert, so they only fail when assertions are enabled.
 */
package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.LBRS;
import com.seldatia.adoweb.lbrs.wsclient.LBRSPublishResult;
import com.seldatia.adoweb.lbrs.wsclient.Task;

import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

public class WatcherThreadTest {
	private static final int TEST_RUNS = 5;
	private static final String LONG_EXECUTION_TIME = "2000";
	/**
	 * Counts i up to 5 and then sets eCode to 0, so it ends by itself within the longer limit.
	 */
	private static final String TEST_SCRIPT_2 = "SETL i:(0) WHILE (i < 5) { SETL i:(i + 1)} SETL eCode:(0)";
	private static final String RETRIES = "1";
	private static final String EXECUTION_TIME = "200";
	private static final String WAIT_TIME = "30000";
	/**
	 * The loop body is empty, so i stays 0 and only the execution-time limit can end the task.
	 */
	private static final String TEST_SCRIPT_1 = "SETL i:(0) WHILE (i < 5) { } ";
	private static final String RESULT = "result";
	private static final String OUT_OF_EXECUTION_TIME = "Task has run out of execution time";
	private static final String INSTEAD_OF_0_RESULT = "instead of 0 result:";
	private static final String INSTEAD_OF_1 = "instead of -1";
	private static final String WRONG_ERROR_CODE = "The wrong error code was returned ";
	private static final String SHOULD_FAIL_LIMITLESS = "task should fail to complete as the task is limitless. Returned:";
	private static final String LBRS_NOT_SET_UP = "LBRS is not set up";
	
	private final String m_sDatabase;
	private final String m_sUserType;
	
	
	@Parameters({"Database", "UserType"})
	public WatcherThreadTest(final String sDatabase, final String sUserType)
	{
		this.m_sDatabase = sDatabase;
		this.m_sUserType = sUserType;
		
	}
	
	@Test
	public void testExecutionTakingTooLong() throws InterruptedException
	{
		LBRS ref;
		LBRSPublishResult newreceiver1, newreceiver2;
		Task newtask, newtask2;
		ref = LBRS.getReference();
		// With assertions disabled, a null reference fails at the first execute call instead.
		assert( ref != null ) : LBRS_NOT_SET_UP;
		
		for ( int cc=0; cc < TEST_RUNS; cc++ ) {
			newreceiver1 = new LBRSPublishResult();
			String scriptString = TEST_SCRIPT_1;
			String resultString = RESULT;
			newtask = new Task( WAIT_TIME, EXECUTION_TIME,  RETRIES, m_sUserType, 
					 m_sDatabase,  scriptString, resultString, newreceiver1, false );
			// The receivers are read right after the execute calls, as LBRSWSImpl.execute does, so
			// the test depends on execute finishing the task before it returns.
			ref.execute( newtask );
			newreceiver2 = new LBRSPublishResult();
			String result2String = RESULT;
			String script2String = TEST_SCRIPT_2;
			newtask2 = new Task( WAIT_TIME, LONG_EXECUTION_TIME,  RETRIES, m_sUserType, 
					 m_sDatabase,  script2String, result2String, newreceiver2, false );
			ref.execute( newtask2 );
			
			String res=null;
			
			res = newreceiver1.getResult();
			// The unbounded task must report the time-limit message and error code -1.
			assert res.compareTo(OUT_OF_EXECUTION_TIME) == 0: SHOULD_FAIL_LIMITLESS + 
				res;
			int errCode = newreceiver1.getErrorCode();
			assert errCode == -1:  WRONG_ERROR_CODE + errCode + INSTEAD_OF_1;
			String res2=null;
			res2 = newreceiver2.getResult();
			errCode = newreceiver2.getErrorCode();
			// The bounded task, allowed "2000", must finish with code 0; the failure message
			// includes its result and the run index.
			assert errCode == 0 :  WRONG_ERROR_CODE + errCode +  INSTEAD_OF_0_RESULT + 
				res2 + " for run:" + cc;
			
		}
	}
	
	
}
