/*
 * Tests each setter of a virtual LBRS configuration through its interface, using TestNG with Java
 * assert statements, which only run when assertions are enabled (-ea). setUp stores the suite
 * parameters and builds two helpers once for the class. Every test obtains its configuration from
 * createConfiguration, which adds a checked watcher configuration to a virtual configuration built
 * from the helper defaults. Each test then follows the same pattern: check the default value, set
 * a valid value and read it back, then pass an invalid value and expect InvalidParameterException
 * with the old value kept. Last, checkConfiguration must pass on the final state.
 */
package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.config.ConfigurationADOWSWatcher;
import com.seldatia.adoweb.lbrs.config.ConfigurationVirtualLBRS;
import com.seldatia.adoweb.lbrs.config.IConfigurationVirtualLBRS;

import java.security.InvalidParameterException;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

public class ConfigurationVirtualLBRSSettersTest extends AbstractLBRSTest
{
  // Defaults
  private static final String DEFAULTQUEUESIZE = "300";
  /**
   * Expected default start time, and the value the start-time tests restore so that start (0) is
   * again before end (1000) and the check passes.
   */
  private static final String DEFAULTSTARTEXETIME = "0";
  /**
   * Expected default of getNumberOfThreads; the tests compare against the literal 1, and the
   * helper is given "1" directly.
   */
  private static final String DEFAULTNUMBEROFTHREADS = "1";
  private static final String DEFAULTVIRTUALTHREADNAME = "firstVirtual";
  /**
   * Used by the helper for the end execution time, queue test wait time and sleep time between
   * checks, so each of those getters should start at 1000.
   */
  private static final String TIMEOF1000 = "1000";
  
  /**
   * Expected default of getParameter, which shows the helper places the database name in the
   * parameter field.
   */
  private String m_sDatabase; 
  /**
   * Expected default of getUsertype, passed through to the helper unchanged.
   */
  private String m_sUserType;
  
  /**
   * Builds the watcher configuration that createConfiguration adds to each virtual configuration.
   */
  private ConfigurationADOWSWatcherHelper m_aADOWSConfHelper;
  /**
   * Holds the defaults that every test's first assertion compares against.
   */
  private ConfigurationVirtualLBRSHelper  m_aVirtualLBRSHelper;

  public ConfigurationVirtualLBRSSettersTest()
  {
  }

