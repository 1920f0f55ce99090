package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.ADOWSWatcher;
import com.seldatia.adoweb.lbrs.IADOWSWatcher;
import com.seldatia.adoweb.lbrs.INamedRunnable;
import com.seldatia.adoweb.lbrs.ITaskGetOption;
import com.seldatia.adoweb.lbrs.IVirtualLBRS;
import com.seldatia.adoweb.lbrs.config.IConfigurationADOWSWatcher;
import com.seldatia.adoweb.lbrs.wsclient.AdonisResponse;
import com.seldatia.adoweb.lbrs.wsclient.Task;

import java.net.URL;
import java.util.Date;

import javax.xml.rpc.holders.IntHolder;
import javax.xml.rpc.holders.StringHolder;

/**
 * A class that allows the methods of ADOWSWatcher to be bypassed for unit
 * testing. Tasks are not sent anywhere; an empty response is published for
 * each task after a sleep.
 */
public class MockADOWSWatcher implements IADOWSWatcher, ITaskGetOption,
        INamedRunnable
    {

    /**
     * The real watcher that most calls are delegated to.
     */
    private final ADOWSWatcher m_RealADOWSWatcher;

    /**
     * The virtual LBRS this watcher takes its tasks from.
     */
    private IVirtualLBRS m_VirtualLBRS = null;
    /**
     * Current running Task.
     */
    private Task m_Task = null;

    /**
     * The real watcher shares the virtual LBRS and configuration and serves only for delegated
     * calls. Tasks are taken by run, not by the real watcher.
     */
    public MockADOWSWatcher(final IVirtualLBRS lbrs,
        final IConfigurationADOWSWatcher config)
        {
        super();
        m_RealADOWSWatcher = new ADOWSWatcher(lbrs, config);
        m_VirtualLBRS = lbrs;
        }

    @Override
    public IConfigurationADOWSWatcher getConfig()
        {
        return m_RealADOWSWatcher.getConfig();
        }

    @Override
    public Task getCurrentTask() {
        return m_Task;
    }

    public URL getEndPoint()
    {
      // Delegates with port 0, while this class's own getEndPoint(int) returns null.
      return m_RealADOWSWatcher.getEndPoint( 0 );
    }

    @Override
    public String getRAMVersion() {
      return null;
    }

    @Override
    public String getRunnableName()
        {
        return m_RealADOWSWatcher.getRunnableName();
        }

    @Override
    public boolean isTaskOK(final Task task)
        {
        return m_RealADOWSWatcher.isTaskOK(task);
        }

    @Override
    public boolean isTaskTimedOut()
        {
        return m_RealADOWSWatcher.isTaskTimedOut();
        }

    @Override
    public void reStartProcesses()
        {
        // do nothing
        }

    @Override
    public void run() {
         // Ends only when the virtual LBRS reports shutdown. Other exceptions are swallowed so
         // that one failed task does not stop the thread.
         while (!m_VirtualLBRS.isShutdown()) {
          try
          {
            /*
             * This a good place to block, but I must protect myself in case the
             * main LBRS shuts down while I am in there.
             */

            m_Task = m_VirtualLBRS.getTask(this, 0);
            /*
             * If Task is null, this is because the the main and Virtual LBRS's
             * may have shutdown. If the Virtual LBRS has shutdown after handing
             * out a task, the task is retried if possible.
             */

            if (m_Task != null) {
              // Checked again because getTask can return a task after the virtual LBRS has shut
              // down.
              if (!m_VirtualLBRS.isShutdown()) {
                final Date startTime = new Date(System.currentTimeMillis());
                final IntHolder ih = new IntHolder();
                final StringHolder sh = new StringHolder();
                try {
                // Sleeps for wait time minus estimated execution time, in milliseconds as
                // Thread.sleep takes them. For example, 3000 minus 1000 sleeps 2000 ms; an
                // estimate above the wait time gives no sleep.
                Thread.sleep(Math.max(0, m_Task.getWaitTime() - m_Task.getEstimatedExecutionTime()));
                } catch (InterruptedException ignored) {}
                // The holders are never filled, so every response carries an int of 0 and a null
                // string.
                final AdonisResponse resp = new AdonisResponse(ih.value, sh.value);

                m_Task.getReceiver().publishResponse(resp);
                final Date endTime = new Date(System.currentTimeMillis());
                // The recorded time includes the sleep and the publishing, and it is always
                // recorded as a non-error run.
                m_VirtualLBRS.recordTaskRunTime(
                        endTime.getTime() - startTime.getTime(), false);
              } else {
                // retry the job if we can.
                if (m_Task.canIRetry()) {
                  // The task goes back to the main LBRS. When canIRetry is false, the task is
                  // dropped and its receiver gets no response.
                  m_VirtualLBRS.getMainlbrs().execute(m_Task);
                }

              }
            }
          } catch (InterruptedException ie){
            // Interrupted while waiting; the loop checks for shutdown again.
          } catch (Exception ignored) {

          }
        }
  }

    /*
     * Everything from now on is noise that I don't really want to check and do
     * not need to work
     */

    @Override
    public void setNextTask(final Task task) {
        // no need for these very much
    }

    @Override
    public void setLastAlivePort(final int nPort) {
    }

    @Override
    public URL getEndPoint(final int nPort) {
      return null;
    }



    @Override
    public void shutdown()
        {
        m_RealADOWSWatcher.shutdown();
        }

    @Override
    public String getName()
        {
        return m_RealADOWSWatcher.getName();
        }


    }
