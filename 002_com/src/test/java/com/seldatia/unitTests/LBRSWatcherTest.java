package com.seldatia.unitTests;

import com.seldatia.ram.ADOWSConfiguration;
import com.seldatia.ram.ADOWSController;
import com.seldatia.ram.LBRSWatcher;

import java.net.MalformedURLException;
import java.security.InvalidParameterException;

import javax.xml.rpc.ServiceException;

import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

/**
*
* <p>Title: LBRSWatcherTest</p>
*
* <p>Description: Unit tests for the LBRSWatcher</p>
*
*
*/
public class LBRSWatcherTest
{
  //Helper class to create configurations to re-stub ADOWSs
  private final ADOWSConfigurationTestHelper m_ADOWSHelper;

  // another configurations helper ensuring it can differ from
  //m_ADOWSHelper
  private final ADOWSConfigurationTestHelper m_AnotherADOWSHelper;

  //Test URL to test watcher for
  private final String m_sTestURL;

  //number of times to start and stop AWMS
  private final int m_nRestarts;

  /**
   * Parameterised constructor
   * @param sUsername user name
   * @param sPassword password
   * @param sDatabase database
   * @param sPort port
   * @param sPortSwitch port switch
   * @param sExe file name
   * @param sSecondPort second port number
   * @param sTestURL url to connect to
   * @param sRestarts number of times to start / stop AWMS
   */
  @Parameters({ "UserName", "Password", "Database", "ADOWSPortNumber80", "ADOWSPortSwitch", "ADOWSExe", "ADOWSPortNumber82", "TestURL" , "NumberOfRestarts"})
  public LBRSWatcherTest(String sUsername, String sPassword, String sDatabase, String sPort, String sPortSwitch, String sExe, String sSecondPort, String sTestURL,String sRestarts)
  {
    //the url the watcher is tested against
    m_sTestURL = sTestURL;
    //number of restarts
    m_nRestarts = Integer.parseInt(sRestarts);
    // config helper
   m_ADOWSHelper = new ADOWSConfigurationTestHelper(sUsername,sPassword,sDatabase,
                                                    Integer.parseInt(sPort),sPortSwitch,sExe);
   // config helper
   m_AnotherADOWSHelper = new ADOWSConfigurationTestHelper(sUsername,sPassword,sDatabase,
                                                           Integer.parseInt(sSecondPort),sPortSwitch,sExe);
  }

  /**
   * Helper method creating a controller
   * @return the mock controller
   * @throws Exception on exception
   */
  private MockADOWSController createController()  throws Exception
  {
    //get a unique configuration
    ADOWSConfiguration aConfiguration = m_ADOWSHelper.createADOWSConfiguration();
    MockADOWSController aController = null;
    //create a controller
    aController = new MockADOWSController(aConfiguration);
    return aController;
  }

  /**
   * Helper method creating a controller
   * @param aConfiguration the configuration to create the controller for
   * @return the Mock controller
   * @throws Exception on exception
   */
  private static MockADOWSController createController(ADOWSConfiguration aConfiguration)  throws Exception
  {
    MockADOWSController aController = null;
    //create a controller
    aController = new MockADOWSController(aConfiguration);
    return aController;
  }

  /**
   * Helper method creating a watcher
   * @param aController initial controller
   * @return LBRS watcher
   * @throws Exception when errors
   */
  private LBRSWatcher createLBRSWatcher(ADOWSController aController) throws Exception
  {
    // Either checked exception here becomes an assertion failure, but only when the JVM runs with
    // assertions enabled; otherwise the method returns null.
    LBRSWatcher aWatcher = null;
    try
    {
      //Create a watcher for the controller using the test URL
      //validate the parameters
      aWatcher = new LBRSWatcher(aController , m_sTestURL);
    }
    catch (InvalidParameterException e) {
      assert false : "Unexpected exception " + e;
    }
    catch (ServiceException e) {
      assert false : "Unexpected exception " + e;
    }
    return aWatcher;
  }

