package com.seldatia.adoweb.lbrs;

import com.seldatia.adoweb.lbrs.gsoapclient.AdoWSLocator;
import com.seldatia.adoweb.lbrs.gsoapclient.AdoWSStub;
import com.seldatia.adoweb.lbrs.wsclient.AdonisResponse;
import com.seldatia.adoweb.lbrs.wsclient.Task;
import com.seldatia.www.ramws_wsdl.RAMWSLocator;
import com.seldatia.www.ramws_wsdl.RAMWSStub;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.security.InvalidParameterException;
import java.util.Date;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.xml.rpc.ServiceException;
import javax.xml.rpc.holders.IntHolder;
import javax.xml.rpc.holders.StringHolder;

import org.apache.log4j.Logger;

/**
 *  This class is the controlling class for an instance of ADOWS.
 *  At this level, it controls sending the tasks to the ADOWS instance, getting
 *  the responses and publishing them, and recording how long each task took to run.
 *  It is responsible for restarting the instance of ADOWS and
 *  ensuring that a new ADOWS instance is created when there is none.
 */
public final class ADOWSWatcher extends Thread implements INamedRunnable, ITaskGetOption, IADOWSWatcher {

    /** This is the logger for the class. */
    private static final Logger log = Logger.getLogger( ADOWSWatcher.class.getName() );
    /** The Minimum time to wait in milliseconds for a task (10 seconds) */
    private static final int MINIMUMTIMEOUT = 10 * 1000;
    /** UID value when it is unknown (empty). */
    private static final String UNKNOWN_UID = "GUID is unknown";
    /** Do I have a task, atomic for checking other things */
    private final AtomicBoolean m_bHaveTask =  new AtomicBoolean( false );
    /** The virtual LBRS this handles for. */
    private final IVirtualLBRS m_aVirtualLBRS;
    /** The current task */
    private Task m_aTask;
    /** The time stamp of when the current task started */
    private Date m_aTimeStartedTask = new Date( System.currentTimeMillis( ) );
    /** The RAM unique id for the executing instance of ADOWS managed this instance */
    private int m_nADOWSUID = 0;
    /** The value indicating if the ADOWS instance has been started. */
    private AtomicBoolean m_bStarted  =  new AtomicBoolean( false );
    /** True when the system is restarting or about to start restarting. */
    private AtomicBoolean m_bRestarting  =  new AtomicBoolean( false );
    /** Set when a restart of the processes was requested while a task may be running. */
    private AtomicBoolean m_bTaskTimedOut  =  new AtomicBoolean( false );

    /** This is a quick reference to the configuration. */
    private final IConfigurationADOWSWatcher m_aConfiguration;
    /** This is the web service we are talking to for ADOWS. */
    private AdoWSStub m_aBinding = null;
    /** A binding to the RAM. */
    private RAMWSStub m_aRAMBinding = null;
    /** A reference to the RAMWS server locator. */
    private RAMWSLocator m_aRAMlocator = null;

    /**
     * Create the watcher object.
     *
     * @param aLBRS this represents the virtual LBRS that this object is working for
     * @param aConfiguration The configuration containing all the valuable information (host, database, port, RAM location etc.)
     */
    public ADOWSWatcher( final IVirtualLBRS aLBRS,
                         final IConfigurationADOWSWatcher aConfiguration ) {
        // Both arguments are required so that later code can dereference them without checks.
        if ( aConfiguration == null ) {
            throw new InvalidParameterException( "Null passed in as config" );
        }
        if ( aLBRS == null ) {
            throw new InvalidParameterException( "Null passed in as lbrs" );
        }
        m_aVirtualLBRS = aLBRS;
        m_aConfiguration = aConfiguration;
    }

