/*
 * Wraps a real VirtualLBRS for tests and forwards most IVirtualLBRS calls to it. The constructor
 * gives the real object its own configuration, copying only the parameter and user type from the
 * supplied one. It then builds a MockVirtualLBRSWatcher over the real object and starts one
 * MockADOWSWatcher thread for each ADOWS watcher entry in the supplied configuration. Thread
 * creation is capped by the supplied configuration's thread count. getCurrentTask returns null
 * without delegating, and startThreads starts the watcher instead of forwarding.
 */
package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.ConfigurationVirtualLBRS;
import com.seldatia.adoweb.lbrs.IConfigurationADOWSWatcher;
import com.seldatia.adoweb.lbrs.IConfigurationVirtualLBRS;
import com.seldatia.adoweb.lbrs.IMainLBRS;
import com.seldatia.adoweb.lbrs.INamedRunnable;
import com.seldatia.adoweb.lbrs.ITaskGetOption;
import com.seldatia.adoweb.lbrs.IVirtualLBRS;
import com.seldatia.adoweb.lbrs.VirtualLBRS;
import com.seldatia.adoweb.lbrs.wsclient.Task;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 
 * A Runnable class which is used to act as a wrapper for the real virtual LBRS.
 * Most methods delegate to real object see {@link com.seldatia.adoweb.lbrs.VirtualLBRS} 
 */
public class MockVirtualLBRS implements IVirtualLBRS, ITaskGetOption, INamedRunnable {
	
    /**
     * The delegate for most calls; it is assigned once in the constructor before any thread or
     * watcher is created from it.
     */
    private VirtualLBRS m_aRealVirtualLBRS=null;
    
    /**
     * The caller's configuration. Its watcher list drives thread creation and its thread count
     * caps the pool, while only its parameter and user type reach the real object.
     */
    private final IConfigurationVirtualLBRS m_Config;
    
    /**
     * Workers started by this instance 
     */
    protected final List<INamedRunnable> m_Threads;
    
    /**
     * Class for Mock Watchers 
     */
    protected MockVirtualLBRSWatcher m_Watcher;

    /**
     * Constructor.
     * Must call the start when all dependencies injected.
     */
    public MockVirtualLBRS(IMainLBRS aLBRS, IConfigurationVirtualLBRS config) {
        m_Config=config;
        ConfigurationVirtualLBRS aConfiguration;
        //wrap the real LBRS
        aConfiguration = new ConfigurationVirtualLBRS();
        
        // Fixed values for the wrapped object: end time -1, start time 0, no threads of its own,
        // and 1000 ms for both the queue test wait and the sleep between checks.
        aConfiguration.setEndExecutionTime(-1);
        aConfiguration.setNumberOfThreads(0);
        aConfiguration.setParameter(config.getParameter());
        aConfiguration.setQueueTestWaitTime(1000L);
        aConfiguration.setSleepTimeBetweenChecks(1000L);
        aConfiguration.setStartExecutionTime(0);
        aConfiguration.setThreadName("real Virtual LBRS");
        aConfiguration.setUsertype(config.getUsertype());
        // A configuration that fails its own check stops construction before the real object, the
        // list or the watcher exist.
        if (!aConfiguration.checkConfiguration()) {
            throw new InvalidParameterException("Failed in check configuration MockVirtualLBRS");
        }
        
        
        // The supplied main LBRS is passed straight through, so the real virtual LBRS attaches to
        // it, not to this wrapper.
        m_aRealVirtualLBRS=new VirtualLBRS(aLBRS, aConfiguration);

        // This must be set before createThreads, which adds every started worker to this list.
        m_Threads = Collections.synchronizedList(new ArrayList<INamedRunnable>());
        
        // The watcher takes 1000 and 1000 from the configuration built above. It is only created
        // here; startThreads starts it.
        m_Watcher=new MockVirtualLBRSWatcher(m_aRealVirtualLBRS, aConfiguration.getSleepTimeBetweenChecks(), aConfiguration.getQueueTestWaitTime()); 
        
        // This runs last because each new watcher needs m_aRealVirtualLBRS and m_Threads to be
        // assigned already.
        createThreads();
    }
    
