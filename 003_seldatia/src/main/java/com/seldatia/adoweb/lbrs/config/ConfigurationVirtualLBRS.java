package com.seldatia.adoweb.lbrs.config;

import com.seldatia.adoweb.lbrs.exceptions.FatalParameterException;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidParameterException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This is the virtual server. The set(s) of objects which are responsible for
 * handling requests for a particular database and user type are controlled by
 * this object. The object also controls the number of threads it uses remotely
 * and whether it is used at all.
 */
public class ConfigurationVirtualLBRS extends AbstractConfigurationLBRS implements IConfigurationVirtualLBRS
{

	private static final Logger log = Logger.getLogger(ConfigurationVirtualLBRS.class.getName());
	/** Default value for end execution time. */
	private static final int DEFAULTENDTIME = -1;
	/** Default value for start execution time */
	private static final int DEFAULTSTARTTIME = 0;
	/** This is the database name */
	private String m_sDatabase = "";
	/** This is the user type */
	private String m_sUserType = "";
	/** Time between stacks being started */
	private long m_nStartExecutionTime = DEFAULTSTARTTIME;
	/** Where in the queue to stack should stop running; the default -1 means no end time, as its setters store it */
	private long m_nEndExecutionTime = Long.MAX_VALUE;
	/** This is a list of the ADOWS watcher objects configured for this stack */
	private final List<IConfigurationADOWSWatcher> m_ADOWSWatchers = Collections
			.synchronizedList(new LinkedList<IConfigurationADOWSWatcher>());

	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationVirtualLBRS#getParameter()
	 */
	@Override
	public String getParameter()
	{
		return this.m_sDatabase;
	}

	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationVirtualLBRS#setParameter(java.lang.String)
	 */
	@Override
	public void setParameter(String sDatabase)
	{
		// An empty name is refused at once; a null name throws NullPointerException from length().
		if (sDatabase.length() == 0)
		{
			log.error("Virtual LBRS:" + this.getThreadName() + " Invalid database given");
			throw new FatalParameterException("Virtual LBRS:" + this.getThreadName() + " Invalid database given");
		}
		this.m_sDatabase = sDatabase;
	}

	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationVirtualLBRS#getUsertype()
	 */
	@Override
	public String getUsertype()
	{
		return this.m_sUserType;
	}

	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationVirtualLBRS#setUsertype(java.lang.String)
	 */
	@Override
	public void setUsertype(String sUserType)
	{
		if (sUserType.length() == 0)
		{
			log.error("Virtual LBRS:" + this.getThreadName() + " Invalid user type given");
			throw new FatalParameterException("Virtual LBRS:" + this.getThreadName() + " Invalid user type given");
		}
		this.m_sUserType = sUserType;
	}

	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationVirtualLBRS#addWatcherConfiguration(com.seldatia.adoweb.lbrs.config.ConfigurationADOWSWatcher)
	 */
	@Override
	public void addWatcherConfiguration(ConfigurationADOWSWatcher aWatcher)
	{
		// checks..
		// check for null...
		if (aWatcher == null)
		{
			log.error("Virtual LBRS:" + this.getThreadName() + " null passed in to AddWatcherConfiguration");
			throw new FatalParameterException("Virtual LBRS:" + this.getThreadName()
					+ " null passed in to AddWatcherConfiguration");
		}

		// Set the database name... we have to do this and then check on it
		// before..
		aWatcher.setDatabase(this.m_sDatabase);
		// This will check everything except threadname, username and port
		// number for uniqueness
		aWatcher.checkConfiguration();
		// check username and threadname for uniqueness
		// and port numbers for uniqueness in RAMs
		String threadnames = "";
		String userNames = "";
		String portRAMPairs = "";
		// Names, user names and RAM keys are joined into one string per kind, each wrapped in
		// quotes. A lookup with indexOf on the quoted value then matches whole entries only, so
		// "ab" is not found inside "xab".
		synchronized (this.m_ADOWSWatchers)
		{
			for (IConfigurationADOWSWatcher pADOWS : this.m_ADOWSWatchers)
			{
				// Every existing watcher is checked again on each add, so a bad entry already in
				// the list makes every later add fail.
				pADOWS.checkConfiguration(); // this will check its ok
				// add all the thread names with quotes around them so parts of
				// names are not found!
				String tname = "\"" + pADOWS.getThreadName() + "\"";
				String uname = "\"" + pADOWS.getUserName() + "\"";
				try
				{
					URL RAMURL = new URL(pADOWS.getProtocol(), pADOWS.getHost(), pADOWS.getRAMPort(),
							pADOWS.getRAMFileOnHost());
					portRAMPairs = portRAMPairs.concat("\"" + RAMURL.toString() + pADOWS.getPort() + "\"");
				}
				catch (MalformedURLException e)
				{
					log.error("Malformed URL given");
					// A bad URL on an existing watcher raises InvalidParameterException here,
					// while a bad URL on the new watcher raises FatalParameterException.
					throw new InvalidParameterException("Malformed URL given");
				}

				threadnames = threadnames.concat(tname);

				userNames = userNames.concat(uname);
			}
		}
		// check the thread name
		String sCheckName = "\"" + aWatcher.getThreadName() + "\"";
		if (threadnames.indexOf(sCheckName) != -1)
		{
			log.error("Virtual LBRS:" + this.getThreadName() + " ADOWS name " + aWatcher.getThreadName()
					+ " is not unique");
			throw new FatalParameterException("Virtual LBRS:" + this.getThreadName() + " ADOWS name "
					+ aWatcher.getThreadName() + " is not unique");
		}
		// check the username
		String sID = "\"" + aWatcher.getUserName() + "\"";
		if (userNames.indexOf(sID) != -1)
		{
			log.error("Virtual LBRS:" + this.getThreadName() + " User name:" + aWatcher.getUserName()
					+ " is not unique");
			throw new FatalParameterException("Virtual LBRS:" + this.getThreadName() + " User name:"
					+ aWatcher.getUserName() + " is not unique");
		}
		// check the file + port number pair
		String sRAMPair = "";
		try
		{
			URL RAMURL = new URL(aWatcher.getProtocol(), aWatcher.getHost(), aWatcher.getRAMPort(),
					aWatcher.getRAMFileOnHost());
			// Built the same way as the keys of the existing watchers above, with no separator, so
			// the indexOf lookup compares like with like.
			sRAMPair = "\"" + RAMURL.toString() + aWatcher.getPort() + "\"";
		}
		catch (MalformedURLException e)
		{
			log.error("Virtual LBRS:" + this.getThreadName() + " Malformed URL", e);
			throw new FatalParameterException("Virtual LBRS:" + this.getThreadName() + " Malformed URL");
		}
		// check it
		if (portRAMPairs.indexOf(sRAMPair) != -1)
		{
			log.error("Virtual LBRS:" + this.getThreadName() + " Port number:" + aWatcher.getPort()
					+ " is not unique in RAM");
			throw new FatalParameterException("Virtual LBRS:" + this.getThreadName() + " Port number:"
					+ aWatcher.getPort() + " is not unique in RAM");
		}

		// need to be synchronised as this is the control mechanism
		synchronized (this.m_ADOWSWatchers)
		{
			// check that we don't have too many workers in the pool
			if (this.getNumberOfThreads() < (this.m_ADOWSWatchers.size() + 1))
			{
				log.error("Virtual LBRS:" + this.getThreadName() + " Declared number of ADOWS instances:"
						+ this.getNumberOfThreads() + " is not equal to declared ADOWS instances:"
						+ (this.m_ADOWSWatchers.size() + 1));
				throw new FatalParameterException("Virtual LBRS:" + this.getThreadName()
						+ " Declared number of ADOWS instances:" + this.getNumberOfThreads()
						+ " is not equal to declared ADOWS instances:" + (this.m_ADOWSWatchers.size() + 1));
			}
			this.m_ADOWSWatchers.add(aWatcher);
		}
	}

	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationVirtualLBRS#getADOWSWatcherList()
	 */
	@Override
	public List<IConfigurationADOWSWatcher> getADOWSWatcherList()
	{
		// Callers get a copy, so adding to or removing from the returned list leaves the stored
		// watchers unchanged.
		return new LinkedList<IConfigurationADOWSWatcher>(this.m_ADOWSWatchers);
	}

	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationVirtualLBRS#setEndExecutionTime(java.lang.String)
	 */
	@Override
	public void setEndExecutionTime(String sTime)
	{
		// A null string throws NullPointerException here. Non-numeric text passes this test and
		// then makes parseLong throw NumberFormatException.
		if (sTime.length() == 0)
		{
			log.error("Virtual LBRS:" + this.getThreadName() + " Invalid end execution time given");
			throw new FatalParameterException("Virtual LBRS:" + this.getThreadName()
					+ " Invalid end execution time given");
		}
		long nTime = Long.parseLong(sTime);
		// -1 is the one negative value accepted; -2 or lower is rejected.
		if (nTime != DEFAULTENDTIME && nTime < 0)
		{
			log.error("Virtual LBRS:" + this.getThreadName() + " Invalid end execution time given");
			throw new FatalParameterException("Virtual LBRS:" + this.getThreadName()
					+ " Invalid end execution time given");
		}
		if (nTime == DEFAULTENDTIME)
		{
			// -1 is stored as Long.MAX_VALUE, meaning no end time, so it never takes part in the
			// start/end comparison as -1.
			this.m_nEndExecutionTime = Long.MAX_VALUE;
		}
		else
		{
			this.m_nEndExecutionTime = nTime;
		}
	}

	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationVirtualLBRS#setStartExecutionTime(java.lang.String)
	 */
	@Override
	public void setStartExecutionTime(String sTime)
	{
		if (sTime.length() == 0)
		{
			log.error("Virtual LBRS:" + this.getThreadName() + " Invalid start execution time given");
			throw new FatalParameterException("Virtual LBRS:" + this.getThreadName()
					+ " Invalid start execution time given");
		}
		long nTime = Long.parseLong(sTime);
		// Zero is allowed and is the default; only negative values are rejected.
		if (nTime < 0)
		{
			log.error("Virtual LBRS:" + this.getThreadName() + " Invalid start execution time given");
			throw new FatalParameterException("Virtual LBRS:" + this.getThreadName()
					+ " Invalid start execution time given");
		}
		this.m_nStartExecutionTime = nTime;
	}

	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationVirtualLBRS#getStartExecutionTime()
	 */
	@Override
	public long getStartExecutionTime()
	{
		return this.m_nStartExecutionTime;
	}

	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationVirtualLBRS#setStartExecutionTime(long)
	 */
	@Override
	public void setStartExecutionTime(long nStartExecutionTime)
	{
		if (nStartExecutionTime < 0)
		{
			log.error("Virtual LBRS:" + this.getThreadName() + " Invalid start execution time given");
			throw new FatalParameterException("Virtual LBRS:" + this.getThreadName()
					+ " Invalid start execution time given");
		}
		this.m_nStartExecutionTime = nStartExecutionTime;
	}

	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationVirtualLBRS#getEndExecutionTime()
	 */
	@Override
	public long getEndExecutionTime()
	{
		return this.m_nEndExecutionTime;
	}

	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationVirtualLBRS#setEndExecutionTime(long)
	 */
	@Override
	public void setEndExecutionTime(long nEndExecutionTime)
	{
		if (nEndExecutionTime != DEFAULTENDTIME && nEndExecutionTime < 0)
		{
			log.error("Virtual LBRS:" + this.getThreadName() + " Invalid end execution time given");
			throw new FatalParameterException("Virtual LBRS:" + this.getThreadName()
					+ " Invalid end execution time given");
		}
		if (nEndExecutionTime == DEFAULTENDTIME)
		{
			this.m_nEndExecutionTime = Long.MAX_VALUE;
		}
		else
		{
			this.m_nEndExecutionTime = nEndExecutionTime;
		}
	}

