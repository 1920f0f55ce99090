/*
 * Tests Task: how its constructor turns string arguments into numbers, its getters, retry
 * countdown, check-queue flag, queue timestamp, watcher binding, and whether its script gives the
 * same hash code across threads. Each test builds its own Task, so no Task state passes from one
 * test to another. TestNG parameters give the database, the user type and the values for a
 * ConfigurationADOWSWatcherHelper. Only the watcher test uses that helper, through
 * setUPADOWSWathcer, to get a mock watcher it can attach to a task.
 */
package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.ConfigurationADOWSWatcher;
import com.seldatia.adoweb.lbrs.ConfigurationVirtualLBRS;
import com.seldatia.adoweb.lbrs.wsclient.LBRSPublishResult;
import com.seldatia.adoweb.lbrs.wsclient.Task;

import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

public class TaskUnitTest {
	/**
	 * Window in milliseconds within which the queue time must fall after a timestamp taken just
	 * before the Task is built.
	 */
	private static final int MAX_DIFF_QUEUE_TIME = 50;

	private static final int FIVE_HUNDRED_EXE_TIME = 500;

	/**
	 * Two retries let canIRetry succeed exactly once, as testCanIRetry checks.
	 */
	private static final String TWO_RETRIES = "2";

	/**
	 * These three constants are the parsed forms of ONE_HUNDRED_TITLE, TWO_HUNDRED_TITLE and
	 * RETRIES_3_TITLE.
	 */
	private static final int TESTDEFAULTWAITTIME = 100;

	private static final int TESTDEFAULTESTIMATEDEXETIME = 200;

	private static final int TESTDEFAULTRETRIES = 3;

	private static final String NOT_ENOUGHT_RETRIES = "Not enought retries 0 found";

	private static final String TOO_MANY_RETRIES = "Too many retries only 1 should exist";

	private static final String WAIT_TIME_NOT_SET = "Wait time not set to default retries";

	private static final String WAIT_TIME_NOT_DEFAULT = "Wait time not set to default execution time";

	private static final String WAIT_TIME_NOT_500 = "Wait time not set to 500";

	private static final String WAIT_TIME_NOT_SET_WAIT_TIME = "Wait time not set to default wait time";

	private static final String TASK_NOT_SET_UP = "Task not set up correctly";

	private static final String RESULTVAR = "resultvar";

	private static final String NEW_SCRIPT = "new script";

	private static final String RETRIES_3_TITLE = "3";

	private static final String TWO_HUNDRED_TITLE = "200";

	private static final String ONE_HUNDRED_TITLE = "100";

	private final String m_sDatabase;

	private final String m_sUserType;

	private final ConfigurationADOWSWatcherHelper m_aADOWSConfHelper;

	@Parameters({ "defaultHost", "ADOWSPortNumber", "Database", "Password", "RAMPortNumber", "ADOWSPortSwitch", "UserName", "ADOWSExe", "UserType" })
	public TaskUnitTest(final String sDefaultHost, final String sADOWSPortNumber, final String sDatabase, final String sPassword, final String sRAMPortNumber, final String sRAMPortSwitch,
			final String sUserName, final String sExePath, final String sUserType) {
		m_sDatabase = sDatabase;
		m_sUserType = sUserType;
		m_aADOWSConfHelper = new ConfigurationADOWSWatcherHelper(sADOWSPortNumber, sDatabase, "/file", sDefaultHost, sPassword, sRAMPortSwitch, "http", "new name", sUserName,
				"/RemoteADOWSMonitor/services/RAMWS", sRAMPortNumber, sExePath);
	}

	@Test
	public void testTaskStringStringStringStringStringStringStringILBRSPublishResult() {
		final LBRSPublishResult receiver = new LBRSPublishResult();
		// The constructor takes, in order: wait time, estimated execution time, retries, user
		// type, database, script, result variable, receiver and the check-queue flag.
		final Task aTask = new Task(ONE_HUNDRED_TITLE, TWO_HUNDRED_TITLE, RETRIES_3_TITLE, m_sUserType, m_sDatabase, NEW_SCRIPT, RESULTVAR, receiver, false);

		assert aTask.getWaitTime() == TESTDEFAULTWAITTIME : TASK_NOT_SET_UP;
		assert aTask.getEstimatedExecutionTime() == TESTDEFAULTESTIMATEDEXETIME : TASK_NOT_SET_UP;
		assert aTask.getRetries() == TESTDEFAULTRETRIES : TASK_NOT_SET_UP;
		assert aTask.getUserTypes().equals(m_sUserType) : TASK_NOT_SET_UP;
		assert aTask.getDatabase().equals(m_sDatabase) : TASK_NOT_SET_UP;
		assert aTask.getScript().getScript().equals(NEW_SCRIPT) : TASK_NOT_SET_UP;
		assert aTask.getScript().getResultVar().equals(RESULTVAR) : TASK_NOT_SET_UP;
		// The comparison uses ==, so the task must keep the very receiver it was given.
		assert aTask.getReceiver() == receiver : TASK_NOT_SET_UP;
	}

