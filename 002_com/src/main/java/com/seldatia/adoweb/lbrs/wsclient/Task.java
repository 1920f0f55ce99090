package com.seldatia.adoweb.lbrs.wsclient;

import com.seldatia.adoweb.lbrs.AbstractWatcherThread;
import com.seldatia.adoweb.lbrs.ILBRSPublishResult;

import java.security.InvalidParameterException;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.validator.GenericValidator;
import org.apache.log4j.Logger;

/**
 * One unit of work: a script to run against a database, with the timing and retry limits that
 * govern it.
 */
public final class Task {

    private static final int MINIMUMRETRIES = 1;
    private static final int MINIMUMESTIMATEDEXETIME = 0;
    private static final int MINIMUMWAITTIME = 100;
    private static final String PARAMETER_TITLE = " parameter=";
    private static final String USER_TYPE_TITLE = " userType=";
    private static final String RETRIES_TITLE = " retries=";
    private static final String ESTIMATED_EXECUTION_TIME_TITLE = " estimatedExecutionTime=";
    private static final String WAIT_TIME_TITLE = " waitTime=";
    private static final String QUEUE_TIME_TITLE = " queue Time=";
    private static final String WATCHER_THREAD_TITLE = " watcherThread";
    private static final String TASK_CHEQUE_QUEUE_TITLE = " Task cheque queue=";
    private static final String TASK_NUMBER_TITLE = "Task number=";

    @Override
    public String toString() {
        String ret;
        ret = TASK_NUMBER_TITLE + m_nTaskNumber;
        if (m_bCheckQueue) {
            // The watcher thread is printed only for tasks that check the queue.
            ret += TASK_CHEQUE_QUEUE_TITLE + m_bCheckQueue + WATCHER_THREAD_TITLE;
            ret += m_aWatcherThread;
        }

        ret += QUEUE_TIME_TITLE + m_aQueueTime + WAIT_TIME_TITLE;
        ret += m_nWaitTime + ESTIMATED_EXECUTION_TIME_TITLE;
        ret += m_nEstimatedExecutionTime + RETRIES_TITLE;
        ret += m_nRetries + USER_TYPE_TITLE + m_sUserType + PARAMETER_TITLE;
        ret += m_sDatabase;
        return ret;
    }

    private static final Logger log = Logger.getLogger(Task.class.getName());

    public static final long DEFAULTWAITTIME = 1000L;

    public static final long DEFAULTEXECUTIONTIMETIME = 500L;

    public static final int DEFAULTRETRIES = 1;

    /**
     * Shared by all tasks, so task numbers are unique within the class loader and start at 1.
     */
    private static AtomicInteger s_nLastTaskNumber = new AtomicInteger(0);

    /**
     * This indicates whether you want to check the queue time and if it will ge
     * executed.
     */
    private boolean m_bCheckQueue = false;

    /**
     * This is the watcher thread which will be monitoring the queuetime and the
     * execution time of the task
     */
    private AbstractWatcherThread m_aWatcherThread = null;

    /**
     * This is the time (obtained when the object is created) that the task got
     * put in the queue and registered.
     */
    private final Date m_aQueueTime = new Date(System.currentTimeMillis());

    /**
     * This is the time in milliseconds that you are prepared to wait for
     * resources so that the task can execute.
     */
    private final long m_nWaitTime;

    /**
     * This is the time that you expect the task to take in milliseconds.
     */
    private long m_nEstimatedExecutionTime;

    /**
     * This is the number of times the system will attempt to execute the task
     * before returning failure to the caller.
     */
    private int m_nRetries = DEFAULTRETRIES;

    /**
     * This is the user type
     */
    private final String m_sUserType;

    /**
     * This is the database
     */
    private final String m_sDatabase;

    /**
     * This is the script and result var to execute
     */
    private final AdoScript m_Script;

    /**
     * This is where to send the result
     */
    private ILBRSPublishResult m_Receiver;

    /**
     * This flag indicates whether this task has been discarded.
     */
    private boolean m_bDiscarded = false;

    /**
     * This is the reason for why the task has been discarded.
     */
    private String m_sDiscardReason = "";

    /**
     * This is the task number. Every task by default must have one of these
     */
    private final int m_nTaskNumber = getNewTaskNumber();

    public int getTaskNumber() {
        return m_nTaskNumber;
    }

    private static int getNewTaskNumber() {
        // Atomic, so tasks created concurrently never get the same number.
        return s_nLastTaskNumber.incrementAndGet();
    }

