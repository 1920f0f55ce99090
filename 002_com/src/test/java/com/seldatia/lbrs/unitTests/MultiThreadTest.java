package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.ConfigurationADOWSWatcher;
import com.seldatia.adoweb.lbrs.ConfigurationMainLBRS;
import com.seldatia.adoweb.lbrs.ConfigurationVirtualLBRS;
import com.seldatia.adoweb.lbrs.IMainLBRS;
import com.seldatia.adoweb.lbrs.wsclient.LBRSPublishResult;
import com.seldatia.adoweb.lbrs.wsclient.Task;

import java.util.Random;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

import org.testng.annotations.AfterClass;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

/**
 * Class containing the tests, creates the ConfigurationLBRS, a MockMainLBRS wrapping a real MainLBRS and 
 * then kicks off a number of threads of different types testing them. 
 * 
 */
public class MultiThreadTest {
    
    /**
     * LBRS under test
     */
    protected final IMainLBRS m_MainLBRS;
    
    /**
     * Number of good threads to start running.
     */
    protected final static int s_NumberOfThreads=5;
    
    /**
     * Number of tasks that each thread should do.
     */
    protected final static int s_NumberOfTasks=5;
    
    /**
     * Number of mixed threads to start running.
     */
    protected final static int s_NumberMixedOfThreads=5;
    
    /**
     * Number of mixed tasks should do.
     */
    protected final static int s_NumberMixedOfTasks=5;
    
    /**
     * Barrier for the test threads and the main test
     */
    protected CyclicBarrier m_aLatch=null ;
    
    /**
     * These defaults are strings because the configuration helpers take every value as text.
     */
    private final static String DEFAULTQUEUESIZE = "300";
    
    private final static String DEFAULTSTARTEXETIME = "0";
    
    private final static String DEFAULTNUMBEROFTHREADS = "1";
    
    private final static String DEFAULTVIRTUALTHREADNAME = "firstVirtual";
    
    private final static String TIMEOF1000="1000";
    
    protected final String m_sUserType;
    
    protected final String m_sDatabase;
    

    /**
     *  Constructor creates the IConfigurationADOWSWatcher then the 
     *  IConfigurationVirtualLBRS and then creates a MockMainLBRS
     *  to be able to test.
     *
     * @param sDefaultHost the default host
     * @param sADOWSPortNumber the default port number which ADOWS use
     * @param sDatabase the database
     * @param sPassword the password
     * @param sRAMPortNumber the RAM port number
     * @param sRAMPortSwitch the ADOWS port switch
     * @param sUserName the user name
     * @param sExePath the ADOWS exe path
     * @param sUserType the user Type
     */
    @Parameters({
        "defaultHost", 
        "ADOWSPortNumber", 
        "Database", 
        "Password", 
        "RAMPortNumber", 
        "ADOWSPortSwitch",
        "UserName", 
        "ADOWSExe", 
        "UserType"})
    public MultiThreadTest(
            final String sDefaultHost,
            final String sADOWSPortNumber, 
            final String sDatabase, 
            final String sPassword,
            final String sRAMPortNumber, 
            final String sRAMPortSwitch, 
            final String sUserName, 
            final String sExePath, 
            final String sUserType) {

        m_sDatabase = sDatabase;
        m_sUserType = sUserType;
        
        //setup the watcher configuration
        ConfigurationADOWSWatcher aWatcherConf;
        // The watcher configuration is built first because it is added to the virtual
        // configuration, which is then added to the main configuration. All of this happens before
        // checkConfiguration and before the MockMainLBRS is created from it.
        ConfigurationADOWSWatcherHelper aWatcherConfHelper 
            = new ConfigurationADOWSWatcherHelper(
                    sADOWSPortNumber, 
                    sDatabase, 
                    "/file", 
                    sDefaultHost, 
                    sPassword, 
                    sRAMPortSwitch, 
                    "http",
                    "new name", 
                    sUserName, 
                    "/RemoteADOWSMonitor/services/RAMWS", 
                    sRAMPortNumber, 
                    sExePath);
         
        aWatcherConf = aWatcherConfHelper.createConfigurationADOWSWatcher();
       
        ConfigurationVirtualLBRSHelper aHelper;
        // Arguments are in helper order: end execution time, threads, database, queue test wait,
        // sleep wait, start execution time, thread name, user type, queue size.
        aHelper=new ConfigurationVirtualLBRSHelper(
                "-1", //end execution time
                DEFAULTNUMBEROFTHREADS, //number of threads
                sDatabase, //database
                TIMEOF1000, //queue test wait time 
                TIMEOF1000, //sleep wait time
                DEFAULTSTARTEXETIME, //start execution time
                DEFAULTVIRTUALTHREADNAME, //virtual thread name
                sUserType, //task usertype
                DEFAULTQUEUESIZE //queue size (default)
            );
         
        final ConfigurationVirtualLBRS vconf = aHelper.createConfigurationVirtualLBRS();
        vconf.addWatcherConfiguration(aWatcherConf);
        
        ConfigurationMainLBRSHelper aMainHelper;
        aMainHelper=new ConfigurationMainLBRSHelper(
                TIMEOF1000, 
                "Main LBRS thread", 
                "10000", 
                "true", 
                sDefaultHost, 
                "/LBRSWS/services/LBRSWS", 
                "1", 
                "http", 
                sRAMPortNumber, 
                TIMEOF1000
        );
        
        MockMainLBRS mLBRS;
        
        final ConfigurationMainLBRS mconf = aMainHelper.createConfigurationMainLBRS();
        mconf.addVirtualLBRSConfiguration(vconf);
        // The check runs only after the virtual configuration is attached, so the complete tree is
        // checked. Its return value is not used here.
        mconf.checkConfiguration();
        mLBRS = new MockMainLBRS(mconf);
        m_MainLBRS = mLBRS;
        // Threads start in the constructor, so every test method in this class shares one running
        // LBRS. It is stopped once, by shutdownMainLBRS.
        m_MainLBRS.startThreads();        
    }

