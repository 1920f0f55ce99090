package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.LBRS;
import com.seldatia.adoweb.lbrs.LBRSException;
import com.seldatia.adoweb.lbrs.wsclient.LBRSPublishResult;
import com.seldatia.adoweb.lbrs.wsclient.Task;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

/**
 * Overfills the queues of the Virtual LBRS and the main LBRS and checks
 * the statistics reported by the performance monitor.
 * Testname:  CR004985Test.
 * 
 */
public class CR004985Test extends AbstractLBRSTest {
    
    /**
     * Error message when LBRS is not set up.
     *
     */
    private static final String LBRS_IS_NOT_SET_UP = "LBRS is not set up";
    
    /**
     * The script to run "SETL result:30 CC \"AdoScript\" SLEEP ms:(3000)".
     * 
     */
    private static final String TEST_SCRIPT_ONE = "SETL result:30 CC \"AdoScript\" SLEEP ms:(3000)";
    
    /**
     * A constant string value for 20000.
     *
     */
    private static final String A_20000_STRING = "20000";
    
    /**
     * A constant string value for 2000.
     *
     */
    private static final String A_2000_STRING = "2000";
    
    /**
     * A constant string value for 1.
     *
     */
    private static final String A_1_STRING = "1";
    
    /**
     * The default name for the output file when getting the scriptResult variable.
     * */
    private static final String RESULT = "result";
    
    /**
     * Number of Tasks to fire down to the Virtual LBRS.
     *
     */
    private static final int NUMBEROFVIRTUALLBRSTASKS = 7;
    
    /**
     * Number of Tasks to fire down to the main LBRS.
     *
     */
    private static final int NUMBEROFMAINLBRSTASKS = 6;
    
    /**
     * The result when a LBRS queue is full.
     *
     */
    private static final String QUEUEISFULL = "Queue full, can not queue task";
    
    /**
     * The result and statistics you are expecting to get from the test.
     * after it has run
     *
     */
    private static final String VIRTUALMONITORRESULTS =  "<discardedQueueFullTasks>1"
                                                       + "</discardedQueueFullTasks>"
                                                       + "\r\n<Nonruntasks>0</Nonru"
                                                       + "ntasks>\r\n</VirtualLBRS>";
    
    /**
     * The result and statistics you are expecting to get from the test.
     * after it has run
     *
     */
    private static final String MAINMONITORRESULTS =  "<discardedQueueFullTasks>1"
                                                    + "</discardedQueueFullTasks>"
                                                    + "\r\n<Nonruntasks>5</Nonru"
                                                    + "ntasks>\r\n</mainLBRS>";
   
       
    /**
     * Time to wait for the execution to commence.
     *
     */
    private static final long ADOWSSTARTTIME = 20000;
    
    /**
     * Message returned when ADOWS has been waiting too long for execution.
     *
     */
    private static final String NOTPICKEDUP = "Waiting too long for execution";

    /**
     * The name of the database used in the test.
     * 
     */
    private String m_sDatabase;
    
    /**
     * The name of the userType used in the test.
     * 
     */
    private String m_sUserType;
    
    /**
     * The URL of the standard configuration to be used.
     * 
     */
    private String m_sStandardConfig;

    /**
     * The URL of the CR4985Test configuration to be used.
     * 
     */
    private String m_sCR4985Config;

    
    /**
     * test preparation for the test.
     * @param sDatabase - The database set up for the test.
     * @param sUserType - The user type for the database setup for the test.
     * @param sStandardConfig - The URL of the standard configuration to be used.
     * @param sCR4985Config - The URL of the CR4985Test configuration to be used.
     *  
     */
    @Parameters({"Database", "UserType", "StandardConfig", "CR4985Config"})
    @BeforeClass
    public void setUp (final String sDatabase,
                       final String sUserType,
                       final String sStandardConfig,
                       final String sCR4985Config) {
        m_sDatabase = sDatabase;
        m_sUserType = sUserType;
        m_sStandardConfig = sStandardConfig;
        m_sCR4985Config = sCR4985Config;
    }
    
