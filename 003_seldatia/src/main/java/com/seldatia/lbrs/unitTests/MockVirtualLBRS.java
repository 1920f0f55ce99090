/*
 * A virtual LBRS for unit tests that wraps a real VirtualLBRS built from a generated configuration
 * and runs MockADOWSWatcher threads against it. The constructor copies the parameter and user type
 * from the supplied configuration into the generated one. It then creates the real VirtualLBRS and
 * a MockVirtualLBRSWatcher, and starts one watcher thread per entry of the supplied watcher list.
 * Those watchers take their tasks from the real VirtualLBRS, and most IVirtualLBRS calls are
 * forwarded to it. The MockVirtualLBRSWatcher only runs once startThreads is called.
 */
package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.IMainLBRS;
import com.seldatia.adoweb.lbrs.INamedRunnable;
import com.seldatia.adoweb.lbrs.ITaskGetOption;
import com.seldatia.adoweb.lbrs.IVirtualLBRS;
import com.seldatia.adoweb.lbrs.VirtualLBRS;
import com.seldatia.adoweb.lbrs.config.ConfigurationVirtualLBRS;
import com.seldatia.adoweb.lbrs.config.IConfigurationADOWSWatcher;
import com.seldatia.adoweb.lbrs.config.IConfigurationVirtualLBRS;
import com.seldatia.adoweb.lbrs.wsclient.Task;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Also implements INamedRunnable, so MockMainLBRS can run it on its own named thread.
 */
