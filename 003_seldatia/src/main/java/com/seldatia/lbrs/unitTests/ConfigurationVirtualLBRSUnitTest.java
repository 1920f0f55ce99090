/*
 * Tests the concrete virtual LBRS configuration with TestNG and Java asserts. It covers
 * checkConfiguration for start and end ordering, the rule that an end time of -1 is stored as
 * Long.MAX_VALUE so any start time passes, and addWatcherConfiguration rejecting a second watcher
 * whose thread name is not unique. setUp builds both helpers once per class. Every test takes its
 * configurations from these helpers and changes them only through setters.
 */
package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.config.ConfigurationADOWSWatcher;
import com.seldatia.adoweb.lbrs.config.ConfigurationVirtualLBRS;

import java.security.InvalidParameterException;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

public class ConfigurationVirtualLBRSUnitTest extends AbstractLBRSTest
{
  // Unit test messages
  private static final String ANOTHER_NAME_TITLE = "another name";

  /**
   * Message used when adding a second watcher with an unchanged thread name does not throw.
   */
  private static final String ADD_SHOULD_FAIL = "Add Watcher Configuration should fail as thread name is not unique ";

  private static final String NUMBER_TWO_TITLE = "number two";

  /**
   * The wording points at the RAM service as the likely cause when adding the first watcher
   * throws.
   */
  private static final String CONFIGURATION_SHOULD_SUCCEED = "Add Watcher Configuration should succeed (Is the RAM running?) ";

  private static final String TIME_NOT_SET_CORRECTLY = "Start execution time not set correctly";

  private static final String TIME_NOT_SET = "Sleep time between checks not set correctly";

  private static final String QUEUE_TIME_NOT_SET_CORRECTLY = "Queue test wait time not set correctly";

  private static final String THREADS_NOT_SET_CORRECTLY = "Number of threads not set correctly";

  private static final String EXECUTION_TIME_NOT_SET = "End execution time not set correctly";

  private static final String VALID_END_TIME_IS_INFINITE = "configuration valid end time is infinite,  CheckConfiguration should succeed ";

  private static final String VALID_SHOULD_SUCCEED = "configuration valid, CheckConfiguration should succeed ";

  private static final String START_IS_AFTER_END_FAIL = "configuration not valid as start is after end time, CheckConfiguration should fail";

  /**
   * Thread name handed to the virtual helper for every configuration it creates.
   */
  private static final String DEFAULT_THREAD_NAME = "virtual LBRS";

  private ConfigurationVirtualLBRSHelper m_aVirtualLBRSHelper;
  private ConfigurationADOWSWatcherHelper m_aADOWSConfHelper;

  /**
   * Expected queue test wait time and sleep time, matching the two "1000" helper arguments.
   */
  private static final String DEFAULTWAITTIME = "1000";

  /**
   * Port given to the second watcher so it differs from the first.
   */
  private static final String ANOTHERPORT20 = "20";

  public ConfigurationVirtualLBRSUnitTest()
  {

  }

  /**
   * Runs once before the class's tests; TestNG maps these suite parameter names to the arguments
   * in order.
   */
  @Parameters( { "defaultHost",
                 "Database",
                 "Password",
                 "RAMPortNumber",
                 "ADOWSPortSwitch",
                 "UserName",
                 "ADOWSExe",
                 "UserType", 
                 "ADOWSPortNumber" })
  @BeforeClass
  public void setUp( String sDefaultHost,
                     String sDatabase,
                     String sPassword,
                     String sRAMPortNumber,
                     String sRAMPortSwitch,
                     String sUserName,
                     String sExePath,
                     String sUserType,
                     String sADOWSPortNumber )
  {
    // End time -1 means no end time
    m_aVirtualLBRSHelper = new ConfigurationVirtualLBRSHelper("-1", "0", sDatabase, "1000", "1000", "0", DEFAULT_THREAD_NAME,
                                                              sUserType, "5");

    // Each call to createConfigurationADOWSWatcher on this helper starts from the same values,
    // which testAddWatcherConfiguration uses to produce a duplicate.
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
    
  }

