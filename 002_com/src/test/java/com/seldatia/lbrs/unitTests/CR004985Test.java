package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.LBRS;
import com.seldatia.adoweb.lbrs.wsclient.LBRSPublishResult;
import com.seldatia.adoweb.lbrs.wsclient.Task;

import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

/**
 * 
 * tests that performance monitoring results returned after filling the task queues are as expected
 * 
 *
 */
public class CR004985Test {

	private static final String LBRS_IS_NOT_SET_UP = "LBRS is not set up";
	private static final String TEST_SCRIPT_ONE = "SETL result:30 CC \"AdoScript\" SLEEP ms:(3000)";
	private static final String A_20000_STRING = "20000";
	private static final String A_4000_STRING = "4000";
	private static final String A_2000_STRING = "2000";
	private static final String A_1_STRING = "1";
	private static final String RESULT = "result";
	private static final int NUMBEROFVIRTUALLBRSTASKS = 7;
	private static final int NUMBEROFMAINLBRSTASKS = 6;
	private static final String QUEUEISFULL = "Queue full, can not queue task";
	private static final String VIRTUALMONITORRESULTS = "<discardedQueueFullTasks>1</discardedQueueFullTasks>\r\n<Nonruntasks>0</Nonruntasks>\r\n</VirtualLBRS>";
	private static final String MAINMONITORRESULTS = "<discardedQueueFullTasks>1</discardedQueueFullTasks>\r\n<Nonruntasks>5</Nonruntasks>\r\n</mainLBRS>";
	private static final long ADOWSSTARTTIME = 5500;
	private static final String NOTPICKEDUP = "Waiting too long for execution";
	private final String m_sDatabase;
	private final String m_sUserType;
	private final String m_sStandardConfig;
	private final String m_sCR4985Config;
	
	
	@Parameters({"Database","UserType","StandardConfig","CR4985Config"})
	public CR004985Test(String sDatabase, String sUserType,String sStandardConfig,String sCR4985Config){
		m_sDatabase = sDatabase;
		m_sUserType = sUserType;
		m_sStandardConfig = sStandardConfig;
		m_sCR4985Config = sCR4985Config;
	}
	
	
	
	/**
	 * tests that an queufull message is sent when fail to queue an incoming task in the virtual LBRS queue
	 * also tests that this is picked up in the performance monitoring message
	 * @param ref reference to the LBRS
	 * @throws Exception
	 */
	private void virtualLBRS(LBRS ref)throws Exception{
		
		LBRSPublishResult [] aReceiver = new LBRSPublishResult [NUMBEROFVIRTUALLBRSTASKS];
		
		
		String sResultString = "";
		sResultString = RESULT;
				
		for (int i = 0; i < NUMBEROFVIRTUALLBRSTASKS; i++){
			
			aReceiver[i] = new  LBRSPublishResult();
  
			
			Task aTask = new Task(A_20000_STRING,A_4000_STRING,A_1_STRING,m_sUserType,m_sDatabase,TEST_SCRIPT_ONE,sResultString,aReceiver[i],false);
			
			ref.execute(aTask);
			
		}
		
		
		for (int i = 0; i < NUMBEROFVIRTUALLBRSTASKS; i++){
		
			String res = aReceiver[i].getResult();
			int errorCode = aReceiver[i].getErrorCode();
			if (i < (NUMBEROFVIRTUALLBRSTASKS - 1)){
				
				assert (errorCode == 0) : "task not run successfully "+res;
			}
			else{  // run queue must be full so that the last task should be sent a queufull
				assert (QUEUEISFULL.equals(res)) : "Queue should of been full and failed to execute "+res;
			}
			
		}
		
		
		
		String sMonitorResult = ref.getPerformanceMonitor("test");
		assert (sMonitorResult.contains(VIRTUALMONITORRESULTS)) : "Virtual test returned "+sMonitorResult+" rather than "+VIRTUALMONITORRESULTS;
	}
		
	/**
	 * tests that tasks for a non existent database are not picked up by the main LBRS, that the last one
	 * finds the queue full, and that both are picked up in the performance monitoring message
	 * @param ref reference to the LBRS
	 * @throws Exception
	 */
	private void mainLBRS(LBRS ref)throws Exception{

			LBRSPublishResult [] aReceiver = new LBRSPublishResult [NUMBEROFMAINLBRSTASKS];
			
			
			String sResultString = "";
			sResultString = RESULT;
			
			for (int i = 0; i < NUMBEROFMAINLBRSTASKS; i++){
				
				aReceiver[i] = new  LBRSPublishResult();

				Task aTask = new Task(A_2000_STRING,A_2000_STRING,A_1_STRING,m_sUserType,"non existant DB",TEST_SCRIPT_ONE,sResultString,aReceiver[i],false);
				
				ref.execute(aTask);
			}
			
			
			for (int i = 0; i < NUMBEROFMAINLBRSTASKS; i++){
			
				String res = aReceiver[i].getResult();
				if (i < (NUMBEROFMAINLBRSTASKS - 1)){
					
					assert (NOTPICKEDUP.equals(res)) : "Wrong result "+res;
				}
				else{
					assert (QUEUEISFULL.equals(res)) : "Queue should of been full and failed to execute "+res;
				}
				
			}
			
			String sMonitorResult = ref.getPerformanceMonitor("test");
			assert (sMonitorResult.contains(MAINMONITORRESULTS)) : "Main LBRS test returned "+sMonitorResult+" rather than "+MAINMONITORRESULTS;  // 5 tasks not run		
		}
	
	@Test 
	public void testCR4985() throws Exception{
		LBRS ref = LBRS.getReference();
	    assert (ref != null) : LBRS_IS_NOT_SET_UP;
	    try{
			
			String fileURL = "";
			fileURL = m_sCR4985Config; 
			ref.changeConfiguration(fileURL);
			
			Thread.sleep(ADOWSSTARTTIME);  // wait for ADOWS to start up

			virtualLBRS(ref);
			
			mainLBRS(ref);
			
	    }
	    finally{
	    	String sURL = m_sStandardConfig;
			ref.changeConfiguration(sURL);
	    }



	}
}
