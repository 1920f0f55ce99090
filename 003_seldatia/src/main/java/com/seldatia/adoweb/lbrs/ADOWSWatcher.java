/*
 * Keeps one ADOWS instance running through a RAM connection and feeds it tasks, one at a time. The
 * run loop goes on until the virtual LBRS reports shutdown. While not started, it either creates a
 * new instance (UID 0), rebinds to a changed port, or asks RAM to restart the known UID. While
 * started, it takes a preset next task or pulls one from the virtual LBRS. It sends that task
 * through an ADOWSTaskSendingThread with a bounded wait and publishes the answer to the task's
 * receiver. The flags m_bStarted, m_bHaveTask and m_bTaskTimedOut are atomics because the public
 * interface methods can read or set them while the loop runs.
 */
package com.seldatia.adoweb.lbrs;

import com.seldatia.adoweb.lbrs.config.IConfigurationADOWSWatcher;
import com.seldatia.adoweb.lbrs.wsclient.AdonisResponse;
import com.seldatia.adoweb.lbrs.wsclient.Task;
import com.seldatia.www.adows_wsdl.AdoWSStub;
import com.seldatia.www.ram_wsdl.IRAMConnection;
import com.seldatia.www.ram_wsdl.RAMConnection;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.security.InvalidParameterException;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.xml.rpc.holders.IntHolder;

import org.apache.axis2.AxisFault;
import org.apache.log4j.Logger;

public final class ADOWSWatcher extends Thread implements INamedRunnable, ITaskGetOption, IADOWSWatcher
{
    /**
     * Buffer for task timeouts (unit: ms) 1 second
     */
    private static final int EXEC_TIME_BUFFER = 1000;
    /**
     * Port the current AdoWSStub binding points at; -1 until createUrlBinding first runs. A rebind
     * happens whenever this differs from m_nLastAlivePort.
     */
    private int m_nPortListening = -1;
    /**
     * Updated through setLastAlivePort and by createUrlBinding; rebindPortOnDemand compares it
     * with m_nPortListening.
     */
    private int m_nLastAlivePort = -1;
    /**
     * Set by setLastAlivePort when the reported port changes, checked before each task is sent,
     * and cleared only by createUrlBinding.
     */
    private boolean m_bRebindNeeded = false;

    /**
     * My logger.
     */
    private static final Logger log = Logger.getLogger(ADOWSWatcher.class.getName());

    /**
     * True only while executeCurrentTask is running; isTaskTimedOut returns false whenever this is
     * false.
     */
    private final AtomicBoolean m_bHaveTask = new AtomicBoolean(false);

    /**
     * Reference to the parent's LBRS.
     */
    private final IVirtualLBRS m_aVirtualLBRS;

    /**
     * The current task.
     */
    private Task m_aTask;
    /**
     * Task handed in through setNextTask; handleStartedState runs it before asking the virtual
     * LBRS for work, then clears it.
     */
    private Task m_aNextTask;
    
    /**
     * The time the current task was started.
     */
    private Date m_aTimeStartedTask = new Date(System.currentTimeMillis());

    /**
     * ADOWS instance's UID in the RAMthread.
     */
    private int m_nADOWSUID = 0;

    /**
     * Indicates whether this thread was started.
     */
    private final AtomicBoolean m_bStarted = new AtomicBoolean(false);
    /**
     * Re-entry guard for restartADOWSInstance: getAndSet lets only one caller through, and its
     * finally block resets the flag.
     */
    private final AtomicBoolean m_bRestarting = new AtomicBoolean(false);

    /**
     * True if task timed out.
     */
    private final AtomicBoolean m_bTaskTimedOut = new AtomicBoolean(false);

    /**
     * Config for ADOWS thread.
     */
    private final IConfigurationADOWSWatcher m_aConfiguration;

    /**
     * Bindings for current ADOWS instance.
     */
    private AdoWSStub m_aBinding = null;
    /**
     * Host and port are written together by bindToRAM under the object lock and stay null until
     * bindToRAM first succeeds; the port is kept as a decimal string for RAMConnection.
     */
    private String m_sRAMHost = null;
    private String m_sRAMPort = null;

