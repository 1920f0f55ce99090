package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.ConfigurationADOWSWatcher;
import com.seldatia.adoweb.lbrs.ConfigurationVirtualLBRS;

import java.security.InvalidParameterException;

import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

/**
 * Test the configuration of the Virtual LBRS
 * 
 */
public class ConfigurationVirtualLBRSUnitTest
{
    /**
     * Used both as the queue test wait time and as the sleep time between checks.
     * testsetEndExecutionTime compares both getters against Integer.parseInt of this value, so a
     * change here carries through to those assertions.
     */
    private static final String DEFAULTWAITTIME = "1000";

    private static final String ANOTHER_NAME_TITLE = "another name";

    private static final String ADD_SHOULD_FAIL = "Add Watcher Configuration should fail as thread name is not unique ";

    private static final String NUMBER_TWO_TITLE = "number two";

    private static final String CONFIGURATION_SHOULD_SUCCEED = "Add Watcher Configuration should succeed (Is the RAM running?) ";

    private static final String TIME_NOT_SET_CORRECTLY = "Start execution time not set correctly";

    private static final String TIME_NOT_SET = "Sleep time between checks not set correctly";

    private static final String QUEUE_TIME_NOT_SET_CORRECTLY = "Queue test wait time not set correctly";

    private static final String THREADS_NOT_SET_CORRECTLY = "Number of threads not set correctly";

    private static final String EXECUTION_TIME_NOT_SET = "End execution time not set correctly";

    private static final String VALID_END_TIME_IS_INFINITE = "configuration valid end time is infinite,  CheckConfiguration should succeed ";

    private static final String VALID_SHOULD_SUCCEED = "configuration valid, CheckConfiguration should succeed ";

    private static final String START_IS_AFTER_END_FAIL = "configuration not valid as start is after end time, CheckConfiguration should fail";

    private static final String DEFAULT_THREAD_NAME = "virtual LBRS";

    private static final String ANOTHERPORT20 = "20";

    private final ConfigurationVirtualLBRSHelper m_aVirtualLBRSHelper;

    private final ConfigurationADOWSWatcherHelper m_aADOWSConfHelper;

    @Parameters(
        { "defaultHost", "Database", "Password", "RAMPortNumber", "ADOWSPortSwitch", "UserName", "ADOWSExe", "UserType",
            "ADOWSPortNumber" })
    public ConfigurationVirtualLBRSUnitTest(
        String sDefaultHost,
        String sDatabase,
        String sPassword,
        String sRAMPortNumber,
        String sRAMPortSwitch,
        String sUserName,
        String sExePath,
        String sUserType,
        String sADOWSPortNumber)
    {
        // use 1000 as time for the checks in all cases
        m_aVirtualLBRSHelper = new ConfigurationVirtualLBRSHelper("-1", "0", sDatabase, DEFAULTWAITTIME,
            DEFAULTWAITTIME, "0", DEFAULT_THREAD_NAME, sUserType, "5");
        m_aADOWSConfHelper = new ConfigurationADOWSWatcherHelper(sADOWSPortNumber, sDatabase, "/file", sDefaultHost,
            sPassword, sRAMPortSwitch, "http", "new name", sUserName, "/RemoteADOWSMonitor/services/RAMWS",
            sRAMPortNumber, sExePath);
    }

    /**
     * Test that the configuration will give the correct result when checked.
     */
    @Test
    public void testCheckConfiguration()
    {
        ConfigurationVirtualLBRS conf = m_aVirtualLBRSHelper.createConfigurationVirtualLBRS();
        // The end is set to 100 and the start to 2000, which puts the start after the end.
        conf.setEndExecutionTime(100);
        conf.setStartExecutionTime(2000);
        // now set start and end so that start is after end so the configuration
        // should be invalid.
        try
        {
            // Either a false result or an InvalidParameterException counts as rejection. Assert
            // statements are only evaluated when the JVM runs with assertions enabled (-ea).
            assert !conf.checkConfiguration() : START_IS_AFTER_END_FAIL;
        }
        catch (InvalidParameterException e)
        {
            // if this exception is thrown then that is also valid.
        }
        // now set start to zero again
        conf.setStartExecutionTime(0);
        // the conifiguration should now be valid again
        assert conf.checkConfiguration() : VALID_SHOULD_SUCCEED;
    }