  /**
   * Checks that construction rejects a null configuration, a null controller and a malformed URL,
   * each with its own exception type.
   */
  @Test public void testLBRSWatcher() throws Exception
  {
     ADOWSConfiguration aInvalidConfiguration = null;
     MockADOWSController aInvalidController = null;
     MockADOWSController aController = createController();

     // Reaching the assert means a null configuration was accepted; only InvalidParameterException
     // counts as the expected outcome.
     try
     {
       //try to create a invalid controller
       aInvalidController = new MockADOWSController(aInvalidConfiguration);
       assert false : "an exception was not thrown " +aInvalidController.getGUID();
     }
     catch (InvalidParameterException e)
     {
       //do nothing, an invalid parameter was passed
     }

     // A valid watcher is built first, so a failure in the later cases cannot come from the valid
     // setup.
     LBRSWatcher aWatcher = createLBRSWatcher(aController);

     // A null controller must raise InvalidParameterException; a MalformedURLException here fails
     // the test even though the URL is valid.
     try
     {
       //Create a watcher using a
       //null controller - it should fail through
       //to the next try
       aWatcher = new LBRSWatcher(null,m_sTestURL);
       assert false : "InvalidParameterException should of been thrown " + aWatcher.getId();
     }
     catch (InvalidParameterException e)
     {
       //do nothing
     }
     catch (MalformedURLException e)
     {
       assert false : "Unexpected Malformed URL exception " + e;
     }

     // With a valid controller and the bad URL "ht:8989/sdfsdfsd", only MalformedURLException
     // passes; InvalidParameterException fails the test.
     try
     {
       //Create a watcher for the controller using a
       //malformed url, it should fail
       aWatcher = new LBRSWatcher(aController , "ht:8989/sdfsdfsd");
       assert false : "MalformedURLException should of been thrown " + aWatcher.getName();
     }
     catch (InvalidParameterException e)
     {
       assert false : "Unexpected Invalid Parameter exception " + e;
     }
     catch (MalformedURLException e)
     {
       //do nothing
     }
  }

  /**
   * Tests that a correct URL is returned
   *
   * @throws java.lang.Exception under error
   */
  @Test public void testGetLBRSURL() throws Exception
  {
    MockADOWSController aController = createController();

    LBRSWatcher aWatcher = createLBRSWatcher(aController);

    // The watcher must hand back exactly the string it was given, so any change to the URL's text
    // fails this check.
    assert m_sTestURL.equals(aWatcher.getLBRSURL()) : "unexpected URL returned " + aWatcher.getLBRSURL();
  }

  /**
   * Tests that a UIDS string is correctly returned
   *
   * @throws java.lang.Exception under error
   */
  @Test public void testGetUIDS() throws Exception
  {
    // create a initial controller
    ADOWSConfiguration aConfiguration = m_ADOWSHelper.createADOWSConfiguration();
    // The two helpers differ only in port (the first and second port parameters), so the two
    // configurations must get different GUIDs and ports.
    MockADOWSController aController = createController(aConfiguration);

    //create a second controller
    ADOWSConfiguration anOtherConfiguration = m_AnotherADOWSHelper.createADOWSConfiguration();
    MockADOWSController anOtherController = createController(anOtherConfiguration);

    // The expected UIDS lists GUIDs in the order the controllers were added, each followed by one
    // space. For example, GUIDs 7 and 9 give "7 9 ".
    LBRSWatcher aWatcher = createLBRSWatcher(aController);

    //add the other controller to the list
    aWatcher.addController(anOtherController);

    //create the unique identifiers string, note it has a space at the end
    String testUIDS = aConfiguration.getGUID() + " " + anOtherConfiguration.getGUID() + " ";

    //Ensure that the UIDS are correctly returned, as a formated string
    assert aWatcher.getUIDS().equals(testUIDS) : "Unexpected UIDS returned>" + aWatcher.getUIDS() + "<";
  }

