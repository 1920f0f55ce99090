/*
 * Drives the LBRS instance returned by LBRS.getReference(), with the database and user type
 * supplied as TestNG parameters. testExecute queues 100 tasks against the configured database,
 * then one task against a database name that should not exist. It then reads every receiver's
 * result, and checks that the last task reports the exact rejection text and error code -1.
 * testRestart calls restart on the instance returned by getReference().
 */
package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.LBRS;
import com.seldatia.adoweb.lbrs.wsclient.LBRSPublishResult;
import com.seldatia.adoweb.lbrs.wsclient.Task;

import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

/**
 * The LBRS is the singleton.
 * 
 * 
 */
public class LBRSTest
{
    private static final String TEST_USER_STRING = "Test user string";

    private static final String FAIL_MESSAGE_INSTEAD_OF_1 = "instead of -1";

    private static final String WRONG_ERROR_CODE_RETURNED = "The wrong error code was returned ";

    private static final String DATABASE_NOT_EXISTING = "task should fail to run as the database should not exist. Returned:";

    private static final String NOT_EXISTING_DB = "not existing db";

    private static final String A_1_STRING = "1";

    private static final String A_2000_STRING = "2000";

    private static final String A_20000_STRING = "20000";

    private static final String TEST_SCRIPT_ONE = "SETL result:(78)";

    private static final String RESULT = "result";

    private static final String LBRS_IS_NOT_SET_UP = "LBRS is not set up";

    private static final int NUMBER_OF_TASKS = 100;

    private final String m_sDatabase;

    private final String m_sUserType;

    /**
     * Constructor
     */
    @Parameters(
        { "Database", "UserType" })
    public LBRSTest(String sDatabase, String sUserType)
    {
        m_sDatabase = sDatabase;
        m_sUserType = sUserType;
    }

    /**
     * Test execute
     * 
     * @throws InterruptedException
     */
    @Test
    public void testExecute() throws InterruptedException
    {
        LBRS ref = LBRS.getReference();
        assert ref != null : LBRS_IS_NOT_SET_UP;
        // Each task gets its own receiver so that all 100 can be queued first and their results
        // read one by one afterwards.
        LBRSPublishResult[] newreceiver = new LBRSPublishResult[NUMBER_OF_TASKS];
        Task newtask = null;
        String scriptString = "";
        String resultString = "";
        int kk = 0;
        for (kk = 0; kk < NUMBER_OF_TASKS; kk++)
        {
            newreceiver[kk] = new LBRSPublishResult();
            resultString = RESULT;
            scriptString = TEST_SCRIPT_ONE;
            newtask =
                new Task(A_20000_STRING, A_2000_STRING, A_1_STRING, m_sUserType, m_sDatabase, scriptString, resultString,
                    newreceiver[kk], false);
            // execute only hands the task over; the loop does not wait, so all tasks are in flight
            // together.
            ref.execute(newtask);
        }
        LBRSPublishResult toFailreceiver = null;
        toFailreceiver = new LBRSPublishResult();
        resultString = RESULT;
        scriptString = TEST_SCRIPT_ONE;
        // run a task that will fail
        newtask =
            new Task(A_20000_STRING, A_2000_STRING, A_1_STRING, m_sUserType, NOT_EXISTING_DB, scriptString, resultString,
                toFailreceiver, false);
        // This task differs from the others only in its database name, so any failure must come
        // from that name.
        ref.execute(newtask);
        // now getResult on all results to ensure that the execution has finished.
        for (kk = 0; kk < NUMBER_OF_TASKS; kk++)
        {
            newreceiver[kk].getResult();
        }
        // now lets get the result of the task that failed
        String res = null;
        // Read only after the 100 results, so the failing task has had the same time to be
        // processed.
        res = toFailreceiver.getResult();
        // compareTo returning 0 requires an exact match of the whole message, not a prefix.
        assert res.compareTo("Task can not be picked up by any of the virtual LBRS's") == 0 : DATABASE_NOT_EXISTING + res;
        int errCode = toFailreceiver.getErrorCode();
        assert errCode == -1 : WRONG_ERROR_CODE_RETURNED + errCode + FAIL_MESSAGE_INSTEAD_OF_1;
    }

    /**
     * Test that restart works
     */
    @Test
    public void testRestart()
    {
        // Passes as long as restart returns without throwing; no state is checked afterwards.
        LBRS ref = LBRS.getReference();
        // at least try to meddle with the singleton...
        ref.restart(TEST_USER_STRING);
    }
}
