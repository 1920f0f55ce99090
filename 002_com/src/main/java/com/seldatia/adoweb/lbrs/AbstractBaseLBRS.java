/*
 * Holds a bounded queue of tasks that worker threads pull from, and the bookkeeping used to
 * discard stale work. Producers call execute. It either places a task on the fixed-capacity queue
 * or publishes a discard response to the task's receiver when the pool is shut down or the queue
 * is full, and then it signals the shared condition so waiting workers wake. Workers call getTask
 * with a filter, which removes the first queued task the filter accepts, or waits in slices of
 * DEFAULT_KEEPALIVETIME until one appears or shutdown. checkTasks drops tasks that waited past
 * their wait time, and shutdown stops the workers, discards what is queued and wakes every waiter.
 */
package com.seldatia.adoweb.lbrs;

import com.seldatia.adoweb.lbrs.wsclient.Task;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * 
 * <p>
 * Title:AbstractBaseLBRS.java
 * </p>
 * 
 * <p>
 * Description: IAbstractBaseLBRS and ITaskGetOption is passed in to the main class and any thread.
 * </p>
 * 
 */

public abstract class AbstractBaseLBRS implements ITaskGetOption, IAbstractBaseLBRS
{

    /** Maximum value for the queue size */
    public final static int MAXIMUMQUEUESIZE = 10000;

    /** Minimum value for the queue size */
    public final static int MINIMUMQUEUESIZE = 5;

    /** Maximum number of threads allowed */
    private final static int MAXIMUMNUMBEROFTHREADS = 100;

    /** Reason removed from the queue for timed out tasks */
    private final static String WAITING_TO_LONG_FOR_EXECUTION =
        Messages.getString("BoundedLinkedQueue.0");

    /**
     * Log prefix written before a task that checkTasks discards for waiting too long.
     */
    private final static String LOG_MESSAGE_DISCARDING_TIMED_OUT_TASK =
        Messages.getString("BoundedLinkedQueue.1");

    /**
     * Log prefix written when execute cannot offer a task because the queue is at capacity.
     */
    private final static String DISCARD_WHEN_BLOCKED_QUEUE_FULL =
        Messages.getString("ThreadPool.18");

    /**
     * Discard reason set on a task and published to its receiver when the queue is full.
     */
    private final static String DISCARD_REASON_QUEUE_FULL = Messages.getString("ThreadPool.17");

    public final static String WATCHER_THREAD = Messages.getString("baseLBRS.2");

    /** Log4j */
    private static final Logger log = Logger.getLogger(AbstractBaseLBRS.class.getName());

    /** Default number of threads */
    public final static int DEFAULT_THREADPOOLSIZE = 1;

    /** Default capacity of the internal queue */
    public final static int DEFAULT_QUEUESIZE = 200;

    /** Thread that watches the queue and pool */
    protected AbstractWatcherThread m_aWatcherthread;

    /** Name given to the ThreadPool */
    protected final String m_sName;

    /**
     * Count of tasks rejected by execute because the queue was at capacity, raised through
     * incrementQueueFull.
     */
    protected AtomicLong m_nDiscardedQueueFullTasks = new AtomicLong(0);

    /**
     * Raised only through incrementTimeOutCount.
     */
    protected AtomicLong m_nDiscardedExecutionTimeOutTasks = new AtomicLong(0);

    /**
     * Count of tasks removed by checkTasks because they waited past their wait time before a
     * worker took them.
     */
    protected AtomicLong m_nTaskNotPickedUp = new AtomicLong(0);

    /** Queue of Tasks to be run */
    private final ArrayBlockingQueue<Task> m_aQueue;

    /** Pool of worker threads that are in use */
    protected final List<INamedRunnable> m_Threads;

    /** Number of threads for this AbstractBaseLBRSImpl */
    private final int m_nNumberOfThreads;

    /** Whether this AbstractBaseLBRSImpl has been initialised */
    protected boolean m_bNotInitialized = true;

