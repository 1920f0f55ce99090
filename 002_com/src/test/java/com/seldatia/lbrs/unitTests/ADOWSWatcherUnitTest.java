/*
 * Checks ADOWSWatcher behaviour through the running LBRS singleton and through a configuration
 * built from TestNG parameters. testHasTaskTimedOut switches the LBRS to the standard
 * configuration and submits a script that never ends. It then expects the receiver to report the
 * out-of-execution-time message with error code -1. testgetEndPoint only checks that the
 * configuration built by the helper passes its own check.
 */
package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.ConfigurationADOWSWatcher;
import com.seldatia.adoweb.lbrs.LBRS;
import com.seldatia.adoweb.lbrs.wsclient.LBRSPublishResult;
import com.seldatia.adoweb.lbrs.wsclient.Task;

import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

/**
 * 
 * tests ADOWSWatcher task time out and the configuration check
 * 
 *
 */
public class ADOWSWatcherUnitTest {

	private static final String TASK_HAS_RUN_OUT_OF_EXECUTION_TIME = "Task has run out of execution time";
	private static final String CONFIGURATION_CHECK_FAILED_MESSAGE = "Configuration check failed";
	/**
	 * "/RemoteADOWSMonitor/services/RAMWS"
	 */
	public static final String DEFAULT_RAM_LOCAL_HOST = "/RemoteADOWSMonitor/services/RAMWS";
	/**
	 * "new name"
	 */
	public static final String THREAD_NAME = "new name";
	/**
	 * "http"
	 * 
	 */
	public static final String HTTP_TITLE = "http";
	/**
	 * "/file"
	 */
	public static final String DEFAULT_LOCAL_FILE = "/file";
	private final String m_sDatabase;
	private final String m_sUserType;
	private final String m_sStandard;
	private final ConfigurationADOWSWatcherHelper m_aADOWSConfHelper;
	
	/**
	 * Ten parameter names map in order onto the constructor; UserType and StandardConfig are used
	 * only by the timeout test.
	 */
	@Parameters({"defaultHost", "ADOWSPortNumber","Database","Password","RAMPortNumber","ADOWSPortSwitch","UserName","ADOWSExe","UserType","StandardConfig"})
	public ADOWSWatcherUnitTest(String sDefaultHost, String sADOWSPortNumber,String sDatabase,String sPassword,String sRAMPortNumber,String sRAMPortSwitch,String sUserName,String sExePath,String sUserType,String sStandard){
		m_sDatabase = sDatabase;
		m_sUserType = sUserType;
		m_sStandard = sStandard;
		
		m_aADOWSConfHelper = new ConfigurationADOWSWatcherHelper (sADOWSPortNumber, sDatabase,DEFAULT_LOCAL_FILE,
				sDefaultHost,sPassword,sRAMPortSwitch,HTTP_TITLE,THREAD_NAME,sUserName,DEFAULT_RAM_LOCAL_HOST,sRAMPortNumber,
				sExePath);
	}
	
	/**
	 * run a task which never completes and expect it to time out
	 * @throws Exception 
	 */
		@Test
		public void testHasTaskTimedOut() throws Exception {
			
			LBRS ref = LBRS.getReference();
			assert (ref != null) : "LBRS is not set up";
			// Switching to the standard configuration first means the task runs under a known
			// setup, whatever an earlier test left behind.
			ref.changeConfiguration(m_sStandard);
			
			LBRSPublishResult aReceiver = new LBRSPublishResult();
			Task iTask;
			// i is set to 0 and the loop body is empty, so i < 5 stays true and the script can
			// never finish on its own.
			String scriptString = "SETL i:(0) WHILE (i < 5) { } "; 
			String resultString = "result";
			iTask = new Task("20000","200","1",m_sUserType,m_sDatabase,scriptString,resultString,aReceiver,false);
			
			ref.execute(iTask);

				
			String res = null;
			res = aReceiver.getResult();
			// compareTo equal to 0 requires an exact match. A null result would throw
			// NullPointerException rather than report this assertion message.
			assert res.compareTo(TASK_HAS_RUN_OUT_OF_EXECUTION_TIME) == 0 : "Should fail as the task will never stop running "+res;
				
			int errCode  = aReceiver.getErrorCode();
			assert errCode == -1 : "Wrong error code returned "+errCode+" instead of -1";

		}
	
	
	
	@Test
	public void testgetEndPoint() throws Exception {
	
		ConfigurationADOWSWatcher conf = m_aADOWSConfHelper.createConfigurationADOWSWatcher();
		assert (conf.checkConfiguration()): CONFIGURATION_CHECK_FAILED_MESSAGE;
		
	}

}
