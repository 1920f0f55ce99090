/*
 * Stress-tests shutdown and restart of the LBRS. After confirming that both configuration files
 * exist, it switches to the two-virtual-LBRS configuration. It then shuts down and restarts the
 * LBRS five times, sleeping one second after each cycle. The finally block restores the standard
 * configuration, or fails if no LBRS reference was obtained.
 */
package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.LBRS;

import java.io.File;

import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

/**
 * 
 * repeatedly shuts down and restarts the LBRS
 * 
 *
 */
public class CR004403Test {

	/**
	 * Milliseconds passed to Thread.sleep after each restart.
	 */
	private static final int SLEEPBETWEENTESTS = 1000;
	/**
	 * Not final and package-visible, so other classes in the package can change the cycle count.
	 */
	static int NUMBEROFRESTARTTESTS = 5;
	private final String m_sStandardConfig;
	private final String m_sConfig2VLBRS4ADOWS;

	@Parameters({"StandardConfig","Config2VLBRS4ADOWS"})
	public CR004403Test(String sStandardConfig,String sConfig2VLBRS4ADOWS){
		m_sStandardConfig = sStandardConfig;
		m_sConfig2VLBRS4ADOWS = sConfig2VLBRS4ADOWS;
	}

	@Test
	public void testShutDownRestartofLBRS() throws Exception{

		LBRS ref = LBRS.getReference();
		
		String sOriginalConfiguration = m_sStandardConfig;
		File aOriginalConfiguration = new File(sOriginalConfiguration);
		assert (aOriginalConfiguration.exists()) : "test can not proceed as the standard LBRS Configuration file does not exist";
		
		String sFilePath = m_sConfig2VLBRS4ADOWS;
		File aConfiguration = new File(sFilePath);
		assert (aConfiguration.exists()) : "test can not proceed as the LBRS Configuration file for this test does not exist";
		
		try{
			 assert (ref != null) : "testShutDownRestartofLBRS reference to LBRS not found";
			 ref.changeConfiguration(sFilePath);
			 int i = 0;
			 for (i = 0; i < NUMBEROFRESTARTTESTS ; i++){
				 
				 // The loop index goes into each reason string, so the cycle that was running can
				 // be told apart.
				 ref.shutDownLBRS("test shutdown in testShutDownRestartofLBRS number:"+i);
				 ref.restart("test restart in testShutDownRestartofLBRS number:"+i);
				 Thread.sleep(SLEEPBETWEENTESTS);
			 }

		}
		finally{
			// Reports a missing reference as a failure instead of calling changeConfiguration on
			// null, because the assert inside the try is skipped when assertions are disabled.
			if (ref == null){
				assert false : "LBRS.getReference() returned null";
			}
			else{
				ref.changeConfiguration(sOriginalConfiguration);
			}
		}
	}

}