    /**
     * This sets up the watcher.
     * 
     * @param aConfiguration
     *        A configuration.
     */
    public ADOWSWatcher (final IVirtualLBRS aLBRS, final IConfigurationADOWSWatcher aConfiguration)
    {
        // Both arguments must be non-null; the checks run before the thread is named, so a null
        // config never reaches getUID.
        if (aConfiguration == null)
        {
            throw new InvalidParameterException ("Null passed in as config");
        }
        if (aLBRS == null)
        {
            throw new InvalidParameterException ("Null passed in as lbrs");
        }

        // For example, a configuration UID of 7 gives the thread name "ADOWSWatcher-7".
        setName ("ADOWSWatcher-" + String.valueOf (aConfiguration.getUID ()));

        m_aVirtualLBRS = aLBRS;
        m_aConfiguration = aConfiguration;
    }

    /**
     * Returns false and logs the first failing check: empty protocol, empty host, port below 1, or
     * empty file path. A null string throws NullPointerException from length(). Only host and port
     * are stored; protocol and file path are validated here but not kept.
     */
    private boolean bindToRAM (final String sProtocol,
                               final String sHost,
                               final int nPort,
                               final String sFileOnHost)
    {
        if (sProtocol.length () == 0)
        {
            log.error ("sProtocol is blank");
            return false;
        }
        if (sHost.length () == 0)
        {
            log.error ("sHost is blank");
            return false;
        }
        if (nPort <= 0)
        {
            log.error ("nPort is less than 1");
            return false;
        }
        if (sFileOnHost.length () == 0)
        {
            log.error ("sFileOnHost is blank");
            return false;
        }

        // Locks this so host and port change as a pair with respect to createADOWSInstance and
        // createUrlBinding, which use the same lock.
        synchronized (this)
        {
            m_sRAMHost = sHost;
            m_sRAMPort = String.valueOf (nPort);
        }
        return true;
    }

    /**
     * Restart an instance. This instance must have been created before.
     */
    private void restartADOWSInstance ()
    {
        // A restart is skipped while the instance counts as started. reStartProcesses clears
        // m_bStarted first so that this check lets it through.
        if (m_bStarted.get ())
        {
            log.debug ("Ignoring restart, already started...");
            return;
        }

        // getAndSet both tests and claims the flag in one step, so two callers cannot both run the
        // restart sequence.
        if (m_bRestarting.getAndSet (true))
        {
            log.debug ("Ignoring restart, already restarting...");
            return;
        }
        try
        {
            log.info ("Requesting restart of ADOWS instance " + m_nADOWSUID);
            // A failed bind leaves m_bStarted false. handleNotStarted then waits the start retry
            // time before trying again.
            if (!bindToRAM (m_aConfiguration.getProtocol (),
                            m_aConfiguration.getHost (),
                            m_aConfiguration.getRAMPort (),
                            m_aConfiguration.getRAMFileOnHost ()))
            {
                m_bStarted.set (false);
                return;
            }
            try
            {

                // Asks RAM to restart the instance under its current UID. Any exception falls back
                // to createADOWSInstance, which obtains a new UID and port and rebinds.
                final RAMConnection conn = new RAMConnection (m_sRAMHost, m_sRAMPort);
                conn.restartInstance (String.valueOf (m_nADOWSUID));
                log.info ("Restart instance successfullly triggered  of ADOWS instance " + m_nADOWSUID);
            }
            catch (final Exception e)
            {
                log.warn ("Restarting intance failed, trying to start it normally");
                try
                {
                    // On success createADOWSInstance has already slept the initialisation time,
                    // and control then falls through to the sleep below, so the fallback path
                    // waits that time twice.
                    if (!createADOWSInstance ())
                    {
                        m_bStarted.set (false);
                        return;
                    }
                }
                catch (final Exception e2)
                {
                    if (m_aVirtualLBRS.isShutdown ())
                    {
                        log.info ("Instance already shutdown:" + m_nADOWSUID);
                    }
                    else
                    {
                        log.warn ("Failed at restarting instance:" + m_nADOWSUID, e);
                    }
                    m_bStarted.set (false);
                    return;
                }
            }
            log.info ("Sleeping for " + m_aConfiguration.getInitialisationTime () +
                      "ms to wait for ADOWS startup.");
            try
            {
                Thread.sleep (m_aConfiguration.getInitialisationTime ());
            }
            catch (final InterruptedException e)
            {
                log.debug ("Thread interrupted", e);
                // After an interrupt, one more full initialisation sleep is attempted. The
                // instance counts as started only if that sleep completes and the LBRS is not shut
                // down.
                m_bStarted.set (retrySleep (m_aConfiguration.getInitialisationTime ()));
                return;
            }

            log.info ("Restarted instance " + m_nADOWSUID + " should be ready now");
            // Marked started only after the full initialisation wait, so handleStartedState does
            // not send tasks to an instance that is still starting.
            m_bStarted.set (true);

            // We won't be receiving tasks while restarting...
            if (m_bHaveTask.getAndSet (false) && m_aTask.getReceiver () != null)
            {
                m_aTask.getReceiver ().publishDiscardResponse ("Task received during startup phase, discarding task + " +
                                                               m_aTask.toString ());
            }
        }
        finally
        {
            m_bRestarting.set (false);
        }
    }