  /**
   * Test that when a controller is passed the watcher adds it to the AWMS's it
   * is watching
   *
   * @throws java.lang.Exception under error
   */
  @Test public void testAddController() throws Exception
  {
    // create a initial controller
    ADOWSConfiguration aConfiguration = m_ADOWSHelper.createADOWSConfiguration();
    MockADOWSController aController = createController(aConfiguration);

    //create a second controller
    ADOWSConfiguration anOtherConfiguration = m_AnotherADOWSHelper.createADOWSConfiguration();
    MockADOWSController anOtherController = createController(anOtherConfiguration);

    LBRSWatcher aWatcher = createLBRSWatcher(aController);

    //add the other controller to the list
    aWatcher.addController(anOtherController);

    //create the unique identifiers string, note it has a space at the end
    String testUIDS = aConfiguration.getGUID() + " " + anOtherConfiguration.getGUID() + " ";

    //Ensure that the UIDS are correctly returned, as a formated string
    assert aWatcher.getUIDS().equals(testUIDS) : "Unexpected UIDS returned>" + aWatcher.getUIDS() + "<";
  }

  /**
   * Tests that the empty list is returned after the watcher has been shutdown
   *
   * @throws java.lang.Exception unexpected
   */
  @Test public void testShutdown() throws Exception
  {
    // create a initial controller
    ADOWSConfiguration aConfiguration = m_ADOWSHelper.createADOWSConfiguration();
    MockADOWSController aController = createController(aConfiguration);

    //create a second controller
    ADOWSConfiguration anOtherConfiguration = m_AnotherADOWSHelper.createADOWSConfiguration();
    MockADOWSController anOtherController = createController(anOtherConfiguration);

    // After shutdown the UIDS must no longer match the two-controller list; what it holds instead
    // is not checked.
    LBRSWatcher aWatcher = createLBRSWatcher(aController);

    //add the other controller to the list
    aWatcher.addController(anOtherController);

    //shutdown the watcher
    aWatcher.shutdown();

    //create the unique identifiers string, note it has a space at the end
    String testUIDS = aConfiguration.getGUID() + " " + anOtherConfiguration.getGUID() + " ";

    //Ensure that the UIDS are correctly returned, as a formated string
    assert !aWatcher.getUIDS().equals(testUIDS) : "Unexpected UIDS returned>" + aWatcher.getUIDS() + "< as they should not now exist";
  }
  /**
   * Tests that when passed a port number that is being used by this watcher,
   * true is returned otherwise false
   *
   * scenario 1:
   * 80 port number is used, returns true with an valid controller
   *
   * scenario 2:
   * 82 port number is used, returns true with an valid controller
   *
   * scenario 3:
   * 4587 port number is not used
   *
   * @throws java.lang.Exception under error
   */
  @Test
  public void testIsPortNumberUsed() throws Exception
  {
    // create a initial controller
    ADOWSConfiguration aConfiguration = m_ADOWSHelper.createADOWSConfiguration();
    MockADOWSController aController = createController(aConfiguration);

    //create a second controller
    ADOWSConfiguration anOtherConfiguration = m_AnotherADOWSHelper.createADOWSConfiguration();
    MockADOWSController anOtherController = createController(anOtherConfiguration);

    LBRSWatcher aWatcher = createLBRSWatcher(aController);

    //add the other controller to the list
    aWatcher.addController(anOtherController);

    //Scenario 1
    int port = aConfiguration.getPort();
    // The first port is read from the configuration and the second from the controller, so both
    // sources must agree with the watcher.
    assert aWatcher.isPortNumberUsed(port) : "Unexpected port not used";

    //Scenario 2
    port = anOtherController.getPort();
    assert aWatcher.isPortNumberUsed(port) : "Unexpected port not used";

    //Scenario 3
    port = 4587;
    // This only holds while neither port parameter is 4587.
    assert !aWatcher.isPortNumberUsed(port) : "Unexpected port used";
  }
  /**
   * Tests that the watcher correctly restarts the controller when passed
   * in a uid
   *
   * scenario 1 :
   * input an invalid guid, should return false
   *
   * scenario 2 :
   * input a valid guid, should return true
   *
   * scenario 3 :
   * input a valid guid, but the AWMS will not restart, should throw an exception
   *
   * scenario 4 :
   * input another valid guid, should return true
   *
   *
   * @throws java.lang.Exception under error
   */
  @Test public void testRestart() throws Exception
  {
    // The whole scenario runs m_nRestarts times with fresh controllers and a fresh watcher; zero
    // or a negative count runs nothing.
    for (int i = 0 ; i < m_nRestarts;i++ )
    {
      // create a  controller
      ADOWSConfiguration aConfiguration = m_ADOWSHelper.createADOWSConfiguration();
      MockADOWSController aController = createController(aConfiguration);

      //create a second controller
      ADOWSConfiguration anOtherConfiguration = m_AnotherADOWSHelper.createADOWSConfiguration();
      MockADOWSController anOtherController = createController(anOtherConfiguration);

      LBRSWatcher aWatcher = createLBRSWatcher(aController);

      //add the other controller to the list
      aWatcher.addController(anOtherController);

      //Scenario 1 -  input an invalid guid, should return false
      int testNumber = 123456;
      // Picks a GUID neither controller holds; 121133 is tried only when 123456 collides.
      if(aController.getGUID() == testNumber || anOtherController.getGUID() == testNumber)
      {
        testNumber = 121133;
      }

      // A true result raises AssertionError, which is an Error rather than an Exception, so the
      // catch below does not hide it. Returning false or throwing both pass.
      try
      {
        assert !aWatcher.restart(testNumber) : "guid should not exist";
      }
      catch (Exception e)
      {
        //do nothing, we are expecting it
      }
      //Scenario 2 - a valid guid, should return true
      testNumber = aController.getGUID();
      // The mock's tryRestart does nothing, so this exercises only the watcher's own restart path.
      assert aWatcher.restart(testNumber) : "Restart should succeed";

      // Restarting the same GUID again passes if it returns true or throws; only a false result
      // fails.
      try
      {
        // Scenario 3 - a valid guid, but the AWMS will not restart, should throw an exception
        assert aWatcher.restart(testNumber) : "Restart should succeed";
      }
      catch (Exception e)
      {
        //do nothing we are expecting it
      }

      //Scenario 4 anther valid guid, however it should still return true
      testNumber = anOtherController.getGUID();
      // The second controller must still restart after the first one's repeated restarts.
      assert aWatcher.restart(testNumber) : "Restart should succeed";
    }
  }

