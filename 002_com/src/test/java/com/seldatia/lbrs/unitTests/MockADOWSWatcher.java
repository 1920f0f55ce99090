package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.ADOWSWatcher;
import com.seldatia.adoweb.lbrs.IADOWSWatcher;
import com.seldatia.adoweb.lbrs.IConfigurationADOWSWatcher;
import com.seldatia.adoweb.lbrs.INamedRunnable;
import com.seldatia.adoweb.lbrs.ITaskGetOption;
import com.seldatia.adoweb.lbrs.IVirtualLBRS;
import com.seldatia.adoweb.lbrs.wsclient.AdonisResponse;
import com.seldatia.adoweb.lbrs.wsclient.Task;

import java.net.URL;
import java.util.Date;

import javax.xml.rpc.holders.IntHolder;
import javax.xml.rpc.holders.StringHolder;

/**
 * A Mock ADOWSWatcher
 * 
 */
public class MockADOWSWatcher implements IADOWSWatcher, ITaskGetOption, INamedRunnable
{
    /**
     * Configuration, end point, names, task checks and shutdown are delegated to this real
     * watcher. Only the task loop in run is mocked.
     */
    private ADOWSWatcher m_RealADOWSWatcher;
    private IVirtualLBRS m_VirtualLBRS = null;
    private Task m_Task = null;

    /**
     * Constructor
     * 
     * @param lbrs
     * @param config
     */
    public MockADOWSWatcher(IVirtualLBRS lbrs, IConfigurationADOWSWatcher config)
    {
        m_RealADOWSWatcher = new ADOWSWatcher(lbrs, config);
        // run polls this instance for tasks and for shutdown.
        m_VirtualLBRS = lbrs;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.seldatia.adoweb.lbrs.IADOWSWatcher#getConfig()
     */
    public IConfigurationADOWSWatcher getConfig()
    {
        return m_RealADOWSWatcher.getConfig();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.seldatia.adoweb.lbrs.IADOWSWatcher#getCurrentTask()
     */
    public Task getCurrentTask()
    {
        // Returns the task last taken in run, not the real watcher's task. It is null before the
        // first task and after a getTask that returned null.
        return m_Task;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.seldatia.adoweb.lbrs.IADOWSWatcher#getEndPoint()
     */
    public URL getEndPoint()
    {
        return m_RealADOWSWatcher.getEndPoint();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.seldatia.adoweb.lbrs.IADOWSWatcher#getRunnableName()
     */
    public String getRunnableName()
    {
        return m_RealADOWSWatcher.getRunnableName();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.seldatia.adoweb.lbrs.IADOWSWatcher#isTaskOK(com.seldatia.adoweb.lbrs.wsclient.Task)
     */
    public boolean isTaskOK(Task task)
    {
        return m_RealADOWSWatcher.isTaskOK(task);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.seldatia.adoweb.lbrs.IADOWSWatcher#isTaskTimedOut()
     */
    public boolean isTaskTimedOut()
    {
        return m_RealADOWSWatcher.isTaskTimedOut();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.seldatia.adoweb.lbrs.IADOWSWatcher#reStartProcesses()
     */
    public void reStartProcesses()
    {
        // the mock has no processes to restart
    }

    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Runnable#run()
     */
    public void run()
    {
        // The loop ends only when the virtual LBRS reports shutdown. shutdown() on this mock only
        // forwards to the real watcher and does not touch this condition.
        while (!m_VirtualLBRS.isShutdown())
        {
            // get the Task
            try
            {
                // send a reference to ourself so that the task will be given to us only.
                m_Task = m_VirtualLBRS.getTask(this);
                // check that we got a task at all. As we can be woken periodically to check for
                // shutdown then we may not get a task, it is then null.
                if (m_Task != null)
                {
                    // check if we are shutdown, if shutdown then ignore the task.
                    if (!m_VirtualLBRS.isShutdown())
                    {
                        // if the task is performed then timing is "real"
                        // this could be used to time and log how long time a task takes to run
                        Date startTime = new Date(System.currentTimeMillis());

                        // don't do anything to the task,
                        // a mock ADOWS just sleeps for (waittime - estimatedruntime) milliseconds now.
                        IntHolder ih = new IntHolder();
                        // Neither holder is filled, so the response carries the IntHolder default
                        // of 0 and the StringHolder default of null.
                        StringHolder sh = new StringHolder();
                        try
                        {
                            // Clamped at zero so that an estimate larger than the wait never
                            // yields a negative sleep. For example, wait 2000 and estimate 500
                            // gives a 1500 ms sleep; wait 1000 and estimate 1200 gives 0.
                            Thread.sleep(Math.max(0, m_Task.getWaitTime() - m_Task.getEstimatedExecutionTime()));
                        }
                        catch (InterruptedException e)
                        {
                            // if it were sensible to handle this exception at all (it is
                            // not) then
                            // we could handle it by setting the return value to something
                            // fairly bad in some way.
                        }
                        // Built and published even when the sleep was interrupted.
                        AdonisResponse resp = new AdonisResponse(ih.value, sh.value);
                        // return the result
                        m_Task.getReceiver().publishResponse(resp);

                        // and save data for later about how long time this was. when the program is
                        // up
                        // and running then it is easy to calculate the average time etc.
                        Date endTime = new Date(System.currentTimeMillis());
                        // The elapsed milliseconds include both the sleep and the publish call.
                        m_VirtualLBRS.recordTaskRunTime(endTime.getTime() - startTime.getTime(), false);
                    }
                    else
                    {
                        // we are shutting down, give the task to the main bus again.
                        if (m_Task.canIRetry())
                        {
                            // Only tasks that allow a retry go back to the main LBRS. Any other
                            // task is dropped here without a response.
                            m_VirtualLBRS.getMainlbrs().execute(m_Task);
                        }
                    }
                }
            }
            catch (InterruptedException e)
            {
                // alas if a getTask has been interrupted then it is not so easy to retry the task.
                // in any case there is not much that can or needs to be done. 
            }
            // catch general exceptions, the thread should never die.
            catch (Exception e)
            {
                // again we give up on handling this correctly,
                // the best then is really to ensure that this does not
                // happen anyway.
            }
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.seldatia.adoweb.lbrs.IADOWSWatcher#shutdown()
     */
    public void shutdown()
    {
        // Sets nothing on this mock. The run loop only watches the virtual LBRS.
        m_RealADOWSWatcher.shutdown();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.seldatia.adoweb.lbrs.INamedRunnable#getName()
     */
    @Override
    public String getName()
    {
        return m_RealADOWSWatcher.getName();
    }
}
