/*
 * TestNG tests for the main LBRS configuration, run once per suite with the parameter values named
 * in the constructor's annotation. The constructor builds three helpers from those values and
 * fixed constants. Each test gets new configuration objects from the helpers and then exercises
 * checkConfiguration, the getters, and adding virtual LBRS entries. Expected failures are accepted
 * either as a false result or as an InvalidParameterException, caught and ignored. Java assert
 * statements run only when assertions are enabled, so with them disabled these tests pass without
 * checking anything.
 */
package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.ConfigurationADOWSWatcher;
import com.seldatia.adoweb.lbrs.ConfigurationMainLBRS;
import com.seldatia.adoweb.lbrs.ConfigurationVirtualLBRS;
import com.seldatia.adoweb.lbrs.IConfigurationVirtualLBRS;

import java.security.InvalidParameterException;
import java.util.Iterator;

import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

/**
 * The Class ConfigurationMainLBRSUnitTest
 */
public class ConfigurationMainLBRSUnitTest
{

    /** The m_s ADOWS port number. */
    private final String m_sADOWSPortNumber;

    /**
     * Used as the queue wait, sleep and end execution time, and parsed back with Integer.parseInt
     * in the getter checks, so it must stay a numeric string.
     */
    private static final String TIMEOF1000 = "1000";
    /**
     * Passed to both the main helper and the virtual helper, so every virtual configuration from
     * the helper starts with this same thread name.
     */
    private static final String DEFAULT_THREAD_NAME = "Main LBRS";
    /**
     * Name given to a second virtual configuration so that it does not clash with the first one.
     */
    private static final String SECOND_VIRTUAL_LBRS_THREAD_NAME = "second virtual LBRS";
    /**
     * Failure messages for the assertions below; they are only shown when an assertion fails.
     */
    private static final String FAIL_CONFIGURATION_NOT_VALID_SHOULD_FAIL = "configuration not valid, CheckConfiguration should fail";
    private static final String FAIL_MAIN_LBRS_SHOULD_SUCCEED = "configuration valid, main LBRS CheckConfiguration should succeed";
    private static final String FAIL_THREADS_NOT_SET = "Number of threads not set correctly";
    private static final String FAIL_QUEUE_NOT_SET = "Queue test wait time not set correctly";
    private static final String FAIL_SLEEP_NOT_SET = "Sleep time between checks not set correctly";
    private static final String FAIL_PORT_NUMBER_NOT_SET = "Port number not set correctly";
    private static final String FAIL_NOT_VALID_NUMBER_THREADS = "configuration is not valid, Number Of Threads is not set correctly";
    private static final String FAIL_FAIL_NAME_USED = "readding the same configuration should fail, name is already used";
    private static final String FAIL_SHOULD_SUCCEED_RAM_RUNNING = "Add Watcher should succeed (Is the RAM running?) ";
    private static final String FAIL_INCORRECTLY_SET = "this configuration sets declared number of threads incorrectly";
    private static final String FAIL_NAME_IS_NOT_UNIQUE = "readding the virtual lbrs should fail as name is not unique";
    

    /** The m_ main LBRS helper. */
    private final ConfigurationMainLBRSHelper m_aMainLBRSHelper;

    /** The m_ ADOWS conf helper. */
    private final ConfigurationADOWSWatcherHelper m_aADOWSConfHelper;

    /** The m_a virtual LBRS helper. */
    private final ConfigurationVirtualLBRSHelper m_aVirtualLBRSHelper;

    /**
     * Instantiates a new configuration main
     * LBRS unit test.
     * 
     * @param sDefaultHost the s default host
     * @param sADOWSPortNumber the s ADOWS port number
     * @param sDatabase the s database
     * @param sPassword the s password
     * @param sRAMPortNumber the s RAM port number
     * @param sRAMPortSwitch the s RAM port switch
     * @param sUserName the s user name
     * @param sExePath the s exe path
     * @param sUserType the s user type
     */
    @Parameters(
        { "defaultHost", "ADOWSPortNumber", "Database", "Password",
          "RAMPortNumber", "ADOWSPortSwitch", "UserName", "ADOWSExe",
          "UserType" })
    public ConfigurationMainLBRSUnitTest(String sDefaultHost,
                                         String sADOWSPortNumber,
                                         String sDatabase, String sPassword,
                                         String sRAMPortNumber,
                                         String sRAMPortSwitch,
                                         String sUserName, String sExePath,
                                         String sUserType)
    {
        // Kept because testCheckConfiguration compares getPortNumber with this value parsed as an
        // int.
        m_sADOWSPortNumber = sADOWSPortNumber;
        // The tests expect a configuration from this helper to report 0 threads and queue wait and
        // sleep times of 1000.
        m_aMainLBRSHelper =
            new ConfigurationMainLBRSHelper(TIMEOF1000, DEFAULT_THREAD_NAME,
                                            "10000", "true", sDefaultHost,
                                            "/LBRSWS/services/LBRSWS", "0",
                                            "http", m_sADOWSPortNumber,
                                            TIMEOF1000);
        // Host, ports, database, credentials and executable path come from the suite parameters;
        // the other values are fixed.
        m_aADOWSConfHelper =
            new ConfigurationADOWSWatcherHelper(sADOWSPortNumber, sDatabase,
                                                "/file", sDefaultHost,
                                                sPassword, sRAMPortSwitch,
                                                "http", "new name",
                                                sUserName,
                                                "/RemoteADOWSMonitor/services/RAMWS",
                                                sRAMPortNumber, sExePath);
        // By the helper's parameter order this gives end time 1000, 1 thread, wait and sleep 1000,
        // start time 0, thread name DEFAULT_THREAD_NAME and queue size 5.
        m_aVirtualLBRSHelper =
            new ConfigurationVirtualLBRSHelper(TIMEOF1000, "1", sDatabase,
                                               TIMEOF1000, TIMEOF1000, "0",
                                               DEFAULT_THREAD_NAME, sUserType,
                                               "5");
    }