  @Test
  public void testCheckConfiguration()
  {
    // Get default configuration

    final ConfigurationVirtualLBRS conf = m_aVirtualLBRSHelper.createConfigurationVirtualLBRS();

    // End 100 and start 2000 put the start after the end.
    conf.setEndExecutionTime(100L);
    conf.setStartExecutionTime(2000L);

    try {
      // Passes if the check returns false or throws InvalidParameterException; the catch makes the
      // thrown case count as a pass.
      assert !conf.checkConfiguration() : START_IS_AFTER_END_FAIL;
    } catch ( InvalidParameterException e ) {
    }

    // Start 0 is before end 100, so the same configuration must now pass.
    conf.setStartExecutionTime(0L);

    assert conf.checkConfiguration() : VALID_SHOULD_SUCCEED;

  }

  @Test
  public void testsetEndExecutionTime()
  {

    // Created with end time "-1", so no finite end limits the start.
    final ConfigurationVirtualLBRS conf = m_aVirtualLBRSHelper.createConfigurationVirtualLBRS();

    // The end time is infinite, so any start time is valid
    conf.setStartExecutionTime(2000L);

    // Start 2000 must pass because an end of -1 is treated as infinite.
    assert conf.checkConfiguration() : VALID_END_TIME_IS_INFINITE;

    // Shows -1 is stored as Long.MAX_VALUE rather than as -1.
    assert conf.getEndExecutionTime() == Long.MAX_VALUE : EXECUTION_TIME_NOT_SET;

    // Zero threads, from the "0" passed as the helper's second argument.
    assert conf.getNumberOfThreads() == 0 : THREADS_NOT_SET_CORRECTLY;

    assert conf.getQueueTestWaitTime() == Integer.parseInt(DEFAULTWAITTIME) : QUEUE_TIME_NOT_SET_CORRECTLY;

    assert conf.getSleepTimeBetweenChecks() == Integer.parseInt(DEFAULTWAITTIME) : TIME_NOT_SET;

    assert conf.getStartExecutionTime() == 2000L : TIME_NOT_SET_CORRECTLY;
  }

  @Test
  public void testAddWatcherConfiguration()
  {
    // The first watcher, with the helper's default values.
    final ConfigurationADOWSWatcher conf = m_aADOWSConfHelper.createConfigurationADOWSWatcher();
    ConfigurationVirtualLBRS vconf = m_aVirtualLBRSHelper.createConfigurationVirtualLBRS();

    // Make sure one watcher is working
    vconf.setNumberOfThreads(1);

    // Any exception here, not just InvalidParameterException, fails the test and includes the
    // exception in the message.
    try {
      vconf.addWatcherConfiguration(conf);
    } catch ( Exception e ) {

      assert false : CONFIGURATION_SHOULD_SUCCEED + e;
    }

    // A second watcher with the same thread name should be rejected

    final ConfigurationADOWSWatcher anotherConf = m_aADOWSConfHelper.createConfigurationADOWSWatcher();

    // The thread count is raised before the second add, so only the duplicate thread name makes
    // the next add fail.
    vconf.setNumberOfThreads(2);

    try {
      // The second watcher was built from the same helper values, so its thread name duplicates
      // the first one's and the add must throw.
      vconf.addWatcherConfiguration(anotherConf);
      // Reached only if the duplicate was accepted.
      assert false : ADD_SHOULD_FAIL;
    } catch ( InvalidParameterException e ) {

    }

    // A new thread name, user name and port make the second watcher distinct, so this add must
    // succeed, and any exception fails the test.
    anotherConf.setThreadName(ANOTHER_NAME_TITLE);
    anotherConf.setUserName(NUMBER_TWO_TITLE);
    anotherConf.setPortnumber(ANOTHERPORT20);
    vconf.addWatcherConfiguration(anotherConf);

    // With two threads and two distinct watchers the configuration must check out.
    assert vconf.checkConfiguration() : "should succeed";

  }
}