    /**
     * This is the constructor where all the parameters can be passed in.
     * 
     * @param waitTime
     *            This is the time that the caller is expecting to wait for the
     *            buisness process to be executed in milliseconds
     * @param estimatedExecutionTime
     *            This is the time that the caller expects the system to take
     *            for the job to be executed in
     * @param retries
     *            This is the number of time the caller expects the controller
     *            to attempt to lock a resource before discarding the call
     * @param usertypes
     *            This is the user type that you want to use to execute the
     *            call. Must not be blank
     * @param database
     *            This is the database that you what to execute on. Must not be
     *            blank
     * @param script
     *            This is the query/procedure call that we want to execute
     * @param receiver
     *            This is the class that is called when the results have
     *            been received.
     * @param checkQueue
     *            Check if job fits into the queue at time of execution
     */
    public Task(long waitTime, long estimatedExecutionTime, int retries, String usertypes, String database, String script, String resultVar,
            ILBRSPublishResult receiver, boolean checkQueue) {
        // Limits: waitTime at least 100 ms, estimatedExecutionTime at least 0, retries at least 1,
        // and user type and database not blank. Script, resultVar and receiver are not checked
        // here.
        if (waitTime < MINIMUMWAITTIME) {
            log.error("Wait time less than minimum");
            throw new InvalidParameterException("Wait time less than minimum");
        }
        if (estimatedExecutionTime < MINIMUMESTIMATEDEXETIME) {
            log.error("Execution time less than minimum");
            throw new InvalidParameterException("Execution time less than minimum");
        }
        if (retries < MINIMUMRETRIES) {
            log.error("Retries less than minimum");
            throw new InvalidParameterException("Retries less than minimum");
        }

        if (GenericValidator.isBlankOrNull(usertypes)) {
            log.error("Invalid user type");
            throw new InvalidParameterException("Invalid user type");
        }
        if (GenericValidator.isBlankOrNull(database)) {
            log.error("Invalid database");
            throw new InvalidParameterException("Invalid database");
        }

        // The receiver may be null; getReceiver then returns null until setReceiver is called.
        setReceiver(receiver);
        m_nWaitTime = waitTime;
        m_nEstimatedExecutionTime = estimatedExecutionTime;
        // This replaces the DEFAULTRETRIES field value, so the default never applies to a task
        // built here.
        m_nRetries = retries;

        m_sUserType = usertypes;
        m_sDatabase = database;

        // The script object is created here and the field is final, so it is fixed for the task's
        // life, although its setters can still change its contents.
        m_Script = new AdoScript(script, resultVar);
        m_bCheckQueue = checkQueue;
    }

    /**
     * This constructor is designed for use where the numeric values are passed
     * in as strings. It parses them and calls the previous constructor
     */
    public Task(String waitTime, String estimatedExecutionTime, String retries, String usertypes, String database, String script, String resultVar,
            ILBRSPublishResult receiver, boolean checkQueue) {
        // A non-numeric string throws NumberFormatException before any of the other checks run.
        this(Long.parseLong(waitTime), Long.parseLong(estimatedExecutionTime), Integer.parseInt(retries), usertypes, database, script, resultVar,
                receiver, checkQueue);
    }

    /**
     * This returns the wait time that is the maximum time the task is allowed
     * to sit in the queue
     */
    public long getWaitTime() {
        return m_nWaitTime;
    }

    /**
     * This returns the estimated execution time.
     */
    public long getEstimatedExecutionTime() {
        return m_nEstimatedExecutionTime;
    }

    /**
     * Adjust the estimated execution time. Non-positive values are ignored
     */
    public void setEstimatedExecutionTime(long newtime) {
        // Unlike the constructor, which accepts 0, this keeps the old estimate when given 0.
        if (newtime > 0) {
            m_nEstimatedExecutionTime = newtime;
        }

    }

    public int getRetries() {
        return m_nRetries;
    }

    public String getUserTypes() {
        return m_sUserType;
    }

    public String getDatabase() {
        return m_sDatabase;
    }

    public AdoScript getScript() {
        return m_Script;
    }

    /**
     * This methods decrement the tries amount and then return true if it can
     * retry
     */
    public boolean canIRetry() {
        // Each call uses up one attempt. Example: with retries 3, successive calls return true,
        // true, false, and the count ends at 0. Later calls keep returning false.
        m_nRetries--;
        return (m_nRetries >= MINIMUMRETRIES);
    }

    /**
     * This method returns a cloned date object of the time that the task was
     * put onto the queue. It is not possible to set Queue time because the task
     * sets the Queue time at the time of creation/initialisation
     * 
     * @return A new instance of a Date object
     */
    public Date getQueueTime() {
        // A copy is returned so callers cannot change the stored queue time.
        return (Date) m_aQueueTime.clone();
    }

    /**
     * Returns true if you want to check the queue time
     */
    public boolean isCheckQueue() {
        return m_bCheckQueue;
    }

    /**
     * This returns the watcher thread that is controlling this task.
     */
    public AbstractWatcherThread getWatcherThread() {
        return m_aWatcherThread;
    }

    /**
     * This sets the watcher thread that is controlling this task.
     * 
     * @param watcherThread
     */
    public void setWatcherThread(AbstractWatcherThread watcherThread) {
        m_aWatcherThread = watcherThread;
    }

    /**
     * This method returns the ILBRSPublishResult object that has been passed
     * in. The method returns null if the receiver was not passed in at the
     * time of creation or set afterwards.
     */
    public ILBRSPublishResult getReceiver() {
        return m_Receiver;
    }

    /**
     * This method sets the ILBRSPublishResult object that you want to send the
     * results to.
     */
    public void setReceiver(ILBRSPublishResult receiver) {
        m_Receiver = receiver;
    }

    /**
     * Accessor method asking if this task has been discarded.
     */
    public boolean isDiscarded() {
        return m_bDiscarded;
    }

    /**
     * This method sets the fact that this task has been discarded.
     */
    public void setDiscarded(boolean discarded) {
        // This flag is independent of the discard reason; the two are set separately.
        m_bDiscarded = discarded;
    }

    /**
     * This method returns the reason for why this task was discarded, if it was
     * discarded in the first place.
     */
    public String getDiscardReason() {
        return m_sDiscardReason;
    }

    /**
     * This method allows the caller to set the reason for why the task has been
     * discarded.
     */
    public void setDiscardReason(String discardReason) {
        m_sDiscardReason = discardReason;
    }

}
