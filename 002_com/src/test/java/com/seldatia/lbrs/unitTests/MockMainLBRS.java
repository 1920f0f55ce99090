package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.ConfigurationMainLBRS;
import com.seldatia.adoweb.lbrs.IConfigurationLBRS;
import com.seldatia.adoweb.lbrs.IConfigurationMainLBRS;
import com.seldatia.adoweb.lbrs.IConfigurationVirtualLBRS;
import com.seldatia.adoweb.lbrs.IMainLBRS;
import com.seldatia.adoweb.lbrs.INamedRunnable;
import com.seldatia.adoweb.lbrs.ITaskGetOption;
import com.seldatia.adoweb.lbrs.MainLBRS;
import com.seldatia.adoweb.lbrs.wsclient.Task;

import java.net.URL;
import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Implements IMainLBRS by forwarding to a real MainLBRS built from fixed values. The configuration
 * passed in only decides which MockVirtualLBRS workers start and the pool limit.
 */
public class MockMainLBRS implements IMainLBRS {
    
	/**
	 * MockMainLBRS wraps the real MainLBRS - this is for just some of the methods
	 * as it is used to test the ability of the Mock VirtualLBRS to attach to it and check the queue/available.  
	 */
    private MainLBRS m_MainLBRS=null;
    private IConfigurationMainLBRS m_Configuration;
    private final static String DEFAULT_THREAD_NAME="new name";
    private final static String DEFAULT_PROTOCOL="http";
    private final static String DEFAULT_HOST="testhost.example";
    private final static String DEFAULT_FILE_ON_THE_HOST="/file";
    private final static String DEFAULT_BINDING_WAIT_TIME="2000";
    
    /**
     * Workers started by this instance 
     */
    protected final List<INamedRunnable> m_Threads;
    
    /**
     * Constructor.
     * Must call the start when all dependencies injected.
     */
    public MockMainLBRS() {
        // With this constructor m_MainLBRS and m_Configuration stay null, so every delegating
        // method and createThread would throw NullPointerException.
        super();
        m_Threads = Collections.synchronizedList(new ArrayList<INamedRunnable>());
    }

    /**
     * Create the virtual LBRS instances as specified in the configuration and then start them running. 
     * 
     * @throws InvalidParameterException if no configuration is provided or if the start up of the threads fails.
     */
    public MockMainLBRS(IConfigurationMainLBRS config) {
        // Built from constants, not from the config argument. Delegated calls such as getEndPoint
        // and getConfig therefore reflect these values, not the given configuration.
        ConfigurationMainLBRS conf=new ConfigurationMainLBRS();//the config here does not matter
        conf.setPortNumber(80);
        conf.setFileOnTheHost(DEFAULT_FILE_ON_THE_HOST);
        conf.setHost(DEFAULT_HOST);
        conf.setProtocol(DEFAULT_PROTOCOL);
        conf.setThreadName(DEFAULT_THREAD_NAME);
        conf.setNumberOfThreads(0);
        
        m_MainLBRS=new MainLBRS(conf);        
        
        
        // Must exist before createThreads, which locks this list and adds to it.
        m_Threads = Collections.synchronizedList(new ArrayList<INamedRunnable>());
        // Must be set before createThreads, which throws InvalidParameterException when it is
        // null.
        m_Configuration=config;
        
        // Worker threads start from inside the constructor, so they may already run before the
        // constructor returns.
        createThreads();
        
    }
    
    /**
     * Initialization step kicks off all the threads
     */
    private void createThreads() {
        if (m_Configuration==null) {
            throw new InvalidParameterException("null Configuration");
        }
        // One MockVirtualLBRS is made per configured entry, each attached to the wrapped real
        // MainLBRS rather than to this mock.
        final List<IConfigurationVirtualLBRS> arrayList = m_Configuration.getVirtualLBRSList();
        for (Iterator<IConfigurationVirtualLBRS> it = arrayList.iterator(); it.hasNext();){
            IConfigurationVirtualLBRS vl = it.next();
            
            MockVirtualLBRS newLBRS = new MockVirtualLBRS(m_MainLBRS, vl);
            try {
                createThread(newLBRS);
            } catch (InvalidParameterException e) {
                // Rethrown with only the original's text. Workers started earlier in the loop keep
                // running.
                throw new InvalidParameterException("unexpected exception " + e);
            }
        }
        
    }
    
    protected void createThread(INamedRunnable worker)
    {
        if(worker == null)
        {
            throw new InvalidParameterException("Worker Does Not Exist");
        }

        synchronized (m_Threads) {
            // The limit comes from the passed configuration. With 0 the first worker is already
            // refused. With two entries and a limit of 1, the second throws "Pool size will be
            // exceeded 1".
            if(m_Threads.size() >= m_Configuration.getNumberOfThreads())
            {
                throw new InvalidParameterException("Pool size will be exceeded " + m_Threads.size());
            }
                        
            Thread thread = new Thread(worker, worker.getName());
            
            // The size check, the add and the start happen under one lock, so two concurrent
            // callers cannot both pass the check.
            m_Threads.add(worker); // the worker is kept, not the thread

            thread.start();
        } 
    }    
    
    
    