  /**
   * Test that a list of property filenames is correctly returned
   *
   */
  @Test public void testGetFileNames() throws Exception
  {
    //Scenario 1 AWMS (ADOWS) on port 80
    ADOWSConfiguration aConfiguration = m_ADOWSHelper.createADOWSConfiguration();
    MockADOWSController aController = createController(aConfiguration);

    //Scenario 2 AWMS (ADOWS) on port 82
    ADOWSConfiguration anOtherConfiguration = m_AnotherADOWSHelper.createADOWSConfiguration();
    MockADOWSController anOtherController = createController(anOtherConfiguration);

    LBRSWatcher aWatcher = createLBRSWatcher(aController);

    //add the other controller to the list
    aWatcher.addController(anOtherController);

    // Entries are expected in the order the controllers were added.
    String sResult = aWatcher.getFileNames();

    // The expected names hard-code the conf directory, the exe name and ports 80 and 82. They
    // match only when the suite parameters use those values. Every entry, including the last, ends
    // with the platform line separator.
    String sResultCheck = "C:\\Dokumente und Einstellungen\\testuser\\webapps\\RemoteADOWSMonitor\\conf\\awssrv.exe_80" + System.getProperty("line.separator") + "C:\\Dokumente und Einstellungen\\testuser\\webapps\\RemoteADOWSMonitor\\conf\\awssrv.exe_82" + System.getProperty("line.separator");

    assert sResultCheck.equals(sResult) : "getFileNames returned:" + sResult + " not:" + sResultCheck;
  }
}