    /**
     * Test check configuration.
     */
    @Test
    public void testCheckConfiguration()
    {

        ConfigurationMainLBRS conf = m_aMainLBRSHelper.createConfigurationMainLBRS();
        try
        {
            // A default-constructed configuration must be invalid; a thrown
            // InvalidParameterException also counts as a failed check, so the catch is empty.
            assert (
                   !new ConfigurationMainLBRS().checkConfiguration()) : FAIL_CONFIGURATION_NOT_VALID_SHOULD_FAIL;
        }
        catch (InvalidParameterException e)
        {
        }
        assert (conf.checkConfiguration()) : FAIL_MAIN_LBRS_SHOULD_SUCCEED;
        // No threads are set by the helper, so the count starts at 0.
        assert (conf.getNumberOfThreads() == 0) : FAIL_THREADS_NOT_SET;
        assert (conf.getQueueTestWaitTime() == Integer.parseInt(TIMEOF1000)) : FAIL_QUEUE_NOT_SET;
        assert (conf.getSleepTimeBetweenChecks() == Integer.parseInt(TIMEOF1000)) : FAIL_SLEEP_NOT_SET;
        assert (conf.getPortNumber() == Integer.parseInt(m_sADOWSPortNumber)) : FAIL_PORT_NUMBER_NOT_SET;
        try
        {
            // With no virtual entries added yet, 10 threads is expected to be rejected, either by
            // a false result or by an exception.
            conf.setNumberOfThreads(10); // Too many.
            assert (!conf.checkConfiguration()) : FAIL_NOT_VALID_NUMBER_THREADS;
        }
        catch (InvalidParameterException e)
        {
        }
        // Two threads are set before any virtual entry is added.
        conf.setNumberOfThreads(2);
        ConfigurationVirtualLBRS vconf =
                                               m_aVirtualLBRSHelper.createConfigurationVirtualLBRS();
        // Overrides the helper's value of 1, so this entry adds no threads.
        vconf.setNumberOfThreads(0);
        conf.addVirtualLBRSConfiguration(vconf);
        try
        {
            // The same object is added again with the same thread name, so an exception is
            // expected; the assert is only reached if none is thrown.
            conf.addVirtualLBRSConfiguration(vconf);
            assert (false) : FAIL_FAIL_NAME_USED;
        }
        catch (InvalidParameterException e)
        {
        }
        // Add a second one:
        vconf = m_aVirtualLBRSHelper.createConfigurationVirtualLBRS();
        vconf.setNumberOfThreads(0);
        // The new name makes this entry unique, so the add below is expected to succeed.
        vconf.setThreadName(SECOND_VIRTUAL_LBRS_THREAD_NAME);
        conf.addVirtualLBRSConfiguration(vconf);

        // The configuration with two uniquely named virtual entries and 2 threads must pass.
        assert (conf.checkConfiguration()) : FAIL_MAIN_LBRS_SHOULD_SUCCEED;
        // Change the name:
        @SuppressWarnings("synthetic-access")
        Iterator<IConfigurationVirtualLBRS> aLBRS =
            conf.getVirtualLBRSList().iterator();
        // Takes the first entry from the list returned by getVirtualLBRSList and renames it to the
        // second entry's name.
        IConfigurationVirtualLBRS aCheckLBRS = aLBRS.next();
        aCheckLBRS.setThreadName(SECOND_VIRTUAL_LBRS_THREAD_NAME);

    }

    /**
     * Test add virtual LBRS configuration.
     */
    @Test
    public void testAddVirtualLBRSConfiguration()
    {

        ConfigurationADOWSWatcher conf =
                                               m_aADOWSConfHelper.createConfigurationADOWSWatcher();
        ConfigurationVirtualLBRS vconf =
                                               m_aVirtualLBRSHelper.createConfigurationVirtualLBRS();

        // This should succeed:
        try
        {
            // An exception here turns into a test failure that includes the exception text.
            vconf.addWatcherConfiguration(conf);
        }
        catch (InvalidParameterException e)
        {
            // TODO we don't really know if the RAM is running. If not then
            // this might fail because of this, not because of a bug.
            assert (false) : FAIL_SHOULD_SUCCEED_RAM_RUNNING + e;
        }
        ConfigurationMainLBRS mconf =
                                            m_aMainLBRSHelper.createConfigurationMainLBRS();
        try
        {
            // The virtual entry asks for 1 thread and the main configuration has 0, so this add is
            // expected to throw.
            mconf.addVirtualLBRSConfiguration(vconf);
            assert (false) : FAIL_INCORRECTLY_SET;
        }
        catch (InvalidParameterException e)
        {
        }
        // Setting one thread lets the same virtual entry be added.
        mconf.setNumberOfThreads(1);
        mconf.addVirtualLBRSConfiguration(vconf);
        // Raising the count first means the next add can only fail because the name is already
        // used.
        mconf.setNumberOfThreads(2);
        try
        {
            mconf.addVirtualLBRSConfiguration(vconf);
            assert (false) : FAIL_NAME_IS_NOT_UNIQUE;
        }
        catch (InvalidParameterException e)
        {
        }
    }
}
