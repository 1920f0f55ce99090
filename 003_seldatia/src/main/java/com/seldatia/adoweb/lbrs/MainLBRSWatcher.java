package com.seldatia.adoweb.lbrs;

import org.apache.log4j.Logger;

/**
 * The class for the main LBRS watcher. Periodically calls the check method of
 * the main LBRS.
 *
 */
public class MainLBRSWatcher extends AbstractWatcherThread {
	/*
	 * Logging
	 */
	private static final Logger log = Logger.getLogger(MainLBRSWatcher.class.getName());

	public MainLBRSWatcher(final IMainLBRS aLBRS, final long nSleepTimeBetweenChecks, final long nQueueTestWaitTime) {
		super(aLBRS, nSleepTimeBetweenChecks, nQueueTestWaitTime);
	}

	@Override
	public void run() {
		log.info("Starting run for main watcher thread");

		try {

			checkTask();

		} catch (final Exception e) {
			log.error("Unxepected exception in check Task of main LBRS Watcher ", e);
		}

		log.info("Stopping run for main watcher thread");
	}

	/*
	 * non-Javadoc Calls the task check of the main LBRS until it is shut down.
	 */
	@Override
	protected void checkTask() {
		// Loops until the main LBRS reports shutdown; an exception from checkTasks leaves the loop
		// and ends this thread through run().
		while (!m_aLBRS.isShutdown()) {
			log.debug("Check-up call in MainVirtualLBRS");
			m_aLBRS.checkTasks();
			try {
				// and let go of the CPU for a certain time
				Thread.sleep(getSleepTimeBetweenChecks());
			} catch (final InterruptedException e) {
				log.debug("Thread interrupted", e);
				// An interrupt while still running restarts the queue; during shutdown the loop
				// simply exits.
				if (!m_aLBRS.isShutdown()) {
					// only called when in restart, not in shutdown
					restartQueue();
				}
			}
		}
	}
}
