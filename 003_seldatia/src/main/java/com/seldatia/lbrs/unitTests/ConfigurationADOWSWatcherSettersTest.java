package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.config.ConfigurationADOWSWatcher;
import com.seldatia.adoweb.lbrs.config.IConfigurationADOWSWatcher;

import java.security.InvalidParameterException;

import org.apache.commons.validator.GenericValidator;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

/**
 * The Test cases for the setters of the ADOWS watcher configuration
 * 
 *
 */
public class ConfigurationADOWSWatcherSettersTest extends AbstractLBRSTest {
	private String m_sRAMPortNumber;
	private String m_sExePath;
	/**
	 * One above the largest TCP port, 65535, so setRAMPort must reject it.
	 */
	private static final String s_sTooBigPortNumer = "65536";
	/**
	 * Built once per class; each test still gets its own watcher from setUPADOWSWathcer, so one
	 * test's setter calls do not leak into another.
	 */
	private ConfigurationADOWSWatcherHelper m_aADOWSConfHelper;
		
	/**
	 * Function to initialise the parameters
	 * @param sDefaultHost - default host location
	 * @param sADOWSPortNumber - ADOWS port number
	 * @param sDatabase - database location for ADOWS files
	 * @param sPassword - password
	 * @param sRAMPortNumber - RAM port string 
	 * @param sRAMPortSwitch - the RAM switch for the port number
	 * @param sUserName - user name of the profile the service goes under	
	 * @param sExePath - path of the ADOWS executable
	 */
    @Parameters({"defaultHost", "ADOWSPortNumber", "Database", "Password", "RAMPortNumber", "ADOWSPortSwitch", "UserName", "ADOWSExe"})    
    @BeforeClass
    public void setUp(String sDefaultHost, String sADOWSPortNumber, String sDatabase, 
    		String sPassword, String sRAMPortNumber, String sRAMPortSwitch, String sUserName, String sExePath){
    	// Kept so tests that leave the watcher invalid can restore the suite values before the
    	// final checkConfiguration.
    	m_sRAMPortNumber = sRAMPortNumber;
    	m_sExePath = sExePath;
    	// TestNG fills the arguments by position from the @Parameters names, so the two lists must
    	// stay in the same order.
    	m_aADOWSConfHelper = new ConfigurationADOWSWatcherHelper(sADOWSPortNumber, sDatabase, "/file", 
    			sDefaultHost, sPassword, sRAMPortSwitch, "http", "new name", sUserName, 
    			"/RemoteADOWSMonitor/services/RAMWS",sRAMPortNumber, sExePath);
    }

 
    /**
     * Function to create a configuration watcher
     * @return an ADOWS Configuration Watcher object
     */
    private IConfigurationADOWSWatcher setUPADOWSWathcer(){
		// All checks in these tests are Java assert statements, so they only run when the JVM has
		// assertions enabled.
		ConfigurationADOWSWatcher conf = m_aADOWSConfHelper.createConfigurationADOWSWatcher();
		assert conf.checkConfiguration()  : "Configuration check failed";
		return conf;
    	
    }
	
	/**
	 * Test the setThreadName method on configure ADOWS watcher
	 */
	@Test
	public void testSetThreadName() {
		IConfigurationADOWSWatcher aWatcher = setUPADOWSWathcer();
		String sDefault = aWatcher.getThreadName();
		// Ensures the helper supplied a value, so the later unchanged-value check compares against
		// something real.
		assert !GenericValidator.isBlankOrNull(sDefault) : "blank thread name"; // sanity test
		String aNewName = "myNewName";
		aWatcher.setThreadName(aNewName);
		assert aNewName.equals(aWatcher.getThreadName()) : "Thread name not set correctly";
		// check the case for removing the thread name
		String aNewInvalidThreadName = "";
		// assert false raises an AssertionError, which the catch does not take, so the test fails
		// if the setter accepts the empty value.
		try {
			aWatcher.setThreadName(aNewInvalidThreadName);
			assert false : "ThreadName was bad";
		} catch (InvalidParameterException e) {
		}
		// check value has not changed
		assert aNewName.equals(aWatcher.getThreadName()) : "Thread name not set correctly";
		// check the configuration is still ok
		assert aWatcher.checkConfiguration()  : "Configuration check failed";
	}

