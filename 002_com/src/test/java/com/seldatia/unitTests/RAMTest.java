package com.seldatia.unitTests;

import com.seldatia.ram.RAM;

import java.security.InvalidParameterException;

import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

/**
* <p>Title: RAMTest</p>
*
* <p>Description: Tests the RAM class</p>
*
*
*/
public class RAMTest
{
  /**
   * 20000 ms is well above the one-second minimum of setWatcherTime.
   */
  private static final int DEFAULTTESTWATCHERTIME = 20000;

  private static final String SPACE_STRING = " ";

  /**
   * The messages below are shown only when the matching assert fails.
   */
  private static final  String NO_BLANK_URL_EXCEPTION = "GetUIDOfAdowsForLBRS should of thrown a blank url exception :";

  private static final  String GET_UID_FOR_A_BLANK_URL = "Returned a value after a call to StopInstances for a blank URL :";

  private static final  String UID_STOPPED_INSTANCES = "Returned a value after a call to StopInstances for the LBRS :";
  
  private static final  String DEFAULT_WAIT_TIME_NOT_SET = "Default wait time was not set";

  private static final  String  FAIL_WAIT_TIME_NOT_SET = "Wait time was not set to 20";
  
  private static final  String FAIL_GET_ALL_UID_BLANK = "GetAllUID returned blank";
  
  private static final  String GET_ALL_UIDINCORRECT = "GetAllUID returned an incorrect uid or url";
  
  private static final  String NO_EXCEPTION_GET_UID = "GetUIDOfAdowsForLBRS should of thrown a URL_Has_No_Instances_Exception";
  
  private static final  String UID_OF_ADOWS_NO_NUMBER = "GetUIDOfAdowsForLBRS did not pass back a number";
  
  private static final  String UID_OF_ADOWS_INCORRECT = "GetUIDOfAdowsForLBRS returned an incorrect uid";
  
  private static final  String PORT_NUMBER_NOT_DETECTED = "Port number aleady in use not detected";

  private static final  String NON_EXISTENCE_EXE = "Non existence of exe not detected";

  private static final  String BLANK_EXE_NOT_DETECTED = "Blank exe not detected";

  private static final  String BLANK_SWITCHES_NOT_DETECTED = "Blank switches not detected";

  private static final  String BLANK_PORT_NOT_DETECTED = "Blank port number not detected";

  private static final  String BLANK_DB_NOT_DETECTED = "Blank database not detected";

  private static final  String BLANK_PASSWORD_NOT_DETECTED = "Blank password not detected";

  private static final  String BLANK_USER_NOT_DETECTED = "Blank user not detected";

  private static final  String BLANK_URL_NOT_DETECTED = "Blank url not detected";
  
  //User name for database
  private final String m_sUsername;
  //Password for database
  private final String m_sEncodedPassword;
  //Database to test against
  private final String m_sDatabase;
  //ADOWS port number to test with
  private final String m_sPort;
  //RAM port number to test with 
  private final String m_sRAMPort;
  //port switches to test with
  private final String m_sSwitches;
  //file to connect to
  private final String m_sExe;
  //a non existing file name
  private final String m_sNonExisting;
  //Test URL to test RAM for
  private final String m_sTestURL;