public class MockVirtualLBRS implements IVirtualLBRS, ITaskGetOption,
        INamedRunnable
    {

    /**
     * A reference to the real virtual LBRS that is being mocked
     */
    private VirtualLBRS m_aRealVirtualLBRS = null;
    /**
     * The configuration of the Mocked LBRS
     */
    private final IConfigurationVirtualLBRS m_Config;
    /**
     * The list of threads that are currently in use
     */
    protected final List<INamedRunnable> m_Threads;
    /**
     * Watcher of the real virtual LBRS, started by startThreads.
     */
    protected MockVirtualLBRSWatcher m_Watcher;


    /**
     * Order matters: the real VirtualLBRS and m_Threads must exist before createThreads, because
     * the watchers it starts use the first and createThread uses the second.
     */
    public MockVirtualLBRS(final IMainLBRS aLBRS,
        final IConfigurationVirtualLBRS config)
        {
        super();
        m_Config = config;

        // need a real config for the real LBRS
        ConfigurationVirtualLBRS aConfiguration;

        aConfiguration = new ConfigurationVirtualLBRS();
        // End time -1, start time 0, queue test wait and check sleep of 1000 ms each, and zero
        // threads; only the parameter and user type come from the supplied configuration.
        aConfiguration.setEndExecutionTime(-1L);
        aConfiguration.setNumberOfThreads(0);
        aConfiguration.setParameter(config.getParameter());
        aConfiguration.setQueueTestWaitTime(1000L);
        aConfiguration.setSleepTimeBetweenChecks(1000L);
        aConfiguration.setStartExecutionTime(0L);
        aConfiguration.setThreadName("real Virtual LBRS");
        aConfiguration.setUsertype(config.getUsertype());

        // Construction stops with an exception if the generated configuration fails its own check,
        // before anything is created or started.
        if (!aConfiguration.checkConfiguration())
            {
            throw new InvalidParameterException(
                "Failed in check configuration MockVirtualLBRS");
            }

        m_aRealVirtualLBRS = new VirtualLBRS(aLBRS, aConfiguration);
        m_Threads = Collections
            .synchronizedList(new ArrayList<INamedRunnable>());
        // Both intervals come from the generated configuration, so the watcher gets 1000 and 1000;
        // it is created here but started only by startThreads.
        m_Watcher = new MockVirtualLBRSWatcher(m_aRealVirtualLBRS, aConfiguration
                .getSleepTimeBetweenChecks(), aConfiguration
                .getQueueTestWaitTime());
        createThreads();
        }

    /**
     * Starts a mock watcher thread for each configured ADOWS watcher.
     */
    private void createThreads()
        {
        // Locks the supplied configuration while its watcher list is iterated.
        synchronized (m_Config)
            {
            for (IConfigurationADOWSWatcher it : m_Config.getADOWSWatcherList())
                {
                // Every mock watcher gets the same real VirtualLBRS, so all of them pull tasks
                // from one source.
                MockADOWSWatcher newADOWS = new MockADOWSWatcher(m_aRealVirtualLBRS, it);
                try
                    {
                    createThread(newADOWS);
                    }
                catch (final InvalidParameterException e)
                    {
                    // Rethrown unchanged, so a pool-limit failure aborts the constructor with its
                    // original message.
                    throw e;
                    }
                }
            }
        }

    protected void createThread(final INamedRunnable worker)
        {
        if (worker == null)
            {
            throw new InvalidParameterException("Worker Does Not Exist");
            }
        synchronized (m_Threads)
            {
            // The limit is the supplied configuration's thread count, not the zero on the
            // generated one: with three watchers listed and a limit of 2, the third throws after
            // two threads are already running.
            if (m_Threads.size() >= m_Config.getNumberOfThreads())
                {
                throw new InvalidParameterException("Pool size will be exceeded "
                        + m_Threads.size());
                }
            // The thread takes the worker's name, and the worker is listed before the thread
            // starts, all under the lock.
            final Thread thread = new Thread(worker, worker.getName());
            m_Threads.add(worker);
            thread.start();
            }
        }

    @Override
    public void checkThreads() throws InterruptedException
        {
        m_aRealVirtualLBRS.checkThreads();
        }

    @Override
    public Task getCurrentTask() {
      return null;
    }

    @Override
    public IMainLBRS getMainlbrs()
        {
        return m_aRealVirtualLBRS.getMainlbrs();
        }

    @Override
    public String getPerformanceMonitor(final String user)
        {
        return m_aRealVirtualLBRS.getPerformanceMonitor(user);
        }

    @Override
    public boolean isShutdown()
        {
        return m_aRealVirtualLBRS.isShutdown();
        }

    @Override
    public boolean isTaskOK(final Task task)
        {
        return m_aRealVirtualLBRS.isTaskOK(task);
        }

    @Override
    public boolean isTaskTimedOut()
        {
        return m_aRealVirtualLBRS.isTaskTimedOut();
        }

    @Override
    public void reStartProcesses()
        {
        m_aRealVirtualLBRS.reStartProcesses();
        }

    @Override
    public void recordTaskRunTime(final long newRuntime, final boolean errortask)
        {
        m_aRealVirtualLBRS.recordTaskRunTime(newRuntime, errortask);
        }

    /**
     * Runs the real VirtualLBRS loop on the calling thread; MockMainLBRS starts it through a new
     * Thread.
     */
    @Override
    public void run()
        {
        m_aRealVirtualLBRS.run();
        }

    /**
     * The user argument is not passed on; both shutdown methods end in the same call on the real
     * VirtualLBRS.
     */
    @Override
    public void shutdown(final String user)
        {
        m_aRealVirtualLBRS.shutdown();
        }

    @Override
    public void checkTasks()
        {
        m_aRealVirtualLBRS.checkTasks();
        }


    @Override
    public void execute(final Task tasktorun) throws InterruptedException
        {
        m_aRealVirtualLBRS.execute(tasktorun);
        }

    @Override
    public int getCurrentQueueSize()
        {
        return m_aRealVirtualLBRS.getCurrentQueueSize();
        }

    @Override
    public IConfigurationVirtualLBRS getConfig()
        {
        return null;
        }

    @Override
    public String getName()
        {
        return m_aRealVirtualLBRS.getName();
        }

    /**
     * Tasks come from the real VirtualLBRS, the same source the mock watcher threads read from.
     */
    @Override
    public Task getTask(final ITaskGetOption option, final Integer nUid)
        {
        return m_aRealVirtualLBRS.getTask(option, nUid);
        }


    @Override
    public void incrementNonRunTasks()
        {
        m_aRealVirtualLBRS.incrementNonRunTasks();
        }


    @Override
    public void incrementQueueFull()
        {
        m_aRealVirtualLBRS.incrementQueueFull();
        }


    @Override
    public void incrementTimeOutCount()
        {
        m_aRealVirtualLBRS.incrementTimeOutCount();
        }

    @Override
    public void startThreads()
        {
        // m_Watcher is assigned in the constructor, so after construction this branch only throws
        // if the field has since been set to null.
        if (m_Watcher != null)
            {
            m_Watcher.start();
            }
        else
            {
            throw new InvalidParameterException("Start watcher started before assignment");
            }
        }
    @Override
    public void shutdown()
        {
        m_aRealVirtualLBRS.shutdown();
        }

    @Override
    public String getADOWSVersions() {
      return null;
    }

    @Override
    public String getRAMVersions() {
      return null;
    }

    }
