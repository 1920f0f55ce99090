package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.LBRS;
import com.seldatia.adoweb.lbrs.LBRSException;
import com.seldatia.adoweb.lbrs.wsclient.LBRSPublishResult;
import com.seldatia.adoweb.lbrs.wsclient.Task;

import java.io.File;
import java.io.IOException;

import org.apache.commons.validator.GenericValidator;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

/**
 * Tests the LBRS singleton.
 */
public class SingletonLBRS extends AbstractLBRSTest 
{

	/**
	 * The good tasks' database is replaced with this name, so those tasks fail when they run
	 * rather than being refused by every virtual LBRS.
	 */
	private static final String NOT_EXISTING_DB = "not existing db";
	private static final String STRING_OF_1 = "1";
	private static final String STRING_2000 = "2000";
	private static final String STRING_20000 = "20000";
	private static final String TEST_SCRIPT_ONE = "SETL result:(78)";
	private static final String RESULT = "result";
	private static final String TESTUSER = "testuser";
	private static final String LBRS_NOT_SET_UP = "LBRS not set up correctly";
	/**
	 * Kept at 1 because the performance check at the end looks for a count of 1.
	 */
	private static final int NUMBER_OF_TASKS = 1;
	private static final int NUMBER_OF_FAIL_TASKS = 1;
    private String	m_sDatabase; 
    private String	m_sUserType;  
    private String  m_sStandardConfig;
    private String	m_sMonitorConfig; 
    private String	m_sConfig2VLBRS4ADOWS;
	
    @Parameters({"Database"     	, "UserType", 
    			"StandardConfig"	, "Config2VLBRS4ADOWS",
    			"MonitorConfig"		})
	@BeforeClass
	public void setUp(final String sDatabase 		, final String sUserType,
			final String sStandardConfig	, final String sConfig2VLBRS4ADOWS,
			final String sMonitorConfig		)
    {
    	m_sStandardConfig = sStandardConfig;
    	m_sConfig2VLBRS4ADOWS = sConfig2VLBRS4ADOWS;
    	m_sMonitorConfig = sMonitorConfig;
        m_sDatabase           = sDatabase;
        m_sUserType           = sUserType;
	}
	/**
	 * Tests a reference to LBRS is returned.
	 */
	@Test
	public void testGetReference()
	{
		// LBRS is a singleton shared by every test in this class. Tests that switch configuration
		// switch back to the standard file before they end.
		LBRS ref = LBRS.getReference();
		assert ref != null : LBRS_NOT_SET_UP;
	}
	
	   
	@Test
	/**
	 * This tests the shutting down of LBRS.
	 * It Should shut down LBRS (make it so the monitor returns an empty string) and then restart it.
	 */
	public void testShutDownLBRS ()
	{
		final LBRS ref = LBRS.getReference();
		assert ref != null : LBRS_NOT_SET_UP;
		//This is just a dummy user
		final String testuser = TESTUSER;
		ref.shutDownLBRS(testuser);
		
		//This should no longer return any data as its monitor has not yet been restarted
		String sResult = ref.getPerformanceMonitor("testShutDownLBRS");
		
		// After shutdown the performance monitor gives an empty string, not null.
		assert "".equals(sResult) : "Performance monitor should return null after shutdown " + sResult;
		//Now test that is can be shut down again without any worries.
		ref.shutDownLBRS(testuser);
		//This should restart the system
		ref.restart("testShutDownLBRS");
		
		// Read after restart, so a non-empty answer shows the monitor came back.
		sResult = ref.getPerformanceMonitor("testShutDownLBRS");

		//Now it shold return with something
		assert !("").equals(sResult) : 
			"Performance monitor should not return a null after restart " + sResult;
	}

	/**
	 * Tests the retrieval of the binding wait time
	 * 
	 * @throws IOException
	 * @throws LBRSException 
	 */
	@Test
	public void testgetBindingWaitTime() throws IOException, LBRSException 
	{
		final LBRS ref = LBRS.getReference();
		assert ref != null : LBRS_NOT_SET_UP;
		//Get our test default file - this has to exist for this test or there is no change of the changeConfiguration functionality
		final File aOriginalConfiguration = new File(m_sStandardConfig);
		// this constant is only changed by editing the setup file so the file must exist
		assert aOriginalConfiguration.exists() : 
			"test can not proceed as the standard LBRS Configuration file does not exist";
		
		final File aConfiguration = new File (m_sConfig2VLBRS4ADOWS);
		// this constant is only changed by editing the setup file so the file must exist
		assert aConfiguration.exists() : 
			"test can not proceed as the LBRS Configuration file for this test does not exist";
		//Now change it across to the special bindingwaittime of 600000 
		//(this can not be got to by the standard LBRS Configuration file)
		ref.changeConfiguration(m_sConfig2VLBRS4ADOWS);
		
		int result = -1;
		
		// This should return the value in the special config file
		result = ref.getBindingWaitTime();
		// 600000 is the value set in the Config2VLBRS4ADOWS file.
		assert (result == 600000) : "binding wait time not retreived coprrectly: " + result;
		
		//Put the default configuration back
		ref.changeConfiguration(m_sStandardConfig);
		
		result = -1;
		// This should return the value in the default config file
		result = ref.getBindingWaitTime();
		
		// Only -1 is rejected. The standard file's binding wait time is not fixed by this test.
		assert !(result == -1) : "binding wait time not retreived coprrectly " + result;
	}
	
