package com.seldatia.adoweb.lbrs.config;

/**
 * Basic interface definining the required methods
 * for all the LBRS configuration classes.
 */
public interface IConfigurationLBRS extends IConfiguration
{
	/**
	 * Gets the thread name
	 * @return the thread name
	 */
	public String getThreadName();

	/**
	 * Sets the thread name of the object or thread.
	 * @param sThreadName the thread name
	 */
	public void setThreadName(String sThreadName);

	/**
	 * Returns the number of threads the objects was configured to use
	 * @return the number of threads to use
	 */
	public int getNumberOfThreads();

	/**
	 * Sets the number of threads to use to manage requests.
	 * @param nNumberOfThreads the number of threads
	 */
	public void setNumberOfThreads(int nNumberOfThreads);

	/**
	 * Sets the number of threads to use to manage requests.
	 * @param sNumberOfThreads the number of threads
	 */
	public void setNumberOfThreads(String sNumberOfThreads);

	/**
	 * Gets the sleep time between queue checks
	 * @return the time to wait between queue checks
	 */
	public long getQueueTestWaitTime();

	/**
	 * Sets the time to wait between testing the lengths of the queues.
	 * @param nQueueTestWaitTime the time to wait
	 */
	public void setQueueTestWaitTime(long nQueueTestWaitTime);

	/**
	 * Sets the time to wait between testing the lengths of the queues.
	 * @param sQueueTestWaitTime the time to wait
	 */
	public void setQueueTestWaitTime(String sQueueTestWaitTime);

	/**
	 * Gets the sleep time between checks of the socket
	 * @return time to wait
	 */
	public long getSleepTimeBetweenChecks();

	/**
	 * Sets the time to wait between checks of the response socket
	 * by the managed object.
	 * @param nSleepTimeBetweenChecks time to wait
	 */
	public void setSleepTimeBetweenChecks(long nSleepTimeBetweenChecks);

	/**
	 * Sets the time to wait between checks of the response socket
	 * by the managed object.
	 * @param sSleepTimeBetweenChecks time to wait
	 */
	public void setSleepTimeBetweenChecks(String sSleepTimeBetweenChecks);

	/**
	 * Returns the size of the queue in which requests are placed.
	 * @return the queue size
	 */
	public int getQueueSize();

	/**
	 * Sets the size of the queue in which requests are placed.
	 * @param nQueueSize the size of the queue
	 */
	public void setQueueSize(int nQueueSize);

	/**
	 * Sets the size of the queue in which requests are placed.
	 * @param sQueueSize the size of the queue
	 */
	public void setQueueSize(String sQueueSize);

}
