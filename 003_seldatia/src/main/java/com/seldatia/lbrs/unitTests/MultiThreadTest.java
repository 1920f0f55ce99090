package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.IMainLBRS;
import com.seldatia.adoweb.lbrs.config.ConfigurationADOWSWatcher;
import com.seldatia.adoweb.lbrs.config.ConfigurationMainLBRS;
import com.seldatia.adoweb.lbrs.config.ConfigurationVirtualLBRS;
import com.seldatia.adoweb.lbrs.wsclient.LBRSPublishResult;
import com.seldatia.adoweb.lbrs.wsclient.Task;

import java.util.Random;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

/**
 * Test class for multithreading use of LBRS
 *
 * The tests are constructed to be run in one configuration file at a time 
 */
public class MultiThreadTest extends AbstractLBRSTest {

	/**
	 * number of threads to use in testGoodTasks
	 */
	protected final static int s_NumberOfThreads= 5;
	/**
	 * number of tasks sent in by each thread in testGoodTasks
	 */
	protected final static int s_NumberOfTasks  = 5;
	/**
	 * number of threads to use in testMixedGoodAndBadTasks
	 */
	protected final static int s_NumberMixedOfThreads= 5;
	/**
	 * number of tasks sent in by each thread in testMixedGoodAndBadTasks
	 */
	protected final static int s_NumberMixedOfTasks  = 5;
    private static final String DEFAULTQUEUESIZE = "300";
    private static final String DEFAULTSTARTEXETIME = "0";
    
	/**
	 * Each virtual LBRS and the main LBRS get this value, so tasks are handled by one worker
	 * thread on each side.
	 */
	private static final String DEFAULTNUMBEROFTHREADS = "1";
	private static final String DEFAULTVIRTUALTHREADNAME = "firstVirtual";
	private static final String TIMEOF1000 = "1000";
	protected IMainLBRS m_MainLBRS;
	/**
	 * A new barrier is made at the start of each test and shared with the worker threads. The main
	 * thread reads their results only after its own await returns.
	 */
	protected CyclicBarrier m_aLatch = null;
	/**
	 * The user type and database set up for this test class.
	 */
	protected String	m_sUserType; 
	protected String	m_sDatabase; 
	
    @Parameters({"defaultHost",		//The host where the ADOWS watcher is running
    			"ADOWSPortNumber",	//The port the ADOWS watchers are to listen on
    			"Database",			//The database the tasks are sent for
    			"Password",			//The Password to be used for the user having the ADOWS watcher set up for it.
    			"RAMPortNumber",	//The RAM's port number
    			"ADOWSPortSwitch",	//The port when pointed at RAM is to respond with the address of the ADOWS watcher
    			"UserName",			//The database user name
    			"ADOWSExe",			//The executable to start the ADOWS watchers
    			"UserType"})		//The user type set up in the RAM
    @BeforeClass
    /**
	 * Sets up the main LBRS Class using a virtual LBRS that points at the given RAM.
	 * 
     * @param sDefaultHost the host that the ADOWS are on.
     * @param sADOWSPortNumber Port number for the ADOWS to listen on.
     * @param sDatabase Name of the test database
	 * @param sPassword The password of the test user
     * @param sRAMPortNumber the RAM's port number
     * @param sRAMPortSwitch port at which new sessions are connected to 
     * @param sUserName the database user name to give this ADOWS
     * @param sExePath the path to the executable
     * @param sUserType the user type of the virtual LBRS and the tasks
     */
    public void setUp(	final String sDefaultHost,	
    					final String sADOWSPortNumber,final String sDatabase,
    					final String sPassword,
    					final String sRAMPortNumber	,final String sRAMPortSwitch,
    					final String sUserName		,final String sExePath, 
    					final String sUserType )
	{
		m_sDatabase = sDatabase;
		m_sUserType = sUserType;
        final ConfigurationADOWSWatcher aWatcherConf =  new ConfigurationADOWSWatcherHelper(
				  sADOWSPortNumber		, sDatabase, "/file" ,
				  sDefaultHost, sPassword, sRAMPortSwitch , "http",
				  "new name", sUserName  , "/RemoteADOWSMonitor/services/RAMWS",
				  sRAMPortNumber		, sExePath           ).createConfigurationADOWSWatcher();
		
		final ConfigurationVirtualLBRS vconf = new ConfigurationVirtualLBRSHelper( 
					"-1",DEFAULTNUMBEROFTHREADS,
					sDatabase,TIMEOF1000,
					TIMEOF1000,DEFAULTSTARTEXETIME,
					DEFAULTVIRTUALTHREADNAME,sUserType,
					DEFAULTQUEUESIZE).createConfigurationVirtualLBRS();
		// The watcher is attached before the virtual LBRS is added to the main configuration, so
		// checkConfiguration sees the whole tree.
		vconf.addWatcherConfiguration(aWatcherConf);

		final ConfigurationMainLBRS mconf = new ConfigurationMainLBRSHelper(TIMEOF1000,"Main LBRS thread",
				"10000","true",sDefaultHost,"/LBRSWS/services/LBRSWS",DEFAULTNUMBEROFTHREADS,
		         "http",sRAMPortNumber,TIMEOF1000).createConfigurationMainLBRS();
		mconf.addVirtualLBRSConfiguration(vconf);
		// Checked only after every sub-configuration is attached, because the check covers the
		// virtual LBRS and its watcher too.
		mconf.checkConfiguration();
		
		m_MainLBRS = new MockMainLBRS(mconf);
		
		// Threads must be running before any test calls execute.
		m_MainLBRS.startThreads();		
	}
	