    /**
     * Create the new ADOWS instance.
     */
    private boolean createADOWSInstance ()
    {
        // Returns true only after RAM has started the instance, its reply has been parsed, the
        // binding has been built and the initialisation sleep is over. It returns false on
        // shutdown, a failed bind, or any exception.
        if (m_aVirtualLBRS.isShutdown ())
        {
            return false;
        }
        if (m_aConfiguration == null)
        {
            log.fatal ("Configuration is null");
            throw new InvalidParameterException ("Configuration is null");
        }

        if (bindToRAM (m_aConfiguration.getProtocol (),
                       m_aConfiguration.getHost (),
                       m_aConfiguration.getRAMPort (),
                       m_aConfiguration.getRAMFileOnHost ()))
        {
            try
            {
                // Seeded with the current UID and overwritten with the UID parsed from RAM's
                // reply.
                final IntHolder hRAM_ADOWS_UID = new IntHolder (m_nADOWSUID);
                final String sURLOfLBRS = m_aVirtualLBRS.getMainlbrs ().getEndPoint ().toString ();
                int nCurrentAdowsPort = -1;
                // The same lock as bindToRAM and createUrlBinding; shutdown is checked again
                // inside it just before startInstance is called.
                synchronized (this)
                {
                    if (m_aVirtualLBRS.isShutdown ())
                    {
                    	return false;
                    }

                    final RAMConnection conn = new RAMConnection (m_sRAMHost, m_sRAMPort);

                    final String sValue = conn.startInstance (sURLOfLBRS,
                                                              m_aConfiguration.getUserName (),
                                                              m_aConfiguration.getPassword (),
                                                              m_aConfiguration.getDatabase (),
                                                              String.valueOf (m_aConfiguration.getPort ()),
                                                              m_aConfiguration.getPortSwitch (),
                                                              m_aConfiguration.getExecutable ());

                    log.info ("Create ADOWS instance returned: " + sValue);
                    // The reply is expected as "<uid>@@SEP1@@<port>". For example,
                    // "12@@SEP1@@8081" gives UID 12 and port 8081. A part that is not a number
                    // throws NumberFormatException, which is caught below and turns into a false
                    // return.
                    if (sValue.indexOf ("@@SEP1@@") == -1)
                    {
                        log.error ("Incorrect value returned from RAM: " + sValue);

                    }
                    nCurrentAdowsPort = Integer.parseInt (sValue.substring (sValue.indexOf ("@@SEP1@@") +
                                                                            "@@SEP1@@".length ()));

                    hRAM_ADOWS_UID.value = Integer.parseInt (sValue.substring (0, sValue.indexOf ("@@SEP1@@")));
                }

                // Once this UID is non-zero, handleNotStarted takes the restart path instead of
                // creating another instance.
                m_nADOWSUID = hRAM_ADOWS_UID.value;
                
                // Shutdown is checked between the steps so that a stopping LBRS returns false
                // early instead of binding and sleeping.
                if (m_aVirtualLBRS.isShutdown ()){
                	return false;
                }
                // Binding to the new port also sets the last-alive port to it, so no rebind is
                // left pending.
                createUrlBinding (nCurrentAdowsPort);
                
                if (m_aVirtualLBRS.isShutdown ()){
                	return false;
                }
                
                try
                {
                    log.info ("Sleeping for " + m_aConfiguration.getInitialisationTime () +
                              "ms to wait for ADOWS startup.");
                    // Gives the new instance the configured time to come up before the first task
                    // is sent.
                    Thread.sleep (m_aConfiguration.getInitialisationTime ());
                    return true;
                }
                catch (final InterruptedException e)
                {
                    log.debug ("Thread interrupted", e);
                    return retrySleep (m_aConfiguration.getInitialisationTime ());
                }
            }
            catch (final Exception e)
            {
                log.error ("Exception received while trying to start ADOWS instance " + m_nADOWSUID +
                           " " +
                           m_aConfiguration.getThreadName (), e);
                return false;
            }
        }
        else
        {
            log.warn ("Unable to start instance in createADOWSInstance");
            // problem is already logged
        }
        return false;
    }