    /**
     * Try and work out the URL to bind to the RAM then bind to it.
     *
     * @param sProtocol the protocol to use
     * @param sHost the host to bind to
     * @param nPort the port which the service is listening on
     * @param sFileOnHost the file of the service
     * @return true means bound ready to rock
     */
    private boolean bindToRAM( final String sProtocol, final String sHost,
                              final int nPort, final String sFileOnHost ) {
        // The arguments must be non-null, since length() is called on them. Blank values or a port
        // below 1 fail before any URL is built.
        if ( sProtocol.length() == 0 ) {
            log.error( Messages.LOG_MESSAGE_SPROTOCOL_IS_BLANK );
            return false;
        }
        if ( sHost.length() == 0 ) {
            log.error( Messages.LOG_MESSAGE_HOST_IS_BLANK );
            return false;
        }
        if ( nPort <= 0 ) {
            log.error( Messages.LOG_MESSAGE_PORT_IS_LESS_THAN_1 );
            return false;
        }
        if ( sFileOnHost.length() == 0 ) {
            log.error( Messages.LOG_MESSAGE_FILE_ON_HOST_IS_BLANK );
            return false;
        }
        // The locator is created once and reused. Only its endpoint address is replaced on each
        // bind.
        if ( m_aRAMlocator == null ) {
            m_aRAMlocator = new RAMWSLocator();
        }
        URL newRAMURL = null;
        try {
            newRAMURL = new URL( sProtocol, sHost, nPort, sFileOnHost );
        } catch ( MalformedURLException e1 ) {
            log.info( Messages.LOG_MESSAGE_UNABLE_TO_CREATE_URL_FROM_PROTOCOL + sProtocol
                               + Messages.HOST_TITLE + sHost
                               + Messages.PORT_TITLE + nPort
                               + Messages.FILE_TITLE + sFileOnHost );
            return false;
        }
        m_aRAMlocator.setRAMWSEndpointAddress( newRAMURL.toString() );
        try {
            // The RAM binding is assigned under the same lock used when rebinding to ADOWS.
            synchronized ( this ) {
                m_aRAMBinding = ( RAMWSStub )m_aRAMlocator.getRAMWS();
            }
        } catch ( ServiceException e ) {
            log.info( Messages.LOG_MESSAGE_UNABLE_TO_BIND_TO_URL + newRAMURL + Messages.EXCEPTION_TITLE, e );
            return false;
        }
        //All must be well
        return true;
    }

    /**
     * Call to restart the ADOWS instance through the RAM.
     *
     */
    private void restartADOWSInstance() {
        // A restart runs only when the instance is marked not started. reStartProcesses clears
        // m_bStarted before calling here so that it passes this check.
        if ( m_bStarted.get() ) {
            //If we think we are up and running don't risk it.
            return;
        }
        // getAndSet lets only one caller through. A second call made while a restart is under way
        // returns at once. Every exit below must clear m_bRestarting, or no later restart can
        // begin.
        if ( m_bRestarting.getAndSet( true ) ) {
            //Already restarting
            return;
        }
        log.info( Messages.LOG_MESSAGE_REQUEST_SHUT_DOWN_OF_ADOWS_INSTANCE
                            + m_nADOWSUID
                            + Messages.STARTED_TITLE + m_bStarted
                            + Messages.RAM_BINDING_TITLE );
        if ( bindToRAM( m_aConfiguration.getProtocol(), m_aConfiguration.getHost(),
                        m_aConfiguration.getRAMPort(), m_aConfiguration.getRAMFileOnHost() ) ) {
            try {
                if ( m_aRAMBinding != null ) {
                    m_aRAMBinding.restartInstance( m_nADOWSUID );
                } else {
                    log.warn( "Ram binding is null " + m_nADOWSUID );
                }
                log.info( "restarted instance " + m_nADOWSUID );
            } catch ( RemoteException e ) {
                // A failure during shutdown is expected, so it is logged without the stack trace.
                if ( m_aVirtualLBRS.isShutdown() ) {
                    log.info( "Instance already shutdown:" + m_nADOWSUID );
                } else {
                    log.info( "Can not restart instance:" + m_nADOWSUID, e );
                }
                // Resetting the UID to 0 makes the next handleNotStarted create a new instance
                // instead of restarting this one.
                m_nADOWSUID = 0;
                m_bStarted.set( false );
                m_bRestarting.set( false );
                return;
            } catch ( Exception e ) {
                log.fatal( "unexpected error ", e );
            }
            m_bStarted.set( true );
            try {
                // Wait for the restarted instance to initialise before marking the restart
                // finished.
                Thread.sleep( m_aConfiguration.getInitialisationTime() );
            } catch ( InterruptedException e ) {
                // Started stays true only if a second full wait completes without shutdown or
                // interrupt.
                m_bStarted.set( retrySleep( m_aConfiguration.getInitialisationTime() ) );
                m_bRestarting.set( false );
                return;
            }
            m_bRestarting.set( false );
            return;
        }
        // Binding to the RAM failed. The instance stays not started so the run loop retries after
        // the start retry time.
        m_bStarted.set( false );
        m_bRestarting.set( false );
    }

