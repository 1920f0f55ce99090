package com.seldatia.adoweb.lbrs;

import com.seldatia.adoweb.lbrs.wsclient.Task;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidParameterException;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.log4j.Logger;

/**
 * class which encapsulates the whole LBRS. This is where a list of virtual LBRS exists.
 *
 */
public final class MainLBRS extends AbstractBaseLBRS implements IMainLBRS {

	/**
	 * Log4j instance.
	 */
	private static final Logger log = Logger.getLogger(MainLBRS.class.getName());


	/**
	 * default number of attempts within a virtual LBRS to send a task to an ADO server
	 */
	public static final int DEFAULT_RAM_ATTEMPTS = 1;

	/**
	 * minimum number of attempts within a virtual LBRS to send a task to an ADO server
	 */
	public static final int MINIMUM_RAM_ATTEMPTS = 0;

	/**
	 * Default wait time for the RAM polling process 
	 */
	public static final int DEFAULT_RAM_WAIT_TIME = 100;

	/**
	 * Minimum wait time between consecutive calls to the RAM service to check
	 * state.
	 */
	public static final int MINIMUM_RAM_WAIT_TIME = 100;

	/**
	 * Default time interval for the polling interval of the ADOWS service.
	 */
	public static final int DEFAULTMAXIMUMRETRYTIME = 100;

	/**
	 * Minimum time interval between polling intervals of the ADOWS service.
	 */
	public static final int MINIMUMRETRYTIME = 10;

	/**
	 * default logging value
	 */
	public static final boolean DEFAULTLOGGING = false;

	/**
	 * default logging value
	 */
	public static final boolean DEFAULTREQUESTLOGGING = false;

	/**
	 * default number-of-virtual-LBRS value in case this is not set.
	 */
	public static final int DEFAULT_NUMBEROFVIRTUALLBRS = 1;

	/**
	 * This is the default file on the host used to build default url. 
	 */
	public static final String DEFAULT_FILE_ON_THE_HOST = Messages.getString("MainLBRS.19"); //$NON-NLS-1$

	/**
	 * This is the default protocol used to build default url. 
	 */
	public static final String DEFAULT_PROTOCOL = Messages.getString("MainLBRS.20"); //$NON-NLS-1$

	/**
	 * This is the default host used to build default url. 
	 */
	public static final String DEFAULT_HOST = Messages.getString("MainLBRS.21"); //$NON-NLS-1$
	
	/**
	 * default wait time used in case a task is produced by a LBRS instance and is to be bound.
	 */
	public static final int DEFAULT_BINDING_WAIT_TIME = 10000;

	/**
	 * minimum wait time used in case a task is produced by a LBRS instance and is to be bound.
	 */
	public static final int MINIMUM_BINDING_WAIT_TIME = 1000; 

	/**
	 * wait time used in case a task is to be bound
	 */
	private final int m_nBindingWaitTime;

	/**
	 * configuration of this LBRS
	 */
	private final IConfigurationMainLBRS m_aConfiguration;

	/**
	 * whether tasks are checked for runnability before they are accepted
	 */
	private final boolean m_bCheckTasks;

	/**
	 * If this is true then the LBRS is shut down.
	 */
	private AtomicBoolean m_bShutdown = new AtomicBoolean(false);

	/**
	 * @return the m_bShutdown
	 */
	public boolean isShutdown() {
		return m_bShutdown.get();
	}


