package com.seldatia.adoweb.lbrs.config;

import java.util.List;

/**
 * This is the virtual server. The set(s) of objects which are responsible for
 * handling requests for a particular database and user type are controlled by
 * this object.
 */
public interface IConfigurationVirtualLBRS extends IConfigurationLBRS
{

	/**
	 * The database name which this virtual stack is responsible for.
	 * @return the database name as a string
	 */
	public abstract String getParameter();

	/**
	 * Sets the database name to be worked on by this virtual stack
	 * @param sDatabase the name as a string
	 */
	public abstract void setParameter(String sDatabase);

	/**
	 * the user type to be applied to the objects by the virtual stack
	 */
	public abstract String getUsertype();

	/**
	 * The user type that the managed objects will use
	 */
	public abstract void setUsertype(String sUserType);

	/**
	 * Adds a watcher configuration to the list of managed objects after
	 * checking it for uniqueness.
	 * @param aWatcher the watcher object to add to the configuration
	 */
	public abstract void addWatcherConfiguration(ConfigurationADOWSWatcher aWatcher);

	/**
	 * This is the list of managed objects
	 */
	public abstract List<IConfigurationADOWSWatcher> getADOWSWatcherList();

	/**
	 * Sets the end stack execution time from a string.
	 * @param sTime the time
	 */
	public abstract void setEndExecutionTime(String sTime);

	/**
	 * Sets the time a stack will be started at in the request queue.
	 * @param sTime the time
	 */
	public abstract void setStartExecutionTime(String sTime);

	/**
	 * Returns the time a stack will be started at in the request queue.
	 * @return long the time
	 */
	public abstract long getStartExecutionTime();

	/**
	 * Sets the time a stack will be started at in the request queue.
	 * @param nStartExecutionTime the time
	 */
	public abstract void setStartExecutionTime(long nStartExecutionTime);

	/**
	 * Returns the end stack execution time.
	 * @return long the time
	 */
	public abstract long getEndExecutionTime();

	/**
	 * Sets the end stack execution time.
	 * @param nEndExecutionTime the time
	 */
	public abstract void setEndExecutionTime(long nEndExecutionTime);

}