  /**
   * Gets parameters to test RAM with
   * @param sNonExisting file name
   * @param sPortNumber the port number to test with
   * @param sPortSwitch the switches to test with
   * @param sDatabase  database
   * @param sUserName user name to connect with
   * @param sExistingFile file to connect with
   * @param sEncodedPassword encoded password
   * @param sRAMPort port number for the RAM to bind to
   * @param sTestURL url to connect to
   */
  @Parameters({ "NonExistingFile","ADOWSPortNumber80", "ADOWSPortSwitch", "Database", "UserName", "ADOWSExe", "EncodedPassword" , "RAMPortNumber", "TestURL"})
  public RAMTest(String sNonExisting,String sPortNumber, String sPortSwitch,String sDatabase,
                 String sUserName, String sExistingFile, String sEncodedPassword, String sRAMPort, String sTestURL)
  {
    // TestNG fills these from the suite parameters in the order of @Parameters. The ports stay
    // strings and are parsed at every call, so a non-numeric port parameter throws
    // NumberFormatException there.
    m_sUsername = sUserName;
    m_sEncodedPassword = sEncodedPassword;
    m_sDatabase = sDatabase;
    m_sPort = sPortNumber;
    m_sRAMPort = sRAMPort;
    m_sSwitches = sPortSwitch;
    m_sExe = sExistingFile;
    m_sNonExisting = sNonExisting;
    m_sTestURL = sTestURL;
  }
  /**
   * Tests the the start instance method
   *
   * Scenario 1 Blank URL
   * Scenario 2 Blank user name
   * Scenario 3 Blank password
   * Scenario 4 Blank database
   * Scenario 5 invalid port number
   * Scenario 6 Blank port switches
   * Scenario 7 Blank file name
   * Scenario 8 Invalid file name
   * Scenario 9 valid file, port number in use 
   * Scenario 10 valid file, valid port number
   *
   * @throws Exception
   */
  @Test public void testStartInstance() throws Exception
  {

    //Scenario 1 Blank URL
    try
    {
      //try using the method to startInstances;
      RAM.startInstance("",m_sUsername, m_sEncodedPassword,m_sDatabase, Integer.parseInt(m_sRAMPort), m_sSwitches, m_sExe);
      // Scenarios 1 to 8 each blank or break exactly one argument and pass valid values for the
      // rest, so the InvalidParameterException must come from that one argument's check. They use
      // the RAM port, and the later scenarios use the ADOWS port.
      assert false : BLANK_URL_NOT_DETECTED;
    }
    catch (InvalidParameterException e)
    {
      //do nothing
    }

    //Scenario 2 Blank user name
    try
    {
      //try using the method to startInstances;
      RAM.startInstance(m_sTestURL,"", m_sEncodedPassword,m_sDatabase, Integer.parseInt(m_sRAMPort), m_sSwitches, m_sExe);
      assert false : BLANK_USER_NOT_DETECTED;
    }
    catch (InvalidParameterException e)
    {
      //do nothing
    }

    //Scenario 3 Blank password
    try
    {
      //try using the method to startInstances;
      RAM.startInstance(m_sTestURL,m_sUsername, "",m_sDatabase, Integer.parseInt(m_sRAMPort), m_sSwitches, m_sExe);
      assert false : BLANK_PASSWORD_NOT_DETECTED;
    }
    catch (InvalidParameterException e)
    {
      //do nothing
    }

     //Scenario 4 Blank database
    try
    {
      //try using the method to startInstances;
      RAM.startInstance(m_sTestURL,m_sUsername, m_sEncodedPassword,"", Integer.parseInt(m_sRAMPort), m_sSwitches, m_sExe);
      assert false : BLANK_DB_NOT_DETECTED;
    }
    catch (InvalidParameterException e)
    {
      //do nothing
    }

     //Scenario 5 invalid port number
    try
    {
      //try passing in a blank port number
      //try using the method to startInstances;
      RAM.startInstance(m_sTestURL,m_sUsername, m_sEncodedPassword,m_sDatabase, 0, m_sSwitches, m_sExe);
      // Port 0 must be rejected like a blank value.
      assert false : BLANK_PORT_NOT_DETECTED;
    }
    catch (InvalidParameterException e)
    {
      //do nothing
    }

    //Scenario 6  Blank port switches
    try
    {
      //try passing in a blank switch
      //try using the method to startInstances;
      RAM.startInstance(m_sTestURL,m_sUsername, m_sEncodedPassword,m_sDatabase, Integer.parseInt(m_sRAMPort), "", m_sExe);
      // An empty switch string must be rejected.
      assert false : BLANK_SWITCHES_NOT_DETECTED;
    }
    catch (InvalidParameterException e)
    {
      //do nothing
    }

    //Scenario 7 Blank file name
    try
    {
      //try passing in an empty file name
      //try using the method to startInstances;
      RAM.startInstance(m_sTestURL,m_sUsername, m_sEncodedPassword,m_sDatabase, Integer.parseInt(m_sRAMPort), m_sSwitches, "");
      assert false : BLANK_EXE_NOT_DETECTED;
    }
    catch (InvalidParameterException e)
    {
      //do nothing
    }

    //Scenario 8 Invalid file name
    try
    {
      //try passing in nonexistence of exe
      //try using the method to startInstances;
      RAM.startInstance(m_sTestURL,m_sUsername, m_sEncodedPassword,m_sDatabase, Integer.parseInt(m_sRAMPort), m_sSwitches, m_sNonExisting);
      // A name that is not blank but names no existing file must be rejected too.
      assert false : NON_EXISTENCE_EXE;
    }
    catch (InvalidParameterException e)
    {
      //do nothing
    }

     //Scenario 9 Valid file port number in use 
    //start a first instance on the port
    RAM.startInstance(m_sTestURL,m_sUsername, m_sEncodedPassword,m_sDatabase, Integer.parseInt(m_sPort), m_sSwitches, m_sExe);

    //try starting another copy on the same port number, it should fail
    try
    {
      // The first instance still holds the port, so this second start must throw. The finally
      // block stops every instance of the URL, which the later tests need before they reuse the
      // same port.
      RAM.startInstance(m_sTestURL,m_sUsername, m_sEncodedPassword,m_sDatabase, Integer.parseInt(m_sPort), m_sSwitches, m_sExe);
      assert false : PORT_NUMBER_NOT_DETECTED;
    }
    catch (InvalidParameterException e)
    {
      //do nothing
    }
    finally
    {
      //stop the started instance
      RAM.stopInstances(m_sTestURL);
    }
  }

