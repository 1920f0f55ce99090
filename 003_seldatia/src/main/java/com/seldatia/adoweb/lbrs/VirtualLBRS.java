package com.seldatia.adoweb.lbrs;

import com.seldatia.adoweb.lbrs.config.IConfigurationADOWSWatcher;
import com.seldatia.adoweb.lbrs.config.IConfigurationVirtualLBRS;
import com.seldatia.adoweb.lbrs.wsclient.LBRSPublishResult;
import com.seldatia.adoweb.lbrs.wsclient.Task;

import java.security.InvalidParameterException;
import java.util.Collection;
import java.util.HashSet;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

/**
 * The class VirtualLBRS retrieves tasks from the main LBRS and executes them
 * on its ADOWS watchers.
 */
public final class VirtualLBRS extends AbstractBaseLBRS implements INamedRunnable, ITaskGetOption, IVirtualLBRS {
    private static final String NO_VERSION_RECEIVED = "NO_VERSION_RECEIVED";
    private static final int EXEC_TIME_GET_VERSION = 10000;
    private static final String ADOSCRIPT_GET_VERSION = "CC \"Application\" GET_VERSION \r\n SETL result: (buildstr)";
    private static final Logger log = Logger.getLogger(VirtualLBRS.class
            .getName());
    private final IConfigurationVirtualLBRS m_aConfiguration;
    private final IMainLBRS m_aMainlbrs;

    private Task m_aTask;
    private final LBRSStatistics m_aRunStats = new LBRSStatistics();
    private final ScheduledThreadPoolExecutor m_aExecutor =
            new ScheduledThreadPoolExecutor(1);

    public VirtualLBRS(IMainLBRS aLBRS, IConfigurationVirtualLBRS aConfiguration) {
        super(aConfiguration.getNumberOfThreads(),
                aConfiguration.getThreadName(), aConfiguration.getQueueSize());
        m_aConfiguration = aConfiguration;
        m_aMainlbrs = aLBRS;
        createThreads();
        m_aWatcherthread =
                new VirtualLBRSWatcher(this,
                        aConfiguration.getSleepTimeBetweenChecks(),
                        aConfiguration.getQueueTestWaitTime());
        m_aWatcherthread.setName(m_sName + "watcherThread");
        AliveChecker aChecker = new AliveChecker(this);
        m_aExecutor.scheduleWithFixedDelay(aChecker, 2000, 200,
                TimeUnit.MILLISECONDS);
    }