    /**
     * @see com.seldatia.adoweb.lbrs.IMainLBRS#execute(com.seldatia.adoweb.lbrs.wsclient.Task)
     */
    @Override
    public void execute(Task tasktorun) throws InterruptedException {
        m_MainLBRS.execute(tasktorun);

    }

    /**
     * @see com.seldatia.adoweb.lbrs.IMainLBRS#getBindingWaitTime()
     */
    @Override
    public int getBindingWaitTime() {
        return m_MainLBRS.getBindingWaitTime();
    }

    /**
     * @see com.seldatia.adoweb.lbrs.IMainLBRS#getEndPoint()
     */
    @Override
    public URL getEndPoint() {
        return m_MainLBRS.getEndPoint();
    }

    /**
     * @see com.seldatia.adoweb.lbrs.IMainLBRS#getPerformanceMonitor(java.lang.String)
     */
    @Override
    public String getPerformanceMonitor(String user) {
        return m_MainLBRS.getPerformanceMonitor(user);
    }

    /**
     * @see com.seldatia.adoweb.lbrs.IMainLBRS#isCheckTasks()
     */
    @Override
    public boolean isCheckTasks() {
        return m_MainLBRS.isCheckTasks();
    }

    /**
     * @see com.seldatia.adoweb.lbrs.IMainLBRS#isTaskOK(com.seldatia.adoweb.lbrs.wsclient.Task)
     */
    @Override
    public boolean isTaskOK(Task task) throws InvalidParameterException {
        return m_MainLBRS.isTaskOK(task);
    }

    /**
     * @see com.seldatia.adoweb.lbrs.IMainLBRS#shutdown(java.lang.String)
     */
    @Override
    public void shutdown(String user) {
        // the workers started by this instance, then the wrapped main LBRS
        synchronized (m_Threads) {
            // Iterating a Collections.synchronizedList requires holding its lock by hand, as done
            // here.
            for (INamedRunnable aWorker : m_Threads) {
                aWorker.shutdown();
            }
        }
        // Only asks each worker and the wrapped LBRS to shut down. The started threads are not
        // joined.
        m_MainLBRS.shutdown(user);
    }

    /**
     * @see com.seldatia.adoweb.lbrs.IMainLBRS#willBePickedUp(com.seldatia.adoweb.lbrs.wsclient.Task)
     */
    @Override
    public boolean willBePickedUp(Task task) {
        return m_MainLBRS.willBePickedUp(task);
    }

    /**
     * @see com.seldatia.adoweb.lbrs.IMainLBRS#incrementQueueFull()
     */
    @Override
    public void incrementQueueFull() {
        m_MainLBRS.incrementQueueFull();

    }

    /**
     * @see com.seldatia.adoweb.lbrs.IMainLBRS#incrementTimeOutCount()
     */
    @Override
    public void incrementTimeOutCount() {
        m_MainLBRS.incrementTimeOutCount();

    }

    /**
     * @see com.seldatia.adoweb.lbrs.IMainLBRS#startThreads()
     */
    @Override
    public void startThreads() {
        m_MainLBRS.startThreads();

    }

    /**
     * @see com.seldatia.adoweb.lbrs.IMainLBRS#incrementNonRunTasks()
     */
    @Override
    public void incrementNonRunTasks() {
        m_MainLBRS.incrementNonRunTasks();

    }

    /**
     * @see com.seldatia.adoweb.lbrs.IMainLBRS#checkThreads()
     */
    @Override
    public void checkThreads() throws InterruptedException {
        m_MainLBRS.checkThreads();

    }

    /**
     * @see com.seldatia.adoweb.lbrs.IMainLBRS#getConfig()
     */
    @Override
    public IConfigurationLBRS getConfig() {
        // Returns the fixed configuration of the wrapped MainLBRS, not m_Configuration.
        return m_MainLBRS.getConfig();
    }

    /**
     * @see com.seldatia.adoweb.lbrs.IMainLBRS#getCurrentQueueSize()
     */
    @Override
    public int getCurrentQueueSize() {
        return m_MainLBRS.getCurrentQueueSize();
    }

    /**
     * @see com.seldatia.adoweb.lbrs.IMainLBRS#getName()
     */
    @Override
    public String getName() {
        return m_MainLBRS.getName();
    }

    /**
     * @see com.seldatia.adoweb.lbrs.IMainLBRS#isShutdown()
     */
    @Override
    public boolean isShutdown() {
        return m_MainLBRS.isShutdown();
    }

    /**
     * @see com.seldatia.adoweb.lbrs.IMainLBRS#checkTasks()
     */
    @Override
    public void checkTasks() {
        m_MainLBRS.checkTasks();

    }

    /**
     * @see com.seldatia.adoweb.lbrs.IMainLBRS#getTask(com.seldatia.adoweb.lbrs.ITaskGetOption)
     */
    @Override
    public Task getTask(ITaskGetOption option) {
        return m_MainLBRS.getTask(option);
    }

}
