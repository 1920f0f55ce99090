package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.ConfigurationADOWSWatcher;
import com.seldatia.adoweb.lbrs.ConfigurationVirtualLBRS;
import com.seldatia.adoweb.lbrs.IConfigurationVirtualLBRS;

import java.security.InvalidParameterException;

import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

/**
 * This test tries all setter function call an checks the results.
 *
 * Make sure configuration check would fail if the setter does, but not the
 * other way round!
 */
public class ConfigurationVirtualLBRSSettersTest
{
    /**
     * Defaults are strings because the helper takes strings; the tests parse them back to compare
     * with the getters.
     */
    private static final String TIMEOF1000 = "1000";
    private static final String DEFAULTVIRTUALTHREADNAME = "firstVirtual";
    private static final String DEFAULTNUMBEROFTHREADS = "1";
    private static final String DEFAULTSTARTEXETIME = "0";
    private static final String DEFAULTQUEUESIZE = "300";
    
    



    /** The m s database. */
    private final String m_sDatabase;


    /** The m s user type. */
    private final String m_sUserType;

    /** The m_ ADOWS conf helper. */
    private final ConfigurationADOWSWatcherHelper m_aADOWSConfHelper;

    /** The m_a virtual LBRS helper. */
    private final ConfigurationVirtualLBRSHelper m_aVirtualLBRSHelper;



    /**
     * Instantiates a new configuration virtual
     * LBRS setters test.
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
    public ConfigurationVirtualLBRSSettersTest(String sDefaultHost,
                                               String sADOWSPortNumber,
                                               String sDatabase,
                                               String sPassword,
                                               String sRAMPortNumber,
                                               String sRAMPortSwitch,
                                               String sUserName,
                                               String sExePath,
                                               String sUserType)
    {
        m_sDatabase = sDatabase;
        m_sUserType = sUserType;
        // Fixed file, protocol and thread name values. Whatever is passed here must pass the
        // watcher check in createConfiguration, or every test fails there.
        m_aADOWSConfHelper =
            new ConfigurationADOWSWatcherHelper(sADOWSPortNumber, m_sDatabase,
                                                "/file", sDefaultHost, sPassword,
                                                sRAMPortSwitch, "http", "new name",
                                                sUserName,
                                                "/RemoteADOWSMonitor/services/RAMWS",
                                                sRAMPortNumber, sExePath);

        // The three TIMEOF1000 values are the defaults expected by the end execution time, queue
        // test wait time and sleep time tests. The database becomes the default parameter, and the
        // start time starts at 0.
        m_aVirtualLBRSHelper =
            new ConfigurationVirtualLBRSHelper(TIMEOF1000, DEFAULTNUMBEROFTHREADS,m_sDatabase,
                                               TIMEOF1000, TIMEOF1000, DEFAULTSTARTEXETIME,
                                               DEFAULTVIRTUALTHREADNAME,
                                               sUserType, DEFAULTQUEUESIZE);
    }


    /**
     * Creates the configuration.
     *
     * @return the configuration virtual LBRS
     */
    private IConfigurationVirtualLBRS
        createConfiguration()
    {
        ConfigurationADOWSWatcher conf =
                                               m_aADOWSConfHelper.createConfigurationADOWSWatcher();
        // A watcher that fails its own check stops each test here, before the setter under test is
        // reached.
        assert (conf.checkConfiguration()) : "Configuration check failed";
        ConfigurationVirtualLBRS vconf = m_aVirtualLBRSHelper.createConfigurationVirtualLBRS();

        // Each test ends by checking this whole object, the watcher included.
        vconf.addWatcherConfiguration(conf);

        return vconf;
    }