    /**
     * Tests the Virtual LBRS configuration.
     * @param ref - The LBRS reference.
     * @throws InterruptedException 
     * If another thread throws interrupt
     */
    private void virtualLBRS (final LBRS ref) throws InterruptedException {
        // Seven identical tasks are sent. The first six must finish with error code 0, and only
        // the seventh must be turned away with the queue full message. That matches the expected
        // monitor text of 1 discarded task and 0 non-run tasks.
        LBRSPublishResult[] aReceiver = new LBRSPublishResult[NUMBEROFVIRTUALLBRSTASKS];
        // This will be the output from the scripts
        String sOutputFile;
        sOutputFile = RESULT;
        
        // All seven tasks are submitted before any result is read, so the queue is filled in one
        // burst.
        for (int i = 0; i < NUMBEROFVIRTUALLBRSTASKS; i++) {
            aReceiver [i] = new LBRSPublishResult();
    
            final Task aTask = new Task (A_20000_STRING, 
                                         A_20000_STRING, 
                                         A_1_STRING, 
                                         m_sUserType, 
                                         m_sDatabase,   
                                         TEST_SCRIPT_ONE, 
                                         sOutputFile,
                                         aReceiver[i],
                                         false, 
                                         true);
        
    
            ref.execute (aTask);
        }    
    
        // Receivers are indexed in submission order, so index 6 is the last task sent and the one
        // expected to overflow.
        for (int i = 0; i < NUMBEROFVIRTUALLBRSTASKS; i++) {
            final String res = aReceiver[i].getResult();
            final int errorCode = aReceiver[i].getErrorCode();
            if (i < NUMBEROFVIRTUALLBRSTASKS - 1) {
                assert (errorCode == 0) : "task not run successfully " + res;
            } else {
                assert (QUEUEISFULL.equals(res)) : 
                       "Queue should of been full and failed to execute " + res;
            }
        }
        
        final String sMonitorResult = ref.getPerformanceMonitor("test");
        // The monitor text is matched with contains, including the CRLF line breaks and the
        // closing tag. Any change to its layout or line endings fails this check even when the
        // counts are right.
        assert sMonitorResult.contains(VIRTUALMONITORRESULTS) : "Virtual test returned " 
                                                         + sMonitorResult 
                                                         + " rather than " 
                                                         + VIRTUALMONITORRESULTS;
    }   

    /**
     * Tests the main LBRS configuration.
     * @param ref - The LBRS reference.
     * @throws InterruptedException 
     * If another thread throws interrupt
     */
    private void mainLBRS (final LBRS ref) throws InterruptedException {
        // Six tasks are aimed at a database name that does not exist. The first five must come
        // back with the not-picked-up message, and the sixth with queue full. The expected monitor
        // text follows from this: 6 sent, 1 discarded, 6 - 1 = 5 non-run.
        LBRSPublishResult[] aReceiver = new LBRSPublishResult[NUMBEROFMAINLBRSTASKS];
        // This will be the output from the scripts
        String sOutputFile;
        sOutputFile = RESULT;
        
        for (int i = 0; i < NUMBEROFMAINLBRSTASKS; i++) {
            aReceiver [i] = new LBRSPublishResult();
    
            final Task aTask = new Task (A_2000_STRING, 
                                         A_2000_STRING, 
                                         A_1_STRING, 
                                         m_sUserType, 
                                         "non existant DB",
                                         TEST_SCRIPT_ONE, 
                                         sOutputFile,
                                         aReceiver[i],
                                         false, 
                                         true);
        
    
            ref.execute (aTask);
        }    
    
        // Only the result text is compared here; error codes are not read.
        for (int i = 0; i < NUMBEROFMAINLBRSTASKS; i++) {
            final String res = aReceiver[i].getResult();
            
            if (i < NUMBEROFMAINLBRSTASKS - 1) {
                assert (NOTPICKEDUP.equals(res)) : "Wrong result " + res;  
            } else {
                assert (QUEUEISFULL.equals(res)) : 
                       "Queue should of been full and failed to execute " + res;
            }
        }
        
        // The monitor is read again after the virtual checks have run. The expected text ends with
        // the mainLBRS closing tag so that it matches the main section only.
        final String sMonitorResult = ref.getPerformanceMonitor("test");
        assert sMonitorResult.contains(MAINMONITORRESULTS) : "Main LBRS test returned " 
                                                         + sMonitorResult 
                                                         + " rather than " 
                                                         + MAINMONITORRESULTS;
    }
    
    /**
     * Tests the over fill of the queue of the Virtual LBRS and the main LBRS.
     * Checks the returns from the getPerformanceMonitor call to make sure
     * in the Virtual LBRS case discardedQueueFullTasks is set to 1 
     * and the Nonrun tasks is set to 0.
     * In the main LBRS case discardedQueueFullTasks is set to 1 
     * and the Nonrun tasks is set to 5.
     * @throws IOException 
     * If the file URL is not Found.
     * @throws LBRSException 
     * it wont like the data.
     * @throws InterruptedException 
     * If another thread throws interrupt
     */
    @Test
    public void testCR4985() throws IOException, LBRSException, InterruptedException {
        Logger.getLogger(CR004985Test.class);
        LBRS ref = LBRS.getReference();
        
        // This is checked before the try, so a failure here leaves the configuration untouched.
        assert ref != null : LBRS_IS_NOT_SET_UP;
    
        try {
            // switch to the CR4985 test configuration
            String fileURL = "";
            fileURL = m_sCR4985Config;

            // Both helper checks expect this configuration to be active. virtualLBRS runs first,
            // then mainLBRS, and the main check reads the monitor after the virtual one has
            // already added to it.
            ref.changeConfiguration (fileURL);

            // Waits ADOWSSTARTTIME (20000 ms) after the switch so execution can commence before
            // the first task is sent.
            Thread.sleep (ADOWSSTARTTIME);
            
            // check the first Virtual LBRS 
            virtualLBRS(ref);
            
            // now check the main LBRS
            mainLBRS(ref);
            
        } finally {
            final String sURL = m_sStandardConfig;

            // The standard configuration is always restored, including after a failed assertion in
            // either helper.
            ref.changeConfiguration (sURL);
        } 
    }    
}
