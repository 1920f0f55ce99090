package com.seldatia.unitTests;

import com.seldatia.ram.RAM;

import java.security.InvalidParameterException;

import org.testng.annotations.Test;

/**
 * <p>Title: RAMSettersTest</p>
 *
 * <p>Description: Test class for the RAM's Setter methods</p>
   */
public class RAMSettersTest {

  /**
   * Added to the current value, so the new value stays above each setter's minimum. The values
   * live in the RAM class, so the change outlasts this test.
   */
  private static final int ADDTIME100 = 100;

  /**
   * Tests the setWatcherTime method
   * @throws Exception if an unexpected exception occurs.
   */
  @Test
  public void testSetWatcherTime() throws Exception {
    //get the current watcher time
    int aTime = RAM.getWatcherTime();

    //set the time to be 100 milliseconds longer
    RAM.setWatcherTime(aTime + ADDTIME100);
    //get the watcher time again

    assert ((aTime + ADDTIME100) == RAM.getWatcherTime()) : "time not set correctly";

    //now try and set the time below a second, should throw exception
    try
    {
      // 999 ms is one below the one-second minimum and must throw InvalidParameterException. These
      // checks are Java asserts, which run only when assertions are enabled (-ea).
      RAM.setWatcherTime(999);
      assert false : "time below a second accepted";
    }
    catch (InvalidParameterException e)
    {
      //do nothing as exception thrown.
    }
  }

  /**
   * In scenario 1 tests that the setLBRSConnectionRetries method correctly
   * sets the number of LBRS connection retries in the RAM
   * In scenario 2  tests that a zero attempt tries does not set it to zero,
   * or a negative value
   */
  @Test
  public void testSetLBRSConnectionRetries() throws Exception
  {
    //get the current number of LBRS connection retries
    int aRetries = RAM.getLBRSConnectionRetries();

    //increase the retries by one
    RAM.setLBRSConnectionRetries(aRetries + 1);

    //Scenario 1 Default LBRS connection retries stored correctly
    assert ((aRetries + 1) == RAM.getLBRSConnectionRetries()) : "LBRS Connection Retries not set correctly";

    //now try and set the retries below the min, should throw exception
    try
    {
      //Scenario 2 - test invalid number of attempts, should throw exception
      RAM.setLBRSConnectionRetries(0);
      // Reached only if zero retries were accepted.
      assert false : "zero retries accepted";
    }
    catch (InvalidParameterException e)
    {
      //do nothing as exception thrown.
    }
  }

  /**
   * In scenario 1 tests that setWaitTimeBetweenConnectAttempts method
   * correctly sets the time to wait between connects to the LBRS
   * In scenario 2 tests that an invalid time does not set the time at all
   */
  @Test
  public void testSetWaitTimeBetweenConnectAttempts() throws Exception
  {
    //get the current wait time between connect attempts
    int aTime = RAM.getWaitTimeBetweenConnectAttempts();

    //set the time to be 100 milliseconds longer
    RAM.setWaitTimeBetweenConnectAttempts(aTime + ADDTIME100);

    //Scenario 1 Compare the new time set for the wait between connections
    assert ((aTime + ADDTIME100) == RAM.getWaitTimeBetweenConnectAttempts()) : "Wait Time Between Connect Attempts not set correctly";

    //now try and set the time below the min, should throw exception
    try
    {
      //Scenario 2 - test an exception was thrown and retry state is not changed
      RAM.setWaitTimeBetweenConnectAttempts(99);
      // Reached only if 99 was accepted as a wait time.
      assert false : "wait time below the minimum accepted";
    }
    catch (InvalidParameterException e)
    {
      //do nothing as exception thrown.
    }
  }

  /**
   * Tests close down of the RAM, exceptions are ignored
   *
   */
  @Test
  public void testCloseDownRAM()
  {
    // Any exception here is swallowed, so only a value returned by getAllUID can fail the test.
    try
    {
      //close down the ram
      RAM.closeDownRAM();
      //get the uids
      String aRef = RAM.getAllUID();

      // Passes only if getAllUID gives a non-empty string after closeDownRAM.
      assert !("".equals(aRef)) :"close down did not work";
    }
    catch (Exception e)
    {
      //do nothing as the exception may not be thrown given the timeing of
      //the tests
    }
  }
}