    /**
     * Test set parameter.
     */
    @Test
    public void testSetParameter()
    {
        // The default parameter equals the database passed to the helper.
        IConfigurationVirtualLBRS aVirtual = createConfiguration();
        String sDefault = aVirtual.getParameter();
        assert (sDefault.equals(m_sDatabase)) : "blank Parameter";
        // now set a new value
        String aNewParameter = "db2";
        aVirtual.setParameter(aNewParameter);
        assert (aNewParameter.equals(aVirtual.getParameter())) : "Parameter not set correctly";
        // try illegal values:
        String aNewInvalidParameter = "";
        // An invalid value must throw InvalidParameterException. If it does not, assert(false)
        // raises an AssertionError, which this catch does not take. These tests need assertions
        // enabled; without them every assert is skipped and the tests pass without checking
        // anything.
        try
        {
            aVirtual.setParameter(aNewInvalidParameter);
            assert (false) : "Parameter was bad";
        }
        catch (InvalidParameterException e)
        {
        }
        // After a rejected value the getter must still return the last valid one, so a setter must
        // not store a value before it validates it.
        assert (aNewParameter.equals(aVirtual.getParameter())) : "Parameter not set correctly";
        assert (aVirtual.checkConfiguration()) : "Configuration check failed";
    }

    /**
     * Test set user type.
     */
    @Test
    public void testSetUsertype()
    {
        IConfigurationVirtualLBRS aVirtual = createConfiguration();
        String sDefault = aVirtual.getUsertype();
        assert (sDefault.equals(m_sUserType)) : "blank Usertype";
        // now set a new value
        String aNewUsertype = "user2";
        aVirtual.setUsertype(aNewUsertype);
        assert (aNewUsertype.equals(aVirtual.getUsertype())) : "Usertype not set correctly";
        // try illegal values:
        String aNewInvalidUsertype = "";
        try
        {
            aVirtual.setUsertype(aNewInvalidUsertype);
            assert (false) : "Usertype was bad";
        }
        catch (InvalidParameterException e)
        {
        }
        assert (aNewUsertype.equals(aVirtual.getUsertype())) : "Usertype not set correctly";
        assert (aVirtual.checkConfiguration()) : "Configuration check failed";
    }

    /**
     * Test set end execution time string.
     */
    @Test
    public void testSetEndExecutionTimeString()
    {
        IConfigurationVirtualLBRS aVirtual = createConfiguration();
        long nDefault = aVirtual.getEndExecutionTime();
        assert (nDefault == Integer.parseInt(TIMEOF1000)) : "blank EndExecutionTime";
        // now set a new value
        String aNewEndExecutionTime = "3000";
        aVirtual.setEndExecutionTime(aNewEndExecutionTime);
        assert (Long.parseLong(aNewEndExecutionTime) == aVirtual.getEndExecutionTime()) : "EndExecutionTime not set correctly";
        // try illegal values:
        String aNewInvalidEndExecutionTime = "-7";
        try
        {
            aVirtual.setEndExecutionTime(aNewInvalidEndExecutionTime);
            assert (false) : "EndExecutionTime was bad";
        }
        catch (InvalidParameterException e)
        {
        }
        assert (Long.parseLong(aNewEndExecutionTime) == aVirtual.getEndExecutionTime()) : "EndExecutionTime not set correctly";
        assert (aVirtual.checkConfiguration()) : "Configuration check failed";
    }

