package com.seldatia.adoweb.lbrs.wsclient;

import com.seldatia.adoweb.lbrs.AbstractWatcherThread;
import com.seldatia.adoweb.lbrs.ILBRSPublishResult;

import java.security.InvalidParameterException;
import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.validator.GenericValidator;
import org.apache.log4j.Logger;
import org.apache.velocity.util.StringUtils;

/**
 * The structure for every Task or command given to the LBRS program.
 */
public final class Task {

	/**
	 * the minimum number of times that the task will be run on
	 */
	private static final int MINIMUMRETRIES = 1;
	/**
	 * at least 0 milliseconds to execute
	 */
	private static final int MINIMUMESTIMATEDEXETIME = 0;
	/**
	 * at least 0 milliseconds to wait
	 */
	private static final int MINIMUMWAITTIME = 0;

	private static final Logger log = Logger.getLogger(Task.class
			.getName());

	/**
	 * the default wait time in milliseconds
	 */
	public static final long DEFAULTWAITTIME = 1000L;
	/**
	 * the default time needed for execution (in millisec.)
	 */
	public static final long DEFAULTEXECUTIONTIMETIME = 500L;
	/**
	 * the default number of tries a job will be launched
	 */
	public static final int DEFAULTRETRIES = 1;

	/**
	 * The counter is shared by all tasks in the JVM, so task numbers are unique per process and
	 * start at 1.
	 */
	private static AtomicInteger s_nLastTaskNumber = new AtomicInteger(0);

	/**
	 * Whether the queue should be checked, normally false, true for worker tasks
	 */
	private boolean m_bCheckQueue = false;

	/**
	 * The workerthread which is handling this task. The thread will set it when
	 * it starts executing the task
	 */
	private AbstractWatcherThread m_aWatcherThread = null;
	/**
	 * Auto set when the task was queued
	 */
	private final Date m_aQueueTime = new Date(System.currentTimeMillis());
	/**
	 * milliseconds to wait, measured from the queue time
	 */
	private final long m_nWaitTime;
	/**
	 * Estimated time the task will need for an execution.
	 */
	private long m_nEstimatedExecutionTime;
	private int m_nRetries = DEFAULTRETRIES;

	/**
	 * Bit field in which usertype, will be a field.
	 */
	private final String m_sUserType;
	/**
	 * The database that will be used
	 */
	private final String m_sDatabase;

	/**
	 * The script that needs to be executed
	 */
	private final AdoScript m_Script;

	private ILBRSPublishResult m_Receiver;

	private boolean m_bDiscarded = false;
	private String m_sDiscardReason = "";

	/**
	 * Assigned when the object is built, not when it is queued.
	 */
	private final int m_nTaskNumber = getNewTaskNumber();

	private final boolean m_bIsInterruptible;

	public int getTaskNumber() {
		return m_nTaskNumber;
	}

	public boolean isInterruptible() {
		return m_bIsInterruptible;
	}

	private static int getNewTaskNumber() {
		 int  nTaskNumber = s_nLastTaskNumber.incrementAndGet();
			return nTaskNumber;
	}

	/**
	 * 
	 * @param waittime
	 * @param executiontime
	 * @param reps
	 * @param usertype
	 * @param database
	 * @param script
	 * @param resultvar
	 * @param receiver
	 * @param checkQueue
	 *            if false the number of worker task and web service calls are
	 *            checked and if it is over the threshold the call is refused by
	 *            setting the Discard flag (worker tasks are used internally)
	 * 
	 * @param bIsInterruptible
	 *            Normally true,  false for tasks started internally when LBRS was started
	 */
	public Task(String waittime, String executiontime, String reps,
			String usertype, String database, String script, String resultvar,
			ILBRSPublishResult receiver, boolean checkQueue, boolean bIsInterruptible) {

		// Non-numeric strings throw NumberFormatException here, before any of the range checks
		// below run.
		this(Long.parseLong(waittime), Long.parseLong(executiontime),
				Integer.parseInt(reps), usertype, database, script, resultvar,
				receiver, checkQueue, bIsInterruptible);
	}

