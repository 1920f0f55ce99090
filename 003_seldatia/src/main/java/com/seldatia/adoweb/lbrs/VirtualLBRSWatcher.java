/*
 * Keeps a virtual LBRS alive by checking its queue until the LBRS shuts down. Each round
 * queueRespond sends a check-queue task through the main LBRS and waits on a latch for up to the
 * queue test wait time. The virtual LBRS's run loop calls clearLatch on this watcher when it picks
 * that task up. A missed reply restarts the queue and ends the loop; otherwise checkTasks runs and
 * the thread sleeps.
 */
package com.seldatia.adoweb.lbrs;

import com.seldatia.adoweb.lbrs.config.IConfigurationVirtualLBRS;
import com.seldatia.adoweb.lbrs.wsclient.Task;

import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class VirtualLBRSWatcher extends AbstractWatcherThread {
    private static final Logger log = Logger
            .getLogger(VirtualLBRSWatcher.class.getName());

    public VirtualLBRSWatcher(IVirtualLBRS aLBRS,
            long nSleepTimeBetweenChecks, long nQueueTestWaitTime) {
        super(aLBRS, nSleepTimeBetweenChecks, nQueueTestWaitTime);
    }

    @Override
    public void run() {

        try {
            checkTask();
        }
        catch (Exception e) {
            log.warn("Unexpected exception in check task ", e);
        }
        log.info("Watcher thread for " + m_aLBRS.getName() + " is closing down");

    }

    @Override
    protected void checkTask() {
        while (!m_aLBRS.isShutdown()) {
            log.debug("Check-up call in VirtualLBRSWatcher"); //$NON-NLS-1$
            // send a dummy task to queue
            if (!queueRespond()) {
                // Returning after the restart ends this watcher's loop, so run logs its
                // close-down.
                restartQueue();
                return;
            }
            m_aLBRS.checkTasks();
            try {
                Thread.sleep(getSleepTimeBetweenChecks());
            }
            catch (InterruptedException exp) {
                log.error("Sleep interrupted in check task, restarting queue "
                        + m_aLBRS.getName(), exp);
                // No return here, so checking resumes on the next round.
                restartQueue();
            }
        }
    }


    /**
     * Requires the LBRS to be a VirtualLBRS. Returns true when no configuration is found.
     */
    protected boolean queueRespond() {
        boolean queueResponse = true;
        // generate a dummy task
        IConfigurationVirtualLBRS lbrsConf =
                ((VirtualLBRS) m_aLBRS).getConfig();
        if (lbrsConf != null) {

            // Built from the same configuration values that isTaskOK matches on, so this LBRS can
            // accept it.
            Task checkTask =
                    new Task(getQueueTestWaitTime(), lbrsConf
                            .getStartExecutionTime(), 1,
                            lbrsConf.getUsertype(), lbrsConf
                                    .getParameter(), null, null, null, true,
                            true);
            checkTask.setWatcherThread(this);

            try {
                // The latch is set before the task is queued, so a fast pickup finds it in place.
                setLatch();
                ((IVirtualLBRS) m_aLBRS).getMainlbrs().execute(checkTask);
                // False when the wait expires before a reply.
                queueResponse =
                        m_aLatch.await(getQueueTestWaitTime(),
                                TimeUnit.MILLISECONDS);
            }

            catch (InterruptedException exp) {
                log.debug("Queue has thrown an exception " + exp.toString()
                        + " " + checkTask.toString(), exp);
                queueResponse = false;
            }

        }
        else {
            log.error("No configuration found in queueRespond");
        }
        return queueResponse;
    }

}