    /**
     * Guards only the condition below; queue contents are guarded by synchronizing on m_aQueue
     * instead, and execute releases that monitor before taking this lock.
     */
    private final Lock m_aLock = new ReentrantLock();

    /**
     * Signalled after each successful offer and on shutdown; getTask waits on it with a timeout,
     * so a signal sent while no worker is waiting delays a worker by at most
     * DEFAULT_KEEPALIVETIME.
     */
    private final Condition m_aNewItem = m_aLock.newCondition();

    /** keep alive time for idle threads */
    public final static long DEFAULT_KEEPALIVETIME = 1000;

    /**
     * Config
     * 
     * @param nNumberOfThereads 0 - 100
     * @param sName name
     * @param nSizeOfQueue
     */
    protected AbstractBaseLBRS(int nNumberOfThereads, String sName, int nSizeOfQueue)
    {
        // Zero threads passes this check, and 100 is the largest count accepted.
        if ((nNumberOfThereads < 0) || (nNumberOfThereads > MAXIMUMNUMBEROFTHREADS))
        {
            AbstractBaseLBRS.log.fatal("Invalid number of threads");
            throw new InvalidParameterException("Invalid number of threads"); //$NON-NLS-1$
        }

        // Bounds are inclusive: 5 and 10000 pass, while 4 and 10001 throw.
        if ((nSizeOfQueue < MINIMUMQUEUESIZE) || (nSizeOfQueue > MAXIMUMQUEUESIZE))
        {
            AbstractBaseLBRS.log.fatal("invalid queue size given");
            throw new InvalidParameterException("invalid queue size given"); //$NON-NLS-1$
        }

        // Capacity is fixed here; execute uses offer, so a full queue rejects a task instead of
        // blocking the producer.
        m_aQueue = new ArrayBlockingQueue<Task>(nSizeOfQueue);

        // The synchronized wrapper does not make iteration atomic, which is why shutdown and
        // addToListOfThreads also lock m_Threads explicitly.
        m_Threads = Collections.synchronizedList(new ArrayList<INamedRunnable>());

        m_nNumberOfThreads = nNumberOfThereads;

        m_sName = sName;

    }

    /**
     * Implemented by subclasses to supply their LBRS configuration.
     */
    protected abstract IConfigurationLBRS getConfig();

    /**
     * Shutdown the LBRS, wakes up any waiting threads and clears the queue
     */
    public void shutdown()
    {

        // Workers are stopped and removed from the list before the queue is drained.
        synchronized (m_Threads)
        {
            for (INamedRunnable aThread : m_Threads)
            {
                aThread.shutdown();
            }
            m_Threads.clear();
        } // end synchronized

        synchronized (m_aQueue)
        {
            for (Task aTask : m_aQueue)
            {

                AbstractBaseLBRS.log.info("Queue shut down " + aTask.toString());

                // Check-queue tasks carry no work, so instead of a discard response their
                // watcher's latch is counted down and anyone awaiting it is released.
                if (!aTask.isCheckQueue())
                {
                    // remove from the queue and notify the
                    // receiver
                    aTask.setDiscarded(true);
                    aTask.setDiscardReason("Queue shut down");

                    aTask.getReceiver().publishDiscardResponse(aTask.getDiscardReason());
                }
                else
                {
                    // wake up waiters on checkQueue
                    if (aTask.getWatcherThread() != null)
                    {
                        aTask.getWatcherThread().clearLatch();
                    }
                }
            } // end for
            // Cleared after the loop rather than removed inside it, because the loop iterates over
            // the queue itself.
            m_aQueue.clear();
        }

        m_aLock.lock();
        try
        {
            // Wakes workers blocked in getTask so that they re-check isShutdown instead of waiting
            // out their timeout.
            m_aNewItem.signalAll();
        }
        finally
        {
            m_aLock.unlock();
        }

    } // end method