    /**
     * Call to create the ADOWS instance from the RAM.
     *
     * @return boolean true if successful
     */
    private boolean createADOWSInstance() {
        if ( m_aVirtualLBRS.isShutdown() ) {
            return false;
        }
        if ( m_aConfiguration == null ) {
            log.fatal( "Configuration is null" );
            throw new InvalidParameterException( "Configuration is null" );
        }
        if ( bindToRAM( m_aConfiguration.getProtocol(), m_aConfiguration.getHost(),
                        m_aConfiguration.getRAMPort(), m_aConfiguration.getRAMFileOnHost() ) ) {
            try {
                final URL url = getEndPoint();
                // The holders start at -1 and the current UID. If the RAM binding is null,
                // startInstance is not called, so the method returns false and the UID stays as it
                // was.
                int errorCode = -1;
                final IntHolder hErrorCode  = new IntHolder( errorCode );
                final IntHolder hRAM_ADOWS_UID = new IntHolder( m_nADOWSUID );
                final String sURLOfLBRS = m_aVirtualLBRS.getMainlbrs().getEndPoint().toString();
                if ( m_aRAMBinding != null ) {
                    m_aRAMBinding.startInstance( sURLOfLBRS,
                                                 m_aConfiguration.getUserName(),
                                                 m_aConfiguration.getPassword(),
                                                 m_aConfiguration.getDatabase(),
                                                 m_aConfiguration.getPortnumber(),
                                                 m_aConfiguration.getPortSwitch(),
                                                 m_aConfiguration.getExecutable(),
                                                 hErrorCode,
                                                 hRAM_ADOWS_UID );
                } else {
                    log.warn( "Ram binding is null " + m_nADOWSUID );
                }
                //Record the values just returned
                m_nADOWSUID = hRAM_ADOWS_UID.value;
                errorCode = hErrorCode.value;

                log.info( Messages.LOG_MESSAGE_RAM_BINDING_COMPLETE_INSTANCE
                                    + m_nADOWSUID );
                // Shutdown is checked again after each blocking remote step, so a shutdown
                // requested during the call stops the setup here.
                if ( m_aVirtualLBRS.isShutdown() ) {
                    return false;
                }
                if ( errorCode != 0 ) {
                    log.info( Messages.LOG_MESSAGE_ERROR_CODE_RETURNED_FROM_RAM + errorCode );
                    //Must have been an error
                    return false;
                }
                //Create a binding to the ADOWS instance
                m_aBinding = ( AdoWSStub )new AdoWSLocator().getAdoWS( url );
                if ( m_aVirtualLBRS.isShutdown() ) {
                    return false;
                }
                if ( m_aBinding == null ) {
                    log.error( Messages.LOG_BINDING_IS_NULL + m_nADOWSUID );
                    return false;
                }
                // The ADOWS binding timeout comes from the main LBRS binding wait time.
                m_aBinding.setTimeout( m_aVirtualLBRS.getMainlbrs().getBindingWaitTime() );
                log.info( Messages.LOG_STARTING_ADOWS + m_nADOWSUID + m_aConfiguration.getThreadName()
                          + " " + m_aConfiguration.getUserName() + Messages.MINUS_D_TITLE
                          + m_aConfiguration.getDatabase() );
                if ( m_aVirtualLBRS.isShutdown() ) {
                    return false;
                }
                //Now that has all gone well wait a little while for the instance to settle down
                try {
                    // Give the new instance its initialisation time before any task is sent. The
                    // true result lets handleNotStarted mark it started.
                    Thread.sleep( m_aConfiguration.getInitialisationTime() );
                } catch ( InterruptedException e ) {
                    // After an interrupt, a second full wait decides the result. It is false if
                    // the LBRS is shutting down or the wait is interrupted again.
                    return retrySleep( m_aConfiguration.getInitialisationTime() );
                }
                return true;
            } catch ( ServiceException serv ) {
                //There was an exception get out
                log.error( Messages.INSTANCE_TITLE + m_nADOWSUID
                                    + Messages.LOG_MESSAGE_BINDING_TO_ADOWS_INSTANCE_ERROR, serv );
                return false;
            } catch ( RemoteException e ) {
                //The call to the RAM failed
                log.info( Messages.INSTANCE_TITLE + m_nADOWSUID
                                   + Messages.LOG_MESSAGE_UNABLE_TO_CREATE_ADOWS_INSTANCE_IN_RAM, e );
                return false;
            }  catch ( Exception e ) {
                //Not likely to be able to handle this get out
                log.error( Messages.INSTANCE_TITLE + m_nADOWSUID
                                    + Messages.LOG_MESSAGE_EXCEPTION_IN_CREATE_ADOWS_INSTANCE, e );
                return false;
            }
        } else {
            log.info( "Unable to start instance in createADOWSInstance" );
            //Unable to bind to the RAM
            return false;
        }

    }