	/**
	 * Constructor instantiating the threads controlled by this thread.
	 * 
	 * @param aConfiguration
	 *            instance of configuration object.
	 */
	public MainLBRS(final IConfigurationMainLBRS aConfiguration) {

		// super must come first, so thread count, name and queue size reach the base class before
		// any minimum check.
		super(aConfiguration.getNumberOfThreads(), aConfiguration.getThreadName(), aConfiguration.getQueueSize());
		//internal minimum checking
		if (aConfiguration.getSleepTimeBetweenChecks() < MINIMUM_RAM_WAIT_TIME) {
			// Sleep time and queue test wait must both be at least MINIMUM_RAM_WAIT_TIME (100 ms).
			// For example, 99 fails construction.
			log.fatal("Sleep time is below minimum");
			throw new InvalidParameterException("Sleep time is below minimum");
		}
		//internal minimum checking
		if (aConfiguration.getQueueTestWaitTime() < MINIMUM_RAM_WAIT_TIME) {
			log.fatal("Queue test wait time is below minimum");
			throw new InvalidParameterException("Queue test wait time is below minimum");
		}

		m_aConfiguration = aConfiguration;
		m_nBindingWaitTime = aConfiguration.getBindingWaitTime();
		m_bCheckTasks = aConfiguration.isCheckTasks();
		// Needs m_aConfiguration, so it must run after the assignment above.
		createThreads();

		// create and assign watcher thread
		m_aWatcherthread = new MainLBRSWatcher(this, aConfiguration.getSleepTimeBetweenChecks(),
				aConfiguration.getQueueTestWaitTime());
		// The watcher is only created here. startThreads starts it.
		m_aWatcherthread.setName(m_sName + WATCHER_THREAD);
	}

	/**
	 * create the threads as specified in the configuration.
	 */
	private void createThreads() {

		// Creates one VirtualLBRS per configured entry, in list order. That order decides which
		// one willBePickedUp asks first and how the performance report is ordered.
		synchronized (m_aConfiguration) {
			for (IConfigurationVirtualLBRS it : m_aConfiguration.getVirtualLBRSList()) {
				final VirtualLBRS newLBRS = new VirtualLBRS(this, it);
				log.info(Messages.LOG_MESSAGE_ADDING_VIRTUAL_LBRS + newLBRS.getName());
				try {
					addToListOfThreads(newLBRS);

				} catch (InvalidParameterException e) {
					// Construction fails with the original message prefixed.
					throw new InvalidParameterException("unexpected exception " + e);
				}
			}
		}
	}


	/**
	 * checks whether the incoming task will be taken into account; at this level
	 * every task which is not null is accepted.
	 * 
	 * @param aTask
	 *            the incoming task to be checked.
	 * @return boolean, true if the task can be taken.
	 */
	public boolean isTaskOK(final Task aTask) {
		if (aTask == null) {
			throw new InvalidParameterException("Task is null");
		}
		return true;
	}

	/**
	 * get URL on which the LBRS is listening to requests
	 * 
	 * @return URL a valid endpoint or null if there is a fatal error..
	 */
	public URL getEndPoint() {
		synchronized (m_aConfiguration) {
			URL endPoint = null;
			try {
				endPoint = new URL(m_aConfiguration.getProtocol(), m_aConfiguration.getHost(), m_aConfiguration.getPortNumber(), m_aConfiguration.getFileOnTheHost());
			} catch (MalformedURLException e) {
				// an invalid configuration yields null
			}
			// Null for a malformed protocol, host, port or file, so callers must check before use.
			return endPoint;
		}
	}

	/**
	 * calls the shutdown service in the parent class.
	 */
	public void shutdown(final String sUserComment) {
		log.info(Messages.LOG_MESSAGE_SHUT_DOWN_REQUESTED_BY + sUserComment + Messages.OF_TITLE + m_sName);

		// Set before the base shutdown so the watcher loop ends. An interrupt then no longer
		// restarts the queue.
		m_bShutdown.set(true);
		super.shutdown();
		synchronized (m_aConfiguration) {
			// Runs after the threads are stopped.
			RemoveOldADOWSInstances.cleanRAMs(m_aConfiguration);
		}
	}