	/**
	 * 
	 * @param waittime
	 * @param executiontime
	 * @param reps
	 *            amount of times you want to run this job
	 * @param sUserTypes
	 *            Bit field in which usertype, will be a field.<br>
	 *            <em>issue: give the usertype name instead of a bit field value, until bit field values are known</em>
	 * @param database
	 * @param script
	 *            Valid Ado Script
	 * @param resultvar
	 *            The name of the result variable of the script
	 *            This variable will be used to fetch the return value
	 * @param receiver
	 * @param checkQueue
	 *            if false the number of worker task and web service calls are
	 *            checked and if it is over the threshold the call is refused by
	 *            setting the Discard flag (worker tasks are used internally)
	 * @param bIsInterruptible
	 *            Normally true,  false for tasks started internally when LBRS was started
	 */
	public Task(long waittime, long executiontime, int reps,
			String sUserTypes, String database, String script,
			String resultvar, ILBRSPublishResult receiver, boolean checkQueue,
			boolean bIsInterruptible) {

		// Every check runs before any field is set, so an invalid task never exists. Wait and
		// execution time may be 0, reps must be at least 1, and user type and database must be
		// non-blank.
		if (waittime < MINIMUMWAITTIME) {
			log.error("Wait time less than minimum: " + waittime);
			throw new InvalidParameterException(
					"Wait time less than minimum");
		}
		if (executiontime < MINIMUMESTIMATEDEXETIME) {
			log.error("Execution time less than minimum: "
							+ executiontime);
			throw new InvalidParameterException(
					"Execution time less than minimum");
		}
		if (reps < MINIMUMRETRIES) {
			log.error("Retries less than minimum: " + reps);
			throw new InvalidParameterException("Retries less than minimum");
		}
		if (GenericValidator.isBlankOrNull(sUserTypes)) {
			log.error("Invalid user type: " + sUserTypes);
			throw new InvalidParameterException("Invalid user type");
		}
		if (GenericValidator.isBlankOrNull(database)) {
			log.error("Invalid database: " + database);
			throw new InvalidParameterException("Invalid database");
		}

		// Receiver, script and result variable are not checked and may be null or empty.
		setReceiver(receiver);
		m_nWaitTime = waittime;
		m_nEstimatedExecutionTime = executiontime;
		m_nRetries = reps;
		m_sUserType = sUserTypes;
		m_sDatabase = database;
		m_Script = new AdoScript(script, resultvar);
		m_bCheckQueue = checkQueue;
		m_bIsInterruptible = bIsInterruptible;
	}

	/**
	 * 
	 * @return the milliseconds measured from the queue time that the task needs
	 *         to wait before it can execute.
	 */
	public long getWaitTime() {
		return m_nWaitTime;
	}

	/**
	 * 
	 * @return the milliseconds that this task will need for execution
	 */
	public long getEstimatedExecutionTime() {
		return m_nEstimatedExecutionTime;
	}

	/**
	 * set the estimated execution time, ignored unless positive
	 * 
	 * @param newtime
	 *            in milliseconds
	 */
	public void setEstimatedExecutionTime(long newtime) {
		// Zero or negative values leave the previous estimate in place.
		if (newtime > 0)
			m_nEstimatedExecutionTime = newtime;
	}

	/**
	 * 
	 * @return the number of times that the task will be run on
	 */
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
	 * Every call uses up one run, so don't call it only to check. With reps 2, the first call
	 * leaves 1 and returns true, and the second leaves 0 and returns false.
	 */
	public boolean canIRetry() {
		m_nRetries--;

		return (m_nRetries >= MINIMUMRETRIES);
	}

	/**
	 * Returns a copy so callers cannot change the stored time, which was taken when the Task was
	 * constructed.
	 */
	public Date getQueueTime() {
		return (Date) m_aQueueTime.clone();
	}

	public boolean isCheckQueue() {
		return m_bCheckQueue;
	}

	public AbstractWatcherThread getWatcherThread() {
		return m_aWatcherThread;
	}

	public void setWatcherThread(AbstractWatcherThread watcherThread) {
		m_aWatcherThread = watcherThread;
	}

	public ILBRSPublishResult getReceiver() {
		return m_Receiver;
	}

	public void setReceiver(ILBRSPublishResult receiver) {
		m_Receiver = receiver;
	}

	public boolean isDiscarded() {
		return m_bDiscarded;
	}

	public void setDiscarded(boolean discarded) {
		m_bDiscarded = discarded;
	}

	public String getDiscardReason() {
		return m_sDiscardReason;
	}

	public void setDiscardReason(String discardReason) {
		m_sDiscardReason = discardReason;
	}

	/**
	 * Return the timing, retries, user type and database of the task
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("wait time:");
		// Integer division truncates: 1500 ms prints as 1s and 500 ms prints as 0s.
		sb.append(m_nWaitTime / 1000);
		sb.append("s, est. exec time:");
		sb.append(m_nEstimatedExecutionTime / 1000);
		sb.append("s, retries:");
		sb.append(m_nRetries);
		sb.append(" for ");
		sb.append(m_sUserType);
		sb.append("@");
		sb.append(m_sDatabase);
		return sb.toString();
	}

	/**
	 * 
	 * @return given script with collapsed spaces and newlines and the first
	 *         password value masked
	 */
	public String getScripBody() {
		String sScript = getScript().getScript();
		if (sScript == null) {
			return "";
		}
		// Spaces are collapsed before masking, so the match below sees single spaces.
		sScript = StringUtils.collapseNewlines(StringUtils.collapseSpaces(sScript));
		// Only the first "sPassword:" token is masked, up to the next whitespace. For example,
		// sPassword:"abc" x becomes sPassword:"*" x.
		sScript = sScript.replaceFirst("sPassword:\\S+", "sPassword:\"*\"");
		return sScript;
	}

}