    /**
     * Builds a fresh stub from the configured protocol, host and path plus the given port. Its
     * timeout starts as the main LBRS binding wait time, and executeCurrentTask replaces it per
     * task. Setting both port fields to the same value clears any pending rebind.
     */
    private void createUrlBinding (final int nCurrentAdowsPort) throws AxisFault
    {
        synchronized (this)
        {
            final URL url = getEndPoint (nCurrentAdowsPort);
            m_aBinding = new AdoWSStub (url.toString ());
            m_aBinding.setTimeout (m_aVirtualLBRS.getMainlbrs ().getBindingWaitTime ());
            m_bRebindNeeded = false;
            m_nLastAlivePort = nCurrentAdowsPort;
            m_nPortListening = nCurrentAdowsPort;
        }
    }

    /**
     * Returns true only if the LBRS is not shut down and the sleep completes without interruption;
     * otherwise it returns false.
     */
    private boolean retrySleep (final int nSleepTime)
    {
        if (!m_aVirtualLBRS.isShutdown ())
            try
            {
                Thread.sleep (nSleepTime);
                return true;
            }
            catch (final InterruptedException e2)
            {
                log.info ("interrupt exception instance:" + m_nADOWSUID, e2);
            }
        return false;
    }

    /**
     * Execute the current task.
     * 
     * @throws InterruptedException
     *         If thread is interrupted.
     * @throws RemoteException
     *         If remote exception was received.
     */
    private void executeCurrentTask () throws InterruptedException, RemoteException
    {
        // The start time is taken before any rebind, so the recorded run time and the
        // uninterruptible-task sleep both count the rebind too.
        final Date startTime = new Date (System.currentTimeMillis ());
        try
        {
            // Resets the timeout flag for this task. Only reStartProcesses sets it during the
            // call, and the catch block below checks it.
            m_bTaskTimedOut.set (false);
            // Mark that a task is being executed.
            m_bHaveTask.set (true);

            final int nSleepTimeBetweenChecks = (int) m_aVirtualLBRS.getConfig ().getSleepTimeBetweenChecks ();
            final long nTaskExecTime = m_aTask.getEstimatedExecutionTime ();

            // The call may take the check interval plus the task's estimate. For example, 5000 +
            // 30000 gives a 35000 ms stub timeout, and the latch wait below allows 36000 ms.
            final long nTimeout = nSleepTimeBetweenChecks + nTaskExecTime;

            // A port change reported through setLastAlivePort is applied here, before sending, so
            // the task goes to the live port.
            if (m_bRebindNeeded)
            {
                rebindPortOnDemand ();
            }
            m_aBinding.setTimeout ((int) nTimeout);
            
            log.debug ("Sending task #" + m_aTask.getTaskNumber () + " to ADOWS " + m_aConfiguration.getThreadName ());

            // We need this thread construct, because otherwise
            // synchroneous calls block until time out
            final AdoWSStub.Execute1 exec = new AdoWSStub.Execute1 ();
            exec.setScript (m_aTask.getScript ().getScript ());
            exec.setResultVar (m_aTask.getScript ().getResultVar ());

            // The sender thread makes the blocking call while this thread waits on the latch with
            // its own deadline, so a hanging call cannot hold this loop past the timeout.
            final ADOWSTaskSendingThread aTaskSender = new ADOWSTaskSendingThread (m_aBinding, exec);
            final Thread aSenderThread = new Thread (aTaskSender);
            aSenderThread.start ();

            // Wait longer than the execution time!
            aTaskSender.getWaitLatch ().await (nTimeout + ADOWSWatcher.EXEC_TIME_BUFFER, TimeUnit.MILLISECONDS);

            // Whether the latch was counted down or the wait ran out, getResponse turns a missing
            // or foreign result into a RemoteException.
            final AdoWSStub.Execute2 execresp = getResponse (aTaskSender, aSenderThread);

            final AdonisResponse resp = new AdonisResponse (execresp.getErrorCode (), execresp.getResult ());
            if (m_aTask.getReceiver () != null)
            {
                m_aTask.getReceiver ().publishResponse (resp);
            }
            log.debug ("Successfully returning response of task #" + m_aTask.getTaskNumber ());

            final Date endTime = new Date (System.currentTimeMillis ());
            // Elapsed milliseconds from the start of this method, including any rebind and the
            // wait for the reply.
            m_aVirtualLBRS.recordTaskRunTime (endTime.getTime () - startTime.getTime (), false);

            // check error code, restart if needed
            if (execresp.getErrorCode () != 0)
            {
                // the task is answered: the restart has no task to discard
                m_bHaveTask.set (false);
                // A non-zero error code makes reStartProcesses rebind if the port changed, or
                // otherwise restart the instance.
                reStartProcesses ();
            }
        }
        catch (final RemoteException e)
        {
            // The flag is true here only if reStartProcesses ran while this call was in flight.
            // The exception is then dropped, and handleStartedState leaves m_bStarted as
            // reStartProcesses left it.
            if (m_bTaskTimedOut.get ())
            {
                log.warn ("The following task has caused a timeout: " + m_aTask);

                m_bHaveTask.set (false);
                return;
            }

            // All other unexpected remote exceptions are considered as a timeout.
            // The request may take a long time,
            // better sleep till timeout...

            if (!m_aTask.isInterruptible ())
            {
                // now sleep while request is being processed
                final Date endTime = new Date (System.currentTimeMillis ());
                final long nUsedTime = endTime.getTime () - startTime.getTime ();
                // The remaining estimated time is waited out. For example, an estimate of 30000 ms
                // with 12000 ms used gives an 18000 ms sleep.
                final long nSleepTime = m_aTask.getEstimatedExecutionTime () - nUsedTime;
                if (nSleepTime > 0)
                {
                    log.info ("Remote exception received for uninterruptible task " +
                              m_aTask.toString () +
                              ", sleeping for " +
                              nSleepTime +
                              "ms.");
                    try
                    {
                        Thread.sleep (nSleepTime);
                    }
                    catch (final InterruptedException e2)
                    {
                        log.debug ("Thread interrupted", e2);
                    }
                }
            }

            if (m_aTask.getReceiver () != null)
            {
                m_aTask.getReceiver ()
                       .publishDiscardResponse ("Task " +
                                                m_aTask.getTaskNumber () +
                                                " " +
                                                "Because of a remote exception and number of retries exceeded");
            }

            // Set so that a restart arriving later for this task is seen as already timed out.
            m_bTaskTimedOut.set (true);
            // even though some other thread checks for timeout, lets play safe
            m_aVirtualLBRS.incrementTimeOutCount ();

            log.error ("Remote exception received for task " + m_aTask.toString (), e);

            // For certain types of proceses, we can retry the request at the end
            if (m_aTask.canIRetry ())
            {
                // Retryable tasks are submitted again to the main LBRS before the exception
                // propagates.
                m_aVirtualLBRS.getMainlbrs ().execute (m_aTask);
            }
            // Rethrown so that handleStartedState marks the instance as not started and the next
            // loop pass restarts or rebinds it.
            throw e;
        }
        finally
        {
            // Cleared on every exit, so isTaskTimedOut reports nothing once the task is over.
            m_bHaveTask.set (false);
        }
    }