  /**
   * Runs once before the tests in this class, with TestNG filling the arguments from the named
   * suite parameters in the listed order; the suite value "ADOWSPortSwitch" arrives as
   * sRAMPortSwitch.
   */
  @Parameters( { "defaultHost",
                 "ADOWSPortNumber",
                 "Database",
                 "Password",
                 "RAMPortNumber",
                 "ADOWSPortSwitch",
                 "UserName",
                 "ADOWSExe",
                 "UserType" })
  @BeforeClass
  public void setUp(String sDefaultHost,
                    String sADOWSPortNumber,
                    String sDatabase,
                    String sPassword,
                    String sRAMPortNumber,
                    String sRAMPortSwitch,
                    String sUserName,
                    String sExePath,
                    String sUserType)
  {
    // Kept so testSetParameter can compare the default parameter against it.
    m_sDatabase = sDatabase;
    m_sUserType = sUserType;

    // The literal path, protocol, name and service path are fixed, and only host, ports,
    // credentials, database and executable come from the suite.
    m_aADOWSConfHelper = new ConfigurationADOWSWatcherHelper(sADOWSPortNumber,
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
    
    // Create a helper with the default values
    m_aVirtualLBRSHelper = new ConfigurationVirtualLBRSHelper(TIMEOF1000,
                                                              "1",
                                                              sDatabase,
                                                              TIMEOF1000,
                                                              TIMEOF1000,
                                                              DEFAULTSTARTEXETIME,
                                                              DEFAULTVIRTUALTHREADNAME,
                                                              sUserType,
                                                              DEFAULTQUEUESIZE);  
  }

  /**
   * Builds the object under test in a set order: the watcher configuration must pass its own check
   * first, then it is added to the virtual configuration, and the result is returned as the
   * interface the tests exercise.
   */
  private IConfigurationVirtualLBRS createConfiguration()
  {
    final ConfigurationADOWSWatcher conf = m_aADOWSConfHelper.createConfigurationADOWSWatcher();

    // With assertions disabled this check is skipped, and an invalid watcher would only show up
    // later in the test.
    assert(conf.checkConfiguration()) : "Configuration check failed";

    ConfigurationVirtualLBRS vconf = m_aVirtualLBRSHelper.createConfigurationVirtualLBRS();

    // Adds one watcher; the unit test elsewhere shows a second watcher with a duplicate thread
    // name is rejected.
    vconf.addWatcherConfiguration(conf);
    return vconf;
  }

  @Test
  public void testSetParameter()
  {
    // Setters used below change this object, so the later assertions depend only on the calls made
    // in this test.
    final IConfigurationVirtualLBRS aVirtual = createConfiguration();
    
    String sDefault = aVirtual.getParameter();

    // The default comes from the database argument given to the virtual helper.
    assert sDefault.equals(m_sDatabase) :
                      "blank Parameter";
    
    String aNewParameter ="db2";
    
    aVirtual.setParameter("db2");
    
    assert "db2".equals(aVirtual.getParameter()) :
                      "Parameter not set correctly";
    
    String aNewInvalidParameter = "";
    try {
      // An empty string must be rejected with InvalidParameterException.
      aVirtual.setParameter("");
      // Reached only if the setter accepted the empty string, which fails the test.
      assert false : "Parameter was bad";
    } catch ( InvalidParameterException e ) {
    }
    // A rejected set must leave the previously accepted "db2" in place.
    assert "db2".equals(aVirtual.getParameter()) :
                      "Parameter not set correctly";
    // The configuration must still be consistent after the failed set.
    assert aVirtual.checkConfiguration() :
                      "Configuration check failed";
  }
  
  @Test
  public void testSetUsertype()
  {
    final IConfigurationVirtualLBRS aVirtual = createConfiguration();
    
    String sDefault = aVirtual.getUsertype();

    // The default is the UserType suite parameter passed to the helper.
    assert sDefault.equals(m_sUserType) :
                      "blank Usertype";
    
    String aNewUsertype ="user2";
    
    aVirtual.setUsertype("user2");
    
    assert "user2".equals(aVirtual.getUsertype()) :
                      "Usertype not set correctly";
    
    String aNewInvalidUsertype = "";
    try {
      // An empty user type must be rejected, as with the parameter.
      aVirtual.setUsertype("");
      assert false : "Usertype was bad";
    } catch ( InvalidParameterException e ) {
    }
    // "user2" must survive the rejected empty value.
    assert "user2".equals(aVirtual.getUsertype()) :
                      "Usertype not set correctly";
    assert aVirtual.checkConfiguration() :
                      "Configuration check failed";
  }
  
  @Test
  public void testSetEndExecutionTimeString()
  {
    final IConfigurationVirtualLBRS aVirtual = createConfiguration();
    
    long nDefault = aVirtual.getEndExecutionTime();

    // The default end time is 1000, from TIMEOF1000.
    assert nDefault == Integer.parseInt(TIMEOF1000) :
                      "blank EndExecutionTime";
    
    String aNewEndExecutionTime ="3000";
    
    aVirtual.setEndExecutionTime("3000");
    
    assert Long.parseLong("3000") == aVirtual.getEndExecutionTime() :
                      "EndExecutionTime not set correctly";
    
    String aNewInvalidEndExecutionTime = "-7";
    try {
      // A negative time must be rejected; "-7" must throw rather than be stored.
      aVirtual.setEndExecutionTime("-7");
      assert false : "EndExecutionTime was bad";
    } catch ( InvalidParameterException e ) {
    }
    // The rejected value must leave 3000 in place.
    assert Long.parseLong("3000") == aVirtual.getEndExecutionTime() :
                      "EndExecutionTime not set correctly";
    // With start 0 and end 3000 the configuration is valid.
    assert aVirtual.checkConfiguration() :
                      "Configuration check failed";
  }
  
  @Test
  public void testSetStartExecutionTimeString()
  {
    final IConfigurationVirtualLBRS aVirtual = createConfiguration();
    
    long nDefault = aVirtual.getStartExecutionTime();

    // The default start time is 0, from DEFAULTSTARTEXETIME.
    assert nDefault == Integer.parseInt(DEFAULTSTARTEXETIME) :
                      "blank StartExecutionTime";
    
    String sNewStartExecutionTime = "2000";
    
    aVirtual.setStartExecutionTime("2000");
    
    assert Long.parseLong("2000") == aVirtual.getStartExecutionTime() :
                      "StartExecutionTime not set correctly";
    
    String sNewInvalidStartExecutionTime = "-7";
    try {
      // Negative start times must throw InvalidParameterException.
      aVirtual.setStartExecutionTime("-7");
      assert false : "StartExecutionTime was bad";
    } catch ( InvalidParameterException e ) {
    }
    assert Long.parseLong("2000") == aVirtual.getStartExecutionTime() :
                      "StartExecutionTime not set correctly";
    
    // The start time is now after the end time
    // This should make the check fail
    try {
      // Start is 2000 and end is still 1000, so start is after end and the check must throw.
      aVirtual.checkConfiguration();
      // Fails the test if the check returns at all, whether true or false.
      assert false : "Configuration check failed";
    } catch ( InvalidParameterException e ) {
      
    }
    // Putting start back to 0 makes 0 < 1000 hold again, so the final check passes.
    aVirtual.setStartExecutionTime(DEFAULTSTARTEXETIME);
    
    
    assert aVirtual.checkConfiguration() :
                      "Configuration check failed";
  }
  
  @Test
  public void testSetStartExecutionTimeLong()
  {
    final IConfigurationVirtualLBRS aVirtual = createConfiguration();
    
    long nDefault = aVirtual.getStartExecutionTime();

    assert nDefault == Integer.parseInt(DEFAULTSTARTEXETIME) : "unexpected Start  Executin Time";
    
    long nNewTime = 2000L;
    
    // Exercises the long overload; the string overload is covered by
    // testSetStartExecutionTimeString.
    aVirtual.setStartExecutionTime(nNewTime);
    
    assert 2000L == aVirtual.getStartExecutionTime() : "Time not set correctly";
    
    long nInvalidTime = -7L;
    try {
      // The long overload must reject -7 the same way the string overload does.
      aVirtual.setStartExecutionTime(-7L);
      assert false : "Time was bad";
    } catch ( InvalidParameterException e ) {
    }
    assert 2000L == aVirtual.getStartExecutionTime() :
                      "Time not set correctly";
    
    // The start time is now after the end time
    // This should make the check fail
    try {
      // As in the string test, start 2000 against end 1000 must make the check throw.
      aVirtual.checkConfiguration();
      assert false : "Configuration check failed";
    } catch ( InvalidParameterException e ) {
      
    }
    // Restores start with the string overload; with start 0 before end 1000, the check passes.
    aVirtual.setStartExecutionTime(DEFAULTSTARTEXETIME);
    
    
    assert aVirtual.checkConfiguration() :
                      "Configuration check failed";
  }

  @Test
  public void testSetEndExecutionTimeLong()
  {
    final IConfigurationVirtualLBRS aVirtual = createConfiguration();
    
    long nDefault = aVirtual.getEndExecutionTime();

    assert nDefault == Integer.parseInt(TIMEOF1000) :
                      "blank EndExecutionTime";
    
    long nNewEndExecutionTime = 3000L;
    
    // Sets the end time through the long overload.
    aVirtual.setEndExecutionTime(nNewEndExecutionTime);
    
    assert 3000L == aVirtual.getEndExecutionTime() :
                      "EndExecutionTime not set correctly";
    
    String aNewInvalidEndExecutionTime = "-7";
    try {
      // The invalid value goes through the string overload, so this test checks that rejection
      // still leaves the value set by the long overload.
      aVirtual.setEndExecutionTime("-7");
      assert false : "EndExecutionTime was bad";
    } catch ( InvalidParameterException e ) {
    }
    assert 3000L == aVirtual.getEndExecutionTime() :
                      "EndExecutionTime not set correctly";
    
    // Start 0 before end 3000 keeps the configuration valid.
    assert aVirtual.checkConfiguration() :
                      "Configuration check failed";
  }
  
  @Test
  public void testSetNumberOfThreadsString()
  {
    final IConfigurationVirtualLBRS aVirtual = createConfiguration();
    
    int nDefault = aVirtual.getNumberOfThreads();

    // The default of 1 comes from the second argument given to the virtual helper.
    assert nDefault == 1 :
                      "blank NumberOfThreads";
    
    String sNewNumberOfThreads = "2000";
    
    aVirtual.setNumberOfThreads("2000");
    
    assert Integer.parseInt("2000") == aVirtual.getNumberOfThreads() :
                      "NumberOfThreads not set correctly";
    
    String sNewInvalidNumberOfThreads = "-7";
    try {
      // A negative thread count must be rejected.
      aVirtual.setNumberOfThreads("-7");
      assert false : "NumberOfThreads was bad";
    } catch ( InvalidParameterException e ) {
    }
    assert Integer.parseInt("2000") == aVirtual.getNumberOfThreads() :
                      "NumberOfThreads not set correctly";
    
    // Runs the check with 2000 threads; any InvalidParameterException is ignored and nothing is
    // asserted, so either outcome passes here.
    try {
      aVirtual.checkConfiguration();
    } catch ( InvalidParameterException e ) {
      
    }
    // Going back to one thread gives the state the final assertion requires to pass.
    aVirtual.setNumberOfThreads("1");
    
    assert aVirtual.checkConfiguration() :
                      "Configuration check failed";
  }

  @Test
  public void testSetQueueTestWaitTimeString()
  {
    final IConfigurationVirtualLBRS aVirtual = createConfiguration();
    
    long nDefault = aVirtual.getQueueTestWaitTime();

    // The default wait time is 1000, from TIMEOF1000.
    assert nDefault == Integer.parseInt(TIMEOF1000) :
                      "blank QueueTestWaitTime";
    
    String sNewQueueTestWaitTime = "2000";
    
    aVirtual.setQueueTestWaitTime("2000");
    
    assert Long.parseLong("2000") == aVirtual.getQueueTestWaitTime() :
                      "QueueTestWaitTime not set correctly";
    
    String sNewInvalidQueueTestWaitTime = "-7";
    try {
      // A negative wait time must be rejected.
      aVirtual.setQueueTestWaitTime("-7");
      assert false : "QueueTestWaitTime was bad";
    } catch ( InvalidParameterException e ) {
    }
    assert Long.parseLong("2000") == aVirtual.getQueueTestWaitTime() :
                      "QueueTestWaitTime not set correctly";
    assert aVirtual.checkConfiguration() :
                      "Configuration check failed";
  }
  
  @Test
  public void testSetSleepTimeBetweenChecksString()
  {
    final IConfigurationVirtualLBRS aVirtual = createConfiguration();
    
    long nDefault = aVirtual.getSleepTimeBetweenChecks();

    // The default sleep time is 1000, from TIMEOF1000.
    assert nDefault == Integer.parseInt(TIMEOF1000) :
                      "blank SleepTimeBetweenChecks";
    
    String sNewSleepTimeBetweenChecks = "2000";
    
    aVirtual.setSleepTimeBetweenChecks("2000");
    
    assert Long.parseLong("2000") == aVirtual.getSleepTimeBetweenChecks() :
                      "SleepTimeBetweenChecks not set correctly";
    
    String sNewInvalidSleepTimeBetweenChecks = "-7";
    try {
      // A negative sleep time must be rejected.
      aVirtual.setSleepTimeBetweenChecks("-7");
      assert false : "SleepTimeBetweenChecks was bad";
    } catch ( InvalidParameterException e ) {
    }
    assert Long.parseLong("2000") == aVirtual.getSleepTimeBetweenChecks() :
                      "SleepTimeBetweenChecks not set correctly";
    assert aVirtual.checkConfiguration() :
                      "Configuration check failed";
  }
  
  @Test
  public void testSetQueueSizeString()
  {
    final IConfigurationVirtualLBRS aVirtual = createConfiguration();
    
    int nDefault = aVirtual.getQueueSize();

    // The default queue size is 300, from DEFAULTQUEUESIZE.
    assert nDefault == Integer.parseInt(DEFAULTQUEUESIZE) :
                      "blank QueueSize";
    
    String sNewQueueSize = "600";
    
    aVirtual.setQueueSize("600");
    
    assert Integer.parseInt("600") == aVirtual.getQueueSize() :
                      "QueueSize not set correctly";
    
    String sNewInvalidQueueSize = "-7";
    try {
      // A negative queue size must be rejected, and 600 must remain.
      aVirtual.setQueueSize("-7");
      assert false : "QueueSize was bad";
    } catch ( InvalidParameterException e ) {
    }
    assert Integer.parseInt("600") == aVirtual.getQueueSize() :
                      "QueueSize not set correctly";
    assert aVirtual.checkConfiguration() :
                      "Configuration check failed";
  }
  
}