   /**
   * Test getUIDOfAdowsForLBRS method
   *
   * Scenario 1 Blank url, should throw an exception
   * Scenario 2 valid url, should return the correct uid
   * Scenario 3 valid url, should return only numbers
   * Scenario 4 url with no instances, should throw an exception
   *
   *
   * @throws Exception
   */
  @Test public void testGetUIDOfAdowsForLBRS() throws Exception
  {
    // set the destination of the adows thing to be checked
    String url = m_sTestURL;
    String resultstr = "";

    int returnUID = 0;
    // startInstance returns the UID that getUIDOfAdowsForLBRS should later report as a string.
    returnUID = RAM.startInstance(url,m_sUsername, m_sEncodedPassword,m_sDatabase, Integer.parseInt(m_sPort), m_sSwitches, m_sExe);
    // The try/finally stops the instance even when an assert fails, so the port is free for the
    // next test.
    try
    {
      //now get the uid of the started instance
      resultstr = RAM.getUIDOfAdowsForLBRS(url);
      // try a blank string
      //Scenario 1 Blank url, should throw an exception
      try{
        RAM.getUIDOfAdowsForLBRS("");
        assert false : NO_BLANK_URL_EXCEPTION;
      }
      catch (InvalidParameterException ex)
      {
        //do nothing
      }

      //Scenario 2 valid url, should return the correct uid

      //this should only be a number
      try
      {
        // A non-numeric answer lands in the catch below and fails the test. A numeric one must
        // equal the UID from startInstance.
        int returnedValue = Integer.parseInt(resultstr);
        assert returnedValue == returnUID : UID_OF_ADOWS_INCORRECT;
      }
      catch ( NumberFormatException exec )
      {
        // Scenario 3 valid url, should return only numbers
        assert false : UID_OF_ADOWS_NO_NUMBER;
      }
    }
    finally
    {
      // The URL must have no instances before Scenario 4.
      RAM.stopInstances(url);
    }

    //Scenario 4 url with no instances, should throw an exception
    try{
      // With every instance stopped, looking the URL up must throw InvalidParameterException.
      RAM.getUIDOfAdowsForLBRS(url);
      assert false : NO_EXCEPTION_GET_UID;
    }
    catch (InvalidParameterException ex)
    {
      //do nothing
    }
  }

   /**
   * Checks that the getAllUID method works - no scenarios at the mo
   *
   * @throws Exception
   *
   */
  @Test public void testGetAllUID() throws Exception
  {
    String resultstr = "";
    String url = m_sTestURL;
    int returnUID = 0;
    returnUID = RAM.startInstance(url,m_sUsername, m_sEncodedPassword,m_sDatabase, Integer.parseInt(m_sPort), m_sSwitches, m_sExe);
    try
    {
      //now get all the uids
      resultstr = RAM.getAllUID();
      //check that something was returned
      assert resultstr != null : FAIL_GET_ALL_UID_BLANK;

      String uidValue = Integer.toString(returnUID) + SPACE_STRING + url;
      //this should be the uid followed by the url
      assert(resultstr.compareTo(uidValue) == 0) : GET_ALL_UIDINCORRECT +">"+ resultstr + "<>" +uidValue+"<";
    }
    finally
    {
      RAM.stopInstances(url);
    }
  }