    /**
     * A null result means the sender thread has not finished in time; it is interrupted and a
     * RemoteException is thrown. A stored RemoteException is rethrown unchanged, and any other
     * non-Execute2 object also becomes a RemoteException.
     */
    private static AdoWSStub.Execute2 getResponse (final ADOWSTaskSendingThread aTaskSender, final Thread aExecutingThread) throws RemoteException
    {
        final Object aResponse = aTaskSender.getResponse ();
        if (aResponse == null)
        {
            log.info ("Interrupting thread...");
            aExecutingThread.interrupt ();
            log.warn ("No response received after timeout!");
            throw new RemoteException ("No response received!");
        }
        if (aResponse instanceof RemoteException)
        {
            throw (RemoteException) aResponse;
        }
        if (!(aResponse instanceof AdoWSStub.Execute2))
        {
            log.warn ("Unknown result received : " + aResponse);
            throw new RemoteException ("Unknown result received!");
        }

        // Got a valid response
        return (AdoWSStub.Execute2) aResponse;
    }

    /**
     * One pass of the started state: at most one task is fetched and run. Any exception marks the
     * instance not started, so the next run pass goes to handleNotStarted.
     */
    private void handleStartedState ()
    {
        try
        {
        	if (m_aNextTask != null){
        		m_aTask = m_aNextTask;
        		m_aNextTask = null;
        	}
        	else {
        		// A null task only gets a trace log, and run calls this method again on its next
        		// pass.
        		m_aTask = m_aVirtualLBRS.getTask (this, m_nADOWSUID);
        	}
            if (m_aTask != null)
            {
                log.trace ("ADOWS watcher instance " +
                           m_nADOWSUID +
                           " received task to execute: #" +
                           m_aTask.getTaskNumber ());

                if (!m_aVirtualLBRS.isShutdown ())
                {
                    // m_aTimeStartedTask is used: isTaskTimedOut
                    m_aTimeStartedTask = new Date (System.currentTimeMillis ());
                    executeCurrentTask ();
                }
                else
                {
                    // During shutdown the task is not run here; a retryable task is passed back to
                    // the main LBRS.
                    if (m_aTask.canIRetry ())
                    {
                        m_aVirtualLBRS.getMainlbrs ().execute (m_aTask);
                    }
                }
            }
            else
            {
                log.trace ("No task received for ADOWS watcher " + m_nADOWSUID + "...");
            }
        }
        catch (final InterruptedException ex)
        {
            log.info ("InterruptedException received, restarting...", ex);
            m_bStarted.set (false);
        }
        catch (final RemoteException e)
        {
            log.info ("Remote exception restart request for instance:" + m_nADOWSUID, e);
            m_bStarted.set (false);
        }
        catch (final Exception e)
        {
            log.fatal ("Unexpected exception thrown ", e);
            m_bStarted.set (false);
        }
    }

