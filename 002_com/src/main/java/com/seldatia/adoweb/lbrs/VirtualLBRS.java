package com.seldatia.adoweb.lbrs;

import com.seldatia.adoweb.lbrs.wsclient.Task;

import java.security.InvalidParameterException;

import org.apache.log4j.Logger;

/**
 * Runs a pool of ADOWS watcher threads processing ADOWS tasks.
 * The virtual LBRS picks up tasks from the main LBRS that fit its
 * configuration and hands them to its own queue for processing.
 * 
 * Every virtual LBRS uses its own watcher thread.
 */
public final class VirtualLBRS extends AbstractBaseLBRS
implements INamedRunnable, ITaskGetOption, IVirtualLBRS {


  private static final Logger log = Logger.getLogger(VirtualLBRS.class.getName());
  /** Configuration of this virtual LBRS */
  private final IConfigurationVirtualLBRS m_aConfiguration;
  /** Master LBRS instance */
  private final IMainLBRS                 m_aMainlbrs;
  /** The current task */
  private Task                            m_aTask;
  /** Hold the current set of statistics */
  private final LBRSStatistics            m_aRunStats = new LBRSStatistics();  
  /**
   * Construct a Virtual LBRS below the master instance.
   * Construct all the ADOWS watcher threads which are dedicated
   * to specific databases and usertypes.
   * 
   * @param aLBRS         Parent LBRS instance 
   * @param aConfiguration  configuration of the instance and children
   * 
   * @see IConfigurationADOWSWatcher
   */
  public VirtualLBRS(IMainLBRS aLBRS, IConfigurationVirtualLBRS aConfiguration)
  {
    // The fields below are not yet assigned here, so the superclass receives only configuration
    // values and nothing that reads m_aConfiguration can run before this call returns.
    super(aConfiguration.getNumberOfThreads(), aConfiguration.getThreadName(), aConfiguration.getQueueSize());

    m_aConfiguration = aConfiguration;
    m_aMainlbrs      = aLBRS;

    // This must come after m_aConfiguration is assigned: createThreads locks on it and reads its
    // watcher list, and a null would fail there.
    createThreads();
    
    // The watcher is created after the worker threads exist. startThreads refuses to start while
    // it is still null.
    m_aWatcherthread = new VirtualLBRSWatcher(this, aConfiguration.getSleepTimeBetweenChecks(), aConfiguration.getQueueTestWaitTime() );
    m_aWatcherthread.setName(m_sName + WATCHER_THREAD);
    
    
  }
  /**
   * Create Worker threads
   */
  private void createThreads() {
    // This is the same lock that isTaskOK and getConfig use, so task matching never sees a
    // configuration that is being changed.
    synchronized (m_aConfiguration) 
    {
      log.info (Messages.LOG_MESSAGE_CHANGE_CONFIGURATION_OF_VIRTUAL_LBRS + m_sName);
      for (final IConfigurationADOWSWatcher it : m_aConfiguration.getADOWSWatcherList()) 
      {
        final ADOWSWatcher newADOWS = new ADOWSWatcher(this, it);
        log.info (Messages.LOG_MESSAGE_ADD_ADOWS_WATCHER + newADOWS.getRunnableName());
        try 
        {
          addToListOfThreads(newADOWS);
        } 
        catch (final InvalidParameterException e) 
        {
          log.fatal("Can not create thread");
          // The exception is rethrown so that construction fails rather than leaving a pool that
          // is missing a watcher.
          throw e;
        }
      }
    }
  }
  /**
   * Pick up tasks from the main LBRS until shut down. Normal tasks are
   * handed to this instance's queue, check tasks release the waiting watcher thread.
   */
  @Override
  public void run() {
    try 
    {
      while (!isShutdown()) 
      {
        // get new task will wait until new task arrives.
        m_aTask = m_aMainlbrs.getTask(this);
        // A null task is skipped and the loop checks for shutdown again.
        if (m_aTask != null) 
        {
          // Check tasks only pass through this virtual LBRS to show that it still picks up work.
          // They are never executed.
          if ( m_aTask.isCheckQueue() ) 
          {
            log.trace(Messages.LOG_MESSAGE_CHECK_TASK_RECEIVED_TO_PROCESS + m_aTask.toString() + Messages.IN_TITLE + m_sName);
            if (m_aTask.getWatcherThread() == null) 
            {
              final InterruptedException exp = new InterruptedException();
              log.info(Messages.LOG_MESSAGE_THROWING_EXCEPTION_AS_WATCHER_THREAD_NOT_FOUND , exp);
              // A check task without a watcher thread would leave that watcher waiting. Throwing
              // ends the loop, and the finally block then restarts the LBRS unless it is shut
              // down.
              throw exp;
            } 
            log.trace(Messages.LOG_MESSAGE_WATCHER_THREAD + m_aTask.getWatcherThread().getName() 
                + Messages.LOG_MESSAGE_INFORMED_OF_CHECK_TASK + m_aTask.toString () + Messages.IN_TITLE + m_sName);

            // Clearing the latch is what lets the watcher's queueRespond return true.
            m_aTask.getWatcherThread().clearLatch();
          } 
          else 
          {
            execute(m_aTask);
          }
        }
      }      
    } 
    catch (final InterruptedException ex) 
    {
      log.error("InterruptedException thrown ", ex);
    }
    finally
    {
      // Going down without a shutdown of the LBRS is unexpected, so the LBRS is restarted.
      if (!isShutdown()) {
        log.fatal("The Virtual LBRS is shutting down but the LBRS is not shut down");
        LBRS.getReference().restart("Unexpected Virtual LBRS is shuting down, but shut down not called");
      }
      log.info (Messages.LOG_MESSAGE_TRY_TO_CLOSE_DOWN + getName());
    }

  }

  /**
   * Is LBRS asked to shut down 
   * @return true if it is asked to shut down
   */
  @Override
  public boolean isShutdown() {
    return m_aMainlbrs.isShutdown();
  }

  /**
   * Get main LBRS instance
   * @return the main LBRS instance
   */
  @Override
  public IMainLBRS getMainlbrs() {
    return m_aMainlbrs;
  }
  /**
   * Function for the pools to pick up the best task.
   * A task fits if its user type, estimated execution time and
   * database match the configuration.
   * 
   * @param aTask The task to check
   */
  @Override
  public boolean isTaskOK(final Task aTask) {
    boolean bReturn = false;
    if (aTask == null) 
    {
      throw new InvalidParameterException("Null task given");
    }
    synchronized (m_aConfiguration) 
    {
      // The execution time range is inclusive at both ends. All three conditions must hold, and a
      // null task is rejected before the lock is taken.
      if (m_aConfiguration.getUsertype().equals(aTask.getUserTypes())
          && (aTask.getEstimatedExecutionTime() >= m_aConfiguration.getStartExecutionTime() && aTask.getEstimatedExecutionTime() <= m_aConfiguration.getEndExecutionTime()) 
          && aTask.getDatabase().equals(m_aConfiguration.getParameter())) {
        bReturn = true;
      }
    }
    return bReturn;
  }

  /**
   * Function to check if task has timed out 
   */
  @Override
  public boolean isTaskTimedOut() {
    // A virtual LBRS is never reported as timed out.
    return false;
  }

  /**
   * Get current task running in the virtual LBRS
   * @return current task, null of none
   */
  @Override
  public Task getCurrentTask() {
    return m_aTask;
  }

  /**
   * Re start processes in the virtual LBRS in this case there is no such process
   */
  @Override
  public void reStartProcesses() {
  }

  /**
   * Shut down virtual LBRS
   */
  @Override
  public void shutdown(final String sUserComment) {
    log.info (Messages.LOG_MESSAGE_SHUT_DOWN_REQUESTED_BY + sUserComment + Messages.OF_TITLE + m_sName);
    super.shutdown();
  }

  /**
   * Get performance monitor for virtual LBRS
   * @return Performance monitor information
   */
  @Override
  public String getPerformanceMonitor(final String sUserComment) {
    log.info(Messages.LOG_MESSAGE_PERFORMANCE_MONITOR_REQUESTED_BY + sUserComment + Messages.OF_TITLE + m_sName);
    final StringBuffer output = new StringBuffer();
    // This lock is shared with recordTaskRunTime, so the reported counters come from a single
    // consistent snapshot.
    synchronized (m_aRunStats) 
    {
      output.append(Messages.XML_VIRTUAL_LBRS_START_TAG);
      output.append(System.getProperty (Messages.LINE_SEPARATOR));
      output.append(Messages.XML_NAME_START_TAG + getName() + Messages.XML_NAME_END_TAG);
      output.append(System.getProperty (Messages.LINE_SEPARATOR) + Messages.XML_QUEUE_SIZE_START_TAG) ;
      output.append(getCurrentQueueSize() + Messages.XML_QUEUE_SIZE_END_TAG);
      output.append(System.getProperty (Messages.LINE_SEPARATOR) + Messages.XML_AVERAGE_RUNTIME_START_TAG);
      output.append(m_aRunStats.getAverageRuntime() + Messages.XML_AVERAGE_RUNTIME_END_TAG);
      output.append(System.getProperty (Messages.LINE_SEPARATOR) + Messages.XML_TAG_LONGEST_RUNTIME_START_TAG);
      output.append(m_aRunStats.getLongestRuntime() + Messages.XML_TAG_LONGEST_RUNTIME_END_TAG);
      output.append(System.getProperty (Messages.LINE_SEPARATOR) + Messages.XML_SHORTEST_RUNTIME_START_TAG);
      output.append(m_aRunStats.getShortestRuntime() + Messages.XML_SHORTEST_RUNTIME_END_TAG);
      output.append(System.getProperty (Messages.LINE_SEPARATOR) + Messages.XML_RUNTASKS_START_TAG);
      output.append(m_aRunStats.getRuntasks() + Messages.XML_RUNTASKS_END_TAG);
      output.append(System.getProperty (Messages.LINE_SEPARATOR) + Messages.XML_ERRORTASKS_START_TAG);
      output.append(m_aRunStats.getErrorTasks() + Messages.XML_ERRORTASKS_END_TAG);
      output.append(System.getProperty (Messages.LINE_SEPARATOR) + Messages.XML_EXECUTION_TIMEOUT_TASKS_START_TAG);
      output.append(m_nDiscardedExecutionTimeOutTasks +  Messages.XML_EXECUTION_TIMEOUT_TASKS_END_TAG);
      output.append(System.getProperty (Messages.LINE_SEPARATOR) + Messages.XML_DISCARDED_QUEUE_FULL_TASKS_START_TAG);
      output.append(m_nDiscardedQueueFullTasks +  Messages.XML_DISCARDED_QUEUE_FULL_TASKS_END_TAG);
      output.append(System.getProperty (Messages.LINE_SEPARATOR) + "<Nonruntasks>");
      output.append(m_nTaskNotPickedUp +  "</Nonruntasks>" + System.getProperty (Messages.LINE_SEPARATOR));
      output.append(Messages.XML_VIRTUAL_LBRS_END_TAG + System.getProperty (Messages.LINE_SEPARATOR));
    }
    return output.toString();
  }

  /**
   * Set run statistics of virtual LBRS
   * @param nRuntime run time of task
   * @param bErrorTask error status of task, true if task returned error
   */
  @Override
  public void recordTaskRunTime(final long nRuntime, final boolean bErrorTask) {
    synchronized (m_aRunStats) 
    {
      // The run count is raised first, so the old average is weighted by count minus one. For
      // example, an average of 10 over 3 runs plus a new run of 30 gives (10*3+30)/4 = 15.
      m_aRunStats.setRuntasks(m_aRunStats.getRuntasks() + 1);
      if (bErrorTask)
      {
        m_aRunStats.setErrorTasks(m_aRunStats.getErrorTasks() + 1);
      }
      // A negative runtime still counts as a run but is kept out of the average. It is still
      // compared against the longest and shortest runtimes below.
      if (nRuntime >= 0L)
      {
        m_aRunStats.setAverageRuntime((m_aRunStats.getAverageRuntime() * (m_aRunStats.getRuntasks() - 1) + nRuntime) / m_aRunStats.getRuntasks());
      }
      if (nRuntime > m_aRunStats.getLongestRuntime())
      {
        m_aRunStats.setLongestRuntime(nRuntime);
      }
      if (nRuntime < m_aRunStats.getShortestRuntime())
      {
        m_aRunStats.setShortestRuntime(nRuntime);
      }
    }
  }

  /**
   * Function is called from the watcher thread, to find a thread whose task
   * has timed out. The task is retried or discarded and the processes of
   * that thread are restarted.
   * @throws InterruptedException 
   *
   */
  @Override
  public void checkThreads() throws InterruptedException {

    synchronized (m_Threads) 
    {
      for (final INamedRunnable aRunable : m_Threads) 
      {
        // Every timed-out runnable is counted for stuck-queue detection, including those skipped
        // below.
        if (aRunable.isTaskTimedOut()) 
        {
          // Following function increases counter of tasks ending with time out, this counter is used in watching stuck queue.
          incrementTimeOutCount();
          final Task currentTask = aRunable.getCurrentTask();
          // Only a non-check task with a script is handled as a time out.
          if ( currentTask != null && currentTask.getScript() != null && !currentTask.isCheckQueue() ) 
          {
            log.error(Messages.LOG_MESSAGE_TASK_HAS_TIMED_OUT_IN_THREAD + aRunable.getName() + Messages.LOG_MESSAGE_STOPPING_THREAD
                + System.getProperty(Messages.LINE_SEPARATOR) + Messages.LOG_MESSAGE_FOLOWING_TASK_CAUSED_THE_TIME_OUT + currentTask.toString()
                + System.getProperty (Messages.LINE_SEPARATOR) + Messages.LOG_MESSAGE_SCRIPT + currentTask.getScript().getScript());
              // OK it is a run out of time
              final IConfigurationADOWSWatcher watcherConfig = ((IADOWSWatcher) aRunable).getConfig();
              if (watcherConfig == null) 
              {
                log.error(Messages.LOG_NOT_AN_ADOWSWATCHER);
                // A runnable without a watcher configuration stops this whole pass, and the
                // remaining threads wait for the next check.
                return;
              }
              if (currentTask.canIRetry()) 
              {
                log.info(Messages.LOG_MESSAGE_RETRY_TASK + currentTask.toString());
                // A retry is queued again in this virtual LBRS through the normal execute path.
                execute(currentTask);
              } 
              else 
              {
                currentTask.setDiscarded(true);
                currentTask.setDiscardReason(Messages.DISCARD_REASONTASK_HAS_RUN_OUT_OF_EXECUTION_TIME);
                // Once retries are used up, the task is marked discarded and its receiver is told
                // the reason.
                currentTask.getReceiver().publishDiscardResponse(currentTask.getDiscardReason());
              }
              // The thread's processes are restarted after either a retry or a discard.
              aRunable.reStartProcesses();
              // At most one timed-out task is handled per pass. Any others wait for the watcher's
              // next cycle.
              return;
           }
        }
      }
    }
  } // checkThreads


  /**
   * Get configuration of this virtual LBRS
   * @return configuration of this virtual LBRS 
   */
  @Override
  protected IConfigurationVirtualLBRS getConfig() {
    synchronized (m_aConfiguration) 
    {
      return m_aConfiguration;
    }
  }
  /**
   * Start the threads in the Virtual LBRS
   */
  @Override
  public void startThreads() {
    // This guard makes a second call a no-op, so no thread is started twice.
    if (m_bNotInitialized) 
    {
      if (m_aWatcherthread==null)
      {
        log.fatal("Start watcher started before assignment");
        throw new InvalidParameterException("Start watcher started before assignment");
      }
      m_aWatcherthread.start();
      synchronized (m_Threads) 
      {
        for (final INamedRunnable aRunnable : m_Threads) 
        {
          // Each runnable gets its own thread, named after it.
          final Thread thread = new Thread(aRunnable, aRunnable.getName());
          thread.start();
        }
      }
      m_bNotInitialized = false;
    }
  }
  
} // VirtualLBRS