    /**
     * Stops the threads that the constructor started.
     */
    @AfterClass
    public void shutdownMainLBRS() {
        // Runs once, after all tests in the class, because of @AfterClass.
        m_MainLBRS.shutdown("MultiThreadTest");
    }
    
    /**
     * Checks can send a simple task.
     * @throws InterruptedException if the thread is unable to start for a period of time on the queue.
     */
    private void sendAGoodTask() throws InterruptedException {
        //expect no error from this task!
        String scriptString="SETL i:(0) WHILE (i < 5000) { SETL i:(i + 1)} SETL result:(\"52\")";
        final LBRSPublishResult aReceiver=new LBRSPublishResult();
        final String resultString1 = "result";
        
        // The task has a 2000 ms maximum wait, 1900 ms time to complete and one retry. The last
        // argument is false, so it is not a check-queue task.
        final Task task1 = new Task(
                "2000", //max wait time
                "1900", //time to complete
                "1", //number of retries
                m_sUserType, 
                m_sDatabase, 
                scriptString,
                resultString1, 
                aReceiver, //receiver 
                false //sync
                );

        m_MainLBRS.execute(task1);

        String sResult = aReceiver.getResult();
        // Like every assert in these tests, this check only runs when the JVM has assertions
        // enabled (-ea).
        assert(sResult==null) : "invalid result returned " + sResult;
    }
    
    
    /**
     * Allows the creation of multiple threads sending tasks to the LBRS.
     *
     * 
     */
    class testThread extends Thread {
        
        /**
         * Maximum wait time for a task. 
         */
        private static final String WAITTIME3000 = "3000";

        /**
         * Percentage of mixed tasks that are sent with the user type as database 
         */
        private static final int PERCENTAGEOFBADTASKS = 10;
        
        /**
         *  One retry!
         */
        private static final String DEFAULTRETRIES = "1";
        
        /**
         * Estimated execution time of task on LBRS
         */
        private static final String ESTIMATEDEXETIME = "1000";
        /**
         * Indicates whether the test failed.
         */
        protected boolean m_bFailed=false;
        