    /**
     * UID 0 means no instance was ever created here, so one is started. Otherwise a pending port
     * change is applied by rebinding, and without one the known UID is restarted.
     */
    private void handleNotStarted ()
    {
        if (m_nADOWSUID == 0)
        {
            log.debug ("In handleNotStarted calling createADOWSInstance");
            final boolean bCreated = createADOWSInstance ();

            m_bStarted.set (bCreated);
        }
        else
        {
            log.debug ("In handleNotStarted calling restartADOWSInstance");
            // A successful rebind does not set m_bStarted, so the retry sleep below still follows.
            if (!rebindPortOnDemand ())
            {
                restartADOWSInstance ();
            }
        }
        // Retry restarting after the configured retry time in case something went
        // wrong.
        if (!m_bStarted.get ())
            try
            {
                // The retry sleep is skipped during shutdown, so run can leave its loop without
                // waiting.
                if (!m_aVirtualLBRS.isShutdown ())
                {
                    log.debug ("Still not started up, retrying start/restart triggering after sleep...");
                    Thread.sleep (m_aConfiguration.getStartRetryTime ());
                }
            }
            catch (final InterruptedException e)
            {
                log.warn ("Sleep interrupted waiting for the start of the ADOWS iinstance:" +
                          m_nADOWSUID +
                          " " +
                          m_aConfiguration.getThreadName ());

                return;
            }
    }

