package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.ConfigurationMainLBRS;
import com.seldatia.adoweb.lbrs.IConfigurationMainLBRS;
import com.seldatia.adoweb.lbrs.IMainLBRS;
import com.seldatia.adoweb.lbrs.MainLBRS;
import com.seldatia.adoweb.lbrs.wsclient.LBRSPublishResult;
import com.seldatia.adoweb.lbrs.wsclient.Task;

import org.testng.annotations.AfterMethod;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

/**
 * Test the Main LBRS
 */
public class MainLBRSUnitTest
{
    /**
     * Passed twice to the helper, and parsed to int for the task times in testIsTaskOK.
     */
    private static final String DEFAULTTIME1000 = "1000";

    private static final String WAITING_TO_LONG = "Waiting too long for execution";

    private static final String FAIL_DID_NOT_FAIL = "task did not fail with waiting too long for execution :";

    private static final String TASK_DID_NOT_FAIL = "task did not fail";

    private static final String RESULTVAR = "resultvar";

    private static final String NEW_SCRIPT = "new script";

    private static final String A_3_TITLE = "3";

    private static final String A_200_TITLE = "200";

    private static final String A_100_TITLE = "100";

    private static final String FAIL_INCORRECT_URL = "Incorrect URL returned from getEndPoint:";

    /**
     * Must match the protocol, host, port 80 and file given to the helper in testGetEndPoint.
     * Changing any of those requires changing this string.
     */
    private static final String HTTP_LOCALHOST_80_FILE = "http://testhost.example:80/file";

    private static final String DEFAULT_THREAD_NAME = "new name";

    private static final String DEFAULT_PROTOCOL = "http";

    private static final String DEFAULT_FILE_ON_THE_HOST = "/file";

    private static final String DEFAULT_BINDING_WAIT_TIME = "2000";

    private final String m_sDatabase;

    private final String m_sUserTypeOne;

    private final String m_sUserTypeTwo;

    private final ConfigurationMainLBRSHelper m_aMainLBRSHelper;

    /** The main LBRS whose threads the test started */
    private MainLBRS m_aStartedLBRS;

    /**
     * The Constructor
     */
    @Parameters(
        { "defaultHost", "Database", "RAMPortNumber", "UserType", "UserType2" })
    public MainLBRSUnitTest(
        String sDefaultHost,
        String sDatabase,
        String sRAMPortNumber,
        String sUserTypeOne,
        String sUserTypeTwo)
    {
        m_sDatabase = sDatabase;
        m_sUserTypeOne = sUserTypeOne;
        m_sUserTypeTwo = sUserTypeTwo;
        // testBindingWaitTime reads back DEFAULT_BINDING_WAIT_TIME from this configuration.
        m_aMainLBRSHelper =
            new ConfigurationMainLBRSHelper(DEFAULTTIME1000, DEFAULT_THREAD_NAME, DEFAULT_BINDING_WAIT_TIME,
                "false", sDefaultHost, DEFAULT_FILE_ON_THE_HOST, "0", DEFAULT_PROTOCOL, sRAMPortNumber, DEFAULTTIME1000);
    }

    /**
     * Test the getEndPoint() method
     */
    @Test
    public void testGetEndPoint()
    {
        // a configuration with the host and port of the URL below
        ConfigurationMainLBRS conf = new ConfigurationMainLBRSHelper(DEFAULTTIME1000, DEFAULT_THREAD_NAME, DEFAULT_BINDING_WAIT_TIME,
            "false", "testhost.example", DEFAULT_FILE_ON_THE_HOST, "0", DEFAULT_PROTOCOL, "80", DEFAULTTIME1000).createConfigurationMainLBRS();
        IMainLBRS lbrs = null;
        // create a mainlrs
        lbrs = new MainLBRS(conf);
        // The URL text must match the expected string exactly (compareTo == 0). A trailing slash
        // or a different case would fail it.
        String tocheck = lbrs.getEndPoint().toString();
        String checkstr = HTTP_LOCALHOST_80_FILE;
        assert checkstr.compareTo(tocheck) == 0 : FAIL_INCORRECT_URL + tocheck + " rather than" + checkstr;
    }

    /**
     * @return the configuration
     */
    private IConfigurationMainLBRS createConfiguration()
    {
        // Each call builds a new configuration object, so testGetConfig compares two distinct
        // instances.
        ConfigurationMainLBRS conf = m_aMainLBRSHelper.createConfigurationMainLBRS();
        // the default config is valid.
        assert conf.checkConfiguration() : "Configuration is valid";
        return conf;
    }

