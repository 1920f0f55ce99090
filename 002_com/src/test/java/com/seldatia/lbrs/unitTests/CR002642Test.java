/*
 * Checks that a short script is taken up for execution under a dedicated configuration instead of
 * being left waiting. The test switches the LBRS singleton to the CR2642 configuration and submits
 * one task. It then requires error code 0 and a result other than the waiting message. The finally
 * block switches back to the standard configuration, so later tests that share the singleton see
 * the usual setup even when the assertion fails.
 */
package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.LBRS;
import com.seldatia.adoweb.lbrs.wsclient.LBRSPublishResult;
import com.seldatia.adoweb.lbrs.wsclient.Task;

import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

/**
 * 
 * tests that a task is picked up for execution under the test configuration
 * and not left waiting too long for execution
 * 
 *
 */
public class CR002642Test {
	
	private static final String NOT_FAIL_TO_RUN = "task should not fail to run. Returned:";
	private static final String WAITING_TO_LONG = "Waiting too long for execution";
	private static final String LBRS_IS_NOT_SET_UP = "LBRS is not set up";
	private static final String TEST_SCRIPT_ONE = "SETL result:(78)";
	private static final String RESULT = "result";
	private static final String A_1_STRING = "1";
	private static final String A_2000_STRING = "2000";
	private static final String A_20000_STRING = "20000";
	private final String m_sDatabase;
	private final String m_sUserType;
	private final String m_sStandardConfig;
	private final String m_sCR2642Config;
	
	
	@Parameters({"Database","UserType","StandardConfig","CR2642Config"})
	public CR002642Test(String sDatabase, String sUserType,String sStandardConfig,String sCR2642Config){
		m_sDatabase = sDatabase;
		m_sUserType = sUserType;
		m_sStandardConfig = sStandardConfig;
		m_sCR2642Config = sCR2642Config;
	}
	
	@Test 
	public void testCR2642() throws Exception{
	    LBRS ref = LBRS.getReference();
	    // Checked before the try, so with assertions enabled the finally block runs only once a
	    // reference exists.
	    assert (ref != null) : LBRS_IS_NOT_SET_UP;
	    try{
		
			String fileURL = "";
			fileURL = m_sCR2642Config; 
			ref.changeConfiguration(fileURL);
			
	   
	    		LBRSPublishResult newreceiver = null;
	    		Task newtask = null;
	    		String scriptString = "";
	    		String resultString = "";
	    				
	    		newreceiver = new  LBRSPublishResult();
	    		resultString = RESULT;
	    		scriptString = TEST_SCRIPT_ONE;
	    		// The result name "result" matches the variable the script sets.
	    		newtask = new Task(A_20000_STRING,A_2000_STRING,A_1_STRING,m_sUserType,m_sDatabase,scriptString,resultString,newreceiver,false);
	    		ref.execute(newtask);
	    		String res = null;
	    		String res2 = null;
	    		int errorCode = 0;					
	    		res = newreceiver.getResult();
	    		res2 = newreceiver.getResponse();
	    		errorCode = newreceiver.getErrorCode();
	    		// Both conditions must hold. The message wraps the result and the response in
	    		// angle brackets so empty values are visible.
	    		assert ((errorCode == 0) && (res.compareTo(WAITING_TO_LONG) != 0)) : NOT_FAIL_TO_RUN+">"+res+"<>"+res2;
	    	
	    }
	    finally{
	    	// Runs even when the assertion fails, so the standard configuration is always
	    	// restored.
	    	String sURL = m_sStandardConfig;
			ref.changeConfiguration(sURL);
	    }



	}

}