    /**
     * Adds the worker thread to the list of threads
     * 
     * @param aWorker Worker to add
     */
    protected void addToListOfThreads(INamedRunnable aWorker)
    {
        if (aWorker == null)
        {
            throw new InvalidParameterException("Worker Does Not Exist"); //$NON-NLS-1$
        }

        synchronized (m_Threads)
        {

            // With m_nNumberOfThreads at 3, a fourth call throws; the check and the add share one
            // lock, so two callers cannot both pass at size 2.
            if (m_Threads.size() >= m_nNumberOfThreads)
            {
                AbstractBaseLBRS.log.fatal("Pool size will be exceeded " + m_Threads.size());
                throw new InvalidParameterException("Pool size will be exceeded " //$NON-NLS-1$
                    + m_Threads.size());
            }

            m_Threads.add(aWorker);

        } // end synchronized

    }

    /**
     * Never blocks on a full queue. Outcomes are checked in this order: check-queue tasks only
     * release their latch and are not queued, then a shut-down pool discards, then a full queue
     * discards and counts; otherwise the task is queued and the workers are signalled.
     */
    public void execute(Task aTaskToRun) throws InterruptedException
    {

        AbstractBaseLBRS.log.trace(Messages.LOG_MESSAGE_TASK_RECEIVED_BY_EXECUTE
            + aTaskToRun.getTaskNumber() + " " + m_sName + " " + aTaskToRun.toString());

        if (aTaskToRun.isCheckQueue())
        {
            // run completely outside the queue
            AbstractBaseLBRS.log.info("checkQueue " + aTaskToRun.toString());

            // wake up waiters on checkQueue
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
            aTaskToRun.getReceiver().publishDiscardResponse(aTaskToRun.getDiscardReason());
            return;
        }

        synchronized (m_aQueue)
        {
            // offer returns false at capacity; for example, with a size of 5 and five tasks
            // queued, a sixth is discarded and m_nDiscardedQueueFullTasks rises by one.
            if (!m_aQueue.offer(aTaskToRun))
            {
                AbstractBaseLBRS.log.trace(AbstractBaseLBRS.DISCARD_WHEN_BLOCKED_QUEUE_FULL
                    + aTaskToRun.toString());

                aTaskToRun.setDiscarded(true);
                aTaskToRun.setDiscardReason(AbstractBaseLBRS.DISCARD_REASON_QUEUE_FULL);

                aTaskToRun.getReceiver().publishDiscardResponse(aTaskToRun.getDiscardReason());

                incrementQueueFull();

                return;

            }

            AbstractBaseLBRS.log.trace("Added task to queue of " + m_sName + " "
                + aTaskToRun.toString());
        }

        // Task is on the queue so signal that the queue is not empty
        m_aLock.lock();
        try
        {
            AbstractBaseLBRS.log.trace("Waking up threads waiting on queue " + m_sName);

            // Signalled only after the task has been queued and the queue monitor released, so a
            // woken worker's extract can find it.
            m_aNewItem.signalAll();
        }
        finally
        {
            m_aLock.unlock();
        }

    }

    /**
     * Scans from head to tail and removes the first task the filter accepts. Tasks the filter
     * rejects keep their place, and later tasks can be taken ahead of them. Returns null when
     * nothing matches or the queue is empty.
     */
    private Task extract(ITaskGetOption aOption)
    {
        synchronized (m_aQueue)
        {
            for (Task aTask : m_aQueue)
            {

                AbstractBaseLBRS.log.trace("calling isTaskOk on task " + aTask.toString());

                if (aOption.isTaskOK(aTask))
                {
                    // The return right after the removal means the for-each iterator is not
                    // advanced after the queue changes.
                    m_aQueue.remove(aTask);
                    return aTask;
                }
            }

            AbstractBaseLBRS.log.trace("after for loop queue size for " + m_sName + " is "
                + m_aQueue.size());

            return null;
        }
    }

