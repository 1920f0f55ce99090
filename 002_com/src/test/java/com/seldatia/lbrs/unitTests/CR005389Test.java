package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.ConfigurationVirtualLBRS;
import com.seldatia.adoweb.lbrs.FatalParameterException;

import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

/**
 * 
 * tests that an out of range number of threads passed to the virtual LBRS configuration is handled
 * 
 *
 */
public class CR005389Test {

	private static final String TIMEOF1000 = "1000";
	private static final String DEFAULTNUMBEROFTHREADS = "1";
	private static final String DEFAULTQUEUESIZE = "300";
	private static final String DEFAULTSTARTEXETIME = "0";
	private static final String DEFAULTVIRTUALTHREADNAME = "firstVirtual";
	private final ConfigurationVirtualLBRSHelper m_aVirtualLBRSHelper;

	
	@Parameters({"Database","UserType"})
	public CR005389Test(String sDatabase, String sUserType){
			m_aVirtualLBRSHelper = new ConfigurationVirtualLBRSHelper (TIMEOF1000, DEFAULTNUMBEROFTHREADS,sDatabase,
					TIMEOF1000, TIMEOF1000, DEFAULTSTARTEXETIME,DEFAULTVIRTUALTHREADNAME, 
					sUserType,DEFAULTQUEUESIZE);
	}
	
	@Test
	public void TestCR005389() {
		ConfigurationVirtualLBRS aConfiguration = m_aVirtualLBRSHelper.createConfigurationVirtualLBRS();
		try{
			aConfiguration.setNumberOfThreads("111111111111111111111111111111111111"); // illegal value received here as number of threads
		}
		catch(FatalParameterException e){
			// rejecting the illegal value is acceptable
		}
	
	}
}