    /**
     * Initialization step kicks off all the threads
     */
    private void createThreads() {
        // This holds the supplied configuration's lock for the whole walk over its watcher list
        // and every thread start inside it.
        synchronized(m_Config) {
            final List<IConfigurationADOWSWatcher> arrayList = m_Config.getADOWSWatcherList();
            for (Iterator<IConfigurationADOWSWatcher> it = arrayList.iterator(); it.hasNext();){
                IConfigurationADOWSWatcher watch = it.next();
                
                // Each ADOWS watcher is bound to the real virtual LBRS rather than to this
                // wrapper.
                MockADOWSWatcher newADOWS = new MockADOWSWatcher(m_aRealVirtualLBRS, watch);
                try {
                    createThread(newADOWS);
                } catch (InvalidParameterException e) {
                    
                    // A failure here ends construction. Threads already started for earlier
                    // entries keep running and stay in m_Threads.
                    throw e;
                }
            }
        
        }
    
        
    }
    
    /**
     * Starts one worker on its own thread and records it, refusing once the pool reaches the
     * supplied configuration's thread count.
     */
    protected void createThread(INamedRunnable worker) {
        if(worker == null)
        {
            throw new InvalidParameterException("Worker Does Not Exist");
        }

        synchronized (m_Threads) {
            // With a thread count of 1 and two watcher entries, the first starts with size 0 and
            // the second throws "Pool size will be exceeded 1". With a count of 0, the first entry
            // already throws.
            if(m_Threads.size() >= m_Config.getNumberOfThreads())
            {
                throw new InvalidParameterException("Pool size will be exceeded " + m_Threads.size());
            }
            
            // The thread takes the worker's own name, which is the same name the worker reports
            // through getName.
            Thread thread = new Thread(worker, worker.getName());
            m_Threads.add(worker); // the worker is kept, not the thread

            // The thread is started while the list is still locked, so the recorded list size
            // matches the number of threads started.
            thread.start();
        } 
    }



    /**
     * @see com.seldatia.adoweb.lbrs.IVirtualLBRS#checkThreads()
     */
    @Override
    public void checkThreads() throws InterruptedException {
        m_aRealVirtualLBRS.checkThreads();
    }

    /**
     * @see com.seldatia.adoweb.lbrs.ITaskGetOption#getCurrentTask()
     * Always returns null - can't check a mocked class.
     */
    @Override
    public Task getCurrentTask() {
        return null;
    }

    /**
     * @see com.seldatia.adoweb.lbrs.IVirtualLBRS#getMainlbrs()
     */
    @Override
    public IMainLBRS getMainlbrs() {
        return m_aRealVirtualLBRS.getMainlbrs();
    }

    /**
     * @see com.seldatia.adoweb.lbrs.IVirtualLBRS#getPerformanceMonitor(java.lang.String)
     */
    @Override
    public String getPerformanceMonitor(String user) {
        return m_aRealVirtualLBRS.getPerformanceMonitor(user);
    }

    /**
     * @see com.seldatia.adoweb.lbrs.IVirtualLBRS#isShutdown()
     */
    @Override
    public boolean isShutdown() {
        return m_aRealVirtualLBRS.isShutdown();
    }

    /**
     * @see com.seldatia.adoweb.lbrs.IVirtualLBRS#isTaskOK(com.seldatia.adoweb.lbrs.wsclient.Task)
     */
    @Override
    public boolean isTaskOK(Task task) {
        return m_aRealVirtualLBRS.isTaskOK(task);
    }

    /**
     * @see com.seldatia.adoweb.lbrs.IVirtualLBRS#isTaskTimedOut()
     */
    @Override
    public boolean isTaskTimedOut() {
        return m_aRealVirtualLBRS.isTaskTimedOut();
    }