	/**
	 * Test the setDatabase method on configure ADOWS watcher
	 */
	@Test
	public void testSetDatabase() {
		IConfigurationADOWSWatcher aWatcher = setUPADOWSWathcer();
		String sDefault = aWatcher.getDatabase();
		assert !GenericValidator.isBlankOrNull(sDefault) : "blank database"; // sanity test
		String aNewDatabase = "myNewName";
		aWatcher.setDatabase(aNewDatabase);
		assert aNewDatabase.equals(aWatcher.getDatabase()) : "database not set correctly";
		// check the case for removing the database
		String aNewInvaliddatabase = "";
		try {
			aWatcher.setDatabase(aNewInvaliddatabase);
			assert false : "database was bad";
		} catch (InvalidParameterException e) {
		}
		// check value has not changed
		assert aNewDatabase.equals(aWatcher.getDatabase()) : "database not set correctly";
		// check the configuration is still ok
		assert aWatcher.checkConfiguration()  : "Configuration check failed";
	}

	/**
	 * Test the setPassword method on configure ADOWS watcher
	 */
	@Test
	public void testSetPassword() {
		IConfigurationADOWSWatcher aWatcher = setUPADOWSWathcer();
		String sDefault = aWatcher.getPassword();
		assert !GenericValidator.isBlankOrNull(sDefault) : "blank Password"; // sanity test
		String aNewPassword = "myNewName";
		aWatcher.setPassword(aNewPassword);
		assert aNewPassword.equals(aWatcher.getPassword()) : "Password not set correctly";
		// check the case for removing the password
		String aNewInvalidPassword = "";
		try {
			aWatcher.setPassword(aNewInvalidPassword);
			assert false : "Password was bad";
		} catch (InvalidParameterException e) {
		}
		// check value has not changed
		assert aNewPassword.equals(aWatcher.getPassword()) : "Password not set correctly";
		// check the configuration is still ok
		assert aWatcher.checkConfiguration()  : "Configuration check failed";
	}

	/**
	 * Test the setUserName method on configure ADOWS watcher
	 */
	@Test
	public void testSetUserName() {
		IConfigurationADOWSWatcher aWatcher = setUPADOWSWathcer();
		String sDefault = aWatcher.getUserName();
		assert !GenericValidator.isBlankOrNull(sDefault) : "blank UserName"; // sanity test
		String aNewUserName = "myNewName";
		aWatcher.setUserName(aNewUserName);
		assert aNewUserName.equals(aWatcher.getUserName()) : "UserName not set correctly";
		// check the case for removing the UserName
		String aNewInvalidUserName = "";
		try {
			aWatcher.setUserName(aNewInvalidUserName);
			assert false : "UserName was bad";
		} catch (InvalidParameterException e) {
		}
		// check value has not changed
		assert aNewUserName.equals(aWatcher.getUserName()) : "UserName not set correctly";
		// check the case for setting a too short UserName
		String aShortUserName = "ab";
		// A two-character name must be rejected even though it is not empty, while the
		// nine-character name above is accepted.
		try {
			aWatcher.setUserName(aShortUserName);
			assert false : "UserName was bad";
		} catch (InvalidParameterException e) {
		}
		// check value has not changed
		assert aNewUserName.equals(aWatcher.getUserName()) : "UserName not set correctly";
		// check the configuration is still ok
		assert aWatcher.checkConfiguration()  : "Configuration check failed";
	}

