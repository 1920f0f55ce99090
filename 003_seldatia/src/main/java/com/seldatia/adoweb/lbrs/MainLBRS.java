package com.seldatia.adoweb.lbrs;

import com.seldatia.adoweb.lbrs.config.IConfigurationMainLBRS;
import com.seldatia.adoweb.lbrs.config.IConfigurationVirtualLBRS;
import com.seldatia.adoweb.lbrs.utils.RemoveOldADOWSInstances;
import com.seldatia.adoweb.lbrs.wsclient.Task;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidParameterException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.log4j.Logger;

/*
 * Open questions: 1) How can we prioritize the tasks? 2) do we need a history
 * stack to detect tasks which do not run? 3) do we need a timestamp (Date) in
 * the tasks? 4) Is an EDF algorithm needed
 */
public final class MainLBRS extends AbstractBaseLBRS implements IMainLBRS {

	private static final Logger log = Logger.getLogger(MainLBRS.class.getName());
	/*
	 * Hard limit which can be change in a subClass when the contract changes.
	 */
	/**
	 * In general the number of attempts, which are just informative. A recall
	 * is done immediately when there is no communication.
	 */
	public final static int DEFAULT_RAM_ATTEMPTS = 1;
	/**
	 * The minimum which allows for just informative connect attempts.
	 */
	public final static int MINIMUM_RAM_ATTEMPTS = 0;
	/**
	 * The default time waiting for call back.
	 */
	public final static int DEFAULT_RAM_WAIT_TIME = 100; // 100ms
	/**
	 * Minimum time waiting; also the lower bound for the sleep and queue test
	 * wait times.
	 */
	public final static int MINIMUM_RAM_WAIT_TIME = 100;
	/**
	 * Default maximum retry time.
	 */
	public final static int DEFAULTMAXIMUMRETRYTIME = 100;
	public final static int MINIMUMRETRYTIME = 10;
	/**
	 * By default the logging of the incrementing of the buffers etc. is not on.
	 */
	public final static boolean DEFAULTLOGGING = false;
	/**
	 * By default request logging is not done.
	 */
	public final static boolean DEFAULTREQUESTLOGGING = false;

	public final static int DEFAULT_NUMBEROFVIRTUALLBRS = 1;
	/**
	 * Default file on the host where the WebService is hosted.
	 */
	public static final String DEFAULT_FILE_ON_THE_HOST = "/LBRSWS/services/LBRSWS/";
	/**
	 * Default protocol.
	 */
	public static final String DEFAULT_PROTOCOL = "http";

	public static final String DEFAULT_HOST = "localhost";
	/**
	 * Amount of time to wait in Milliseconds for WS-Callback to finish and
	 * respond to the consumer.
	 */
	public static final int DEFAULT_BINDING_WAIT_TIME = 10000;
	/**
	 * Lowest possible wait time: 1000 ms.
	 */
	public static final int MINIMUM_BINDING_WAIT_TIME = 1000;

	/**
	 * The wait time for the binding object to be taken by all running threads
	 * that want to call back the consumer.
	 */
	private final int m_nBindingWaitTime;
	/**
	 * The configuration.
	 */
	private final IConfigurationMainLBRS m_aConfiguration;

	/**
	 * if true tasks will be checked before being queued. If false every task
	 * regardless of priority will be queued and as a consequence, lower
	 * priority tasks will remain queued.
	 */
	private final boolean m_bCheckTasks;

	/**
	 * Thread-safe flag which is set once this LBRS is shut down.
	 */
	private final AtomicBoolean m_bShutdown = new AtomicBoolean(false);

	@Override
	public boolean isShutdown() {
		return m_bShutdown.get();
	}

	public MainLBRS(final IConfigurationMainLBRS aConfiguration) {
		super(aConfiguration.getNumberOfThreads(), aConfiguration.getThreadName(), aConfiguration.getQueueSize());

		/*
		 * Safety (Hardcoded values for all sleep and wait times
		 */
		if (aConfiguration.getSleepTimeBetweenChecks() < MINIMUM_RAM_WAIT_TIME) {
			log.fatal("Sleep time is below minimum");
			throw new InvalidParameterException("Sleep time is below minimum");
		}

		if (aConfiguration.getQueueTestWaitTime() < MINIMUM_RAM_WAIT_TIME) {
			log.fatal("Queue test wait time is below minimum");
			throw new InvalidParameterException("Queue test wait time is below minimum");
		}

		m_aConfiguration = aConfiguration;
		m_nBindingWaitTime = aConfiguration.getBindingWaitTime();
		m_bCheckTasks = aConfiguration.isCheckTasks();

		createThreads();
		m_aWatcherthread = new MainLBRSWatcher(this, aConfiguration.getSleepTimeBetweenChecks(),
				aConfiguration.getQueueTestWaitTime());
		m_aWatcherthread.setName(m_sName + "watcherThread");
	}

	private void createThreads() {
		synchronized (m_aConfiguration) {

			for (final IConfigurationVirtualLBRS it : m_aConfiguration.getVirtualLBRSList()) {

				// Getting the needed variables to construct the threads
				VirtualLBRS newLBRS;
				newLBRS = new VirtualLBRS(this, it);

				log.info("Adding virtual LBRS " + newLBRS.getName());
				try {
					addToListOfThreads(newLBRS);
				} catch (final InvalidParameterException e) {
					throw new InvalidParameterException("unexpected exception " + e);
				}
			}
		}

	}

	@Override
	public boolean isTaskOK(final Task aTask) {
		if (aTask == null) {
			throw new InvalidParameterException("Task is null");
		}

		return true;
	}