	/**
	 * Sends one good task for the test user type and database and checks the returned result.
	 * @throws InterruptedException
	 */
	private void sendAGoodTask() throws InterruptedException
	{
	    final String scriptString ="SETL i:(0) "            +
	    "WHILE (i < 5000) { " 	+
	    	"SETL i:(i + 1)} " 	+
	    "SETL result:(\"52\")";
	    
	    final LBRSPublishResult aReceiver = new LBRSPublishResult();
	    
	    final String resultString1 = "result";
	    
	    // Same argument order as the mixed tasks: wait time, estimated execution time, retries,
	    // user type, database, script, result name, receiver.
	    final Task task1 = new Task("2000", "1900", "1" , m_sUserType, m_sDatabase,scriptString, 
	    		resultString1, aReceiver, false,true); 
	    
	    m_MainLBRS.execute(task1);
	    final String sResult = aReceiver.getResult();
		assert sResult == null : "invalid result returned " + sResult; 
	}
	
	@Test 
	/**
	 * Sets up an array of test threads that just send good tasks.
	 * 
	 * @see MultiThreadTest.s_NumberOfThreads
	 * @see MultiThreadTest.s_NumberOfTasks
	 */
	public void testGoodThreads () throws InterruptedException, BrokenBarrierException
	{
        testThread[] aTestThred = new testThread[s_NumberOfThreads];
        // extra one for main 
        m_aLatch = new CyclicBarrier ( s_NumberOfThreads +1 );
        
        for ( int i = 0; i < s_NumberOfThreads ; i++ )
        {
            aTestThred[i] = new testThread ( false,s_NumberOfTasks );
            aTestThred[i].start();
        }
        
        //wait until all threads are finished
        m_aLatch.await();
        
		// An empty message means no thread set m_bFailed. Each thread keeps only its last reason.
		String sFailMessage = "";

        for ( int i = 0; i < s_NumberOfThreads ; i++ )
        {
        	if (aTestThred[i].m_bFailed )
        	{
        		sFailMessage += aTestThred[i].m_sReason;
        	}
        }
        // This is a Java assert, so it is checked only when the JVM runs with assertions enabled.
        assert ("".equals(sFailMessage)) : sFailMessage;
        
        // Runs after all worker threads have finished, to check that the main LBRS still takes a
        // task after the concurrent load.
        sendAGoodTask();
	}
	
	@Test 
	/**
	 * Sets up an array of test threads that each send a mixture of good tasks and tasks
	 * that no virtual LBRS should accept.
	 * This should test that the CyclicBarrier to wait for threads code works
	 * 
	 * The test should test that the queue filters between threads (not putting the wrong tasks in the wrong queue.
	 * 
    * @see MultiThreadTest.s_NumberMixedOfThreads
    * @see MultiThreadTest.s_NumberMixedOfTasks
	 */
	public void testMixedGoodAndBadThreads () throws InterruptedException, BrokenBarrierException
	{
        testThread[] aTestThred = new testThread[s_NumberMixedOfThreads];
        // extra one for main 
        m_aLatch = new CyclicBarrier ( s_NumberMixedOfThreads +1 );

        for ( int i = 0; i < s_NumberMixedOfThreads ; i++ )
        {
            aTestThred[i] = new testThread ( true,s_NumberMixedOfTasks );
            aTestThred[i].start();
        }
		String sFailMessage = "";

        //wait until all threads are finished
        m_aLatch.await();
        
        // The barrier's await makes the workers' plain field writes visible here without further
        // locking.
        for ( int i = 0; i < s_NumberMixedOfThreads ; i++ )
        {
        	if (aTestThred[i].m_bFailed )
        	{
        		sFailMessage += aTestThred[i].m_sReason;
        	}
        }
        assert ("".equals(sFailMessage)) : sFailMessage;
        
        
        sendAGoodTask();
    }
    