    /**
     * Returns a matching task, or null once the pool is shut down; while nothing matches, the
     * caller stays in this method.
     */
    public Task getTask(ITaskGetOption aOption)
    {

        AbstractBaseLBRS.log.trace("getTask entry for " + m_sName);

        Task aTask;

        if (isShutdown())
        {
            return null;
        }

        synchronized (m_aQueue)
        {
            // extract locks m_aQueue again, which Java allows because monitors are reentrant.
            aTask = extract(aOption);

            if (aTask != null)
            {
                AbstractBaseLBRS.log.trace("getTask got task on first try " + m_sName);
                return aTask;
            }
        }

        // Each pass retries extract and then waits up to DEFAULT_KEEPALIVETIME (1000 ms), so a
        // worker sees a new task when signalled or within about a second, and notices shutdown the
        // same way.
        while (!isShutdown())
        {

            // try and get a task from the queue
            aTask = extract(aOption);

            if (aTask != null)
            {
                AbstractBaseLBRS.log.trace("getTask got task on second try " + m_sName);
                return aTask;
            }

            try
            {

                AbstractBaseLBRS.log.trace("getTask waiting on next task " + m_sName);

                m_aLock.lock();
                try
                {
                    // The await result is ignored, because a timeout and a signal both lead back
                    // to the shutdown check and another extract.
                    m_aNewItem.await(DEFAULT_KEEPALIVETIME, TimeUnit.MILLISECONDS);

                }
                finally
                {
                    m_aLock.unlock();
                }

            }
            catch (InterruptedException aException)
            {
                // ignored, the loop checks for shutdown and tries again
            }
        }

        return null;
    }

    /**
     * The counters are atomic, so these methods can be called from any thread without holding a
     * lock.
     */
    public void incrementQueueFull()
    {
        m_nDiscardedQueueFullTasks.incrementAndGet();
    }

    public void incrementTimeOutCount()
    {
        m_nDiscardedExecutionTimeOutTasks.incrementAndGet();
    }

    public void incrementNonRunTasks()
    {
        m_nTaskNotPickedUp.incrementAndGet();
    }

    /**
     * Reads the size under the queue monitor, like every other queue access in this class.
     */
    public int getCurrentQueueSize()
    {
        synchronized (m_aQueue)
        {
            return m_aQueue.size();
        }
    }

    public String getName()
    {
        return m_sName;
    }

    /**
     * Discards each queued non-check task whose queue time plus wait time has passed. For example,
     * a task queued at t=10000 ms with a wait of 5000 ms is discarded by any check after t=15000.
     * Each discarded task gets a discard response if it has a receiver, and adds one to
     * m_nTaskNotPickedUp.
     */
    public void checkTasks()
    {
        // Expired tasks are collected first and removed after the scan, so the queue is not
        // changed while it is being iterated.
        List<Task> aDeleteList = new LinkedList<Task>();

        synchronized (m_aQueue)
        {
            // A single timestamp is used for the whole scan, so every task is judged against the
            // same instant.
            Date currenttime = new Date();

            for (Task aTask : m_aQueue)
            {

                Date checkdate = new Date(aTask.getWaitTime() + aTask.getQueueTime().getTime());

                // Check-queue tasks are left in place and never time out here.
                if (!aTask.isCheckQueue())
                {

                    if (currenttime.after(checkdate))
                    {
                        AbstractBaseLBRS.log.info(AbstractBaseLBRS.LOG_MESSAGE_DISCARDING_TIMED_OUT_TASK
                            + aTask.toString());

                        aTask.setDiscarded(true);
                        aTask.setDiscardReason(AbstractBaseLBRS.WAITING_TO_LONG_FOR_EXECUTION);

                        ILBRSPublishResult aReceiver = aTask.getReceiver();

                        if (aReceiver == null)
                        {
                            AbstractBaseLBRS.log.error("Receiver not set for task "
                                + aTask.toString());
                        }
                        else
                        {
                            aReceiver.publishDiscardResponse(aTask.getDiscardReason());
                        }

                        incrementNonRunTasks();
                        aDeleteList.add(aTask);
                    }
                }
            }

            // now on to the delete list
            for (Task aTask : aDeleteList)
            {
                m_aQueue.remove(aTask);
            }
        }
    }
}
