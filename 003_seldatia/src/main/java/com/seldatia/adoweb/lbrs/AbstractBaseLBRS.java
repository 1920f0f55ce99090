package com.seldatia.adoweb.lbrs;

import com.seldatia.adoweb.lbrs.config.IConfigurationLBRS;
import com.seldatia.adoweb.lbrs.wsclient.Task;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * This class is used to implement things that Virtual and Main LBRS have in common.
 */
public abstract class AbstractBaseLBRS implements ITaskGetOption, IAbstractBaseLBRS
{
	// The absolute max queue size.
	public static final int MAXIMUMQUEUESIZE = 10000;
	
	// The minimum queue size.
	public static final int MINIMUMQUEUESIZE = 5;

	// The maximum number of threads allowed to run.
	private static final int MAXIMUMNUMBEROFTHREADS = 100;
	
	private static final String WAITING_TO_LONG_FOR_EXECUTION = "Waiting too long for execution";

	private static final String LOG_MESSAGE_DISCARDING_TIMED_OUT_TASK = "Discarding Timed out Task ";

	private static final String DISCARD_REASON_QUEUE_FULL = "Queue full, can not queue task";

	// Name given to threads used to monitor threads.
	public static final String WATCHER_THREAD = "watcherThread";
	
	private static final Logger log = Logger.getLogger(AbstractBaseLBRS.class.getName());
	
	// Default thread pool size.
	public static final int DEFAULT_THREADPOOLSIZE = 1;
	
	// Default task queue size.
	public static final int DEFAULT_QUEUESIZE = 200;
	
	// Thread that monitors this class.
	protected AbstractWatcherThread m_aWatcherthread;

	// Name of this instance.
	protected final String m_sName;

	// Number of discarded tasks due to queue full.
	protected AtomicLong m_nDiscardedQueueFullTasks = new AtomicLong(0);

	// Number of discarded tasks due to time out.
	protected AtomicLong m_nDiscardedExecutionTimeOutTasks = new AtomicLong(0);

	// Number of tasks that were not picked up.
	protected AtomicLong m_nTaskNotPickedUp = new AtomicLong(0);

	// The queue that tasks are placed on waiting to start running.
	private final ArrayBlockingQueue<Task> m_aQueue;

	// All active threads.
	protected final List<INamedRunnable> m_aThreads;

	// Maximum number of threads
	private final int m_nNumberOfThreads;

	// Set when this class has not had its startThreads() method invoked.
    protected boolean m_bNotInitialized = true;

	// Lock owning the condition used to signal new tasks.
	private final Lock m_aLock = new ReentrantLock();

	// Used to block threads when no tasks are available.
	private final Condition m_aNewItem = m_aLock.newCondition();

	// Hash map to hold web service calls that must be run on the same thread.
	private final ConcurrentHashMap<Integer, Task> m_aNextTasks = new ConcurrentHashMap<Integer, Task>();

	// Time used to keep threads alive in millisecond.
	public static final long DEFAULT_KEEPALIVETIME = 1000;

	/**
	 * Constructor.
	 * 
	 * @param nNumberOfThreads
	 *            the number of threads to use for this queue.
	 * @param sName
	 *            the name to give this queue and its threads.
	 * @param nSizeOfQueue
	 *            the size of the queue to use for this queue.
	 */
	protected AbstractBaseLBRS(final int nNumberOfThreads, final String sName, final int nSizeOfQueue)
	{
		// Zero threads is accepted, the upper bound of 100 is inclusive, and the check runs before
		// any field is assigned.
		if ((nNumberOfThreads < 0) || (nNumberOfThreads > MAXIMUMNUMBEROFTHREADS))
		{
			log.fatal("Invalid number of threads: " + nNumberOfThreads);
			throw new InvalidParameterException("Invalid number of threads");
		}

		// Queue capacity must lie in 5..10000 inclusive; the ArrayBlockingQueue is fixed at this
		// size and never grows.
		if ((nSizeOfQueue < MINIMUMQUEUESIZE) || (nSizeOfQueue > MAXIMUMQUEUESIZE))
		{
			log.fatal("invalid queue size given: " + nSizeOfQueue);
			throw new InvalidParameterException("invalid queue size given");
		}

		m_aQueue = new ArrayBlockingQueue<Task>(nSizeOfQueue);
		// The synchronized list guards single calls only, so iteration and check-then-add must
		// hold the list monitor, as shutdown and addToListOfThreads do.
		m_aThreads = Collections.synchronizedList(new ArrayList<INamedRunnable>());
		m_nNumberOfThreads = nNumberOfThreads;
		m_sName = sName;
	}

	protected abstract IConfigurationLBRS getConfig();

