/*
 * Checks the two ways the queue of a main LBRS throws a task away: a sixth task offered to a queue
 * that is already full, and a task still queued after its wait time runs out. Each test builds its
 * own main LBRS with no threads, so nothing takes tasks off the queue and its size stays exact.
 * The failure goes back to the task's receiver as error code -1 and a message, and it is counted
 * in the performance monitor.
 */
package com.seldatia.adoweb.lbrs;

import com.seldatia.adoweb.lbrs.wsclient.LBRSPublishResult;
import com.seldatia.adoweb.lbrs.wsclient.Task;

import org.testng.annotations.Test;

/**
 * The rules of a queue of the LBRS that discard a task: a full queue, and a task that waits longer
 * than its wait time.
 */
public class QueueRulesTest
{
    /**
     * @return a main LBRS with a queue of 5 tasks and no virtual LBRS to take them
     */
    private static MainLBRS mainLBRS()
    {
        ConfigurationMainLBRS aConfiguration = new ConfigurationMainLBRS();
        aConfiguration.setThreadName("QueueRules");
        // With zero threads no virtual LBRS takes queued tasks, so every task given to execute
        // stays in the queue.
        aConfiguration.setNumberOfThreads(0);
        aConfiguration.setQueueSize(5);
        return new MainLBRS(aConfiguration);
    }

    private static Task task(long nWaitTime, LBRSPublishResult aReceiver)
    {
        // Only the wait time and the receiver differ between the tasks of these tests.
        return new Task(nWaitTime, 1000, 1, "Modeller", "ADODB", "SETL result:(1)", "result", aReceiver, false);
    }

    @Test
    public void testTaskBeyondAFullQueueIsDiscarded() throws Exception
    {
        MainLBRS aMainLBRS = mainLBRS();
        for (int i = 0; i < 5; i++)
        {
            // Five tasks with a wait time of 20000 fill the queue of 5, and none runs out of time
            // during the test.
            aMainLBRS.execute(task(20000, new LBRSPublishResult()));
        }
        LBRSPublishResult aReceiver = new LBRSPublishResult();
        // The sixth task is refused at once, so its receiver holds the error before execute
        // returns.
        aMainLBRS.execute(task(20000, aReceiver));
        assert aReceiver.getErrorCode() == -1 && "Queue full, can not queue task".equals(aReceiver.getResult()) : aReceiver.getResult();
        assert aMainLBRS.getCurrentQueueSize() == 5;
        assert aMainLBRS.getPerformanceMonitor("test").contains("<discardedQueueFullTasks>1</discardedQueueFullTasks>");
    }

    @Test
    public void testTaskWaitingTooLongIsDiscarded() throws Exception
    {
        MainLBRS aMainLBRS = mainLBRS();
        LBRSPublishResult aReceiver = new LBRSPublishResult();
        LBRSPublishResult aPatientReceiver = new LBRSPublishResult();
        aMainLBRS.execute(task(100, aReceiver));
        aMainLBRS.execute(task(20000, aPatientReceiver));
        // After this sleep the first task is past its wait time of 100, and the second, at 20000,
        // is still within it.
        Thread.sleep(200);
        // Expired tasks leave the queue only when checkTasks runs, so the test calls it itself
        // after the sleep.
        aMainLBRS.checkTasks();
        assert aReceiver.getErrorCode() == -1 && "Waiting too long for execution".equals(aReceiver.getResult()) : aReceiver.getResult();
        assert aMainLBRS.getCurrentQueueSize() == 1 : "the task within its wait time left the queue";
        assert aMainLBRS.getPerformanceMonitor("test").contains("<Nonruntasks>1</Nonruntasks>");
    }
}