    /**
     * Returns true after rebinding to the last alive port, and false when the ports already match.
     * On an exception it waits 500 ms and calls itself again, repeating until one check finishes
     * without an exception.
     */
    private boolean rebindPortOnDemand ()
    {
        try
        {
            if (m_nPortListening != m_nLastAlivePort)
            {
                log.info ("Ignoring restart, requesting rebind of ADOWS instance " +
                          m_nADOWSUID +
                          " to port " +
                          m_nLastAlivePort);
                rebindADOWSInstance ();
                return true;
            }
            return false;
        }
        catch (final Exception e)
        {
            log.error ("Exception during rebinding of ADOWS instance: ", e);

            try
            {
                log.info ("Waiting for 500ms and retrying...");
                Thread.sleep (500);
            }
            catch (final InterruptedException e1)
            {
                log.debug ("Thread interrupted", e1);
            }
        }
        return rebindPortOnDemand ();
    }

    /**
     * rebind this instance.
     * 
     * @throws AxisFault
     *         on failure
     */
    private void rebindADOWSInstance () throws AxisFault
    {
        // The listening port is set first, and createUrlBinding then builds the stub for it and
        // makes both port fields equal.
        m_nPortListening = m_nLastAlivePort;
        createUrlBinding (m_nPortListening);
    }

    /**
     * Implementation of Runnable's interface.
     */
    @Override
    public void run ()
    {
        log.info ("Starting run for " + m_aConfiguration.getThreadName ());

        // run until shutdown
        while (!m_aVirtualLBRS.isShutdown ())
        {
            log.debug ("Check-up call in ADOWSWatcher");
           
            // Each pass runs exactly one state handler; both handlers return so that shutdown is
            // checked again on every pass.
            if (m_bStarted.get ()){
                handleStartedState ();

            }else{
                handleNotStarted ();

            }
        }
        log.info ("Exiting instance:" + m_nADOWSUID + " thread " + m_aConfiguration.getThreadName ());
    }

    /**
     * Implementation of ITaskGetOption.
     * 
     * @see com.seldatia.adoweb.lbrs.ITaskGetOption#getCurrentTask()
     */
    @Override
    public Task getCurrentTask ()
    {
        return m_aTask;
    }

    /**
     * Implementation of ITaskGetOption.
     * 
     * @see com.seldatia.adoweb.lbrs.ITaskGetOption#getRunnableName()
     */
    @Override
    public String getRunnableName ()
    {
        return m_aConfiguration.getThreadName ();
    }

    /**
     * Implementation of ITaskGetOption.
     * 
     * @see com.seldatia.adoweb.lbrs.ITaskGetOption#isTaskOK(com.seldatia.adoweb.lbrs.wsclient.Task)
     */
    @Override
    public boolean isTaskOK (final Task aTask)
    {
        // Accepts every task.
        return true;
    }