	/**
	 * Test the setHost method on configure ADOWS watcher
	 */
	@Test
	public void testSetHost() {
		IConfigurationADOWSWatcher aWatcher = setUPADOWSWathcer();
		String sDefault = aWatcher.getHost();
		assert !GenericValidator.isBlankOrNull(sDefault) : "blank Host"; // sanity test
		String aNewHost = "localhost";
		aWatcher.setHost(aNewHost);
		assert aNewHost.equals(aWatcher.getHost()) : "Host not set correctly";
		// check the case for removing the Host
		String aNewInvalidHost = "";
		try {
			aWatcher.setHost(aNewInvalidHost);
			assert false : "Host was bad";
		} catch (InvalidParameterException e) {
		}
		// check value has not changed
		assert aNewHost.equals(aWatcher.getHost()) : "Host not set correctly";
		// check the configuration is still ok
		assert aWatcher.checkConfiguration()  : "Configuration check failed";
	}
	
	
	/**
	 * Test the SetExe method on configure ADOWS watcher
	 */
	@Test
	public void testSetAdonisExecutable() {
		IConfigurationADOWSWatcher aWatcher = setUPADOWSWathcer();
		String sDefault = aWatcher.getExecutable();
		assert !GenericValidator.isBlankOrNull(sDefault) : "blank AdonisExecutable"; // sanity test
		// try to set the value to a value which does not exist
		String aNewAdonisExecutable = "myNewName";
		// A path that does not exist may be rejected with an exception; either way the value must
		// not be taken, which the next assert checks.
		try{
			aWatcher.setExecutable(aNewAdonisExecutable);
		} catch (InvalidParameterException e){
			//expected result
		}
		assert !aNewAdonisExecutable.equals(aWatcher.getExecutable()) : "AdonisExecutable not set correctly";;
		
		String aNewInvalidAdonisExecutable = "";
		try {
			aWatcher.setExecutable(aNewInvalidAdonisExecutable);
			assert false : "AdonisExecutable was bad";
		} catch (InvalidParameterException e) {
		}
		// check value has not changed
		assert !aNewAdonisExecutable.equals(aWatcher.getExecutable()) : "AdonisExecutable not set correctly";
		// Restores the executable from the suite parameters; the check below depends on a real
		// file being set.
		aWatcher.setExecutable(m_sExePath);
		// check the configuration is ok
		assert aWatcher.checkConfiguration()  : "Configuration check failed";
	}
	
   /**
     * Test the Set Adows Initialisation Time
     */
	@Test
	public void testSetInitialisationTime() {
		IConfigurationADOWSWatcher aWatcher = setUPADOWSWathcer();
		int nDefault = aWatcher.getInitialisationTime();
		assert nDefault!=0 : "null InitialisationTime"; // sanity test
		String sNewTime = "800";
		aWatcher.setInitialisationTime(sNewTime);
		assert (Integer.parseInt(sNewTime)==aWatcher.getInitialisationTime())  : "Time not set correctly";
		// Non-numeric text must surface as NumberFormatException, while a parsable negative value
		// below gives InvalidParameterException.
		String sNewInvalidAdowsInitialisationTime = "df80";
		try {
			aWatcher.setInitialisationTime(sNewInvalidAdowsInitialisationTime);
			assert false : "AdowsInitialisationTime was bad";
		} catch (NumberFormatException e) {
		}
		//check that a negative initialisation time is rejected
		String sTooLowAdowsInitialisationTime = "-80";
		try {
			aWatcher.setInitialisationTime(sTooLowAdowsInitialisationTime);
			assert false : "AdowsInitialisationTime was bad";
		} catch (InvalidParameterException e) {
		}
		// check value has not changed
		assert (Integer.parseInt(sNewTime)==aWatcher.getInitialisationTime())  : "Time not set correctly";
		// check the configuration is ok
		assert aWatcher.checkConfiguration()  : "Configuration check failed";
	}
	
	
	/**
	 * Test the SetRAM Port
	 */
	@Test
	public void testSetRAMPort() {
		IConfigurationADOWSWatcher aWatcher = setUPADOWSWathcer();
		int nDefault = aWatcher.getRAMPort();
		assert nDefault!=0 : "null RAMPort"; // sanity test
		String sNewRAMPort = "8082";
		aWatcher.setRAMPort(sNewRAMPort);
		assert (Integer.parseInt(sNewRAMPort)==aWatcher.getRAMPort())  : "RAMPort not set correctly";
		// Non-numeric port text is expected to fail as NumberFormatException and leave 8082 in
		// place.
		String sNewInvalidRAMPort = "df80";
		try {
			aWatcher.setRAMPort(sNewInvalidRAMPort);
			assert false : "RAMPort was bad";
		} catch (NumberFormatException e) {
		}
		// check value has not changed
		assert (Integer.parseInt(sNewRAMPort)==aWatcher.getRAMPort())  : "RAMPort not set correctly";
		// With the RAM port at 8082 instead of the suite value, checkConfiguration must throw; a
		// normal return of either result hits assert false.
		try{
			aWatcher.checkConfiguration();
			assert false : "Configuration check should fail";
		}catch(InvalidParameterException e){
		}
		try{
			// Rejecting 65536 shows the setter checks the upper port bound, not just that the text
			// parses.
			aWatcher.setRAMPort(s_sTooBigPortNumer);
			assert false : "Port was too large";
		}catch(InvalidParameterException e){
		}
		// Restores the suite port so the configuration is valid again.
		aWatcher.setRAMPort(m_sRAMPortNumber);
		// check the configuration is ok
		assert aWatcher.checkConfiguration()  : "Configuration check failed";
	}
	