    /**
     * Test set start execution time string.
     */
    @Test
    public void testSetStartExecutionTimeString()
    {
        IConfigurationVirtualLBRS aVirtual = createConfiguration();
        long nDefault = aVirtual.getStartExecutionTime();
        assert (nDefault == Integer.parseInt(DEFAULTSTARTEXETIME)) : "blank StartExecutionTime";
        // now set a new value
        String sNewStartExecutionTime = "2000";
        // The setter accepts 2000 even though it is later than the default end time of 1000. Only
        // the whole configuration check rejects the pair.
        aVirtual.setStartExecutionTime(sNewStartExecutionTime);
        assert (Long.parseLong(sNewStartExecutionTime) == aVirtual.getStartExecutionTime()) : "StartExecutionTime not set correctly";
        // try illegal values:
        String sNewInvalidStartExecutionTime = "-7";
        try
        {
            aVirtual.setStartExecutionTime(sNewInvalidStartExecutionTime);
            assert (false) : "StartExecutionTime was bad";
        }
        catch (InvalidParameterException e)
        {
        }
        assert (Long.parseLong(sNewStartExecutionTime) == aVirtual.getStartExecutionTime()) : "StartExecutionTime not set correctly";
        // With start 2000 and end 1000 the check must throw. A plain false return would reach
        // assert(false) and fail the test.
        try
        {
            aVirtual.checkConfiguration();
            assert (false) : "Configuration check failed";
        }
        catch (InvalidParameterException e)
        {
        }
        // try if we can switch back to '0'
        aVirtual.setStartExecutionTime("0");
        // Moving the start back to 0 must make the configuration valid again.
        assert (aVirtual.checkConfiguration()) : "Configuration check failed";
    }
    /**
     * Test set start execution time long.
     */
    @Test
    public void testSetStartExecutionTimeLong()
    {
        IConfigurationVirtualLBRS aVirtual = createConfiguration();
        long nDefault = aVirtual.getStartExecutionTime();
        assert (nDefault == Integer.parseInt(DEFAULTSTARTEXETIME)) : "unexpected Start  Executin Time";
        // now set a new value
        long nNewTime = 2000;
        // The long overload must follow the same rules as the string form.
        aVirtual.setStartExecutionTime(nNewTime);
        assert (nNewTime == aVirtual.getStartExecutionTime()) : "Time not set correctly";
        // try illegal values:
        long nInvalidTime = -7;
        try
        {
            aVirtual.setStartExecutionTime(nInvalidTime );
            assert (false) : "Time was bad";
        }
        catch (InvalidParameterException e)
        {
        }
        assert (nNewTime == aVirtual.getStartExecutionTime()) : "Time not set correctly";
        try
        {
            aVirtual.checkConfiguration();
            assert (false) : "Configuration check failed";
        }
        catch (InvalidParameterException e)
        {
        }
        // try if we can switch back to '0'
        aVirtual.setStartExecutionTime("0");
        assert (aVirtual.checkConfiguration()) : "Configuration check failed";
    }

    /**
     * Test set end execution time long.
     */
    @Test
    public void testSetEndExecutionTimeLong()
    {
        IConfigurationVirtualLBRS aVirtual = createConfiguration();
        long nDefault = aVirtual.getEndExecutionTime();
        assert (nDefault == Integer.parseInt(TIMEOF1000)) : "blank EndExecutionTime";
        // now set a new value
        long nNewEndExecutionTime = 3000;
        aVirtual.setEndExecutionTime(nNewEndExecutionTime);
        assert (nNewEndExecutionTime == aVirtual.getEndExecutionTime()) : "EndExecutionTime not set correctly";
        // try illegal values:
        long nNewInvalidEndExecutionTime = -7;
        try
        {
            aVirtual.setEndExecutionTime(nNewInvalidEndExecutionTime);
            assert (false) : "EndExecutionTime was bad";
        }
        catch (InvalidParameterException e)
        {
        }
        assert (nNewEndExecutionTime == aVirtual.getEndExecutionTime()) : "EndExecutionTime not set correctly";
        assert (aVirtual.checkConfiguration()) : "Configuration check failed";
    }

    /**
     * Test set number of threads string.
     */
    @Test
    public void testSetNumberOfThreadsString()
    {
        IConfigurationVirtualLBRS aVirtual = createConfiguration();
        int nDefault = aVirtual.getNumberOfThreads(); 
        assert (nDefault ==
                Integer.parseInt(DEFAULTNUMBEROFTHREADS)) : "blank NumberOfThreads";
        // now set a new value
        String sNewNumberOfThreads = "2000";
        // The setter rejects only negative counts, so 2000 is stored even though the check rejects
        // it.
        aVirtual.setNumberOfThreads(sNewNumberOfThreads);
        assert (Integer.parseInt(sNewNumberOfThreads) == aVirtual.getNumberOfThreads()) : "NumberOfThreads not set correctly";
        // try illegal values:
        String sNewInvalidNumberOfThreads = "-7";
        try
        {
            aVirtual.setNumberOfThreads(sNewInvalidNumberOfThreads);
            assert (false) : "NumberOfThreads was bad";
        }
        catch (InvalidParameterException e)
        {
        }
        assert (Integer.parseInt(sNewNumberOfThreads) == aVirtual.getNumberOfThreads()) : "NumberOfThreads not set correctly";
        // With more than 1 thread specified the configuration is not valid!
       try
       {
           // Unlike the start time case, this block accepts either a false return or an exception.
           boolean bCheckConfiguration = aVirtual.checkConfiguration();
           assert !bCheckConfiguration : "Configuration with 2000 threads is not valid";
       }
       catch (InvalidParameterException e)
       {
          // We expect the exception !         
       }
       //Now specify the only valid value to get a valid config:
        aVirtual.setNumberOfThreads("1");
        assert (aVirtual.checkConfiguration()) : "Configuration check failed";
    }

