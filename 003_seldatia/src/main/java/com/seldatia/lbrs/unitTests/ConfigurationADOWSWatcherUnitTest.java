package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.config.ConfigurationADOWSWatcher;

import java.security.InvalidParameterException;

import org.testng.annotations.BeforeMethod;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

/**
 * Unit tests for the ADOWS watcher configuration
 */
public class ConfigurationADOWSWatcherUnitTest extends AbstractLBRSTest {
    /**
     * The messages TIME_SHOULD_BE_10 and INITIALISATION_TIME_BUT_TO hard-code 10, so they must
     * change with this value.
     */
    private static final int DEFAULTINITIALISATIONTIME = 10;
    private static final String CONFIGURATION_SHOULD_SUCCEED = "configuration valid, CheckConfiguration should succeed";
    private static final String CONFIGURATION_SHOULD_FAIL = "configuration not valid, adonis exe does not exist, CheckConfiguration should fail";
    private static final String EXE_ADONIS_EXE_SHOULD_NOT_EXIST = "adonis.exe.should.not.exist";
    private static final String NOT_VALID_CONFIGURATION = "configuration not valid, CheckConfiguration should fail";
    private static final String TIME_NOT_SET_TO_20 = "AdowsInitialisationTime not set to 20, but to:";
    /**
     * Must match the literal 20 checked in testsetAdowsInitialisationTime and the text of
     * TIME_NOT_SET_TO_20.
     */
    private static final String _20_TITLE = "20";
    private static final String TIME_SHOULD_BE_10 = "AdowsInitialisationTime should still be set to 10, not to:";
    private static final String THROW_A_EXCEPTION = "Should throw a TimeNotSetException as the time is below 1";
    private static final String INITIALISATION_TIME_BUT_TO = "AdowsInitialisationTime not set to 10, but to:";
    private String m_sExePath;
    private ConfigurationADOWSWatcherHelper m_aADOWSConfHelper;

    /**
     * Runs before every test method, so each test gets a newly built helper.
     */
    @Parameters({"defaultHost", "ADOWSPortNumber", "Database", "Password", "RAMPortNumber", "ADOWSPortSwitch", "UserName", "ADOWSExe"})
    @BeforeMethod
    public void setUp(String sDefaultHost, String sADOWSPortNumber, String sDatabase, 
    		String sPassword, String sRAMPortNumber, String sRAMPortSwitch,  String sUserName, String sExePath){
    	m_sExePath = sExePath;
    	m_aADOWSConfHelper = new ConfigurationADOWSWatcherHelper(sADOWSPortNumber, sDatabase, "/file", 
    			sDefaultHost, sPassword, sRAMPortSwitch, "http", "new name", sUserName, 
    			"/RemoteADOWSMonitor/services/RAMWS",sRAMPortNumber, sExePath);
    }
    
    
    
    /**
     * Test the setAdowsInitialisationTime method on configure ADOWS watcher with valid and invalid values
     */
	@Test
	public void testsetAdowsInitialisationTime() {
		// create an empty ADOWSWatcher
		ConfigurationADOWSWatcher conf = new ConfigurationADOWSWatcher();
		//set the initialise time to DEFAULTINITIALISATIONTIME
		conf.setInitialisationTime("" + DEFAULTINITIALISATIONTIME);
		// The setter takes a string, so "" + 10 passes "10".
		assert conf.getInitialisationTime() == DEFAULTINITIALISATIONTIME : INITIALISATION_TIME_BUT_TO + conf.getInitialisationTime();
		//try to set the initialisation time to an invalid value
		try {
			// A negative time must be rejected and leave the earlier value of 10 in place.
			conf.setInitialisationTime("-1");
			assert false : THROW_A_EXCEPTION;
		} catch (InvalidParameterException e) {
			
		}
		assert conf.getInitialisationTime() == DEFAULTINITIALISATIONTIME : TIME_SHOULD_BE_10 + conf.getInitialisationTime();
		//try to set the initialisation time an alternative valid value
		conf.setInitialisationTime(_20_TITLE);
		assert conf.getInitialisationTime() == 20 : TIME_NOT_SET_TO_20 + conf.getInitialisationTime();
	}
	
	/**
	 * Test the checkConfiguration method on adows watcher
	 */
	@Test
	public void testCheckConfiguration() {
	    try {
	        // A default-constructed watcher has no settings; the exception it throws here is the
	        // accepted outcome.
	        assert new ConfigurationADOWSWatcher().checkConfiguration() : NOT_VALID_CONFIGURATION;
	    } catch (InvalidParameterException e) {
	        // expected result as the config is not initialised
	    }
		// create a configuration from the test parameters
		ConfigurationADOWSWatcher conf = m_aADOWSConfHelper.createConfigurationADOWSWatcher();
		try {
		    // A missing executable file must be rejected at the setter.
		    conf.setExecutable(EXE_ADONIS_EXE_SHOULD_NOT_EXIST);
            assert false : "An invalid parameter exception should of been thrown";
        } catch (InvalidParameterException e) {
        }
		try {
			assert conf.checkConfiguration() : CONFIGURATION_SHOULD_FAIL;
		} catch (InvalidParameterException e) {
	        // expected result as the executable should not exist
		}
		
		// Only after a real executable is set back must the check return true.
		conf.setExecutable(m_sExePath);
		assert conf.checkConfiguration() : CONFIGURATION_SHOULD_SUCCEED;;
	}

}