    /**
     * Test that the set methods actually set values
     */
    @Test
    public void testsetEndExecutionTime()
    {
        ConfigurationVirtualLBRS conf = m_aVirtualLBRSHelper.createConfigurationVirtualLBRS();
        conf.setStartExecutionTime(2000);
        // Only the start is set here. The helper-built configuration is expected to report an end
        // of Long.MAX_VALUE, so a start of 2000 is not after the end.
        assert conf.checkConfiguration() : VALID_END_TIME_IS_INFINITE;
        assert conf.getEndExecutionTime() == Long.MAX_VALUE : EXECUTION_TIME_NOT_SET;
        assert conf.getNumberOfThreads() == 0 : THREADS_NOT_SET_CORRECTLY;
        assert conf.getQueueTestWaitTime() == Integer.parseInt(DEFAULTWAITTIME) : QUEUE_TIME_NOT_SET_CORRECTLY;
        assert conf.getSleepTimeBetweenChecks() == Integer.parseInt(DEFAULTWAITTIME) : TIME_NOT_SET;
        assert conf.getStartExecutionTime() == 2000 : TIME_NOT_SET_CORRECTLY;
    }

    /**
     * Test that a configuration without an end execution time has none
     */
    @Test
    public void testNoEndExecutionTimeGiven()
    {
        // Built by hand without any end execution time, to show that an unset end reads back as
        // Long.MAX_VALUE.
        ConfigurationVirtualLBRS conf = new ConfigurationVirtualLBRS();
        conf.setThreadName(DEFAULT_THREAD_NAME);
        conf.setParameter("ADODB");
        conf.setUsertype("Modeller");
        conf.setNumberOfThreads(0);
        conf.setStartExecutionTime(2000);
        assert conf.checkConfiguration() : VALID_END_TIME_IS_INFINITE;
        assert conf.getEndExecutionTime() == Long.MAX_VALUE : EXECUTION_TIME_NOT_SET;
    }

    /**
     * Test that you can not add two Watchers with the same thread name
     */
    @Test
    public void testAddWatcherConfiguration()
    {
        // note - this test will fail if you are not running RAM on the machine
        // you are testing from.
        ConfigurationADOWSWatcher conf = m_aADOWSConfHelper.createConfigurationADOWSWatcher();
        // The thread count is raised before each add, to 1 for the first watcher and to 2 for the
        // second.
        ConfigurationVirtualLBRS vconf = m_aVirtualLBRSHelper.createConfigurationVirtualLBRS();

        // and add the configuration
        vconf.setNumberOfThreads(1);

        try
        {
            // Any exception fails the test with its text appended. Per the note above, this step
            // needs a reachable RAM.
            vconf.addWatcherConfiguration(conf);
        }
        catch (Exception e)
        {
            assert false : CONFIGURATION_SHOULD_SUCCEED + e;
        }

        // Comes from the same helper, so it has the same thread name as the first watcher.
        ConfigurationADOWSWatcher anotherConf = m_aADOWSConfHelper.createConfigurationADOWSWatcher();
        vconf.setNumberOfThreads(2);
        // and the addition should fail because the thread name is not unique
        try
        {
            vconf.addWatcherConfiguration(anotherConf);
            // Reached only if the add did not throw. Any exception other than
            // InvalidParameterException escapes and fails the test.
            assert false : ADD_SHOULD_FAIL;
        }
        catch (InvalidParameterException e)
        {
            // correct result
        }
        // The thread name is what made the previous add fail. User name and port are also changed,
        // to differ from the first watcher.
        anotherConf.setThreadName(ANOTHER_NAME_TITLE);
        anotherConf.setUserName(NUMBER_TWO_TITLE);
        anotherConf.setPortnumber(ANOTHERPORT20);
        // now add the configuration and the checkConfiguration of the virtual
        // LBRS should succeed as the name is unique
        vconf.addWatcherConfiguration(anotherConf);
        assert vconf.checkConfiguration() : "should succeed";
    }
}
