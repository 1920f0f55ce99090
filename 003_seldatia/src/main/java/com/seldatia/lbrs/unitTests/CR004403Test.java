package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.LBRS;
import com.seldatia.adoweb.lbrs.LBRSException;

import java.io.File;
import java.io.IOException;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

/**
 * Shutdown and restart LBRS several times.
 */
public class CR004403Test extends AbstractLBRSTest {
    /**
     * Time to sleep between restart cycles, in milliseconds.
     */
    private static final int SLEEPBETWEENTESTS = 1000;
    
    /**
     * Number of times to cycle up and down the LBRS engine.
     */
    static int NUMBEROFRESTARTTESTS = 5;
    
    /**
     * The URL of the standard configuration to be used.
     * 
     */
    private String m_sStandardConfig;
    
    /**
     * The URL of the second Virtual LBRS configuration to be used.
     * 
     */
    private String m_sConfig2VLBRS4ADOWS;
    
    /**
    * test preparation for the test.
    *  
    */
   @Parameters({"StandardConfig", "Config2VLBRS4ADOWS"})
   @BeforeClass
   public void setUp (final String sStandardConfig,
                      final String sConfig2VLBRS4ADOWS) {
       m_sStandardConfig = sStandardConfig;
       m_sConfig2VLBRS4ADOWS = sConfig2VLBRS4ADOWS; 
   }
    
    /**
     * shutdown and restart of LBRS several times.  
     * @throws IOException - Just in case the config file fails.
     * @throws LBRSException
     *          - LBRS exception thrown by LBRS when it doesn't like our input data.
     * @throws InterruptedException - An interrupt has been thrown by thread.sleep 
     */
    @Test
    public void testShutDownRestartofLBRS() throws IOException, LBRSException, InterruptedException {
         
        LBRS ref = LBRS.getReference();
        // this will be the default configuration
        String sOriginalConfiguration = m_sStandardConfig;
        File aOriginalConfiguration = new File(sOriginalConfiguration);
        // These checks take effect only when the JVM runs with assertions enabled.
        assert aOriginalConfiguration.exists() : 
               "test can not proceed as the standard LBRS Configuration file does not exist";
        
        // change to this configuration for this test
        String sFilePath = m_sConfig2VLBRS4ADOWS;
        
        File aConfiguration = new File(sFilePath);
        assert aConfiguration.exists() : 
               "test can not proceed as the LBRS Configuration file for this test does not exist";
        // Whatever happens inside the try, the finally block switches back to the standard
        // configuration, so later tests do not inherit the test configuration.
        try {
            // see if the local LBRS reference is obtainable
            assert ref != null : 
                   "testShutDownRestartofLBRS reference to LBRS not found";
    
            // switch to the test configuration
            ref.changeConfiguration(sFilePath);
            
            int i = 0;
            
            // Five shutdown and restart cycles by default. NUMBEROFRESTARTTESTS is a non-final
            // static, so another class in the package can change the count.
            for (i = 0; i < NUMBEROFRESTARTTESTS; i++) {
                // Within one cycle, shutdown always comes before restart, and the cycle number is
                // appended to both reason texts.
                ref.shutDownLBRS("test shutdown in testShutDownRestartofLBRS number:" + i);
                ref.restart("test restart in testShutDownRestartofLBRS number:" + i);
                // A 1000 ms pause separates each restart from the next shutdown.
                Thread.sleep(SLEEPBETWEENTESTS);
            }
        } finally {
            // A null reference cannot be switched back, so the test fails here instead of calling
            // changeConfiguration on null.
            if (ref == null) {
                assert false : "LBRS.getReference() returned null";  
            } else {
                ref.changeConfiguration(sOriginalConfiguration);
            }
        }
    }
}
