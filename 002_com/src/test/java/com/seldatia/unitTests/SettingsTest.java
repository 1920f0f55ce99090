/*
 * TestNG tests for the Settings singleton from Settings.instance(). Most setter tests follow one
 * pattern: read the current value, pass a bad string and expect an exception, check that the
 * stored value did not change, then set a valid value and read it back. All tests share the one
 * instance, so values they set, such as the 20000 wait time, stay in place for later tests. The
 * checks use Java assert, which only fires when the JVM runs with assertions enabled.
 */
package com.seldatia.unitTests;

import com.seldatia.ram.Settings;

import java.security.InvalidParameterException;

import org.testng.annotations.Test;

public class SettingsTest
{
	private static final int ADDTOMINIMUM = 10;
	private static final String FAIL_MESSAGE_PATH_NOT_SET = "Path not set";
	private static final String FAIL_MESSAGE_DEFAULT_WAIT_TIME_NOT_SET = "default wait time not set";


	@Test
	public void testGetNewUID(){
		// Two calls in a row must return different ids.
		int guid = Settings.instance().getNewUID();
		assert(guid != Settings.instance().getNewUID()):"GUID not generated correctly";
	}

	@Test
	public void testGetWaitTimeBetweenChecks() {
		int currentTime = Settings.instance().getWaitTimeBetweenChecks();
		//Needs to be at least 1 second (1 second = 1000)
		assert(currentTime >= 1000):FAIL_MESSAGE_DEFAULT_WAIT_TIME_NOT_SET + currentTime;
	}

	@Test
	public void testSetWaitTimeBetweenChecksInt() {
		int nTime = -1;
		int nGettime = 0;
		int nCurrentTime = Settings.instance().getWaitTimeBetweenChecks();

			// The setter takes a string, so -1 is converted first. The assert(false) is reached
			// only if no InvalidParameterException is thrown.
			try {
				Settings.instance().setWaitTimeBetweenChecks(String.valueOf(nTime));
				assert ( false) :"time being set is " + nTime + " and should cause an exception";
			} catch (InvalidParameterException e) {
			}

			nGettime = Settings.instance().getWaitTimeBetweenChecks();

			// A rejected value must leave the earlier stored time in place.
			assert(nGettime == nCurrentTime): "Time was altered by set time";


			// A valid value is accepted and must read back exactly.
			nTime = 20000;
			Settings.instance().setWaitTimeBetweenChecks(String.valueOf(nTime));

			nGettime = Settings.instance().getWaitTimeBetweenChecks();

			assert(nGettime == 20000): "Time not set corrently to 20000";

		}



	@Test
	public void testSetWaitTimeBetweenChecksString() {
		String sTime = "-1";
		int nTime = 0;
		int nCurrentTime = Settings.instance().getWaitTimeBetweenChecks();

			// "-1" parses as a number, so a NumberFormatException counts as a failure here. Only
			// InvalidParameterException is accepted as the rejection.
			try {
				Settings.instance().setWaitTimeBetweenChecks(sTime);
				assert ( false) :"time being set is " + sTime + " and should cause an exception";
			} catch (NumberFormatException e) {
				assert ( false) :"A properly formatted number was passed in to setWaitTimeBetweenChecks";
			} catch (InvalidParameterException e1) {
			}

			nTime = Settings.instance().getWaitTimeBetweenChecks();

			assert(nTime == nCurrentTime): "Time was altered by set time";

			// Text that is not a number must raise NumberFormatException, not a range error, and
			// must also leave the stored time unchanged.
			sTime = "r4rg";
			try {
				Settings.instance().setWaitTimeBetweenChecks(sTime);
				assert ( false) :"time being set is " + sTime + " and should cause an exception";
			} catch (NumberFormatException e) {
			}

			nTime = Settings.instance().getWaitTimeBetweenChecks();

			assert(nTime == nCurrentTime): "Time was altered by set time";

			sTime = "20000";
			Settings.instance().setWaitTimeBetweenChecks(sTime);

			nTime = Settings.instance().getWaitTimeBetweenChecks();

			assert(nTime == 20000): "Time not set corrently to 20000";

		}



	@Test
	public void testGetPathToListOfStartedAdowsInstances() {
		String sPath = Settings.instance().getPathToListOfStartedAdowsInstances();
		assert(sPath.length() > 0): "Path not set";
	}

	@Test
	public void testSetPathToListOfStartedAdowsInstances() {
		String sPath = Settings.instance().getPathToListOfStartedAdowsInstances();

		assert(sPath.length()  > 0):FAIL_MESSAGE_PATH_NOT_SET + " " + sPath;

		// The test does not read the new path back. It passes as long as the setter does not
		// throw, and it leaves this path in the shared instance.
		sPath = "no file here";

		Settings.instance().setPathToListOfStartedAdowsInstances(sPath);
	}
	@Test
	public void testGetLBRSConnectionRetries() {
		// Only checks that the getter does not throw.
		Settings.instance().getLBRSConnectionRetries();
	}

	@Test
	public void testSetLBRSConnectionRetries() {
		int nRetries = Settings.instance().getLBRSConnectionRetries();
		int nInvalidRetries = -1;

		try{
		Settings.instance().setLBRSConnectionRetries(String.valueOf(nInvalidRetries));
		assert(false):"Exception should of been called in setLBRSConnectionRetries";
		}
		catch(NumberFormatException nfe)
		{
			assert(false):"A properly formatted number was passed in to setLBRSConnectionRetries";
		}
		catch(InvalidParameterException ife)
		{
		}
		// After -1 is rejected, the retry count must be the same as before.
		assert(Settings.instance().getLBRSConnectionRetries() == nRetries):"Retries set by setLBRSConnectionRetries " + Settings.instance().getLBRSConnectionRetries();

	}

	@Test
	public void testGetWaitTimeBetweenConnectAttempts() {

		Settings.instance().getWaitTimeBetweenConnectAttempts();

	}

	@Test
	public void testSetWaitTimeBetweenConnectAttempts() {
		int currentTime = Settings.instance().getWaitTimeBetweenConnectAttempts();

		try{
		// The test expects 99 to be rejected and 110 to be accepted.
		Settings.instance().setWaitTimeBetweenConnectAttempts(String.valueOf(99));
		assert(false):"Exception should of been called in setWaitTimeBetweenConnectAttempts";
		}
		catch(NumberFormatException nfe)
		{
			assert(false):"A properly formatted number was passed in to setWaitTimeBetweenConnectAttempts";
		}
		catch(InvalidParameterException ife)
		{
		}

		// currentTime is reused to hold the new value, so the original setting is not restored
		// afterwards.
		currentTime = 110;

		Settings.instance().setWaitTimeBetweenConnectAttempts(String.valueOf(currentTime));

		currentTime = Settings.instance().getWaitTimeBetweenConnectAttempts();

		assert(currentTime == 110):"setWaitTimeBetweenConnectAttempts did not return correct result";

	}

}