  /**
   * Tests the setWatcherTime method
   * @throws Exception if an unexpected exception occurs.
   */
  @Test public void testSetWatcherTime() throws Exception
  {
    //set the timer to be below the minimum amount, should throw error
    int time = 999;
    // Only an InvalidParameterException is caught here. Whether 999 is accepted is not asserted.
    try
    {
      //this should throw an exception as it is below the min
      RAM.setWatcherTime(time);
    }
    catch (InvalidParameterException e)
    {
      //do nothing as exception thrown.
    }

    //get the current watcher time
    RAM.getWatcherTime();

    //now try a higher value
    int bigTime = 20000;
    // 20000 equals DEFAULTTESTWATCHERTIME, so the watcher time is 20000 after either test,
    // whatever order they run in.
    RAM.setWatcherTime(bigTime);
    //get the watcher time again
    time = RAM.getWatcherTime();
    assert time == 20000 : FAIL_WAIT_TIME_NOT_SET;
  }

  /**
   * Tests that getWatcherTime methods returns the correct time
   *
   * @throws Exception
   *
   */
  @Test public void testGetWatcherTime() throws Exception
  {
    // The set value must read back unchanged.
    int time = DEFAULTTESTWATCHERTIME;
    //set the watcher wait time to be a high value
    RAM.setWatcherTime(time);
   // get the watcher time back
    time = RAM.getWatcherTime();
    //now check it is the same value.
    assert time == DEFAULTTESTWATCHERTIME : DEFAULT_WAIT_TIME_NOT_SET;
  }

  /**
   * Tests the stopInstances method
   * @throws Exception if an unexpected exception occurs.
   */
  @Test public void testStopInstances() throws Exception
  {
    RAM.startInstance(m_sTestURL,m_sUsername, m_sEncodedPassword,m_sDatabase, Integer.parseInt(m_sPort), m_sSwitches, m_sExe);
    RAM.stopInstances(m_sTestURL);
    //make sure that nothing is returned after a call to stop instances
    try
    {
      String retstr = "";
      // After stopInstances, looking the URL up must throw.
      retstr = RAM.getUIDOfAdowsForLBRS(m_sTestURL);
      assert false : UID_STOPPED_INSTANCES + retstr;
    }
    catch (InvalidParameterException e)
    {
      //do nothing
    }

    // try with a blank string
    try
    {
      String retstr = "";
      // A blank URL must throw whether or not instances run.
      retstr = RAM.getUIDOfAdowsForLBRS("");
      assert false : GET_UID_FOR_A_BLANK_URL + retstr;
    }
    catch (InvalidParameterException e)
    {
      //do nothing
    }

    //Now start a new one and stop it again
    RAM.startInstance(m_sTestURL,m_sUsername, m_sEncodedPassword,m_sDatabase, Integer.parseInt(m_sPort), m_sSwitches, m_sExe);
    // A second start on the same port succeeds only if stopInstances freed it.
    RAM.stopInstances(m_sTestURL);
  }
  /**
   * Test restartInstance method
   *
   * Scenario 1 Start an instance, should return a guid
   * Scenario 2 Restart the instance
   * Scenario 3 Starting another instance on the same port should fail
   *
   * @throws Exception if an unexpected exception occurs.
   */
  @Test public void testRestartInstance() throws Exception
  {
    //Scenario 1 Start an instance, should return a guid
    int nInstance = RAM.startInstance(m_sTestURL,m_sUsername, m_sEncodedPassword,m_sDatabase, Integer.parseInt(m_sPort), m_sSwitches, m_sExe);

    // restartInstance takes the UID that startInstance returned.
    RAM.restartInstance(nInstance);

    try
    {
      // The restarted instance holds the port again, so a second start must fail. Any exception
      // counts here.
      RAM.startInstance(m_sTestURL,m_sUsername, m_sEncodedPassword,m_sDatabase, Integer.parseInt(m_sPort), m_sSwitches, m_sExe);
      assert false : "Exception expected";
    }
    catch (Exception e)
    {
    }
    finally
    {
      // Stops the restarted instance so the port is free for the other tests.
      RAM.stopInstances(m_sTestURL);
    }

  }
  
  /**
   * Tests doesFileExist method
   * 
   * Scenario 1 Invalid File name
   * Scenario 2 Non existing file
   * Scenario 3 valid file name
   * 
   */
  @Test public void testDoesFileExist()
  {
    try
    {
      // A name that is not a usable file name must throw InvalidParameterException.
      RAM.doesFileExist("asdasd");
      assert false : "Exception expected";
    }
    catch(InvalidParameterException e) {}

    try
    {
      // A name of a missing file must throw as well.
      RAM.doesFileExist(m_sNonExisting);
      assert false : "Exception expected";
    }
    catch(InvalidParameterException e) {}

    // The configured ADOWS executable must pass without an exception.
    RAM.doesFileExist(m_sExe);
  }
}
