package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.ConfigurationVirtualLBRS;

/**
 * Helper to create different Virtual LBRS parameter objects for the tests.
 */
public class ConfigurationVirtualLBRSHelper
{

    /** The m end execution time. */
    private final String m_sEndExecutionTime;
    
    /** The m number of threads. */
    private final String m_NumberOfThreads;
    
    /** The m s database. */
    private final String m_sDatabase;
    
    /** The m s wait time. */
    private final String m_sWaitTime;
    
    /** The m sleep time between checks. */
    private final String m_SleepTimeBetweenChecks;
    
    /** The m start execution time. */
    private final String m_StartExecutionTime;
    
    /** The m thread name. */
    private final String m_ThreadName;
    
    /** The m s user type. */
    private final String m_sUserType;
    
    /** The m s queue size. */
    private final String m_sQueueSize;


    /**
     * Construct the helper.
     *
     * @param sEndExecutionTime the s end execution time
     * @param sNumberOfThreads the s number of threads
     * @param sDatabase the s database
     * @param sWaitTime the s wait time
     * @param sSleepTimeBetweenChecks the s sleep time between checks
     * @param sStartExecutionTime the s start execution time
     * @param sThreadName the s thread name
     * @param sUserType the s user type
     * @param sQueueSize the s queue size
     */
    public ConfigurationVirtualLBRSHelper(String sEndExecutionTime, String sNumberOfThreads, String sDatabase, String sWaitTime, String sSleepTimeBetweenChecks, String sStartExecutionTime, String sThreadName, String sUserType, String sQueueSize)
    {
        // The values are stored as given, without parsing or checking. All nine are strings, so
        // arguments passed in the wrong order still compile. Callers must follow the declared
        // order: end time, threads, database, wait time, sleep time, start time, thread name, user
        // type, queue size.
        m_NumberOfThreads = sNumberOfThreads;
        m_SleepTimeBetweenChecks = sSleepTimeBetweenChecks;
        m_StartExecutionTime = sStartExecutionTime;
        m_ThreadName = sThreadName;
        m_sDatabase = sDatabase;
        m_sEndExecutionTime = sEndExecutionTime;
        m_sUserType = sUserType;
        m_sWaitTime = sWaitTime;
        m_sQueueSize = sQueueSize;

    }

    /**
     * Creates a new ConfigurationVirtualLBRS object.
     *
     * @return the configuration virtual LBRS
     */
    public ConfigurationVirtualLBRS createConfigurationVirtualLBRS()
    {
        // Each call builds a new object. A test can therefore change the thread count or name on
        // one object without affecting later objects from the same helper.
        ConfigurationVirtualLBRS aConfiguration = new ConfigurationVirtualLBRS();
        aConfiguration.setEndExecutionTime(m_sEndExecutionTime);
        aConfiguration.setNumberOfThreads(m_NumberOfThreads);
        aConfiguration.setParameter(m_sDatabase);
        aConfiguration.setQueueTestWaitTime(m_sWaitTime);
        aConfiguration.setSleepTimeBetweenChecks(m_SleepTimeBetweenChecks);
        aConfiguration.setStartExecutionTime(m_StartExecutionTime);
        aConfiguration.setThreadName(m_ThreadName);
        aConfiguration.setUsertype(m_sUserType);
        aConfiguration.setQueueSize(m_sQueueSize);
        return aConfiguration;
    }

}
