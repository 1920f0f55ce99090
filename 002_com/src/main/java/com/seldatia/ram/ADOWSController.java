/*
 * Starts one external process from an ADOWSConfiguration's command line and manages its lifetime.
 * The constructor launches the process at once and attaches StreamGobbler threads to its error and
 * output streams; only the output gobbler receives this controller. It then sleeps so the process
 * can write its PID file. shutdownNow sets a flag before it destroys the process and removes the
 * PID file. tryRestart reads that flag, so a deliberately shut-down controller is not restarted
 * through RAM.restartInstance.
 */
package com.seldatia.ram;

import java.security.InvalidParameterException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.xml.rpc.ServiceException;

import org.apache.log4j.Logger;

public class ADOWSController
{
    private static final Logger log = Logger.getLogger(ADOWSController.class.getName());
    private Process m_aProcess = null;
    /**
     * AtomicBoolean lets a value set by shutdownNow on one thread be seen by tryRestart on
     * another.
     */
    private final AtomicBoolean m_bShutdown = new AtomicBoolean(false);
    /**
     * Milliseconds the constructor sleeps after exec. It is a fixed delay, not a check that the
     * PID file appeared.
     */
    public static final int DEFAULT_WAIT_FOR_PID_RETURN_FROM_ADOWS = 100;
    private final ADOWSConfiguration m_aConfiguration;

    public ADOWSController(ADOWSConfiguration aConfiguration)
    throws Exception
    {
        if (aConfiguration == null)
        {
            log.fatal("No configuration passed into ADOWSController");
            throw new InvalidParameterException("No configuration passed into ADOWSController");
        }

        m_aConfiguration = aConfiguration;
        // The process starts inside the constructor. If exec fails, ServiceException propagates
        // and no controller is returned.
        createADOWSInstance(aConfiguration.getADOWSStartPath());
    }

    private void destroyADOWSInstance()
    {
        log.info(Messages.LOG_MESSAGE_DESTROYING_ADOWS_INSTANCE
            + getProc().toString());

        // getProc() is non-null here, because a controller exists only after exec succeeded.
        getProc().destroy();
        PIDFiles.removePIDFile(m_aConfiguration.getPIDFilePath());
    }

    private void createADOWSInstance(String sPath)
        throws ServiceException, InterruptedException
    {
        Runtime aRuntime = Runtime.getRuntime();

        //**********************************************
        // start the ADOWS process
        //**********************************************
        try
        {
            // Runtime.exec(String) splits the command on whitespace, so a value that contains
            // spaces becomes several arguments.
            m_aProcess=aRuntime.exec(sPath);
            log.info("Exec called for ADOWS instance "+m_aConfiguration.getGUID());
        }
        catch(Throwable t)
        {
            log.error("exec call failed ",t);
            // The cause is logged above but not attached to this exception.
            throw new ServiceException();
        }

        //**********************************************
        // start the error and output stream gobblers
        //**********************************************
        StreamGobbler errorGobbler =
            new StreamGobbler(m_aProcess.getErrorStream(), Messages.ERROR_TITLE, null);

        StreamGobbler outputGobbler =
            new StreamGobbler(m_aProcess.getInputStream(), Messages.OUTPUT_TITLE, this);

        // kick them off
        errorGobbler.start();
        outputGobbler.start();

        //**********************************************
        // give it time to start up and write a pid file
        //**********************************************
        java.lang.Thread.sleep(DEFAULT_WAIT_FOR_PID_RETURN_FROM_ADOWS);
    }

    public Process getProc()
    {
        return m_aProcess;
    }

    public void tryRestart()
    throws Exception
    {
        try
        {
            if (!m_bShutdown.get())
            {
                // Restarting goes through RAM using this controller's identifier. Any exception is
                // logged and rethrown to the caller.
                RAM.restartInstance(getGUID());
            }
        }
        catch (Exception e)
        {
            log.error("Unable to restart this instance " + getGUID(), e);
            throw e;
        }
    }

    public void shutdownNow()
    {
        log.info(Messages.LOG_MESSAGE_SHUTDOWN_NOW_CALLED);
        m_bShutdown.set(true);
        destroyADOWSInstance();
    }

    public String getFileName()
    {
        return m_aConfiguration.getPIDFilePath();
    }

    public int getGUID()
    {
        return m_aConfiguration.getGUID();
    }

    public int getPort()
    {
        return m_aConfiguration.getPort();
    }

    public ADOWSConfiguration getConfiguration()
    {
        return m_aConfiguration;
    }

}