	/**
	 * Called to shut down gracefully this class.
	 */
	public void shutdown()
	{
		// The list monitor is held across shutdown and clear so no worker can be added between the
		// two steps.
		synchronized (m_aThreads)
		{
			for (final INamedRunnable aThread : m_aThreads)
			{
				aThread.shutdown();
			}

			m_aThreads.clear();
		}

		synchronized (m_aQueue)
		{
			for (final Task aTask : m_aQueue)
			{
				// Check-queue tasks belong to a watcher probing the queue; they get their latch
				// released rather than a discard response.
				if (aTask.isCheckQueue())
				{
					if (aTask.getWatcherThread() != null)
					{
						aTask.getWatcherThread().clearLatch();
					}
				}
				else
				{
					aTask.setDiscarded(true);
					aTask.setDiscardReason("Queue shut down");
					aTask.getReceiver().publishDiscardResponse(aTask.getDiscardReason());
				}
			}

			m_aQueue.clear();
		}

		// Wakes every getTask waiter at once so each sees the shutdown and returns null, instead
		// of waiting out its 1 second timeout.
		m_aLock.lock();
		try
		{
			m_aNewItem.signalAll();
		}
		finally
		{
			m_aLock.unlock();
        }
    }

	/**
	 * If we have not reached max threads, will then add this worker to the list
	 * of those used to process the tasks.
	 * 
	 * @param aWorker
	 *            the object that will be used to process the task.
	 */
	protected void addToListOfThreads(final INamedRunnable aWorker)
	{
		if (aWorker == null)
		{
			throw new InvalidParameterException("Worker Does Not Exist");
		}

		synchronized (m_aThreads)
		{
			if (m_aThreads.size() >= m_nNumberOfThreads)
			{
				log.fatal("Pool size will be exceeded " + m_aThreads.size());
				throw new InvalidParameterException("Pool size will be exceeded " + m_aThreads.size());
			}

			m_aThreads.add(aWorker);
		}
	}

	/**
	 * If the queue is full, will discard the task.  Will place the task on the queue
	 * and then signal any waiting threads.
	 * 
	 * @param aTaskToRun
	 *            this is the task to run.
	 */
	@Override
	public void execute(final Task aTaskToRun) throws InterruptedException
	{
		log.trace("Task Received by execute " + aTaskToRun.getTaskNumber() + " " + m_sName + " " + aTaskToRun.toString());
		
		// A check-queue task is never queued; reaching here only releases the watcher's latch.
		if (aTaskToRun.isCheckQueue())
		{
			if (aTaskToRun.getWatcherThread() != null)
			{
				aTaskToRun.getWatcherThread().clearLatch();
			}
			
			return;
		}
		
		if (isShutdown())
		{
			aTaskToRun.setDiscarded(true);
			aTaskToRun.setDiscardReason("task discarded as LBRS is shutdown");
			aTaskToRun.getReceiver().publishDiscardResponse("task " + aTaskToRun.getTaskNumber()
                    + " " + aTaskToRun.getDiscardReason());
            return;
        }

		// Place task onto a queue.
		synchronized (m_aQueue)
		{
			// offer never blocks: a full queue makes the task discarded at once and counted.
			if (!m_aQueue.offer(aTaskToRun))
			{
				log.warn("Task discarded as queue is full: " + aTaskToRun.toString());
                aTaskToRun.setDiscarded(true);
				aTaskToRun.setDiscardReason(DISCARD_REASON_QUEUE_FULL);
				aTaskToRun.getReceiver().publishDiscardResponse("task " + aTaskToRun.getTaskNumber()
                        + " " + aTaskToRun.getDiscardReason());
                incrementQueueFull();
				return;
			}
			else
			{
				log.trace("Added task to queue of " + m_sName + " " + aTaskToRun.toString());
			}
		}

		// Wake up any waiting threads.
		m_aLock.lock();
		// The signal is sent after leaving the queue monitor, so the two locks are never held
		// together. A waiter that misses it still rescans within 1 second.
		try
		{
			log.trace("Waking up threads waiting on queue " + m_sName);
			m_aNewItem.signalAll();
		}
		finally
		{
			m_aLock.unlock();
		}
	}

	/**
	 * Called when caller wants to extract a task from our queue.  This method will loop
	 * over all tasks in our queue and call the ITaskGetOption.isTaskOK() method for each
	 * task in the queue.
	 * 
	 * @param aOption this will tell us if a task is OK.
	 * @return the task found, or null if no task could be found for this thread.
	 */
	private Task extract(final ITaskGetOption aOption)
	{
		// Only one thread can access the queue at a time.
		synchronized (m_aQueue)
		{
			// The first task in queue order that passes aOption wins. The loop returns straight
			// after remove, so the iterator is not used again.
			for (final Task aTask : m_aQueue)
			{
				if (aOption.isTaskOK(aTask))
				{
					log.trace("Extracting task " + aTask.toString());
					m_aQueue.remove(aTask);
					return aTask;
				}
			}
		}

		// We failed to remove a task
		return null;
	}

