package com.seldatia.adoweb.lbrs;

import org.apache.log4j.Logger;

/**
 * Periodically asks the main LBRS to check its tasks until it is shut down.
 */
public class MainLBRSWatcher extends AbstractWatcherThread {

	/**
	 * Log4j instance.
	 */
	private static final Logger log = Logger.getLogger(MainLBRSWatcher.class.getName());

	/**
	 * constructor of the watcher of the main LBRS.
	 * 
	 * @param aLBRS, the watchers reference to the LBRS it is observing
	 * @param nSleepTimeBetweenChecks, the length of the wait period between checks
	 * @param nQueueTestWaitTime, the length of the time to wait for testing of the worker thread queues
	 */
	public MainLBRSWatcher(final IMainLBRS aLBRS, final long nSleepTimeBetweenChecks, final long nQueueTestWaitTime) {
		super(aLBRS, nSleepTimeBetweenChecks, nQueueTestWaitTime);
	}

	/**
	 * Runs the task check loop of the main watcher thread.
	 */
	public void run() {
		// Any exception from checkTask ends this watcher for good; it is only logged.
		log.info("Starting run for main watcher thread");
		try {
			checkTask();

		} catch (Exception e) {
			log.error("Unxepected exception in check Task of main LBRS Watcher ", e);
		}
		log.info("Stopping run for main watcher thread");
	}

	/**
	 * checks the tasks of the LBRS periodically until it is shut down.
	 */
	protected void checkTask() {
		// Each pass checks the tasks, then sleeps the configured time, which is at least 100 ms.
		while (!m_aLBRS.isShutdown()) {

			log.info(Messages.LOG_MESSAGE_CHECK_TASKS_MAIN_LBRS); 
			m_aLBRS.checkTasks();
			try {
				Thread.sleep(getSleepTimeBetweenChecks());

			} catch (InterruptedException exp) {
				log.error("Sleep interrupted in check task", exp);
				// An interrupt while running restarts the queue. After shutdown it just lets the
				// loop exit.
				if (!m_aLBRS.isShutdown()) {
					restartQueue();
				} 
			}
		}
		
	}

}