    /**
     * Create the mainLBRS
     * @return MainLBRS
     */
    private MainLBRS createMainLBRS()
    {
        IConfigurationMainLBRS aConfiguration = createConfiguration();
        MainLBRS lbrs = null;
        // create a mainlrs
        lbrs = new MainLBRS(aConfiguration);

        lbrs.startThreads();
        // Recorded so that the @AfterMethod shutdown runs even when a test's assertion fails.
        m_aStartedLBRS = lbrs;
        return lbrs;
    }

    /**
     * Shuts down the main LBRS that the test started
     */
    @AfterMethod
    public void shutdownMainLBRS()
    {
        // Tests that start no LBRS leave this null. Resetting it after shutdown keeps a later test
        // method on this instance from shutting the same LBRS down again.
        if (m_aStartedLBRS != null)
        {
            // In testIsShutdown this is a second shutdown call on an instance the test already
            // shut down.
            m_aStartedLBRS.shutdown("MainLBRSUnitTest");
            m_aStartedLBRS = null;
        }
    }

    /**
     * The Watcher Thread will be tested by the ADOWSWachterTest and the VirtualLBRS tests to some
     * extent. Here the simple test then is that if a task waits for execution for a long time then
     * the task should be failed.
     */
    @Test
    public void testWatcherThread() throws InterruptedException
    {
        MainLBRS lbrs = createMainLBRS();
        LBRSPublishResult receiver = new LBRSPublishResult();
        // Uses the second user type, whereas testIsTaskOK uses the first.
        Task aTask = new Task(A_100_TITLE, A_200_TITLE, A_3_TITLE, m_sUserTypeTwo, m_sDatabase, NEW_SCRIPT,
            RESULTVAR, receiver, false);
        // give the task to the lbrs 
        // now the watcher thread will see that the task has waited to 
        // long for execution and should fail it.
        lbrs.execute(aTask);
        // the receiver of the task should get the failure code
        assert receiver.getErrorCode() == -1 : TASK_DID_NOT_FAIL;
        // Checked right after execute returns, so the failure must already have been published to
        // the receiver by then.
        assert receiver.getResult().equals(WAITING_TO_LONG) : FAIL_DID_NOT_FAIL + receiver.getResult();
    }
    /**
     * Test default Binding wait time
     */
    @Test
    public void testBindingWaitTime()
    {
        MainLBRS lbrs = createMainLBRS();
        int nDefault = lbrs.getBindingWaitTime();
        // Must equal DEFAULT_BINDING_WAIT_TIME as given to the helper, i.e. 2000.
        assert nDefault == Integer.parseInt(DEFAULT_BINDING_WAIT_TIME) : "Binding wait time not set correctly";
    }
    /**
     * Test GetConfig
     */
    @Test
    public void testGetConfig()
    {
        MainLBRS lbrs = createMainLBRS();
        IConfigurationMainLBRS aConfiguration = lbrs.getConfig();
        IConfigurationMainLBRS aTestConfiguration = createConfiguration();
        // Passes only while equals reports the running LBRS's configuration and a freshly built
        // one as different objects.
        assert !aConfiguration.equals(aTestConfiguration) : "Incorrect config returned";
    }
    @Test
    public void testShutdown()
    {
        // TODO Add a test that the system finishes when all the tasks have run.
    }
    /**
     * Test isCheckTasks
     */
    @Test
    public void testIsCheckTasks()
    {
        MainLBRS lbrs = createMainLBRS();
        // Relies on the "false" passed to the helper, as the message states.
        assert !lbrs.isCheckTasks() : "set to false in configuration set up";
    }
    /**
     * Test isShutdown
     */
    @Test
    public void testIsShutdown()
    {
        MainLBRS lbrs = createMainLBRS();
        assert !lbrs.isShutdown() : "Just set up so should not be shutdown";
        lbrs.shutdown("test");
        assert lbrs.isShutdown() : "Just shutdown";
    }
    /**
     * Test isTaskOK()
     */
    @Test
    public void testIsTaskOK()
    {
        MainLBRS lbrs = createMainLBRS();
        LBRSPublishResult receiver = new LBRSPublishResult();
        Task aTask =
            new Task(Integer.parseInt(DEFAULTTIME1000), Integer.parseInt(DEFAULTTIME1000), 1, m_sUserTypeOne,
                m_sDatabase, "", "", receiver, false);

        // Empty script and result variable strings are expected to be accepted.
        assert lbrs.isTaskOK(aTask) : "The main LBRS should always be willing to accept any task";
    }
}
