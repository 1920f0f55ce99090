package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.LBRSStatistics;

import org.testng.annotations.Test;

/**
 * Test the LBRSStatistics class
 * 
 */
public class LBRSStatisticsTest
{
    /**
     * One value serves every setter. 100 differs from each default checked below (1, 0 and
     * Long.MAX_VALUE), so a setter that stores nothing fails its check.
     */
    private static final int NUMBERTOSET = 100;

    /**
     * Create a LBRSStatistics
     * 
     * @return the LBRSStatistics
     */
    private static LBRSStatistics createLBRSStatistics()
    {
        // Every test builds its instance here, so the default checks run again before each setter
        // test.
        LBRSStatistics aStatistics = new LBRSStatistics();
        // the default values will be mostly set in the Threads that calls the
        // statics so check the default values here
        assert aStatistics.getAverageRuntime() == 1 : "Default average run time not set";
        // These checks, like all Java assert statements here, run only when the JVM has assertions
        // enabled (-ea).
        assert aStatistics.getErrorTasks() == 0 : "Default error tasks not set";
        assert aStatistics.getLongestRuntime() == 0 : "Default Longest run time not set";
        assert aStatistics.getRuntasks() == 0 : "Default run tasks not set";
        // Long.MAX_VALUE is the top of the long range, so any recorded run time is at or below
        // this starting value.
        assert aStatistics.getShortestRuntime() == Long.MAX_VALUE : "Default shortest run time not set";
        return aStatistics;
    }

    /**
     * Test longest run time can be set
     */
    @Test
    public void testSetLongestRuntime()
    {
        LBRSStatistics aStatistics = createLBRSStatistics();
        aStatistics.setLongestRuntime(NUMBERTOSET);
        assert NUMBERTOSET == aStatistics.getLongestRuntime() : "setLongestRuntime did not set the correct value";
    }

    /**
     * Test shortest run time can be set
     */
    @Test
    public void testSetShortestRuntime()
    {
        LBRSStatistics aStatistics = createLBRSStatistics();
        aStatistics.setShortestRuntime(NUMBERTOSET);
        assert NUMBERTOSET == aStatistics.getShortestRuntime() : "setShortestRuntime did not set the correct value";
    }

    /**
     * Test average run time can be set
     */
    @Test
    public void testSetAverageRuntime()
    {
        LBRSStatistics aStatistics = createLBRSStatistics();
        aStatistics.setAverageRuntime(NUMBERTOSET);
        assert NUMBERTOSET == aStatistics.getAverageRuntime() : "setAverageRuntime did not set the correct value";
    }

    /**
     * Test run tasks can be set
     */
    @Test
    public void testSetRuntasks()
    {
        LBRSStatistics aStatistics = createLBRSStatistics();
        aStatistics.setRuntasks(NUMBERTOSET);
        assert NUMBERTOSET == aStatistics.getRuntasks() : "setRuntasks did not set the correct value";
    }

    /**
     * Test error tasks can be set
     */
    @Test
    public void testSetErrorTasks()
    {
        LBRSStatistics aStatistics = createLBRSStatistics();
        aStatistics.setErrorTasks(NUMBERTOSET);
        assert NUMBERTOSET == aStatistics.getErrorTasks() : "setErrorTasks did not set the correct value";
    }
}