    /**
     * Wait for the instance to become established after the exception.
     * 
     * @param nSleepTime the time to wait for
     * @return true means it has all settled signalled to continue
     */
    private boolean retrySleep( final int nSleepTime ) {
        // No wait at all once shutdown is requested. The result is then always false.
        if ( !m_aVirtualLBRS.isShutdown() ) {
            //If exception is thrown because we are not running don't do anything
            try {
                Thread.sleep( nSleepTime );
                return true;
            } catch ( InterruptedException e ) {
                log.error( Messages.LOG_MESSAGE_INTERRUPT_EXCEPTION_INSTANCE
                                    + m_nADOWSUID, e );
                //Might as well return fact that there is a problem to restart
                return false;
            }
        } else {
            //Shutdown was requested
            return false;
        }
    }

    /**
     * Waits, rebinds to the ADOWS instance and runs the current task once more.
     *
     * @return true if the task ran after rebinding
     */
    private boolean recreateBindingAndTryAgain() {
    	log.info( "Retrying to rebind (socket) and run task " + m_aTask.toString() );
    	try {
    		//Give the task twice as long before it counts as timed out
    		long currentEstimatedTime = m_aTask.getEstimatedExecutionTime();
    		m_aTask.setEstimatedExecutionTime(currentEstimatedTime + currentEstimatedTime);
			Thread.sleep(currentEstimatedTime);
	    	final URL url = getEndPoint();
	    	// Same lock as the RAM binding assignment in bindToRAM.
	    	synchronized ( this ) {
	    		m_aBinding = ( AdoWSStub )new AdoWSLocator().getAdoWS( url );
	            if ( m_aBinding == null ) {
	                log.error( Messages.LOG_BINDING_IS_NULL + m_nADOWSUID );
	                return false;
	            }
	        }
    	} catch (Exception e) {
    		log.error( "Failed to rebind to the socket, so the original exception will be thrown \n" +
    						"This exception was ", e );
    		return false;
    	}
    	//Holders, this is for getting something back from .execute
    	final IntHolder aIntHolder = new IntHolder();
        final StringHolder aStringHolder = new StringHolder();
        // The execute timeout is never below MINIMUMTIMEOUT. A binding wait of 4000 gives 10000,
        // and a wait of 30000 gives 30000.
        int nTimeout = MINIMUMTIMEOUT;
        if ( m_aVirtualLBRS.getMainlbrs().getBindingWaitTime() > MINIMUMTIMEOUT ) {
            nTimeout = m_aVirtualLBRS.getMainlbrs().getBindingWaitTime();
        }
        try {
	        // Only one retry is made here. On success the run time is not recorded, unlike in
	        // executeCurrentTask.
	        m_aBinding.execute( m_aTask.getScript().getScript(), m_aTask.getScript().getResultVar(), aIntHolder, aStringHolder, nTimeout );
	        if ( m_aTask.getReceiver() != null ) {
	            m_aTask.getReceiver().publishResponse( new AdonisResponse( aIntHolder.value, aStringHolder.value ) );
	        }
	        return true;
        } catch (Exception e) {
        	log.error("Failed to run the task, so the original exception will be thrown \n" +
        			"This exception was " + e.toString(), e );
        }
        return false;
    }