	@Test
	public void testNumericGetWaitTime() {
		final LBRSPublishResult receiver = new LBRSPublishResult();
		final Task aTask = new Task(ONE_HUNDRED_TITLE, TWO_HUNDRED_TITLE, RETRIES_3_TITLE, m_sUserType, m_sDatabase, NEW_SCRIPT, RESULTVAR, receiver, false);
		assert aTask.getWaitTime() == TESTDEFAULTWAITTIME : WAIT_TIME_NOT_SET_WAIT_TIME;
	}

	@Test
	public void testNumericSetEstimatedExecutionTime() {
		final LBRSPublishResult receiver = new LBRSPublishResult();
		final Task aTask = new Task(ONE_HUNDRED_TITLE, TWO_HUNDRED_TITLE, RETRIES_3_TITLE, m_sUserType, m_sDatabase, NEW_SCRIPT, RESULTVAR, receiver, false);
		// Setting -1 must leave the earlier value of 200 in place, while setting 500 must replace
		// it.
		aTask.setEstimatedExecutionTime(-1);
		assert aTask.getEstimatedExecutionTime() == TESTDEFAULTESTIMATEDEXETIME : WAIT_TIME_NOT_DEFAULT;
		aTask.setEstimatedExecutionTime(FIVE_HUNDRED_EXE_TIME);
		assert aTask.getEstimatedExecutionTime() == FIVE_HUNDRED_EXE_TIME : WAIT_TIME_NOT_500;
	}

	@Test
	public void testNumericGetRetries() {
		final LBRSPublishResult receiver = new LBRSPublishResult();
		final Task aTask = new Task(ONE_HUNDRED_TITLE, TWO_HUNDRED_TITLE, RETRIES_3_TITLE, m_sUserType, m_sDatabase, NEW_SCRIPT, RESULTVAR, receiver, false);
		assert aTask.getRetries() == TESTDEFAULTRETRIES : WAIT_TIME_NOT_SET;
	}

	@Test
	public void testCanIRetry() {
		final LBRSPublishResult receiver = new LBRSPublishResult();
		// The retry count starts at "2".
		final Task aTask = new Task(ONE_HUNDRED_TITLE, TWO_HUNDRED_TITLE, TWO_RETRIES, m_sUserType, m_sDatabase, NEW_SCRIPT, RESULTVAR, receiver, false);

		final int nFirstValue = aTask.getRetries();
		// With 2 retries, the first canIRetry call must return true and the second must return
		// false. The count read before and after those calls must differ, which shows that the
		// calls decrement it.
		if (aTask.canIRetry()) {
			assert !aTask.canIRetry() : TOO_MANY_RETRIES;
		} else {
			assert false : NOT_ENOUGHT_RETRIES;
		}
		final int nSecondRetry = aTask.getRetries();

		assert nFirstValue != nSecondRetry : "retries are not decremented";
	}

	@Test
	public void testIsCheckQueue() {
		final LBRSPublishResult receiver = new LBRSPublishResult();
		final Task aTask = new Task(ONE_HUNDRED_TITLE, TWO_HUNDRED_TITLE, TWO_RETRIES, m_sUserType, m_sDatabase, NEW_SCRIPT, RESULTVAR, receiver, false);
		assert !aTask.isCheckQueue() : "isCheckQueue returned true";
		// Only the last constructor argument differs from aTask, and it alone must decide what
		// isCheckQueue returns.
		final Task aCheckTask = new Task(ONE_HUNDRED_TITLE, TWO_HUNDRED_TITLE, TWO_RETRIES, m_sUserType, m_sDatabase, NEW_SCRIPT, RESULTVAR, receiver, true);
		assert aCheckTask.isCheckQueue() : "isCheckQueue return false";
	}