	/**
	 * To get the endpoint from the configuration. Can be null when the
	 * configured endpoint is malformed.
	 *
	 * @return the endpoint
	 */
	@Override
	public URL getEndPoint() {

		URL endPoint = null;
		synchronized (m_aConfiguration) {
			try {
				endPoint = new URL(m_aConfiguration.getProtocol(), m_aConfiguration.getHost(),
						m_aConfiguration.getPortNumber(), m_aConfiguration.getFileOnTheHost());
			} catch (final MalformedURLException e) {
				log.debug("Malformed url", e);
			}
		}
		return endPoint;
	}

	/**
	 * Method to shutdown all the sub threads and the current MainLBRS.
	 *
	 * @param sUserComment
	 *            : By whom the shutdown is done in String format. For logging
	 *            purposes.
	 */
	@Override
	public void shutdown(final String sUserComment) {
		log.info("shut down requested by " + sUserComment + " of " + m_sName);

		m_bShutdown.set(true);

		// shutdown the threads
		super.shutdown();
		synchronized (m_aConfiguration) {
			// get rid of the old ADOWS-instances loaded by the LBRS
			RemoveOldADOWSInstances.cleanRAMs(m_aConfiguration);
		}
	}

	/**
	 * Method to get all the performance monitors of the mainLBRS and its sub
	 * LBRS in human readable format.
	 *
	 * @param sUserComment
	 *            : by whom these data are requested.
	 * @return The complete monitor result in human readable format.
	 */
	@Override
	public String getPerformanceMonitor(final String sUserComment) {
		final StringBuffer output = new StringBuffer("<mainLBRS>");
		output.append(System.getProperty("line.separator")); //$NON-NLS-1$
		output.append("<name>"); //$NON-NLS-1$
		output.append(m_sName);
		output.append("</name>"); //$NON-NLS-1$
		output.append(System.getProperty("line.separator")); //$NON-NLS-1$
		output.append("<queueSize>"); //$NON-NLS-1$
		output.append(getCurrentQueueSize());
		output.append("</queueSize>"); //$NON-NLS-1$
		output.append(System.getProperty("line.separator")); //$NON-NLS-1$
		output.append("<discardedQueueFullTasks>"); //$NON-NLS-1$
		output.append(m_nDiscardedQueueFullTasks);
		output.append("</discardedQueueFullTasks>"); //$NON-NLS-1$
		output.append(System.getProperty("line.separator")); //$NON-NLS-1$
		output.append("<Nonruntasks>"); //$NON-NLS-1$
		output.append(m_nTaskNotPickedUp);
		output.append("</Nonruntasks>"); //$NON-NLS-1$
		output.append(System.getProperty("line.separator")); //$NON-NLS-1$
		output.append("</mainLBRS>"); //$NON-NLS-1$
		output.append(System.getProperty("line.separator")); //$NON-NLS-1$

		// loop over the threads.
		synchronized (m_aThreads) {
			for (final INamedRunnable it : m_aThreads) {
				final IVirtualLBRS aVirtualLBRS = (IVirtualLBRS) it;

				// and add the performanceMonitor to the Queue
				output.append(aVirtualLBRS.getPerformanceMonitor(sUserComment));
			}
		}

		return output.toString();
	}

	/**
	 * convenience function -can probably be optimized.
	 *
	 * @param aTask
	 * @return true if any virtual LBRS accepts the task
	 */
	@Override
	public boolean willBePickedUp(final Task aTask) {
		// loop over the threads.
		synchronized (m_aThreads) {
			for (final INamedRunnable it : m_aThreads) {
				final VirtualLBRS aVirtualLBRS = (VirtualLBRS) it;

				if (aVirtualLBRS.isTaskOK(aTask)) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean isCheckTasks() {
		return m_bCheckTasks;
	}

	@Override
	public int getBindingWaitTime() {
		return m_nBindingWaitTime;
	}

	@Override
	public void checkThreads() throws InterruptedException {

	}

	@Override
	public IConfigurationMainLBRS getConfig() {
		synchronized (m_aConfiguration) {
			return m_aConfiguration;
		}
	}

	/*
	 * non-Javadoc See comments in initialize() method. this needs to be run
	 * after the LBRS is assigned, otherwise sync will cause NPE's and errors.
	 */
	@Override
	public void startThreads() {
		if (m_bNotInitialized) {
			if (m_aWatcherthread == null) {
				log.fatal("Start watcher started before assignment");
				throw new InvalidParameterException("Start watcher started before assignment");
			}
			m_aWatcherthread.start();

			synchronized (m_aThreads) {
				for (final INamedRunnable aRunnable : m_aThreads) {
					final Thread thread = new Thread(aRunnable, aRunnable.getName());

					thread.start();
					((VirtualLBRS) aRunnable).startThreads();
				}
			}
			m_bNotInitialized = false;
		}

	}

	@Override
	public String getRAMVersions() {

		final StringBuilder aVersions = new StringBuilder();

		synchronized (m_aThreads) {
			for (final INamedRunnable aRunnable : m_aThreads) {
				aVersions.append(((IVirtualLBRS) aRunnable).getRAMVersions() + "\u0002");
			}
		}

		if (aVersions.length() > 0) {
			aVersions.deleteCharAt(aVersions.length() - 1);
		}

		return aVersions.toString();
	}

	@Override
	public String getADOWSVersions() {

		final StringBuilder aVersions = new StringBuilder();

		synchronized (m_aThreads) {
			for (final INamedRunnable aRunnable : m_aThreads) {
				aVersions.append(((IVirtualLBRS) aRunnable).getADOWSVersions() + "\u0002");
			}
		}

		if (aVersions.length() > 0) {
			aVersions.deleteCharAt(aVersions.length() - 1);
		}

		return aVersions.toString();
	}
}