    private void createThreads() {
        synchronized (m_aConfiguration) {
            log.info("Change Configuration of Virtual LBRS " + m_sName);
            // create all threads to handle the given ADOWS instances
            for (IConfigurationADOWSWatcher it : m_aConfiguration
                    .getADOWSWatcherList()) {
                ADOWSWatcher newADOWS = new ADOWSWatcher(this, it);
                log.info("add ADOWS watcher " + newADOWS.getRunnableName());

                try {
                    addToListOfThreads(newADOWS);
                }
                catch (InvalidParameterException e) {
                    log.error("Can not create thread"); //$NON-NLS-1$
                    throw e;
                }
            }
        }

    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    @Override
    public void run() {
        // loops until shutdown
        try {
            while (!isShutdown()) {
                log.debug("Action round call in VirtualLBRS"); //$NON-NLS-1$
                m_aTask = m_aMainlbrs.getTask(this, null);

                if (m_aTask != null) {

                    // there was a task retrieved from the queue
                    if (!m_aTask.isCheckQueue()) {
                        execute(m_aTask);
                    }
                    else {
                        // is a queue check task
                        if (m_aTask.getWatcherThread() == null) {
                            InterruptedException exp =
                                    new InterruptedException();
                            log.info(
                                    "throwing exception as watcher thread not found ",
                                    exp);
                            throw exp;
                        }
                        m_aTask.getWatcherThread().clearLatch();
                    }

                }

            } // end while shutdown
        } catch (InterruptedException ex) {
            // shutting down
            log.warn("InterruptedException thrown ", ex);
        }
        finally {
            if (!isShutdown()) {
                log.error("The Virtual LBRS is shutting down but the LBRS is not shut down");
                LBRS.getReference()
                        .restart(
                                "Unexpected Virtual LBRS is shuting down, but shut down not called");
            }
            log.info("********** try to close down " + this.getName());
        }
    }


    @Override
    public boolean isShutdown() {
        return m_aMainlbrs.isShutdown();
    }


    @Override
    public IMainLBRS getMainlbrs() {
        return m_aMainlbrs;
    }

    @Override
    public boolean isTaskOK(Task aTask) {
        boolean bReturn = false;

        if ((aTask == null)) {
            throw new InvalidParameterException("Null task given"); //$NON-NLS-1$
        }

        synchronized (m_aConfiguration) {
            if (m_aConfiguration.getUsertype().equals(aTask.getUserTypes())
             && (aTask.getEstimatedExecutionTime() >= m_aConfiguration
                    .getStartExecutionTime())
             && (aTask.getEstimatedExecutionTime() <= m_aConfiguration
                    .getEndExecutionTime())
             && (aTask.getDatabase().equals(m_aConfiguration.getParameter()))) {
                bReturn = true;
            }
        }
        return bReturn;
    }

    @Override
    public boolean isTaskTimedOut() {
        // there is no time out on LBRS tasks
        return false;
    }


    @Override
    public Task getCurrentTask() {
        return m_aTask;
    }


    @Override
    public void reStartProcesses() {
        // nothing to shut down on this level
    }

    @Override
    public void shutdown(String sUserComment) {
        log.info("shut down requested by " + sUserComment + " of " + m_sName);

        super.shutdown();
        m_aExecutor.shutdownNow();

    }

    @Override
    public String getPerformanceMonitor(String sUserComment) {
        StringBuffer output = new StringBuffer();

        synchronized (m_aRunStats) {// update performance stats

            output.append("<VirtualLBRS>");
            output.append(System.getProperty("line.separator"));
            output.append("<name>" + getName() + "</name>");
            output.append(System.getProperty("line.separator")
                    + "<queueSize>");
            output.append(getCurrentQueueSize() + "</queueSize>");
            output.append(System.getProperty("line.separator")
                    + "<AverageRuntime>");
            output.append(m_aRunStats.getAverageRuntime()
                    + "</AverageRuntime>");
            output.append(System.getProperty("line.separator")
                    + "<longestRuntime>");
            output.append(m_aRunStats.getLongestRuntime()
                    + "</longestRuntime>");
            output.append(System.getProperty("line.separator")
                    + "<shortestRuntime>");
            output.append(m_aRunStats.getShortestRuntime()
                    + "</shortestRuntime>");
            output.append(System.getProperty("line.separator") + "<runtasks>");
            output.append(m_aRunStats.getRuntasks() + "</runtasks>");
            output.append(System.getProperty("line.separator")
                    + "<errortasks>");
            output.append(m_aRunStats.getErrorTasks() + "</errortasks>");
            output.append(System.getProperty("line.separator")
                    + "<executionTimeoutTasks>");
            output.append(m_nDiscardedExecutionTimeOutTasks
                    + "</executionTimeoutTasks>");
            output.append(System.getProperty("line.separator")
                    + "<discardedQueueFullTasks>");
            output.append(m_nDiscardedQueueFullTasks
                    + "</discardedQueueFullTasks>");
            output.append(System.getProperty("line.separator") + "<Nonruntasks>");

            output.append(m_nTaskNotPickedUp + "</Nonruntasks>"
                    + System.getProperty("line.separator"));

            output.append("</VirtualLBRS>"
                    + System.getProperty("line.separator"));
        }
        return output.toString();
    }

    @Override
    public void recordTaskRunTime(long nRuntime, boolean bErrorTask) {
        synchronized (m_aRunStats) {
            m_aRunStats.setRuntasks(m_aRunStats.getRuntasks() + 1);

            // increase error task count if required
            if (bErrorTask) {
                m_aRunStats.setErrorTasks(m_aRunStats.getErrorTasks() + 1);

            }

            if (nRuntime >= 0) {
                // set average run time
                m_aRunStats.setAverageRuntime((m_aRunStats.getAverageRuntime()
                        * (m_aRunStats.getRuntasks() - 1) + nRuntime)
                        / m_aRunStats.getRuntasks());

            }

            if (nRuntime > m_aRunStats.getLongestRuntime()) {
                m_aRunStats.setLongestRuntime(nRuntime);

            }

            if (nRuntime < m_aRunStats.getShortestRuntime()) {
                m_aRunStats.setShortestRuntime(nRuntime);
            }

        }
    }

    @Override
    public void checkThreads() throws InterruptedException {
        synchronized (m_aThreads) {

            for (INamedRunnable aRunable : m_aThreads) {
                if (aRunable.isTaskTimedOut()) {
                    incrementTimeOutCount();
                    Task currentTask = aRunable.getCurrentTask();
                    if (currentTask != null && currentTask.getScript() != null
                            && !currentTask.isCheckQueue()) {
                        IConfigurationADOWSWatcher watcherConfig =
                                ((IADOWSWatcher) aRunable).getConfig();
                        /*
                         * if time out occurred on ADOWS Watcher restart ADOWS
                         */
                        if (watcherConfig == null) {
                            log.error("Check threads has discovered a thread in a virtual LBRS that is not an ADOWSWatcher");
                            return;
                        }
                        if (currentTask.canIRetry()) {
                            log.info("Retry Task "
                                    + currentTask.toString());
                            execute(currentTask);
                        }
                        else {
                            currentTask.setDiscarded(true);
                            currentTask
                                    .setDiscardReason("Task has run out of execution time");
                            currentTask.getReceiver().publishDiscardResponse(
                                    "task " + currentTask.getTaskNumber()
                                            + " "
                                            + currentTask.getDiscardReason());
                        }
                        // Here a timeout occurred on ADOWS
                        log.info("ADOWS is getting restarted after timeout");
                        aRunable.reStartProcesses();

                        // stop searching as the ADOWS has been restarted
                        return;

                    }

                }
            }
        }
    }


    @Override
    public IConfigurationVirtualLBRS getConfig() {
        return m_aConfiguration;
    }

    @Override
    public void startThreads() {

        if (m_bNotInitialized) {
            if (m_aWatcherthread == null) {
                log.error("Start watcher started before assignment"); //$NON-NLS-1$
                throw new InvalidParameterException(
                        "Start watcher started before assignment"); //$NON-NLS-1$
            }

            m_aWatcherthread.start();
            synchronized (m_aThreads) {

                // start all threads
                for (INamedRunnable aRunnable : m_aThreads) {
                    Thread thread = new Thread(aRunnable, aRunnable.getName());
                    thread.start();
                }
            }
            m_bNotInitialized = false;
        }

    }

    @Override
    public String getADOWSVersions() {
        StringBuilder aVersions = new StringBuilder();
        synchronized (m_aThreads) {
            for (INamedRunnable aRunnable : m_aThreads) {
                try {
                    LBRSPublishResult aResult = new LBRSPublishResult();
                    Task aGetVersionTask =
                            new Task(EXEC_TIME_GET_VERSION,
                                    EXEC_TIME_GET_VERSION, 1, "irrelevant",
                                    "irrelevant", ADOSCRIPT_GET_VERSION,
                                    "result", aResult, false, true);
                    setNextTask(aGetVersionTask, ((ADOWSWatcher) aRunnable).getUid());
                    aVersions.append(aResult.getResult());
                }
                catch (Exception e) {
                    aVersions.append(NO_VERSION_RECEIVED);
                    log.warn("Could not retrieve version for one ADOWS instance: ", e);
                }
                aVersions.append("\u0002");
            }
        }
        if (aVersions.length() > 0) {
            aVersions.deleteCharAt(aVersions.length() - 1);
        }
        return aVersions.toString();
    }
    
    @Override
    public String getRAMVersions() {
        StringBuilder aVersions = new StringBuilder();
        synchronized (m_aThreads) {
            for (INamedRunnable aRunnable : m_aThreads) {
                try {
                    aVersions.append(((ADOWSWatcher)aRunnable).getRAMVersion());
                }
                catch (Exception e) {
                    aVersions.append(NO_VERSION_RECEIVED);
                    log.warn("Could not retrieve version for one RAM instance: ", e);
                }
                aVersions.append("\u0002");
            }
        }
        if (aVersions.length() > 0) {
            aVersions.deleteCharAt(aVersions.length() - 1);
        }
        return aVersions.toString();
    }

    /**
     * Returns all the threads
     * 
     * @return a copy of the collection of threads
     */
    public Collection<INamedRunnable> getThreads() {
        Collection<INamedRunnable> aThreads;
        synchronized (m_aThreads) {
            aThreads = new HashSet<INamedRunnable>(m_aThreads);
        }
        return aThreads;
    }

}