    /**
     * Go ahead and execute the current task, call if there is one.
     *
     * @throws InterruptedException raised in a timeout to force problem raising
     * @throws RemoteException raised to show something has gone wrong with the instance
     */
    private void executeCurrentTask() throws InterruptedException, RemoteException {
        final Date startTime = new Date( System.currentTimeMillis() );
        try {
            // Clear the flag left by any earlier restart before marking a task as running.
            // Otherwise this task's failure would be excused.
            m_bTaskTimedOut.set( false );
            // While this is true, isTaskTimedOut compares the clock against m_aTimeStartedTask.
            m_bHaveTask.set( true );
            //Holders, this is for getting something back from .execute
            final IntHolder aIntHolder = new IntHolder();
            final StringHolder aStringHolder = new StringHolder();
            //Now run the task
            int nTimeout = MINIMUMTIMEOUT;
            if ( m_aVirtualLBRS.getMainlbrs().getBindingWaitTime() > MINIMUMTIMEOUT ) {
                nTimeout = m_aVirtualLBRS.getMainlbrs().getBindingWaitTime();
            }
            m_aBinding.execute( m_aTask.getScript().getScript(), m_aTask.getScript().getResultVar(), aIntHolder, aStringHolder, nTimeout );
            //send the response
            final AdonisResponse resp = new AdonisResponse( aIntHolder.value, aStringHolder.value );
            if ( m_aTask.getReceiver() != null ) {
                m_aTask.getReceiver().publishResponse( resp );
            }
            final Date endTime = new Date( System.currentTimeMillis() );
            // Run time is recorded only when the first attempt succeeds.
            m_aVirtualLBRS.recordTaskRunTime( endTime.getTime() - startTime.getTime(), false );
        } catch ( RemoteException remote ) {
            // The instance was restarted on request while this task ran. The task is dropped here,
            // with no retry and no discard response.
            if ( m_bTaskTimedOut.get() ) {
                //A restart was requested while the task ran, so its failure is expected.
                m_bHaveTask.set( false );
                return;
            }
            // Retry and requeue below happen only when the instance is marked started. If it is
            // still not started after this wait, the catch ends and only the task flag is cleared.
            if ( !m_bStarted.get() ) {
                //Give the instance time to come back up
                Thread.sleep( m_aConfiguration.getInitialisationTime() );
            }
            // The single rebind-and-retry failed. The failure is counted, the task is requeued or
            // discarded, and the exception is rethrown so the run loop marks the instance not
            // started.
            if ( m_bStarted.get() && ( !recreateBindingAndTryAgain() ) ) {
                //Indicate we require reset
                m_bHaveTask.set( false );
                m_aVirtualLBRS.incrementTimeOutCount();
                if ( m_aVirtualLBRS.isShutdown() ) {
                    return;
                }
                try {
                    log.info( Messages.LOG_MESSAGE_REMOTE_EXCEPTION_WITH_RETRY_IN + m_aConfiguration.getThreadName() + Messages.RUNNING_TITLE + m_aTask.toString() + Messages.EXP_TITLE + remote.getMessage() );
                    // A task that can still retry goes back through the main LBRS. Otherwise its
                    // receiver is told the retries are used up.
                    if ( m_aTask.canIRetry() ) {
                        //This will make life easier, everything goes back through one spot
                        m_aVirtualLBRS.getMainlbrs().execute( m_aTask );
                    } else if ( m_aTask.getReceiver() != null ) {
                        //Won't be trying this any longer
                        m_aTask.getReceiver().publishDiscardResponse( Messages.RETRIESEXCEEDEDREASON );
                    }
                } catch ( InterruptedException exp ) {
                    //Leave the return just hand back the interrupted exception
                    throw exp;
                }
                //Throw up the exception as something has gone wrong
                throw remote;
            }
        }
        m_bHaveTask.set( false );
    }

