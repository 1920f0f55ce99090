package com.seldatia.adoweb.lbrs.config;

import java.util.List;

/**
 * Configuration of the main LBRS, which listens on a socket for connections
 * and holds the configured virtual LBRS stacks.
 */
public interface IConfigurationMainLBRS extends IConfigurationLBRS
{

	/**
	 * Gets the maximum time a unfulfilled object will be given to
	 * be re-used by the LBRS.
	 */
	public abstract int getRetryMaximumTime();

	/**
	 * Sets the maximum time a unfulfilled object will be given to be re-used
	 * by the LBRS.
	 * @param nRetryMaximumTime the time to wait
	 */
	public abstract void setRetryMaximumTime(int nRetryMaximumTime);

	/**
	 * Sets the maximum time a unfulfilled object will be given to be re-used
	 * by the LBRS.
	 * @param sRetryMaximumTime the time to wait
	 */
	public abstract void setRetryMaximumTime(String sRetryMaximumTime);

	/**
	 * This is the port the LBRS will be listening on
	 * @return port number
	 */
	public abstract int getPortNumber();

	/**
	 * Sets the port the LBRS will listen for requests on.
	 * @param nPortNumber the port number
	 */
	public abstract void setPortNumber(int nPortNumber);

	/**
	 * Sets the port the LBRS will listen for requests on.
	 * @param sPortNumber the port number
	 */
	public abstract void setPortNumber(String sPortNumber);

	/**
	 * Check if logging is turned or not?
	 * @return if logging is on
	 */
	public abstract boolean isLogging();

	/**
	 * Is request logging on (true) or off (false)
	 * @return if request logging is turned on or off
	 */
	public abstract boolean isRequestLogging();

	/**
	 * @param bLogging - switch logging on or off
	 */
	public abstract void setLogging(boolean bLogging);

	/**
	 * Sets logging
	 * @param sLogging - turn logging on true set it on
	 */
	public abstract void setLogging(String sLogging);

	/**
	 * @param bRequestLogging - set request logging on or off
	 */
	public abstract void setRequestLogging(boolean bRequestLogging);

	/**
	 * Sets request logging
	 * @param sRequestLogging - 'true' to turn logging on...
	 */
	public abstract void setRequestLogging(String sRequestLogging);

	/**
	 * This is a method to add a Virtual stack configuration to the main LBRS
	 * @param config the configuration of th virtual stack to add
	 */
	public abstract void addVirtualLBRSConfiguration(ConfigurationVirtualLBRS config);

	/**
	 * this is a list of all the currently configured virtualLBRS objects
	 * @return the list
	 */
	public abstract List<IConfigurationVirtualLBRS> getVirtualLBRSList();

	/**
	 * Gets the filename of the socket file to be used for the RAM
	 * on the host.
	 */
	public abstract String getFileOnTheHost();

	/**
	 * Gets the host of the RAM to be used by the managed objects
	 */
	public abstract String getHost();

	/**
	 * Sets the name of the RAM computer.
	 * @param sHost the host name of the RAM
	 */
	public abstract void setHost(String sHost);

	/**
	 * Gets the protocol to be used between the RAM and the child objects
	 */
	public abstract String getProtocol();

	/**
	 * get the time LBRS will wait between binders 'rebinding'.
	 */
	public abstract int getBindingWaitTime();

	/**
	 * set the time to wait between rebinding attempts
	 */
	public abstract void setBindingWaitTime(int nWaitTime);

	/**
	 * set the time to wait between rebinding attempts
	 */
	public abstract void setBindingWaitTime(String sWaitTime);

	/**
	 * Returns true for the LBRS to check tasks which appear at the
	 * top of the queue
	 */
	public boolean isCheckTasks();

	/**
	 * Sets whether to check the tasks at the top of the stack in turn
	 * @param sCheckTasks whether the tasks are to be checked for validity
	 */
	public void setCheckTasks(String sCheckTasks);

	/**
	 * Returns the number of times LBRS will attempt to reconnect
	 * itself to the RAM socket
	 */
	public int getRAMReconnectionAttempts();

	/**
	 * Set the number of times the LBRS will attempt to re-connect to the
	 * RAM object
	 * @param sRAMReconnectionAttempts the number of attempts to recover
	 * the connection
	 */
	public void setRAMReconnectionAttempts(String sRAMReconnectionAttempts);

	/**
	 * Returns the time to wait between attempts to
	 * reconnect to the RAM
	 */
	public int getRAMReconnectionWaitTime();

	/**
	 * Sets the time waited between attempts to re-connect to the RAM socket
	 * @param sRAMReconnectionWaitTime the time to wait
	 */
	public void setRAMReconnectionWaitTime(String sRAMReconnectionWaitTime);

}
