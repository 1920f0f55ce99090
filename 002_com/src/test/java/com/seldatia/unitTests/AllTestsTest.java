package com.seldatia.unitTests;

import com.seldatia.ram.Settings;

import java.security.InvalidParameterException;

import org.testng.annotations.Test;

/**
 * tests the features of the settings object.
 */
public class AllTestsTest
{

    /**
     * test the GetWaitTimeBetweenChecks method is returning the correct
     * value
     */
    @Test
    public void testGetWaitTimeBetweenChecks()
    {
    	// TODO needs to have a test implemented
    }

    /**
     * test the ability to set the wait time, a value of 999 may be rejected
     * with an InvalidParameterException, a value of 20000 must be accepted.
     */
    @Test
    public void testSetWaitTimeBetweenChecksInt()
    {
        // For 999 both outcomes pass: rejection with InvalidParameterException or acceptance. Only
        // NumberFormatException or any other exception fails the test.
        int time = 999;
        try
        {
        	// The setter takes a string, so parsing happens inside Settings.
        	Settings.instance().setWaitTimeBetweenChecks(String.valueOf(time));
        }

        catch (NumberFormatException e1)
        {
            assert false : "A properly formatted number was passed in to setWaitTimeBetweenChecks(int)";
        }
        catch (InvalidParameterException e)
        {
            // ok this is what we were expecting to happen
        }
        catch (Exception e)
        {
            assert false : new StringBuilder("Unexpected exception in -1 setting ").append(e).toString();
        }
        // Settings.instance() is shared, so this 20000 stays set for any later test in the same
        // JVM.
        time = 20000;
        try
        {
        	Settings.instance().setWaitTimeBetweenChecks(String.valueOf(time));
        }
        catch (Exception e)
        {
            assert false : new StringBuilder("Unexpected exception in setting ").append(e).toString();
        }
        time = Settings.instance().getWaitTimeBetweenChecks();
        assert time == 20000 : "Time not set correctly to 20000";

    }

}