	/**
	 * Tests get LBRS URL.
	 * 
	 * @throws IOException
	 * @throws LBRSException 
	 */
	@Test
	public void testgetLBRSURL() throws IOException, LBRSException 
	{
		final LBRS ref = LBRS.getReference();
		assert ref != null : LBRS_NOT_SET_UP;
		//Get our test default file - this has to exist for this test or there is no change of the changeConfiguration functionality
		final File aOriginalConfiguration = new File(m_sStandardConfig);
		// this constant is only changed by editing the setup file so the file must exist
		assert aOriginalConfiguration.exists() : 
			"test can not proceed as the standard LBRS Configuration file does not exist";
		
		// Reset up to original file
		ref.changeConfiguration(m_sStandardConfig);
		
		final String sURL = ref.getLBRSURL();
		assert !GenericValidator.isBlankOrNull(sURL) : "blank or null returned from getLBRSURL";

		// Must match the host, port and path in the standard configuration, including the trailing
		// slash.
		final String sExpectedResult = "http://lbrs-host.example:8080/LBRSWS/services/LBRSWS/";
		
		assert sExpectedResult.equals(sURL): 
			"Incorrect URL getLBRSURL:"+ sURL + " should of been " + sExpectedResult;
    }

	@Test
	/**
	 * Tests the performance monitor.
	 * 
	 * @throws InterruptedException
	 * @throws IOException 
	 * @throws LBRSException 
	 */
	public void testgetPerformanceMonitor() throws InterruptedException, IOException, LBRSException 
	{
		final LBRS ref = LBRS.getReference();
		assert ref != null : LBRS_NOT_SET_UP;
		//Get our test default file - this has to exist for this test or there is no 
		//change of the changeConfiguration functionality
		final File aOriginalConfiguration = new File(m_sStandardConfig);
		// this constant is only changed by editing the setup file so the file must exist
		assert aOriginalConfiguration.exists() : "The LBRS Configuration file does not exist";
		
		final File aMonitorConfiguration = new File (m_sMonitorConfig);
		assert aMonitorConfiguration.exists() :
			"test can not proceed as the monitor LBRS Configuration file does not exist";
		
		// Set up to the special monitor configuration file
		ref.changeConfiguration(m_sMonitorConfig);
		
		// Taken before any task is sent, so it is the baseline for the comparison below.
		final String sPerformanceOne = ref.getPerformanceMonitor("test1");		
		final LBRSPublishResult[] newreceiver = new LBRSPublishResult[NUMBER_OF_TASKS];
		final LBRSPublishResult[] toFailreceiver = new LBRSPublishResult[NUMBER_OF_FAIL_TASKS];
		
		Task newtask = null;
		String scriptString = "";
		String resultString = "";
		// do good tasks
		for (int i = 0; i < NUMBER_OF_TASKS; ++i)
        {
			newreceiver[i] = new LBRSPublishResult();
			
			resultString = RESULT;
		    scriptString = TEST_SCRIPT_ONE;
		    newtask = new Task(STRING_20000, STRING_20000, STRING_OF_1 ,
			    		   m_sUserType, m_sDatabase,scriptString, 
			    					resultString, newreceiver[i], 
			    					false,true); 
			// Results are not awaited here. Good and failing tasks are all sent before any result
			// is read.
			ref.execute(newtask);
        }
		// do bad tasks for a database that does not exist
		for (int i = 0; i < NUMBER_OF_FAIL_TASKS; ++i)
        {
		    toFailreceiver[i] = new LBRSPublishResult();
			
			resultString = RESULT;
		    scriptString = TEST_SCRIPT_ONE;
		    // nb database does not exist so this one will always fail whatever there is... 
		    newtask = new Task(STRING_20000, STRING_20000, STRING_OF_1 ,
			    		   m_sUserType, NOT_EXISTING_DB,scriptString, 
			    					resultString, toFailreceiver[i], 
			    					false,true); 
			ref.execute(newtask);
        }
		// The queue should be the same length after these are executed...
		for (int i = 0; i < NUMBER_OF_TASKS; ++i)
        {
        	// this will now block if the value has not been set.
        	String res = "";
        	res = newreceiver[i].getResult();
        	 
    		assert ("78").equals(res) : "failed to return the correct result>"+res+"<";
        }
		// these should of failed
		for (int i = 0; i < NUMBER_OF_FAIL_TASKS; ++i)
        {
        	String res = null;
        	res = toFailreceiver[i].getResult();
        	
    		// The failure must come from running the task against the missing database, not from
    		// no virtual LBRS picking it up.
    		assert (!"Task can not be picked up by any of the virtual LBRS's".equals(res)) : 
    				"Should fail to run but not via checkTask:" + res ;
    		
        	final int errCode = toFailreceiver[i].getErrorCode();
    		// -1 is the error code expected for a task that ran and failed.
    		assert (errCode == -1) : "Incorrect error code:"+errCode + " instead of -1 " + res;
        }
		//Check not the same as a second entry - should see one incremented
		final String sPerformanceTwo = ref.getPerformanceMonitor("test2");
		
		// At least one counter must have changed between the two snapshots.
		assert !sPerformanceOne.equals(sPerformanceTwo): 
			"Performance has not changed." + sPerformanceTwo;
		
		//NB had to remove runtasks as the tests are run in random order 
		assert sPerformanceTwo.contains("<runtasks>1</runtasks>") || 
		      !sPerformanceTwo.contains("<Nonruntasks>1</Nonruntasks>") : 
			  "Incorrect results." + sPerformanceTwo;
				
		//reset up to original file
		ref.changeConfiguration(m_sStandardConfig);
	}
}
