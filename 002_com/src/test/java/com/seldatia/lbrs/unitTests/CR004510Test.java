/*
 * Checks that tasks for two different user types are both accepted under a configuration with two
 * virtual LBRS. It verifies that both configuration files exist and switches the LBRS singleton to
 * the two-virtual configuration. In each of five rounds it submits the same script once per user
 * type and requires error code 0 from both receivers. The finally block restores the standard
 * configuration.
 */
package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.LBRS;
import com.seldatia.adoweb.lbrs.wsclient.LBRSPublishResult;
import com.seldatia.adoweb.lbrs.wsclient.Task;

import java.io.File;

import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

/**
 * 
 * tests that tasks for two different user types are executed
 * when the configuration holds multiple Virtual LBRS
 * 
 *
 */
public class CR004510Test {
	
	private final String m_sDatabase;
	private final String m_sUserTypeOne;
	private final String m_sUserTypeTwo;
	/**
	 * Number of rounds; static and not final, so the value can be changed from within the class.
	 */
	private static int s_NumberOfRuns = 5;
	private final String m_sStandardConfig;
	private final String m_sConfig2VLBRS4ADOWS;
	
	
	@Parameters({"StandardConfig","Config2VLBRS4ADOWS","UserType","UserType2","Database"})
	public CR004510Test(String sStandardConfig, String sConfig2VLBRS4ADOWS,String sUserTypeOne,String sUserTypeTwo,String sDatabase){
		m_sStandardConfig = sStandardConfig;
		m_sConfig2VLBRS4ADOWS = sConfig2VLBRS4ADOWS;
		m_sUserTypeOne = sUserTypeOne;
		m_sUserTypeTwo = sUserTypeTwo;
		m_sDatabase = sDatabase;
	}

	@Test
	public void testExecuteOnMultipleVirtualLBRS() throws Exception{
		
		LBRS ref = LBRS.getReference();
		
		String sOriginalConfiguration = m_sStandardConfig;
		File aOriginalConfiguration = new File(sOriginalConfiguration);
		// The absolute path shows where a relative configuration path was resolved against the
		// working directory.
		assert (aOriginalConfiguration.exists()) : "test can not proceed as the standard LBRS Configuration file does not exist "+aOriginalConfiguration.getAbsolutePath();
		
		String sFilePath = m_sConfig2VLBRS4ADOWS;
		File aConfiguration = new File(sFilePath);
		assert (aConfiguration.exists()) : "test can not proceed as the LBRS Configuration file for this test does not exist";
		
		try{
			assert (ref != null) : "testExecuteOnMultipleVirtualLBRS reference to LBRS not found";
			
			ref.changeConfiguration(m_sConfig2VLBRS4ADOWS);
			int i = 0;
			
			for (i = 0 ; i < s_NumberOfRuns; i ++){
			
				String scriptString = "SETL result:(78)";
				LBRSPublishResult newreceiver1 = new  LBRSPublishResult();
				String resultString1 = "result";
				LBRSPublishResult newreceiver2 = new  LBRSPublishResult();
				String resultString2 = "result";
				// The two tasks differ only in user type and in the second argument, "3000" versus
				// "4000". Each has its own receiver, so the results cannot overwrite each other.
				Task task1 = new Task("20000","3000","1",m_sUserTypeOne,m_sDatabase,scriptString,resultString1,newreceiver1,false);
				Task task2 = new Task("20000","4000","1",m_sUserTypeTwo,m_sDatabase,scriptString,resultString2,newreceiver2,false);
				
				// Both tasks are submitted before either result is read.
				ref.execute(task1);
				ref.execute(task2);
				String res = null;
				
				res	=	newreceiver1.getResult();
				int errCode  = newreceiver1.getErrorCode();
				// The task number in the message identifies which submission was rejected.
				assert (errCode == 0) : "failed test as task"+task1.getTaskNumber()+" to usertypeone was rejected:"+errCode+" "+res;

				res	=	newreceiver2.getResult();
				errCode  = newreceiver2.getErrorCode();
				assert (errCode == 0) : "failed test as task"+task2.getTaskNumber()+" to usertypetwo was rejected:"+errCode+" "+res;
			}	

		}
		finally{
			// Restores the standard configuration even when an assertion in the loop fails.
			ref.changeConfiguration(m_sStandardConfig);
		}
	
	}
	
}
