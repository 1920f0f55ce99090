package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.LBRS;
import com.seldatia.adoweb.lbrs.LBRSException;
import com.seldatia.adoweb.lbrs.wsclient.LBRSPublishResult;
import com.seldatia.adoweb.lbrs.wsclient.Task;

import java.io.File;
import java.io.IOException;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

/**
 * Executes tasks on two Virtual LBRS simultaneously and checks that
 * neither task is rejected.
 *
 */
public class CR004510Test extends AbstractLBRSTest {
    /**
     * the database name that we have tested the script on.
     */
    private String m_sDatabase;
    
    /**
     * The first type of NAG(B) user for the database.
     */
    private String m_sUserTypeOne;
    
    /**
     * The second type of NAG(B) user for the database.
     */
    private String m_sUserTypeTwo;
    
    /**
     * How many times to run the test to get consistent results. 
     * 
     */
    private final int s_NumberOfRuns = 5;
    
    /**
     * The URL of the standard configuration to be used.
     * 
     */
    private String m_sStandardConfig;
    
    /**
     * The URL of the Multiple Virtual LBRS configuration to be used.
     * 
     */
    private String m_sConfig2VLBRS4ADOWS;
    
    
    /**
    * test preparation for the test.
    *  
    */
   @Parameters({"StandardConfig", "Config2VLBRS4ADOWS", 
                "UserType", "UserType2", "Database"})
   @BeforeClass
   public void setUp (final String sStandardConfig,
                      final String sConfig2VLBRS4ADOWS,
                      final String sUserTypeOne,
                      final String sUserTypeTwo,
                      final String sDatabase) {
       m_sStandardConfig = sStandardConfig;
       m_sConfig2VLBRS4ADOWS = sConfig2VLBRS4ADOWS; 
       m_sUserTypeOne = sUserTypeOne;
       m_sUserTypeTwo = sUserTypeTwo;
       m_sDatabase = sDatabase;
   }
    
    /**
     * Execute on 2 Virtual LBRS's simultaneously 
     * @throws IOException -If the file URL is not Found.
     * @throws LBRSException
     *          - it wont like the data.
     * @throws InterruptedException If another thread throws interrupt
     */
    @Test
    public void testExecuteOnMultipleVirtualLBRS() throws IOException, 
                                                   LBRSException, 
                                                   InterruptedException {
        LBRS ref = LBRS.getReference();
        
        // this will be the default configuration
        File aOriginalConfiguration = new File(m_sStandardConfig);
        // The absolute path in the message shows where a relative path was resolved, which is
        // against the working directory of the JVM.
        assert aOriginalConfiguration.exists() : 
               "test can not proceed as the standard LBRS Configuration file does not exist "
               + aOriginalConfiguration.getAbsolutePath();
        
        // change to this configuration for this test
        File aConfiguration = new File(m_sConfig2VLBRS4ADOWS);
        assert aConfiguration.exists() : 
               "test can not proceed as the LBRS Configuration file for this test does not exist";
        
        // The finally block always restores the standard configuration, even when an assertion
        // fails partway through a run.
        try {
            // see if the local LBRS reference is obtainable
            assert ref != null : "testExecuteOnMultipleVirtualLBRS reference to LBRS not found";

            // The tasks are meant for the Virtual LBRS defined in this configuration, so it is
            // switched in before the first execute.
            ref.changeConfiguration(m_sConfig2VLBRS4ADOWS);
            
            // The same pair runs five times, and every run must report error code 0 for both
            // tasks. A single clean run is not enough to pass.
            for (int j = 0; j < s_NumberOfRuns; j++) {
                String scriptString = "SETL result:(78)";
                    // New receivers are made for each run, so a result left from an earlier run is
                    // never read again.
                    LBRSPublishResult newreceiver1 = new LBRSPublishResult();
                    String resultString1 = "result";
        
                    LBRSPublishResult newreceiver2 = new LBRSPublishResult();
                    String resultString2 = "result";
                    
                    // Apart from their receivers, the two tasks differ only in their second
                    // argument and user type. Both carry the same script and output name.
                    final Task task1 = new Task("20000", 
                                                "30000", 
                                                "1", 
                                                m_sUserTypeOne, 
                                                m_sDatabase, 
                                                scriptString, 
                                                resultString1,
                                                newreceiver1,
                                                false, 
                                                true);
        
                    final Task task2 = new Task("20000", 
                                                "40000", 
                                                "1", 
                                                m_sUserTypeTwo, 
                                                m_sDatabase, 
                                                scriptString, 
                                                resultString2,
                                                newreceiver2,
                                                false, 
                                                true);
        
                    // Both tasks are handed to execute before either receiver is read, which lets
                    // them be outstanding together.
                    ref.execute(task1);
                    ref.execute(task2);
                    String res = null;
        
                    res = newreceiver1.getResult();
                    int errCode = newreceiver1.getErrorCode();
                    // Error code 0 is the only accepted value. Any other code fails the run and
                    // reports the task number and result text.
                    assert (errCode == 0) : "failed test as task " 
                                            + task1.getTaskNumber() 
                                            + " to usertypeone was rejected: "
                                            + errCode 
                                            + " " 
                                            + res;
        
                    res = newreceiver2.getResult();
                    errCode = newreceiver2.getErrorCode();
                    assert (errCode == 0) : "failed test as task " 
                                            + task2.getTaskNumber() 
                                            + " to usertypetwo was rejected: "
                                            + errCode 
                                            + " " 
                                            + res;
            }
         } finally {
             // This runs even when the test configuration was never applied, and it puts the
             // engine back on the standard configuration for the following tests.
             ref.changeConfiguration(m_sStandardConfig);
         }
    }
}
