package com.seldatia.adoweb.lbrs.config;

/**
 * Interface defining the minimum requirements of the
 * configuration elements for the ADOWSWatcher.
 */
public interface IConfigurationADOWSWatcher extends IConfiguration
{

	/**
	 * returns the thread name associated with this object
	 * @return the string name of the thread
	 */
	public String getThreadName();

	/**
	 * Set the thread name associated with this object
	 * @param sThreadName the string name of the thread
	 */
	public void setThreadName(String sThreadName);

	/**
	 * returns the database associated with this object
	 * @return the string name of the database
	 */
	public String getDatabase();

	/**
	 * Set the database associated with this object
	 * @param sDatabase the string name of the database
	 */
	public void setDatabase(String sDatabase);

	/**
	 * return the password for the user of the database
	 * @return password
	 */
	public String getPassword();

	/**
	 * Sets the password for the user of the database
	 * @param sPassword the password
	 */
	public void setPassword(String sPassword);

	/**
	 * Returns the portnumber currently assigned to the object/thread
	 * @return port number
	 */
	public String getPort();

	/**
	 * Sets the portnumber to be used for the connection with the managed object (ADODBCONN).
	 * This is not the port used to connect to the managing object.
	 * @param sPortNumber the port number
	 */
	public void setPortnumber(String sPortNumber);

	/**
	 * Returns the username associated with the object/thread
	 * @return the username
	 */
	public String getUserName();

	/**
	 * Sets the username to be used to connect
	 * @param sUserName the username
	 */
	public void setUserName(String sUserName);

	/**
	 * Get the filename of the managed object on the host computer
	 * @return filename of the watched object
	 */
	public String getFileOnTheHost();

	/**
	 * fetch the host name
	 * @return host name
	 */
	public String getHost();

	/**
	 * fetch the protocol being used
	 * @return protocol
	 */
	public String getProtocol();

	/**
	 * Sets the host of the managed object (ADODBCONN)
	 * @param sHost the hostname
	 */
	public void setHost(String sHost);

	/**
	 * Fetch the executable name (ADODBCONN) to be used to manage the object.
	 * @return the executable name
	 */
	public String getExecutable();

	/**
	 * Get the parameter used to set the port on the command line.
	 * @return the portswitch
	 */
	public String getPortSwitch();

	/**
	 * Sets the portswitch used for ADODBCONN
	 * @param sPortSwitch the portwitch
	 */
	public void setPortSwitch(String sPortSwitch);

	/**
	 * Sets the name of the executable (ADODBCONN)
	 * This *must* be set before being asked to manage the object
	 * @param sExecutable the executable name
	 */
	public void setExecutable(String sExecutable);

	/**
	 * Gets the time in seconds that ADODBCONN
	 * should wait before passing back a task as unassigned...
	 * @return the time in seconds to wait
	 */
	public int getInitialisationTime();

	/**
	 * Set the wait time before the task allocation processes is considered to have failed
	 * @param sInitialisationTime the time in seconds
	 */
	public void setInitialisationTime(String sInitialisationTime);

	/**
	 * Returns the port used by RAM - not the managed object
	 * @return the port number
	 */
	public int getRAMPort();

	/**
	 * Sets the port number *used by RAM*, not the managed object
	 * @param sRAMPort the port number
	 */
	public void setRAMPort(String sRAMPort);

	/**
	 * Returns the filename of the RAM socket on the host
	 * @return the filename
	 */
	public String getRAMFileOnHost();

	/**
	 * Get the time to wait between attempts to start ADODBCONN after a failure.
	 * @return the number of seconds to wait
	 */
	public int getStartRetryTime();

	/**
	 * Sets the time between attempts to start the ADODB object (ADODBCONN).
	 * @param sStartRetryTime the time to wait between start attempts
	 */
	public void setStartRetryTime(String sStartRetryTime);

}