	/**
	 * Called by threads to extract a task from the queue.  The task extracted must pass the
	 * conditions supplied by the ITaskGetOption class.
	 * 
	 * @param aOption this will be used to pass the conditions that the task extracted must meet.
	 * @param nUid will be used to find any tasks that must be run on this thread.
	 * 
	 * @return the task if found or null if the queue has been shut down.
	 */
	@Override
	public Task getTask(final ITaskGetOption aOption, final Integer nUid)
	{
		if (isShutdown())
		{
			return null;
		}

		// Reentrant with the monitor taken inside extract.
		synchronized (m_aQueue)
		{
			final Task aTask = extract(aOption);
			if (aTask != null)
			{
				log.trace("getTask got task on first try " + m_sName);
				return aTask;
			}
		}

		// On each pass a task pinned to nUid by setNextTask is preferred over the shared queue.
		while (!isShutdown())
		{
			// Firstly try and find a task that has to be run on this thread.
			if (nUid != null)
			{
				// remove consumes the entry, so a pinned task is handed out only once.
				final Task aNextTask = m_aNextTasks.remove(nUid);
				if (aNextTask != null)
				{
					return aNextTask;
				}
			}

            final Task aTask = extract(aOption);
            if (aTask != null)
			{
				return aTask;
			}
			
			// setNextTask sends no signal, so the 1 second timed wait is what lets pinned tasks
			// and shutdown be noticed. An interrupt is absorbed and the loop goes on.
			try
            {
                // Must lock the condition.
                m_aLock.lock();
                try
                {
                    // Release monitor and wait for a signal.
                    m_aNewItem.await(1000, TimeUnit.MILLISECONDS);
                }
                finally
                {
                    m_aLock.unlock();
                }
            }
            catch (final InterruptedException ie)
            {
                // We were woken up.
            }
        }

        // Reached only once isShutdown() is true.
        return null;
    }

	@Override
	public void incrementQueueFull()
	{
		m_nDiscardedQueueFullTasks.incrementAndGet();
	}

	@Override
	public void incrementTimeOutCount()
	{
		m_nDiscardedExecutionTimeOutTasks.incrementAndGet();
	}

	@Override
	public void incrementNonRunTasks()
	{
		m_nTaskNotPickedUp.incrementAndGet();
	}

	@Override
	public int getCurrentQueueSize()
	{
		synchronized (m_aQueue)
		{
			return m_aQueue.size();
		}
	}

	@Override
	public String getName()
	{
		return m_sName;
	}

	/**
	 * Called to discard any tasks that have been waiting on a queue for longer
	 * than is allowed.
	 */
	@Override
	public void checkTasks()
	{
		// Expired tasks are collected first and removed after the loop, so the queue is not
		// changed while it is being iterated.
		final List<Task> aDeleteList = new LinkedList<Task>();

		synchronized (m_aQueue)
		{
			final Date currenttime = new Date();

			for (final Task aTask : m_aQueue)
			{
				// Deadline is queue time plus wait time in ms. A task queued at T with a wait time
				// of 5000 is discarded on the first check after T+5000.
				final Date checkdate = new Date(aTask.getWaitTime() + aTask.getQueueTime().getTime());

				if ((!aTask.isCheckQueue()) && currenttime.after(checkdate))
				{

					log.warn(LOG_MESSAGE_DISCARDING_TIMED_OUT_TASK + aTask.toString());

					aTask.setDiscarded(true);
					aTask.setDiscardReason(WAITING_TO_LONG_FOR_EXECUTION);
					final ILBRSPublishResult aReceiver = aTask.getReceiver();
					// Without a receiver the task is only logged, but it is still counted and
					// removed.
					if (aReceiver == null)
					{
						log.error("Receiver not set for task " + aTask.toString());
					}
					else
					{
						aReceiver.publishDiscardResponse("task " + aTask.getTaskNumber() + " "
                                + aTask.getDiscardReason());
                    }

					incrementNonRunTasks();
					aDeleteList.add(aTask);
                }
            }

			for (final Task aTask : aDeleteList)
			{
				m_aQueue.remove(aTask);
			}
		}
	}

	/**
	 * This method is used to execute this task on the next get reply.
	 * 
     * @param aNextTask
     *            this is the task to execute.
     * @param nUid
     *            the uid that will be run on this task.
     */
	public void setNextTask(final Task aNextTask, final Integer nUid)
	{
		// Holds one pending task per uid, and a later call replaces an earlier one.
		// ConcurrentHashMap rejects a null uid or task.
		m_aNextTasks.put(nUid, aNextTask);
	}
}