	/**
	 * Test the AdowsStartRetryTime
	 */
	@Test
	public void testSetAdowsStartRetryTime() {
		IConfigurationADOWSWatcher aWatcher = setUPADOWSWathcer();
		int nDefault = aWatcher.getStartRetryTime();
		assert nDefault!=0 : "null Time"; // sanity test
		String sNewTime = "800";
		aWatcher.setStartRetryTime(sNewTime);
		assert (Integer.parseInt(sNewTime)==aWatcher.getStartRetryTime())  : "Time not set correctly";
		// Same split as the initialisation time: bad text gives NumberFormatException, a negative
		// number InvalidParameterException.
		String sNewInvalidAdowsStartRetryTime = "df80";
		try {
			aWatcher.setStartRetryTime(sNewInvalidAdowsStartRetryTime);
			assert false : "Time was bad";
		} catch (NumberFormatException e) {
		}
		
		//check that a negative start retry time is rejected
		String sTooLowAdowsStartRetryTime = "-80";
		try {
			aWatcher.setStartRetryTime(sTooLowAdowsStartRetryTime);
			assert false : "AdowsInitialisationTime was bad";
		} catch (InvalidParameterException e) {
		}
 		// check value has not changed
		assert (Integer.parseInt(sNewTime)==aWatcher.getStartRetryTime())  : "AdowsStartRetryTime not set correctly";
		// check the configuration is ok
		assert aWatcher.checkConfiguration()  : "Configuration check failed";
	}

	
	/**
	 * Test the UID
	 */
	@Test
	public void testGetUID() {
	    // create a first watcher
	    IConfigurationADOWSWatcher aWatcher1 = setUPADOWSWathcer();
	    // UID 0 is treated as never assigned.
	    int nFirstUID = aWatcher1.getUID();
		assert nFirstUID!=0 : "zero returned from get UID"; // sanity test
        // increment should happen - creates another watcher
        IConfigurationADOWSWatcher aWatcher2 = setUPADOWSWathcer();
        // second UID should be one more than the first
        int nSecondUID = aWatcher2.getUID();
        assert nSecondUID != 0 : "zero returned from get UID"; // sanity test
		// Two watchers built back to back must get consecutive UIDs, e.g. 5 then 6.
		assert (nFirstUID + 1) == nSecondUID : "UID not incremented correctly" + " a1:" + nFirstUID + " a2:" + nSecondUID;
		
	}
}