    /**
     * Test set queue test wait time string.
     */
    @Test
    public void testSetQueueTestWaitTimeString()
    {
        IConfigurationVirtualLBRS aVirtual = createConfiguration();
        long nDefault = aVirtual.getQueueTestWaitTime();
        assert (nDefault == Integer.parseInt(TIMEOF1000)) : "blank QueueTestWaitTime";
        // now set a new value
        String sNewQueueTestWaitTime = "2000";
        aVirtual.setQueueTestWaitTime(sNewQueueTestWaitTime);
        assert (Long.parseLong(sNewQueueTestWaitTime) == aVirtual.getQueueTestWaitTime()) : "QueueTestWaitTime not set correctly";
        // try illegal values:
        String sNewInvalidQueueTestWaitTime = "-7";
        try
        {
            aVirtual.setQueueTestWaitTime(sNewInvalidQueueTestWaitTime);
            assert (false) : "QueueTestWaitTime was bad";
        }
        catch (InvalidParameterException e)
        {
        }
        assert (Long.parseLong(sNewQueueTestWaitTime) == aVirtual.getQueueTestWaitTime()) : "QueueTestWaitTime not set correctly";
        assert (aVirtual.checkConfiguration()) : "Configuration check failed";
    }
    /**
     * Test set sleep time between checks string.
     */
    @Test
    public void testSetSleepTimeBetweenChecksString()
    {
        IConfigurationVirtualLBRS aVirtual = createConfiguration();
        long nDefault = aVirtual.getSleepTimeBetweenChecks();
        assert (nDefault == Integer.parseInt(TIMEOF1000)) : "blank SleepTimeBetweenChecks";
        // now set a new value
        String sNewSleepTimeBetweenChecks = "2000";
        aVirtual.setSleepTimeBetweenChecks(sNewSleepTimeBetweenChecks);
        assert (Long.parseLong(sNewSleepTimeBetweenChecks) == aVirtual.getSleepTimeBetweenChecks()) : "SleepTimeBetweenChecks not set correctly";
        // try illegal values:
        String sNewInvalidSleepTimeBetweenChecks= "-7";
        try
        {
            aVirtual.setSleepTimeBetweenChecks(sNewInvalidSleepTimeBetweenChecks);
            assert (false) : "SleepTimeBetweenChecks was bad";
        }
        catch (InvalidParameterException e)
        {
        }
        assert (Long.parseLong(sNewSleepTimeBetweenChecks) == aVirtual.getSleepTimeBetweenChecks()) : "SleepTimeBetweenChecks not set correctly";
        assert (aVirtual.checkConfiguration()) : "Configuration check failed";
    }
    /**
     * Test set queue size string.
     */
    @Test
    public void testSetQueueSizeString()
    {
        IConfigurationVirtualLBRS aVirtual = createConfiguration();
        int nDefault = aVirtual.getQueueSize();
        assert (nDefault == Integer.parseInt(DEFAULTQUEUESIZE)) : "blank QueueSize";
        // now set a new value
        String sNewQueueSize = "600";
        // Twice the default of 300; any non-negative size should be stored.
        aVirtual.setQueueSize(sNewQueueSize);
        assert (Integer.parseInt(sNewQueueSize) == aVirtual.getQueueSize()) : "QueueSize not set correctly";
        // try illegal values:
        String sNewInvalidQueueSize= "-7";
        try
        {
            aVirtual.setQueueSize(sNewInvalidQueueSize);
            assert (false) : "QueueSize was bad";
        }
        catch (InvalidParameterException e)
        {
        }
        // The rejected -7 must leave the size at 600.
        assert (Integer.parseInt(sNewQueueSize) == aVirtual.getQueueSize()) : "QueueSize not set correctly";
        assert (aVirtual.checkConfiguration()) : "Configuration check failed";
    }
}
