/*
 * A test double for the main LBRS that forwards most IMainLBRS calls to an internal MainLBRS and,
 * when given a configuration, starts one MockVirtualLBRS thread for each virtual LBRS listed in
 * it. The internal MainLBRS is built from its own fixed configuration (host lbrs-host.example,
 * port 80, zero threads). The supplied configuration only provides the virtual LBRS list and the
 * thread limit. Each virtual LBRS thread is handed the internal MainLBRS as its main LBRS, so
 * those threads and the forwarded calls share one instance.
 */
package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.IMainLBRS;
import com.seldatia.adoweb.lbrs.INamedRunnable;
import com.seldatia.adoweb.lbrs.ITaskGetOption;
import com.seldatia.adoweb.lbrs.MainLBRS;
import com.seldatia.adoweb.lbrs.config.ConfigurationMainLBRS;
import com.seldatia.adoweb.lbrs.config.IConfigurationLBRS;
import com.seldatia.adoweb.lbrs.config.IConfigurationMainLBRS;
import com.seldatia.adoweb.lbrs.config.IConfigurationVirtualLBRS;
import com.seldatia.adoweb.lbrs.wsclient.Task;

import java.net.URL;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A main LBRS for unit testing that delegates to a real MainLBRS and starts
 * a mock virtual LBRS thread for each configured virtual LBRS.
 */
public class MockMainLBRS implements IMainLBRS
    {
    /**
     * Stays null with the no-argument constructor; every forwarding method reads it.
     */
    private MainLBRS m_MainLBRS = null;
    /**
     * The supplied configuration, read for the virtual LBRS list and for the thread limit in
     * createThread.
     */
    private IConfigurationMainLBRS m_Configuration;
    private static final String DEFAULT_THREAD_NAME = "new name";
    private static final String DEFAULT_HOST = "lbrs-host.example";
    /**
     * the list of threads that are currently running
     */
    protected final List<INamedRunnable> m_Threads;


    /**
     * Leaves the configuration and the delegate null and starts no threads, because only the other
     * constructor calls createThreads.
     */
    public MockMainLBRS()
        {
        super();
        // if we have no configuration then we have no virtual LBRS allocated
        m_Threads = Collections.synchronizedList(new ArrayList<INamedRunnable>());
        }

    public MockMainLBRS(final IConfigurationMainLBRS config)
        {
        super();
        // A fresh configuration rather than the supplied one, with its number of threads set to
        // zero.
        ConfigurationMainLBRS conf = new ConfigurationMainLBRS();

        conf.setPortNumber(80);
        conf.setHost(DEFAULT_HOST);
        conf.setThreadName(DEFAULT_THREAD_NAME);
        conf.setNumberOfThreads(0);
        m_MainLBRS = new MainLBRS(conf);

        m_Threads = Collections.synchronizedList(new ArrayList<INamedRunnable>());
        m_Configuration = config;
        // Runs after m_Threads and m_Configuration are assigned, because createThread uses both.
        createThreads();

        }
    /**
     * Throws on a null configuration; every virtual LBRS it creates is given the same internal
     * MainLBRS.
     */
    private void createThreads()
        {
        if (m_Configuration == null)
            {
            throw new InvalidParameterException("null Configuration");
            }
        for (IConfigurationVirtualLBRS it : m_Configuration
            .getVirtualLBRSList())
            {

            MockVirtualLBRS newLBRS = new MockVirtualLBRS(m_MainLBRS, it);
            try
                {
                createThread(newLBRS);
                }
            catch (final InvalidParameterException e)
                {
                // A pool-limit failure is rethrown as a new exception whose message carries the
                // original one, which aborts the constructor.
                throw new InvalidParameterException("unexpected exception " + e);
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
            // The limit comes from the supplied configuration: with two virtual LBRSs listed and a
            // thread count of 1, the first thread starts and the second throws.
            if (m_Threads.size() >= m_Configuration.getNumberOfThreads())
                {
                throw new InvalidParameterException("Pool size will be exceeded "
                        + m_Threads.size());
                }
            // The worker is listed before its thread starts, both under the lock, so another
            // caller's size check and add can't interleave.
            final Thread thread = new Thread(worker, worker.getName());
            m_Threads.add(worker);
            thread.start();
            }
        }

    @Override
    public void execute(final Task tasktorun) throws InterruptedException
        {
        m_MainLBRS.execute(tasktorun);
        }

    @Override
    public int getBindingWaitTime()
        {
        return m_MainLBRS.getBindingWaitTime();
        }

    @Override
    public URL getEndPoint()
        {
        return m_MainLBRS.getEndPoint();
        }

    @Override
    public String getPerformanceMonitor(final String user)
        {
        return m_MainLBRS.getPerformanceMonitor(user);
        }

    @Override
    public boolean isCheckTasks()
        {
        return m_MainLBRS.isCheckTasks();
        }

    @Override
    public boolean isTaskOK(final Task task) throws InvalidParameterException
        {
        return m_MainLBRS.isTaskOK(task);
        }

    @Override
    public void shutdown(final String user)
        {
        // do nothing
        }

    @Override
    public boolean willBePickedUp(final Task task)
        {
        return m_MainLBRS.willBePickedUp(task);
        }

    @Override
    public void incrementQueueFull()
        {
        m_MainLBRS.incrementQueueFull();

        }

    @Override
    public void incrementTimeOutCount()
        {
        m_MainLBRS.incrementTimeOutCount();

        }

    @Override
    public void startThreads()
        {
        m_MainLBRS.startThreads();
        }

    @Override
    public void incrementNonRunTasks()
        {
        m_MainLBRS.incrementNonRunTasks();

        }

    @Override
    public void checkThreads() throws InterruptedException
        {
        m_MainLBRS.checkThreads();
        }

    /**
     * Returns the internal fixed configuration, not the one passed to the constructor.
     */
    public IConfigurationLBRS getConfig()
        {
        return m_MainLBRS.getConfig();
        }

    @Override
    public int getCurrentQueueSize()
        {
        return m_MainLBRS.getCurrentQueueSize();
        }

    @Override
    public String getName()
        {
        return m_MainLBRS.getName();
        }

    @Override
    public boolean isShutdown()
        {
        return m_MainLBRS.isShutdown();
        }
    @Override
    public void checkTasks()
        {
        m_MainLBRS.checkTasks();

        }

    /**
     * Tasks are taken from the internal MainLBRS, the instance the virtual LBRS threads were
     * given.
     */
    @Override
    public Task getTask(final ITaskGetOption option, final Integer nUid)
        {
        return m_MainLBRS.getTask(option, nUid);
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