    /**
     * Implementation of ITaskGetOption.
     * 
     * @see com.seldatia.adoweb.lbrs.ITaskGetOption#isTaskTimedOut()
     */
    @Override
    public boolean isTaskTimedOut ()
    {
        // Reports a timeout only while a task is running, by comparing the current time with the
        // start time plus the estimate. For example, a task started at t=1000 ms with a 30000 ms
        // estimate counts as timed out once the time is past 31000 ms.
        if (m_bHaveTask.get ())
        {
            final long currentTaskStart = m_aTimeStartedTask.getTime ();
            final long EstExeTime = m_aTask.getEstimatedExecutionTime ();
            final Date curTime = new Date ();
            final Date EstimatedEndTime = new Date (currentTaskStart + EstExeTime);
            final boolean bTimeOut = curTime.after (EstimatedEndTime);
            if (bTimeOut)
            {
                log.info ("Task " +
                          m_aTask.getTaskNumber () +
                          " timed out. Start time: " +
                          curTime +
                          "  estimated end time: " +
                          EstimatedEndTime);
            }
            return bTimeOut;
        }
        return false;
    }

    /**
     * Implementation of ITaskGetOption.
     * 
     * @see com.seldatia.adoweb.lbrs.ITaskGetOption#getConfig()
     */
    @Override
    public IConfigurationADOWSWatcher getConfig ()
    {
        return m_aConfiguration;
    }

    /*
     * (non-Javadoc)
     * @see com.seldatia.adoweb.lbrs.ITaskGetOption#reStartProcesses()
     */
    @Override
    public void reStartProcesses ()
    {
        // Setting the flag first makes executeCurrentTask drop the RemoteException of an in-flight
        // call. If the port changed, a rebind is enough; otherwise the instance is marked not
        // started and restarted.
        log.info ("Restart triggered by virtual LBRS because of timeout.");
        m_bTaskTimedOut.set (true);
        if (!rebindPortOnDemand ())
        {
            m_bStarted.set (false);
            restartADOWSInstance ();
        }
    }

    /*
     * (non-Javadoc)
     * @see com.seldatia.adoweb.lbrs.ITaskGetOption#getEndPoint(int)
     */
    @Override
    public URL getEndPoint (final int nPort)
    {
        // Protocol, host and path come from the configuration and the port from the caller; a
        // malformed URL is logged and null is returned.
        try
        {
            final URL url = new URL (m_aConfiguration.getProtocol (),
                                     m_aConfiguration.getHost (),
                                     nPort,
                                     m_aConfiguration.getFileOnTheHost ());
            return url;
        }
        catch (final MalformedURLException e)
        {
            log.error ("Malformed url", e);
        }
        return null;
    }

    /*
     * (non-Javadoc)
     * @see com.seldatia.adoweb.lbrs.ITaskGetOption#shutdown()
     */
    @Override
    public void shutdown ()
    {
        // Only logs; the run loop ends when the virtual LBRS reports shutdown.
        log.debug ("Shut down now ADOWSWatcher " + m_aConfiguration.getThreadName ());
    }

    /*
     * (non-Javadoc)
     * @see com.seldatia.adoweb.lbrs.IADOWSWatcher#setNextTask(com.seldatia.adoweb.lbrs.wsclient.Task)
     */
    @Override
    public void setNextTask (final Task task)
    {
        // The task is taken by handleStartedState on its next pass, ahead of the virtual LBRS
        // queue.
        m_aNextTask = task;
    }

    /**
     * Return uid.
     */
    public Integer getUid ()
    {
        // Boxed from the int field; stays 0 until createADOWSInstance has parsed a UID.
        return m_nADOWSUID;
    }

    /**
     * Return Version
     * 
     * @throws RemoteException
     * @throws UnsupportedEncodingException
     */
    @Override
    public String getRAMVersion () throws UnsupportedEncodingException, RemoteException
    {
        // A new connection is built on every call from the host and port last stored by bindToRAM.
        final IRAMConnection aRAM = new RAMConnection (m_sRAMHost, m_sRAMPort);
        return aRAM.getVersions ();
    }

    public String getRAMHost ()
    {
        return m_sRAMHost;
    }

    public String getRAMPort ()
    {
        return m_sRAMPort;
    }

	@Override
	public void setLastAlivePort(final int nPort) {
		// Only a change of port sets the rebind flag; reporting the same port again leaves an
		// existing flag set.
		if (nPort != m_nLastAlivePort) {
			m_bRebindNeeded = true;
		}
		m_nLastAlivePort = nPort;
	}
}