    /**
     * @see com.seldatia.adoweb.lbrs.IVirtualLBRS#reStartProcesses()
     */
    @Override
    public void reStartProcesses() {
        m_aRealVirtualLBRS.reStartProcesses();
    }

    /**
     * @see com.seldatia.adoweb.lbrs.IVirtualLBRS#recordTaskRunTime(long, boolean)
     */
    @Override
    public void recordTaskRunTime(long newRuntime, boolean errortask) {
        m_aRealVirtualLBRS.recordTaskRunTime(newRuntime, errortask);
    }

    /**
     * @see com.seldatia.adoweb.lbrs.INamedRunnable#run()
     * Called when this is used as a Runnable 
     */
    @Override
    public void run() {
        // This runs the real object's loop on whatever thread calls run, such as a thread built
        // around this wrapper.
        m_aRealVirtualLBRS.run();
    }

    /**
     * @see com.seldatia.adoweb.lbrs.IVirtualLBRS#shutdown(java.lang.String)
     */
    @Override
    public void shutdown(String user) {
        // The user argument is dropped, so this behaves the same as the no-argument shutdown.
        m_aRealVirtualLBRS.shutdown();
    }

    /**
     * @see com.seldatia.adoweb.lbrs.IVirtualLBRS#checkTasks()
     */
    @Override
    public void checkTasks() {
        m_aRealVirtualLBRS.checkTasks();
    }

    /**
     * @see com.seldatia.adoweb.lbrs.IVirtualLBRS#execute(com.seldatia.adoweb.lbrs.wsclient.Task)
     */
    @Override
    public void execute(Task tasktorun) throws InterruptedException {
        m_aRealVirtualLBRS.execute(tasktorun);
    }

    /**
     * @see com.seldatia.adoweb.lbrs.IVirtualLBRS#getCurrentQueueSize()
     */
    @Override
    public int getCurrentQueueSize() {
        return m_aRealVirtualLBRS.getCurrentQueueSize();
    }

    /**
     * @see com.seldatia.adoweb.lbrs.IVirtualLBRS#getName()
     */
    @Override
    public String getName() {
        return m_aRealVirtualLBRS.getName();
    }

    /**
     * @see com.seldatia.adoweb.lbrs.IVirtualLBRS#getTask(com.seldatia.adoweb.lbrs.ITaskGetOption)
     */
    @Override
    public Task getTask(ITaskGetOption option) {
        return m_aRealVirtualLBRS.getTask(option);
    }

    /**
     * @see com.seldatia.adoweb.lbrs.IVirtualLBRS#incrementNonRunTasks()
     */
    @Override
    public void incrementNonRunTasks() {
        m_aRealVirtualLBRS.incrementNonRunTasks();

    }

    /**
     * @see com.seldatia.adoweb.lbrs.IVirtualLBRS#incrementQueueFull()
     */
    @Override
    public void incrementQueueFull() {
        m_aRealVirtualLBRS.incrementQueueFull();

    }

    /**
     * @see com.seldatia.adoweb.lbrs.IVirtualLBRS#incrementTimeOutCount()
     */
    @Override
    public void incrementTimeOutCount() {
        m_aRealVirtualLBRS.incrementTimeOutCount();

    }

    /**
     * @see com.seldatia.adoweb.lbrs.IVirtualLBRS#startThreads()
     */
    @Override
    public void startThreads(){
        //start the watcher
        if (m_Watcher!=null) {
            // Only the watcher is started here; the real object's startThreads is not called.
            m_Watcher.start();
        }
        else {
            // This branch is reached only if m_Watcher was set to null after the constructor
            // assigned it.
            throw new InvalidParameterException("Start watcher started before assignment");
        }
    }

    /**
     * @see com.seldatia.adoweb.lbrs.IVirtualLBRS#shutdown()
     */
    @Override
    public void shutdown() {
        m_aRealVirtualLBRS.shutdown();
    }
   
}