    /**
     *
     * Handle all the operations that happen when the ADOWS instance has been started successfully.
     */
    private void handleStartedState() {
        try {
            // A null task means none was available. The loop simply comes back here.
            m_aTask = m_aVirtualLBRS.getTask( this );
            if ( m_aTask != null ) {
                log.info( Messages.LOG_MESSAGE_ADOWS_WATCHER_INSTANCE + m_nADOWSUID + Messages.GET_TASK_TITLE + m_aTask.toString() );

                // If shutdown began after the task was taken, a retryable task is handed back to
                // the main LBRS instead of being run.
                if ( !m_aVirtualLBRS.isShutdown() ) {
                    //Make sure we are not being shut down
                    log.debug( Messages.INSTANCE_TITLE + m_nADOWSUID + Messages.TASK_TITLE + m_aTask.toString() );
                    m_aTimeStartedTask = new Date( System.currentTimeMillis() );
                    executeCurrentTask();
                } else if ( m_aTask.canIRetry() ) {
                    //Hand the task back so it can be run elsewhere
                    m_aVirtualLBRS.getMainlbrs().execute( m_aTask );
                }
            }
        } catch ( InterruptedException ex ) {
            log.info( "InterruptedException so restart" );
            // Any failure marks the instance not started, so the next pass of run goes through
            // handleNotStarted.
            m_bStarted.set( false );
        } catch ( RemoteException e ) {
            //Something caught fire
            log.info( Messages.LOG_REMOTE_EXCEPTION
                               + m_nADOWSUID, e );
            m_bStarted.set( false );
        } catch ( Exception e ) {
            //Something caught fire
            log.fatal( "Unexpected exception thrown ", e );
            m_bStarted.set( false );
        }
    }

