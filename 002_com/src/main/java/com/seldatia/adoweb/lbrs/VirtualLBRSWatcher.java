package com.seldatia.adoweb.lbrs;

import com.seldatia.adoweb.lbrs.wsclient.Task;

import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * Class to watch Queue of a Virtual LBRS
 */
public class VirtualLBRSWatcher extends AbstractWatcherThread {
  /** Log for this thread */
  private static final Logger log = Logger.getLogger (VirtualLBRSWatcher.class.getName());
  /**
   * Constructor for the watcher
   * @param aLBRS                 parent LBRS for it to watch
   * @param nSleepTimeBetweenChecks time this thread will be sleeping between check runs
   * @param nQueueTestWaitTime    in millisecond, how long should a test task wait before reporting and error
   */
  public VirtualLBRSWatcher(IVirtualLBRS aLBRS, long nSleepTimeBetweenChecks, long nQueueTestWaitTime) {
    super (aLBRS, nSleepTimeBetweenChecks, nQueueTestWaitTime);
  }

  /**
   * Run the check task thread, this thread will run as long as 
   * the parent LBRS is not shut down.
   */
  @Override
  public void run() 
  {
    try 
    {
      // checkTask returns only on shutdown or after a queue restart. Either way this watcher
      // thread then ends.
      checkTask();
    } 
    catch (Exception e) 
    {
      log.error("Unexpected exception in check task ", e);
    }
    log.info(Messages.LOG_MESSAGE_WATCHER_THREAD_FOR + m_aLBRS.getName() + Messages.LOG_MESSAGE_IS_CLOSING_DOWN);
  }

  /**
   * This function contains code to detect if a queue has locked.
   * This is done by inserting dummy tasks into the queue and waiting for them
   * to reach the end of the queue. The dummy task will inform this code.
   * The actual test is constructed in the queueRespond function.
   * 
   *  @see VirtualLBRSWatcher#queueRespond()
   */
  @Override
  protected void checkTask() 
  {
    while (!m_aLBRS.isShutdown())
    {
      try {
        // Timed-out threads are handled before the queue is probed, so that a retry or restart
        // happens first.
        m_aLBRS.checkThreads();
      } catch (InterruptedException exp) {
        log.error (Messages.LOG_MESSAGE_WATCH_STOPPING_DUE_TO_INTERRUPTED_EXCEPTION_IN_CHECK_THREADS_OF + m_aLBRS.getName(), exp);
        restartQueue();
        // The watcher ends here, and a new one is expected to take over after the restart.
        return; // Dead, too be re created
      }
      // This blocks for up to the queue test wait time.
      if ( queueRespond() ) 
      {
        // Only if the queue responded check for tasks
        log.info (Messages.LOG_MESSAGE_CHECK_TASKS + m_aLBRS.getName());
        m_aLBRS.checkTasks();
      } 
      else 
      {
        restartQueue();
        return; // Dead, too be re created
      } 
      // Wait some time until next check
      try 
      {
        Thread.sleep(getSleepTimeBetweenChecks());
      } 
      catch (final InterruptedException exp) 
      {
        log.error("Sleep interrupted in check task", exp);
        // Unlike the other restart paths, the loop continues after this one.
        restartQueue();
      }
    }
  }
  /**
   * Function tries to put a dummy task into the queue and awaits it if it comes back.
   * Test is done for the Virtual LBRS attached to this thread.
   * If instance is still waiting at the end of the test, reply is no and the queue will
   * be restarted.
   *  
   * @return false if watcher has shown that queue has stalled
   */
  protected boolean queueRespond() {
    // With no configuration no probe is sent, and the queue is reported as responding.
    boolean queueResponse = true;
    // Enter a fake task for the thread to pick up in order to test the queue
    // If the queue kicks off the task, then all is fine, if not restart queue.
    final IConfigurationVirtualLBRS lbrsConf = ((VirtualLBRS) m_aLBRS).getConfig();
    Task checkTask = null;
    if ( lbrsConf != null ) 
    {
      checkTask = new Task(getQueueTestWaitTime(), lbrsConf.getStartExecutionTime(),
                           1, lbrsConf.getUsertype(), lbrsConf.getParameter(), 
                           null, null, null, true );
      // VirtualLBRS.run needs this reference to clear the latch, and throws if it is missing.
      checkTask.setWatcherThread(this);
      try 
      {
        // The latch is set before the task is submitted, so an early clearLatch cannot be lost.
        // The task goes through the main LBRS, which tests the whole path into this virtual LBRS.
        setLatch();
        log.info(Messages.LOG_MESSAGE_QUEUE_CHECK_TASK_FOR + lbrsConf.getThreadName() + " " + checkTask.toString());
        ((IVirtualLBRS)m_aLBRS).getMainlbrs().execute(checkTask);
        // The wait returns false if the latch is not cleared in time, which means the queue has
        // stalled.
        queueResponse = m_aLatch.await(getQueueTestWaitTime(), TimeUnit.MILLISECONDS);
        log.info(Messages.LOG_MESSAGE_QUEUE_RESPONDED_WITH + queueResponse + " " + checkTask.toString());
      } 
      catch (final InterruptedException exp) 
      {
          log.info(Messages.LOG_MESSAGE_QUEUE_HAS_THROWN_AN_EXCEPTION + exp.toString() + " " + checkTask.toString(), exp);
          // An interrupted wait is treated as no response.
          queueResponse = false;
      }
    }
    else 
    {
      log.error("No configuration found in queueRespond");
    }
    return queueResponse;
  }
}