        /**
         * Reason for failure used to generate the exception at the assert 
         */
        protected String m_sReason="";
        
        /**
         * Whether the tasks should be mixed or not.
         */
        private boolean m_bMixed=false;
        
        /**
         * The number of tasks to send on this thread.
         */
        private int m_nNumberOfTasks=s_NumberOfTasks;
        
        /**
         * Constructor.
         * @param mixed
         * @param numberOfTasks
         */
        protected testThread(final boolean mixed, final int numberOfTasks) {
            m_bMixed=mixed;
            m_nNumberOfTasks=numberOfTasks;
        }

        /**
         * Defines the run operation.
         */
        @Override
        public void run () {
        
            // Both branches return normally even when a task fails, so the barrier await below is
            // always reached.
            if (m_bMixed) {
                executeMixedTasks();
            }
            else {
                executeGoodTasks();

            }
            // Every worker must reach the barrier, or the main test thread, which is one of its
            // parties, blocks forever. For that reason failures are recorded in fields instead of
            // being thrown.
            try {
                m_aLatch.await();
            } catch (InterruptedException e) {
                // Fields written before await are visible to the main thread once its own await
                // returns, because CyclicBarrier orders them. Writes made here, after a failed
                // await, get no such ordering.
                m_bFailed=true;
                m_sReason = "InterruptedException at barrier " + e;
            } catch (BrokenBarrierException e) {
                m_bFailed=true;
                m_sReason = "BrokenBarrierException at barrier " + e;
            }            
        }
        
        
        /**
         * Sends tasks with a random delay, and about one task in ten uses the user type in place
         * of the database.
         */
        protected void executeMixedTasks() {
            final Random generator = new Random();

            for (int i = 0; i < m_nNumberOfTasks;)
            {
                
                String scriptString="SETL eCode:(0)";
                final LBRSPublishResult newreceiver1=new LBRSPublishResult();
                final String resultString1 = "result";
                
                // nextInt(100) gives 0 to 99, and values 0 to 9 are below PERCENTAGEOFBADTASKS, so
                // 10 of 100 values pick the altered task. The same value is the sleep in ms, so
                // those tasks follow sleeps of under 10 ms.
                final int randomIndex = generator.nextInt( 100 );
                try {
                    // An interrupt is swallowed here. This clears the thread's interrupt status,
                    // and the loop carries on.
                    Thread.sleep( randomIndex);//just slightly random!
                } catch (final InterruptedException e) 
                {
                    // Do nothing 
                }
        
                Task task1 = null;
                if (randomIndex<PERCENTAGEOFBADTASKS) {
                    task1=new Task(
                            WAITTIME3000, 
                            ESTIMATEDEXETIME, 
                            DEFAULTRETRIES, 
                            m_sUserType, 
                            m_sUserType, 
                            scriptString,
                            resultString1,
                            newreceiver1, 
                            false
                            );
                }
                else {
                    task1=new Task(
                            WAITTIME3000, 
                            ESTIMATEDEXETIME, 
                            DEFAULTRETRIES, 
                            m_sUserType, 
                            m_sDatabase,
                            scriptString,
                            resultString1,
                            newreceiver1, 
                            false
                    );
                }
                try {
                    // Any exception from execute ends this thread's tasks. The reason is recorded,
                    // and run still goes on to the barrier.
                    m_MainLBRS.execute(task1);
                } catch (final Exception e) {
                    m_bFailed=true;
                    m_sReason = "executeMixedTasks failed as both virtual LBRS's did not accept tasks. exception:" + e;
                    return ;
                }
                try {
                    // The returned result is ignored: only an exception counts as a failure. An
                    // altered task that finishes with an error result therefore passes.
                    newreceiver1.getResult();
                } catch (Exception e) {
                    m_bFailed=true;
                    m_sReason = "Exception thrown in test executeMixedTasks to get first result" + e;
                    return ;
                }
                // i advances only after a task completes, so it counts finished tasks. Every
                // failure path returns before this line.
                i++;//increment the count
            }
            
        }
        