    /**
     * Called to do all the operations that require doing when the ADOWS instance is not running.
     */
    private void handleNotStarted() {
        // A UID of 0 means no known instance, so one is created. Otherwise the existing one is
        // restarted through the RAM.
        if ( m_nADOWSUID == 0 ) {
            //No instance yet, so create one
            log.info( "In handleNotStarted calling createADOWSInstance" );
            boolean bCreated = createADOWSInstance();
            // After creation, started comes only from its result. The restart path sets m_bStarted
            // itself.
            m_bStarted.set( bCreated );
        } else {
            log.info( "In handleNotStarted calling restartADOWSInstance" );
            //we need to restart it
            restartADOWSInstance();
        }
        try {
            // Back off by the start retry time only when starting failed and no shutdown is
            // pending, so the RAM is not called in a tight loop.
            if ( !m_aVirtualLBRS.isShutdown() ) {
                if ( !m_bStarted.get() ) {
                    log.info( "sleep interrupted so retrying "
                            + m_nADOWSUID );
                    Thread.sleep( m_aConfiguration.getStartRetryTime() );
                }
            }
        } catch ( InterruptedException e ) {
            //Sleep was interrupted so might as well just give in
            log.error( Messages.LOG_SLEEP_INTERRUPTED
                               + m_nADOWSUID + " "
                               + m_aConfiguration.getThreadName() );
            return;
        }
    }


    /** The main loop, runs until the virtual LBRS is shut down.
     * See INamedRunnable interface and its implementing classes.
     *
     */
    @Override
    public void run() {
        log.info( Messages.LOG_MESSAGE_STARTING_RUN_FOR + m_aConfiguration.getThreadName() );
        // Only shutdown of the virtual LBRS ends the loop. m_bStarted chooses the handler on each
        // pass.
        while ( !m_aVirtualLBRS.isShutdown() ) {
            if ( m_bStarted.get() ) {
                handleStartedState();
            } else {
                handleNotStarted();
            }
        }
        log.info( Messages.LOG_MESSAGE_EXITING_INSTANCE
                            + m_nADOWSUID + Messages.THREAD_TITLE
                            + m_aConfiguration.getThreadName() );
    }

    /** The current task. {@inheritDoc}*/
    public Task getCurrentTask() {
        return m_aTask;
    }

    /** The thread name from the configuration. {@inheritDoc}*/
    public String getRunnableName() {
        return m_aConfiguration.getThreadName();
    }

    /** {@inheritDoc}*/
    public boolean isTaskOK( final Task aTask ) {
       // Every task is accepted.
       return true;
    }

    /** {@inheritDoc}*/
    public boolean isTaskTimedOut() {
        // For example, a task started at t=1000 with an estimate of 5000 counts as timed out after
        // t=6000. With no task, the answer is always false.
        if ( m_bHaveTask.get() ) {
            long currentTaskStart = m_aTimeStartedTask.getTime();
            long EstExeTime = m_aTask.getEstimatedExecutionTime();
            Date curTime = new Date();
            Date EstimatedEndTime = new Date( currentTaskStart + EstExeTime );

            return  curTime.after( EstimatedEndTime );
        }
        return false;
    }

    /** {@inheritDoc}*/
    public IConfigurationADOWSWatcher getConfig( ) {
        return m_aConfiguration;
    }

    /** {@inheritDoc}*/
    public void reStartProcesses( ) {
        log.info( Messages.LOG_RESTARTPROCESSES
                + Messages.STARTED_TITLE + m_bStarted
        );
        // Set the timed-out flag before clearing m_bStarted. That way, when the running execute
        // call fails because of the restart, executeCurrentTask treats the failure as expected.
        m_bTaskTimedOut.set( true );
        m_bStarted.set( false );
        restartADOWSInstance();
    }

    /** {@inheritDoc}*/
    public URL  getEndPoint() {
        try {
            // Built from the ADOWS port and file on the host, not the RAM ones. Returns null if
            // the URL is malformed.
            return new URL( m_aConfiguration.getProtocol(), m_aConfiguration.getHost(), m_aConfiguration.getPortnumber(), m_aConfiguration.getFileOnTheHost() );
        } catch ( MalformedURLException e ) {
            return null;
        }
    }


    /** {@inheritDoc}*/
    public void shutdown( ) {
        // This only logs. The run loop stops when the virtual LBRS reports shutdown.
        log.debug( Messages.LOG_MESSAGE_SHUT_DOWN_NOW_ADOWSWATCHER
                + m_aConfiguration.getThreadName()
        );
    }
}