	/**
	 * builds the XML performance report of this LBRS followed by the reports of its virtual LBRS's.
	 */
	public String getPerformanceMonitor(final String sUserComment) {
		// The MainLBRS element is closed before the virtual reports, which follow as siblings.
		log.info(Messages.LOG_MESSAGE_PERFORMANCE_MONITOR_REQUESTED_BY + sUserComment + Messages.OF_TITLE + m_sName);

		final StringBuffer output = new StringBuffer(Messages.XMLMAIN_LBRS_START_TAG);
		output.append(System.getProperty(Messages.LINE_SEPARATOR));

		// write name
		output.append(Messages.XML_NAME_START_TAG);
		output.append(m_sName);
		output.append(Messages.XML_NAME_END_TAG);
		output.append(System.getProperty(Messages.LINE_SEPARATOR));

		// write number of tasks

		output.append(Messages.XML_QUEUE_SIZE_START_TAG);
		output.append(getCurrentQueueSize());
		output.append(Messages.XML_QUEUE_SIZE_END_TAG);
		output.append(System.getProperty(Messages.LINE_SEPARATOR));

		//write number of tasks discarded because task queue is full

		output.append(Messages.XML_DISCARDED_QUEUE_FULL_TASKS_START_TAG);
		output.append(m_nDiscardedQueueFullTasks);
		output.append(Messages.XML_DISCARDED_QUEUE_FULL_TASKS_END_TAG);
		output.append(System.getProperty(Messages.LINE_SEPARATOR));

		// write number of tasks not picked up
		output.append("<Nonruntasks>" + m_nTaskNotPickedUp + "</Nonruntasks>" + System.getProperty(Messages.LINE_SEPARATOR));

		output.append(Messages.XMLMAIN_LBRS_END_TAG);
		output.append(System.getProperty(Messages.LINE_SEPARATOR));

		// Holding the list lock keeps the thread list unchanged while the reports are collected.
		synchronized (m_Threads) {
			for (INamedRunnable it : m_Threads) {
				IVirtualLBRS aVirtualLBRS = (IVirtualLBRS) it;
				output.append(aVirtualLBRS.getPerformanceMonitor(sUserComment));
			}
		}		
		return output.toString();
	}

	/**
	 * goes through the list of threads used for execution and returns true if one has the ability to execute the task successfully.
	 * @param aTask
	 * @return boolean
	 */
	public boolean willBePickedUp(final Task aTask) {
		// The first virtual LBRS that accepts the task decides. An empty list yields false.
		synchronized (m_Threads) {
			final Iterator<INamedRunnable> it = m_Threads.iterator();
			while (it.hasNext()) {
				VirtualLBRS aVirtualLBRS = (VirtualLBRS) it.next();
				if (aVirtualLBRS.isTaskOK(aTask)) {
					return true;
				}
			}
		}
		return false;
	}


	/**
	 * method to ask if tasks should be checked for runnability before they are taken into the conduit of this LBRS instance. 
	 * 
	 * @return the m_bCheckTasks
	 */
	public boolean isCheckTasks() {
		return m_bCheckTasks;
	}


	/**
	 * no thread checks are done for the main LBRS.
	 * 
	 */
	public void checkThreads() throws InterruptedException {
	}

	@Override
	public int getBindingWaitTime() {
		return m_nBindingWaitTime;
	}

	@Override
	public IConfigurationMainLBRS getConfig() {
		synchronized (m_aConfiguration) {
			return m_aConfiguration;
		}
	}

	/**
	 * Acts once per instance. A second call does nothing.
	 */
	public void startThreads() {
		if (m_bNotInitialized) {

			if (m_aWatcherthread == null) {
				log.fatal("Start watcher started before assignment");
				throw new InvalidParameterException("Start watcher started before assignment");
			}
			// The watcher starts before any worker thread.
			m_aWatcherthread.start();

			synchronized (m_Threads) {

				for (INamedRunnable aRunnable : m_Threads) {
					// Each virtual LBRS runs on its own new thread named after it, then starts its
					// own threads.
					Thread aThread = new Thread(aRunnable, aRunnable.getName());
					aThread.start();
					((VirtualLBRS) aRunnable).startThreads();
				}
			}
			// Cleared only after every thread started. An exception midway leaves it set.
			m_bNotInitialized = false;
		}
	}

}
