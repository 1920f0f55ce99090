/*
 * TestNG tests that build a MainLBRS from a shared ConfigurationMainLBRSHelper and check what it
 * reports about its setup, its shutdown state and how it handles tasks. setUp reads the host,
 * database, port and user types from suite parameters before any test runs. createConfiguration
 * and createMainLBRS then turn that helper into a fresh configuration and a started MainLBRS for
 * each test that needs one. Every check is a Java assert statement, so the checks only take effect
 * when the JVM runs with assertions enabled.
 */
package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.IMainLBRS;
import com.seldatia.adoweb.lbrs.MainLBRS;
import com.seldatia.adoweb.lbrs.config.ConfigurationMainLBRS;
import com.seldatia.adoweb.lbrs.config.IConfigurationMainLBRS;
import com.seldatia.adoweb.lbrs.wsclient.LBRSPublishResult;
import com.seldatia.adoweb.lbrs.wsclient.Task;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

/**
 * Unit tests for MainLBRS.
 */
public class MainLBRSUnitTest extends AbstractLBRSTest
    {

    /**
     * Used as a string for the helper's first and last arguments and, after Integer.parseInt, as
     * the first two int arguments of the Task in testIsTaskOK.
     */
    private static final String DEFAULTTIME1000 = "1000";

    /**
     * Result text that testWatcherThread expects the receiver to hold after a task is rejected for
     * waiting too long.
     */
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
     * Expected endpoint for protocol http, host lbrs-host.example, port 80 and file /file, which
     * are the values testGetEndPoint passes to its helper.
     */
    private static final String HTTP_LOCALHOST_80_FILE = "http://lbrs-host.example:80/file";
    private static final String DEFAULT_THREAD_NAME = "new name";
    private static final String DEFAULT_PROTOCOL = "http";
    private static final String DEFAULT_FILE_ON_THE_HOST = "/file";
    /**
     * Passed to the helper as a string and parsed back to 2000 in testBindingWaitTime, so both
     * uses read this one constant.
     */
    private static final String DEFAULT_BINDING_WAIT_TIME = "2000";
    private String m_sDatabase;
    private String m_sUserTypeOne;
    private String m_sUserTypeTwo;

    private ConfigurationMainLBRSHelper m_aMainLBRSHelper;

    /**
     * TestNG fills the five arguments, in this order, from the suite parameters named here, once
     * before any test of the class.
     */
    @Parameters(
    {
            "defaultHost", "Database", "RAMPortNumber",  "UserType",
            "UserType2"
    })
    @BeforeClass
    public void setUp(String sDefaultHost, String sDatabase,
        String sRAMPortNumber, String sUserTypeOne, String sUserTypeTwo)
        {

        m_sDatabase = sDatabase;
        m_sUserTypeOne = sUserTypeOne;
        m_sUserTypeTwo = sUserTypeTwo;

        // The fourth argument, "false", is the value testIsCheckTasks expects isCheckTasks to
        // report; only the host and port come from the suite parameters.
        m_aMainLBRSHelper = new ConfigurationMainLBRSHelper(DEFAULTTIME1000,
            DEFAULT_THREAD_NAME, DEFAULT_BINDING_WAIT_TIME, "false",
            sDefaultHost, DEFAULT_FILE_ON_THE_HOST, "0", DEFAULT_PROTOCOL,
            sRAMPortNumber, DEFAULTTIME1000);

        }

    /**
     * Checks the endpoint built from the configuration against a fixed URL.
     */
    @Test
    public void testGetEndPoint()
        {
        // a configuration with the host and port of the URL below
        ConfigurationMainLBRS conf = new ConfigurationMainLBRSHelper(DEFAULTTIME1000,
            DEFAULT_THREAD_NAME, DEFAULT_BINDING_WAIT_TIME, "false",
            "lbrs-host.example", DEFAULT_FILE_ON_THE_HOST, "0", DEFAULT_PROTOCOL,
            "80", DEFAULTTIME1000).createConfigurationMainLBRS();

        IMainLBRS lbrs = null;

        lbrs = new MainLBRS(conf);
        String tocheck = lbrs.getEndPoint().toString();
        // This is hard wired for the moment
        String checkstr = HTTP_LOCALHOST_80_FILE;

        // compareTo returns 0 only for equal strings, so any difference in protocol, host, port or
        // path fails the assertion.
        assert checkstr.compareTo(tocheck) == 0 : FAIL_INCORRECT_URL
                + tocheck + " rather than" + checkstr;

        }

    private IConfigurationMainLBRS createConfiguration()
        {
        // Each call builds a new configuration from the same helper values, so two calls return
        // separate objects.
        ConfigurationMainLBRS conf = m_aMainLBRSHelper
            .createConfigurationMainLBRS();
        assert conf.checkConfiguration() : "Configuration is valid";
        return conf;
        }

    private MainLBRS createMainLBRS()
        {
        IConfigurationMainLBRS aConfiguration = createConfiguration();
        MainLBRS lbrs = null;
        lbrs = new MainLBRS(aConfiguration);
        // Threads are started before the instance is returned, so every test using this method
        // works against a running main LBRS.
        lbrs.startThreads();
        return lbrs;
        }

    /**
     * Executes a task on a started main LBRS and expects it to fail because
     * it waited too long for execution.
     * 
     * @throws InterruptedException
     */
    @Test
    public void testWatcherThread() throws InterruptedException
        {

        MainLBRS lbrs = createMainLBRS();
        LBRSPublishResult receiver = new LBRSPublishResult();
        Task aTask = new Task(A_100_TITLE, A_200_TITLE, A_3_TITLE,
            m_sUserTypeTwo, m_sDatabase, NEW_SCRIPT, RESULTVAR, receiver, false,
                true);
        // The outcome is read afterwards from the receiver that was handed to the task, not from
        // the return of execute.
        lbrs.execute(aTask);

        // This task should fail as it is never picked up in time

        assert receiver.getErrorCode() == -1 : TASK_DID_NOT_FAIL;
        assert receiver.getResult().equals(WAITING_TO_LONG) :
                FAIL_DID_NOT_FAIL + receiver.getResult();
        }

    @Test
    public void testBindingWaitTime()
        {
        MainLBRS lbrs = createMainLBRS();
        int nDefault = lbrs.getBindingWaitTime();
        // The helper's "2000" must come back unchanged as the int 2000.
        assert nDefault == Integer.parseInt(DEFAULT_BINDING_WAIT_TIME) : "Binding wait time not set correctly";
        }
    @Test
    public void testGetConfig()
        {
        MainLBRS lbrs = createMainLBRS();
        IConfigurationMainLBRS aConfiguration = lbrs.getConfig();
        IConfigurationMainLBRS aTestConfiguration = createConfiguration();
        assert !aConfiguration.equals(aTestConfiguration) : "Incorrect config returned";
        }
    @Test
    public void testShutdown() {
    }
    @Test
    public void testIsCheckTasks() {
        MainLBRS lbrs = createMainLBRS();
        assert !lbrs.isCheckTasks() : "set to false in configuration set up";
    }
    @Test
    public void testIsShutdown() {
        MainLBRS lbrs = createMainLBRS();
        assert !lbrs.isShutdown() : "Just set up so should not be shutdown";
        // isShutdown must change from false to true across this call; the string is the user
        // argument of shutdown.
        lbrs.shutdown("test");
        assert lbrs.isShutdown() : "Just shutdown";
    }
    @Test
    public void testIsTaskOK()
        {

        MainLBRS lbrs = createMainLBRS();
        LBRSPublishResult receiver = new LBRSPublishResult();
        // This overload takes ints for the first three values, here 1000, 1000 and 1, with an
        // empty script and result name, and uses the first user type rather than the second.
        Task aTask = new Task(Integer.parseInt(DEFAULTTIME1000), Integer.parseInt(DEFAULTTIME1000), 1, m_sUserTypeOne,
                m_sDatabase, "", "", receiver, false, true );

        assert lbrs.isTaskOK(aTask) : "The main LBRS should always be willing to accept any task";
        }
    }