	@Test
	public void testQueueTime() {
		final LBRSPublishResult receiver = new LBRSPublishResult();
		// The timestamp is taken before the Task is built. For example, with aDate at 1000 ms the
		// queue time must lie between 1000 and 1049.
		final Date aDate = new Date(System.currentTimeMillis());
		final Task aTask = new Task(ONE_HUNDRED_TITLE, TWO_HUNDRED_TITLE, TWO_RETRIES, m_sUserType, m_sDatabase, NEW_SCRIPT, RESULTVAR, receiver, false);

		assert aTask.getQueueTime().getTime() >= aDate.getTime() : new StringBuilder("getQueueTime returned ").append(aTask.getQueueTime().getTime()).append(" less than ").append(aDate.getTime())
				.toString();
		assert aTask.getQueueTime().getTime() < aDate.getTime() + MAX_DIFF_QUEUE_TIME : new StringBuilder("getQueueTime returned ").append(aTask.getQueueTime().getTime())
				.append(" to different than ").append(aDate.getTime()).toString();
	}

	/**
	 * The ADOWS configuration must pass checkConfiguration. The virtual configuration uses zero
	 * threads, and the watcher returned is the m_Watcher field of a MockVirtualLBRS built on a
	 * fresh MockMainLBRS.
	 */
	private MockVirtualLBRSWatcher setUPADOWSWathcer() {
		final ConfigurationADOWSWatcher conf = m_aADOWSConfHelper.createConfigurationADOWSWatcher();

		assert conf.checkConfiguration() : "Configuration check failed";

		final ConfigurationVirtualLBRS vconf = new ConfigurationVirtualLBRS();
		vconf.setThreadName("virtualLBRS");
		vconf.setParameter(m_sDatabase);
		vconf.setUsertype(m_sUserType);
		vconf.setNumberOfThreads(0);
		final MockMainLBRS aMain = new MockMainLBRS();
		final MockVirtualLBRS aLBRS = new MockVirtualLBRS(aMain, vconf);

		final MockVirtualLBRSWatcher aWatcher = aLBRS.m_Watcher;
		return aWatcher;
	}

	@Test
	public void testGetWatcherThread() {
		final LBRSPublishResult receiver = new LBRSPublishResult();
		final Task aTask = new Task(ONE_HUNDRED_TITLE, TWO_HUNDRED_TITLE, TWO_RETRIES, m_sUserType, m_sDatabase, NEW_SCRIPT, RESULTVAR, receiver, false);

		// A freshly built task has no watcher.
		assert aTask.getWatcherThread() == null : "Watcher thread not set, but null not returned";

		// lets set up a mock ADOWS-Watcher

		final MockVirtualLBRSWatcher aWatcher = setUPADOWSWathcer();

		aTask.setWatcherThread(aWatcher);

		// getWatcherThread must return the same object that was set, compared with ==.
		assert aTask.getWatcherThread() == aWatcher : "Watcher thread set, but null returned";

	}

	/**
	 * The script of a task hashes alike while other threads hash it too
	 */
	@Test
	public void testScriptHashCodeInThreads() throws InterruptedException {
		// Four threads each call hashCode 10000 times and compare the result with the value
		// computed once on the test thread. A mismatch or a RuntimeException is counted as a wrong
		// hash.
		final Task aTask = new Task(ONE_HUNDRED_TITLE, TWO_HUNDRED_TITLE, TWO_RETRIES, m_sUserType, m_sDatabase, NEW_SCRIPT, RESULTVAR, new LBRSPublishResult(), false);
		final int nExpected = aTask.getScript().hashCode();
		// AtomicInteger keeps increments from the four threads from being lost.
		final AtomicInteger aWrongHashes = new AtomicInteger();
		final Thread[] aThreads = new Thread[4];
		for (int i = 0; i < aThreads.length; i++) {
			aThreads[i] = new Thread(() -> {
				for (int j = 0; j < 10000; j++) {
					try {
						if (aTask.getScript().hashCode() != nExpected) {
							aWrongHashes.incrementAndGet();
						}
					} catch (final RuntimeException e) {
						aWrongHashes.incrementAndGet();
					}
				}
			});
			aThreads[i].start();
		}
		// Joining every thread before the count is read ensures that all 40000 checks have
		// finished and their increments are visible.
		for (final Thread aThread : aThreads) {
			aThread.join();
		}
		assert aWrongHashes.get() == 0 : aWrongHashes.get() + " wrong hash codes";
	}

}