    /**
     * A test thread object to be used with all the above for multithreading tests
     */
    class testThread extends Thread
    {
		/**
		 * Wait time of the tasks sent in the mixed tests
		 */
	    private static final String WAITTIME3000 = "3000";
		/**
		 * percentage of tasks that are sent with the user type in place of the database.
		 */
		private static final int PERCENTAGEOFBADTASKS = 10;
		private static final String DEFAULTRETRIES = "1";
		private static final String ESTIMATEDEXETIME = "1000";
		/**
    	 * Whether this test has failed
    	 */
    	protected boolean m_bFailed = false;
    	/**
    	 * The reason this one run failed
    	 */
    	protected String m_sReason = "";
        /**
         * If we are to send all good tasks (false) or a mixture of good and bad (true)
         */
        private boolean m_bMixed = false;
    	/**
    	 * This may be different between this and its caller when testing 
    	 */
        private int m_nNumberOfTasks = s_NumberOfTasks;
        
        protected testThread (final boolean mixed, final int numberOfTasks )
        {
            m_bMixed = mixed;
            m_nNumberOfTasks = numberOfTasks;
        }
        @Override
        public void run()
        {
        	if ( m_bMixed )
        	{
        		executeMixedTasks();
        	}
        	else
        	{
        		executeGoodTasks();
        	}
        	// if failed then this does not matter much anyway...
            try {
				// Placed after both branches so an early return on failure still counts toward the
				// barrier. Without it, the main thread would wait forever.
				m_aLatch.await();
			} catch (InterruptedException e) 
			{
				m_bFailed = true;
				m_sReason = "InterruptedException at barrier " + e;
			} 
			catch (BrokenBarrierException e) 
			{
				m_bFailed = true;
				m_sReason = "BrokenBarrierException at barrier " + e;
			}
        }
        protected void executeMixedTasks()
        {
        	int i = 0;
        	// random number generator to create a pseudo-random number between 0 and 99
        	final Random generator = new Random();
        	
            while (i < m_nNumberOfTasks)
            {
                final String scriptString ="SETL eCode:(0)";
                final LBRSPublishResult newreceiver1 = new LBRSPublishResult();
                final String resultString1 = "result";
                // Nb should have no problems with concurrency of one basic call.
                final int randomIndex = generator.nextInt(PERCENTAGEOFBADTASKS * 10 );
                try {
					Thread.sleep(randomIndex);
				} catch (InterruptedException e) 
				{	//Nothing - just a short sleep...
				}
                
                Task task1 = null;
                
                // Bad tasks also sleep less than 10 ms before being sent.
                if ( randomIndex < PERCENTAGEOFBADTASKS )
                {
            	// The user type goes in the database position, so the task names a database that
            	// the configured virtual LBRS is not set up for.
            	task1 = new Task(WAITTIME3000, ESTIMATEDEXETIME, DEFAULTRETRIES ,
            			m_sUserType , m_sUserType ,scriptString, 
            			resultString1, newreceiver1, false, true);
                }
                else
                {
                	task1 = new Task(WAITTIME3000, ESTIMATEDEXETIME, DEFAULTRETRIES ,
                			m_sUserType , m_sDatabase ,scriptString, 
		    		    resultString1, newreceiver1, false, true);
                }

            	try
                {
            	    m_MainLBRS.execute(task1);
                }
                catch ( Exception e )
                {
                	// The thread stops at the first rejected task. The tasks not yet sent are
                	// never tried.
                	m_bFailed = true;
                	m_sReason = "executeMixedTasks failed as both virtual LBRS's did not accept tasks. exception:" + e;
                	return;
                }
                try 
                {
                    // Only whether this throws matters; the value is ignored. Because it waits for
                    // the result, each thread has at most one task in flight.
                    newreceiver1.getResult();
                    // Counted only after the result arrives, so i is the number of completed
                    // tasks.
                    ++i;
                }
                catch(Exception e)
                {
                	m_bFailed = true;
                	m_sReason = "Exception thrown in test executeMixedTasks to get first result" + e;
                	return;
                }
            }
        }
        protected void executeGoodTasks ()
        {
            int i = 0;
            while (i < s_NumberOfTasks)
            {
                // The 5000-step loop gives each task work to do before it sets eCode.
                final String scriptString ="SETL i:(0) "            +
                "WHILE (i < 5000) { " 	+
    		    	"SETL i:(i + 1)} " 	+
                "SETL eCode:(0)";
                final LBRSPublishResult newreceiver1 = new LBRSPublishResult();
                final String resultString1 = "result";
                final Task task1 = new Task("2000", "1900", "1" , m_sUserType, m_sDatabase,scriptString, 
                		resultString1, newreceiver1, false,true); 
            	try
                {
            	    m_MainLBRS.execute(task1);
                }
                catch ( Exception e )
                {
                	m_bFailed = true;
                	m_sReason = "executeGoodTasks failed as both virtual LBRS's did not accept tasks. exception:" + e;
                	return;
                }
                try 
                {
                    newreceiver1.getResult();
                    ++i;
                }
                catch(Exception e)
                {
                	m_bFailed = true;
                	m_sReason = "Exception thrown in test executeGoodTasks to get first result" + e;
                	return;
                }
            }
        }
    }

}