        /**
         * Executes a test that sends a number of good tasks. 
         */
        protected void executeGoodTasks() {
            for (int i = 0; i < s_NumberOfTasks;)
            {
                final String scriptString = "SETL i:(0) WHILE (i < 5000) { SETL i:(i + 1)} SETL eCode:(0)";
                final LBRSPublishResult newreceiver1=new LBRSPublishResult();
                final String resultString1 = "result";

                final Task task1 = new Task(
                        "2000", //max wait time
                        "1900", //time to complete
                        DEFAULTRETRIES, //number of retries
                        m_sUserType, 
                        m_sDatabase, 
                        scriptString,
                        resultString1, 
                        newreceiver1, //receiver 
                        false //sync
                        );

                try {
                    m_MainLBRS.execute(task1);
                } catch (Exception e) {
                    m_bFailed=true;
                    m_sReason = "executeGoodTasks failed as both virtual LBRS's did not accept tasks. exception:" + e;
                    return ;
                }
                try {
                    newreceiver1.getResult();
                } catch (Exception e) {
                    m_bFailed=true;
                    m_sReason = "Exception thrown in test executeGoodTasks to get first result" + e;
                    return ;
                }
                i++;//increment the count
            }
        }
        
        
    }
    
    
    /**
     * Tests that good tasks are sent from several threads provided by {@link testThread}.
     * @throws InterruptedException if the thread is unable to start for a period of time on the queue.
     * @throws BrokenBarrierException if this barrier has been broken
     */
    @Test
    public void testGoodThreads() throws InterruptedException, BrokenBarrierException {
        testThread[] aTestThred = new testThread[s_NumberOfThreads];
        // There are 5 workers plus this thread, giving 6 parties. The field must be assigned
        // before the workers start, because each worker reads m_aLatch when it calls await.
        m_aLatch=new CyclicBarrier(s_NumberOfThreads+1);//barrier for the test threads and this test
        
        for (int i = 0; i < s_NumberOfThreads; i++) {
            aTestThred[i]=new testThread(false,s_NumberOfTasks);
            aTestThred[i].start();
            
        }

        
        //Wait on barrier!
        m_aLatch.await();
        
        // Worker flags are read only after the barrier has released, when every worker has
        // finished its tasks.
        String sFailMessage="";
        for (int i = 0; i < s_NumberOfThreads; i++) {
            if (aTestThred[i].m_bFailed) {
                sFailMessage=sFailMessage+aTestThred[i].m_sReason;
            }
        }

        // The message joins the reasons of all failed threads. It is empty only when no thread set
        // m_bFailed.
        assert("".equals(sFailMessage)) : sFailMessage;
        
        //send a simple task which has not been done in a thread.
        sendAGoodTask();
    }
    
    
    /**
     * Tests that a mix of good and bad tasks is sent from several threads provided by {@link testThread}.
     * @throws InterruptedException if the thread is unable to start for a period of time on the queue.
     * @throws BrokenBarrierException if this barrier has been broken
     */
    @Test
    public void testMixedGoodAndBadThreads() throws InterruptedException, BrokenBarrierException {
        testThread[] aTestThred = new testThread[s_NumberOfThreads];
        // The same 5 + 1 barrier as testGoodThreads, assigned before any worker starts.
        m_aLatch=new CyclicBarrier(s_NumberOfThreads+1);//barrier for the test threads and this test
        
        for (int i = 0; i < s_NumberOfThreads; i++) {
            aTestThred[i]=new testThread(true,s_NumberOfTasks);
            aTestThred[i].start();
            
        }

        String sFailMessage="";
        // All workers, including any that stopped early on failure, must reach the barrier before
        // their flags are read.
        m_aLatch.await();
        
        for (int i = 0; i < s_NumberOfThreads; i++) {
            if (aTestThred[i].m_bFailed) {
                sFailMessage=sFailMessage+aTestThred[i].m_sReason;
            }
        }
        
        assert("".equals(sFailMessage)) : sFailMessage;
    
        //send a simple task which has not been done in a thread.
        sendAGoodTask();
    }

}
