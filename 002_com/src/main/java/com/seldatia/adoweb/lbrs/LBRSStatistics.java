package com.seldatia.adoweb.lbrs;

/**
 * Simple transfer used for statistics gathering and performance monitoring. Be
 * aware of the positive and negative effects of JAVA synchronization.
 * 
 */
public class LBRSStatistics {

	/**
	 * value given to the shortest runtime to make sure that it gets written in
	 * properly in a statistics structure.
	 */
	public static final long INIFINTETIME = Long.MAX_VALUE;

	/**
	 * storage of so far biggest longest time a task took to run
	 **/
	private long m_nLongestRuntime = 0;

	/**
	 * storage of so far smallest time a task needed to run
	 **/
	private long m_nShortestRuntime = INIFINTETIME;

	/**
	 * storage of so far calculated average runtime for a task
	 **/
	private long m_nAverageRuntime = 1;

	/**
	 * storage of so far number of examined tasks in calculating performance
	 * values
	 **/
	private long m_nRuntasks = 0;

	/**
	 * storage of amount of execution errors
	 **/
	private long m_nErrorTasks = 0;

	/**
	 * @return longest time a task runs now so far.
	 */
	public long getLongestRuntime() {
		// Accessors take no lock. Callers sharing an instance across threads must synchronize
		// themselves.
		return m_nLongestRuntime;
	}

	/**
	 * @param nLongestRuntime
	 *            - longest runtime to be stored
	 */
	public void setLongestRuntime(final long nLongestRuntime) {
		// Stored as given with no comparison, so the caller decides whether a runtime is a new
		// maximum.
		m_nLongestRuntime = nLongestRuntime;
	}

	/**
	 * @return shortest tine needed for a task to run so far
	 */
	public long getShortestRuntime() {
		return m_nShortestRuntime;
	}

	/**
	 * @param nShortestRuntime
	 *            - shortest runtime to be stored
	 */
	public void setShortestRuntime(final long nShortestRuntime) {
		// Starts at Long.MAX_VALUE so the first real runtime is smaller and replaces it. The
		// setter itself does not compare.
		m_nShortestRuntime = nShortestRuntime;
	}

	/**
	 * @return average runtime of a task so far
	 */
	public long getAverageRuntime() {
		return m_nAverageRuntime;
	}

	/**
	 * @param nAverageRuntime
	 *            - average runtime to be stored
	 */
	public void setAverageRuntime(final long nAverageRuntime) {
		// Starts at 1, not 0. It holds whatever average the caller last computed.
		m_nAverageRuntime = nAverageRuntime;
	}

	/**
	 * @return number of tasks run so far
	 */
	public long getRuntasks() {
		return m_nRuntasks;
	}

	/**
	 * @param nRuntasks
	 *            - number of run tasks to be stored
	 */
	public void setRuntasks(final long nRuntasks) {
		m_nRuntasks = nRuntasks;
	}

	/**
	 * @return number of errors encountered so far
	 */
	public long getErrorTasks() {
		return m_nErrorTasks;
	}

	/**
	 * @param nErrorTasks
	 *            - number of errors to be stored
	 */
	public void setErrorTasks(final long nErrorTasks) {
		m_nErrorTasks = nErrorTasks;
	}

}