	/**
	 * Shows a virtual LBRS object has been configured correctly
	 * @throws FatalParameterException if the configuration is incorrect, this allows for the application
	 * to be aborted as it's invalid
	 * @return indicates that the configuration is valid
	 */
	@Override
	public boolean checkConfiguration()
	{
		super.checkConfiguration("Virtual LBRS");
		if (this.m_sDatabase.equals(""))
		{
			log.error(this.getThreadName() + " No database name given");
			throw new FatalParameterException(this.getThreadName() + " No database name given");
		}
		if (this.m_sUserType.equals(""))
		{
			log.error(this.getThreadName() + " No user type given");
			throw new FatalParameterException(this.getThreadName() + " No user type given");
		}
		// An unset end time is held as Long.MAX_VALUE, so this can only fail when an explicit end
		// is below the start, e.g. start 10 and end 5.
		if (this.m_nStartExecutionTime > this.m_nEndExecutionTime)
		{
			log.error(this.getThreadName() + " Start execution time:" + this.m_nStartExecutionTime
					+ " is after end execution time:" + this.m_nEndExecutionTime);
			throw new FatalParameterException(this.getThreadName() + " Start execution time:"
					+ this.m_nStartExecutionTime + " is after end execution time:" + this.m_nEndExecutionTime);
		}
		// check that we have enough threads configured
		if (this.getNumberOfThreads() != this.m_ADOWSWatchers.size())
		{
			log.error(this.getThreadName() + " Given number of threads:" + this.getNumberOfThreads()
					+ " is different to number defined:" + this.m_ADOWSWatchers.size());
			throw new FatalParameterException(this.getThreadName() + " Given number of threads:"
					+ this.getNumberOfThreads() + " is different to number defined:" + this.m_ADOWSWatchers.size());
		}

		// check username and threadname for uniqueness
		// and port numbers for uniqueness in RAMs
		String threadnames = "";
		String userNames = "";
		String portRAMPairs = "";
		synchronized (this.m_ADOWSWatchers)
		{
			for (IConfigurationADOWSWatcher pADOWS : this.m_ADOWSWatchers)
			{
				pADOWS.checkConfiguration(); // this will check its ok
				// add all the thread names with quotes around them so parts of
				// names are not found!
				String tname = "\"" + pADOWS.getThreadName() + "\"";
				String uname = "\"" + pADOWS.getUserName() + "\"";
				String portRAMPair = "";
				URL newRAMURL = null;
				try
				{
					newRAMURL = new URL(pADOWS.getProtocol(), pADOWS.getHost(), pADOWS.getRAMPort(),
							pADOWS.getRAMFileOnHost());
				}
				catch (MalformedURLException e)
				{
					log.error(this.getThreadName() + " Malformed URL, check protocol, host, port, and file on host", e);
					throw new FatalParameterException(this.getThreadName()
							+ " Malformed URL, check protocol, host, port, and file on host");
				}
				portRAMPair = "\"" + newRAMURL.toString() + " " + pADOWS.getPort() + "\"";

				// check it.
				if (threadnames.indexOf(tname) != -1)
				{
					log.error(this.getThreadName() + " Thread name is not unique");
					throw new FatalParameterException(this.getThreadName() + " Thread name is not unique");
				}

				if (userNames.indexOf(uname) != -1)
				{
					log.error(this.getThreadName() + " Username is not unique in RAM:" + userNames);
					throw new FatalParameterException(this.getThreadName() + " Username is not unique in RAM:"
							+ userNames);
				}
				if (portRAMPairs.indexOf(portRAMPair) != -1)
				{
					log.error(this.getThreadName() + " Port is not unique in RAM");
					throw new FatalParameterException(this.getThreadName() + " Port is not unique in RAM");
				}
				threadnames = threadnames.concat(tname);
				userNames = userNames.concat(uname);
				portRAMPairs = portRAMPairs.concat(portRAMPair);
			}
			// True is returned only when every check passed; any failure throws instead, so
			// callers never see false.
			return true;
		}
	}
}
