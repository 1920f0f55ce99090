/*
 * Holds and validates the settings of one virtual LBRS: a database name, a user type, an execution
 * time window and the ADOWS watcher configurations it runs. Each setter rejects an empty or
 * out-of-range value at once: it logs the error and throws FatalParameterException.
 * addWatcherConfiguration checks a new watcher against those already held for a repeated thread
 * name, user name or RAM URL and port pair, and against the thread count declared in the base
 * class. checkConfiguration repeats those checks over the whole list and also requires the list
 * size to equal the declared count, so it passes only after every watcher has been added. When
 * every check passes, it logs warnings for time values left at their defaults.
 */
package com.seldatia.adoweb.lbrs;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidParameterException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

public class ConfigurationVirtualLBRS extends AbstractConfigurationLBRS implements IConfigurationVirtualLBRS
{
  private static final Logger log = Logger.getLogger(ConfigurationVirtualLBRS.class.getName());
  // the database name is exposed as the parameter of this LBRS
  private String m_sDatabase = "";
  /**
   * Empty until setUsertype stores a non-empty value; checkConfiguration throws while it is still
   * empty.
   */
  private String m_sUserType = "";
  /**
   * Value a caller passes to either end time setter to ask for no end; the setter stores
   * Long.MAX_VALUE in its place.
   */
  private final static int DEFAULTENDTIME = -1;
  /**
   * The start time stays at this value until a setter stores another, and warnOnUseOfDefaultValues
   * warns while it still equals it.
   */
  private final static int DEFAULTSTARTTIME = 0;
  private long m_nStartExecutionTime = DEFAULTSTARTTIME;
  // the default end time -1 means no end time, as its setters store it
  private long m_nEndExecutionTime = Long.MAX_VALUE;
  
  /**
   * Watchers in the order they were added. The wrapper locks single calls only, so iterating needs
   * an explicit synchronized block on the list, and both scans below take one.
   */
  private List <IConfigurationADOWSWatcher> m_ADOWSWatchers = Collections.synchronizedList(new LinkedList <IConfigurationADOWSWatcher>());
  
  public String getParameter()
  {
    return m_sDatabase;
  }
  
  /**
   * An empty name throws before anything is stored, so once this is set the database is never
   * empty.
   */
  public void setParameter(String sDatabase)
  {
    if (sDatabase.length() == 0)
    {
      log.error("Virtual LBRS:" + getThreadName() + " Invalid database given");
      throw new FatalParameterException("Virtual LBRS:" + getThreadName() + " Invalid database given");
    }    
    m_sDatabase = sDatabase;
  }
  
  public String getUsertype()
  {
    return m_sUserType;
  }
  
  /**
   * An empty user type throws before anything is stored, so an earlier valid value is kept.
   */
  public void setUsertype(String sUserType)
  {
    if (sUserType.length() == 0)
    {
      log.error("Virtual LBRS:" + getThreadName() + " Invalid user type given");
      throw new FatalParameterException("Virtual LBRS:" + getThreadName() + " Invalid user type given");
    }    
    m_sUserType = sUserType;
  }
  
  /**
   * Validates a new watcher against the ones already held and appends it. Every held watcher is
   * checked again while its thread name, user name and RAM pair are joined into three strings,
   * each entry wrapped in double quotes. Searching for the quoted new value keeps a shorter name
   * from matching inside a longer one: with held names ab and cd the string is "ab""cd", and "a"
   * is not found in it. A duplicate, a malformed URL or a count over the declared number throws
   * and leaves the list unchanged.
   */
  public void addWatcherConfiguration(ConfigurationADOWSWatcher aWatcher)
  {
    
    if (aWatcher == null)
    {
      log.error("Virtual LBRS:" + getThreadName() + " null passed in to AddWatcherConfiguration");
      throw new FatalParameterException("Virtual LBRS:" + getThreadName() + " null passed in to AddWatcherConfiguration");
    }
    // Watchers take their database from this LBRS, so a watcher added before setParameter is
    // called gets the empty default.
    aWatcher.setDatabase(m_sDatabase);
    aWatcher.checkConfiguration();

    URL RAMURL;
    String tname;
    String uname;

    String threadnames = "";
    String userNames = "";
    String portRAMPairs = "";
    synchronized (m_ADOWSWatchers)
    {
      for (IConfigurationADOWSWatcher pADOWS : m_ADOWSWatchers)
      {
        pADOWS.checkConfiguration();
        tname = "\"" + pADOWS.getThreadName() + "\"";
        uname = "\"" + pADOWS.getUserName() + "\"";
        try
        {
          RAMURL = new URL(pADOWS.getProtocol(), pADOWS.getHost(),pADOWS.getRAMPort(),pADOWS.getRAMFileOnHost());
          portRAMPairs = portRAMPairs.concat("\"" + RAMURL.toString() + pADOWS.getPortnumber() + "\"");
        }
        catch (MalformedURLException e)
        {
          log.error("Malformed URL given");
          throw new InvalidParameterException("Malformed URL given");
        }
        
        threadnames = threadnames.concat(tname);
        userNames = userNames.concat(uname);
      }
    }
    String sCheckName = "\"" + aWatcher.getThreadName() + "\"";
    if (threadnames.indexOf(sCheckName) != -1)
    {
      log.error("Virtual LBRS:" + getThreadName() + " ADOWS name " + aWatcher.getThreadName() + " is not unique");
      throw new FatalParameterException("Virtual LBRS:" + getThreadName() + " ADOWS name " + aWatcher.getThreadName() + " is not unique");
    }
    String sID = "\"" + aWatcher.getUserName() + "\"";
    if (userNames.indexOf(sID) != -1)
    {
      log.error("Virtual LBRS:" + getThreadName() + " User name:" + aWatcher.getUserName() + " is not unique");
      throw new FatalParameterException("Virtual LBRS:" + getThreadName() + " User name:" + aWatcher.getUserName() + " is not unique");
    }
    String sRAMPair = "";
    try
    {
      // The pair is built the same way as for the held watchers, so the search below compares
      // strings of the same form.
      RAMURL = new URL(aWatcher.getProtocol(), aWatcher.getHost(),aWatcher.getRAMPort(),aWatcher.getRAMFileOnHost());
      sRAMPair = "\"" + RAMURL.toString() + aWatcher.getPortnumber() + "\"";
    }
    catch (MalformedURLException e)
    {
      log.error("Virtual LBRS:" + getThreadName() + " Malformed URL");
      throw new FatalParameterException("Virtual LBRS:" + getThreadName() + " Malformed URL");
    }

    if (portRAMPairs.indexOf(sRAMPair) != -1)
    {
      log.error("Virtual LBRS:" + getThreadName() + " Port number:" + aWatcher.getPortnumber() + " is not unique in RAM");
      throw new FatalParameterException("Virtual LBRS:" + getThreadName() + " Port number:" + aWatcher.getPortnumber() + " is not unique in RAM");
    }
 
    synchronized (m_ADOWSWatchers)
    {
      // The declared count caps how many watchers can be added. With 2 declared and 2 already
      // held, 2 < 3, so adding a third throws.
      if (getNumberOfThreads() < (m_ADOWSWatchers.size() + 1))
      {
        log.error("Virtual LBRS:" + getThreadName() + " Declared number of ADOWS instances:" + getNumberOfThreads() + " is not equal to declared ADOWS instances:" + (m_ADOWSWatchers.size() + 1));
        throw new FatalParameterException("Virtual LBRS:" + getThreadName() + " Declared number of ADOWS instances:" + getNumberOfThreads() + " is not equal to declared ADOWS instances:" + (m_ADOWSWatchers.size()+1)); 
      }
      m_ADOWSWatchers.add(aWatcher);
    }
  }
   
  /**
   * Returns a copy, so callers can iterate or change it without locking and without altering the
   * held watchers.
   */
  public List <IConfigurationADOWSWatcher> getADOWSWatcherList()
  {
    return new LinkedList <IConfigurationADOWSWatcher> (m_ADOWSWatchers);
  }
  
  /**
   * Long.parseLong throws NumberFormatException on text that is not a number. -1 means no end and
   * is stored as Long.MAX_VALUE, and any other negative value throws. So "-1" stores
   * Long.MAX_VALUE, "-5" throws and "300" stores 300.
   */
  public void setEndExecutionTime(String sTime)
  {
    if (sTime.length() == 0)
    {
      log.error("Virtual LBRS:" + getThreadName() + " Invalid end execution time given");
      throw new FatalParameterException("Virtual LBRS:" + getThreadName() + " Invalid end execution time given");
    }    
    
    long nTime = Long.parseLong(sTime);
    if ((nTime != DEFAULTENDTIME) && (nTime < 0))
    {
      log.error("Virtual LBRS:" + getThreadName() + " Invalid end execution time given");
      throw new FatalParameterException("Virtual LBRS:" + getThreadName() + " Invalid end execution time given");
    }
    
    if (nTime == DEFAULTENDTIME)
    {
      m_nEndExecutionTime = Long.MAX_VALUE;
    }
    else
    {
      m_nEndExecutionTime = nTime;
    }
    
  }
  
  /**
   * Parsed the same way as the end time, but with no sentinel: every negative value, -1 included,
   * throws.
   */
  public void setStartExecutionTime(String sTime)
  {
    if (sTime.length() == 0)
    {
      log.error("Virtual LBRS:" + getThreadName() + " Invalid start execution time given");
      throw new FatalParameterException("Virtual LBRS:" + getThreadName() + " Invalid start execution time given");
    }    
    
    long nTime = Long.parseLong(sTime);
    
    if (nTime < 0)
    {
      log.error("Virtual LBRS:" + getThreadName() + " Invalid start execution time given");
      throw new FatalParameterException("Virtual LBRS:" + getThreadName() + " Invalid start execution time given");
    }
    
    m_nStartExecutionTime = nTime;
  }
  
  public long getStartExecutionTime() 
  {
    return m_nStartExecutionTime;
  }
  
  /**
   * Numeric form of the text setter, with the same rule that any negative value throws.
   */
  public void setStartExecutionTime(long nStartExecutionTime) 
  {
    if (nStartExecutionTime < 0)
    {
      log.error("Virtual LBRS:" + getThreadName() + " Invalid start execution time given");
      throw new FatalParameterException("Virtual LBRS:" + getThreadName() + " Invalid start execution time given");
    }
    m_nStartExecutionTime = nStartExecutionTime;
  }
  
  
  
  public long getEndExecutionTime()
  {
    return m_nEndExecutionTime;
  }

  /**
   * Numeric form of the text setter: -1 becomes Long.MAX_VALUE and any other negative value
   * throws.
   */
  public void setEndExecutionTime(long nEndExecutionTime)
  {
    if ((nEndExecutionTime != DEFAULTENDTIME) && (nEndExecutionTime < 0))
    {
      log.error("Virtual LBRS:" + getThreadName() + " Invalid end execution time given");
      throw new FatalParameterException("Virtual LBRS:" + getThreadName() + " Invalid end execution time given");
    }
    if (nEndExecutionTime == DEFAULTENDTIME)
    {
      m_nEndExecutionTime = Long.MAX_VALUE;
    }
    else
    {
      m_nEndExecutionTime = nEndExecutionTime;
    }
  }

  /**
   * Runs the base class checks first, then this LBRS's own, and returns true only if nothing
   * threw. Each failure here is logged and thrown as FatalParameterException. Equal start and end
   * times pass, since only a start after the end is rejected.
   */
  public boolean checkConfiguration()
  {
    super.checkConfiguration("Virtual LBRS");
    // Check for obvious errors

    if (m_sDatabase.equals(""))
    {
      log.error(getThreadName() + " No database name given");
      throw new FatalParameterException(getThreadName() + " No database name given");
    }

    if (m_sUserType.equals(""))
    {
      log.error(getThreadName() + " No user type given");
      throw new FatalParameterException(getThreadName() + " No user type given");
    }

    if (m_nStartExecutionTime > m_nEndExecutionTime)
    {
      log.error(getThreadName() + " Start execution time:" + m_nStartExecutionTime + " is after end execution time:" + m_nEndExecutionTime);
      throw new FatalParameterException(getThreadName() + " Start execution time:" + m_nStartExecutionTime + " is after end execution time:" + m_nEndExecutionTime);
    }

    // Requires exactly the declared number of watchers. addWatcherConfiguration only caps the
    // count from above, so a list that is too short is caught here.
    if (getNumberOfThreads() != m_ADOWSWatchers.size())
    {
      log.error(getThreadName() + " Given number of threads:"+getNumberOfThreads()+" is different to number defined:"+m_ADOWSWatchers.size());
      throw new FatalParameterException(getThreadName() + " Given number of threads:"+getNumberOfThreads()+" is different to number defined:"+m_ADOWSWatchers.size());
    }
    String tname;
    String uname;

    String threadnames = "";
    String userNames = "";
    String portRAMPairs = "";
    URL newRAMURL;
    // Rebuilds the quoted strings from empty and tests each watcher only against the watchers
    // before it. The first watcher that repeats an earlier thread name, user name or RAM pair
    // throws.
    synchronized (m_ADOWSWatchers)
    {
      for (IConfigurationADOWSWatcher pADOWS : m_ADOWSWatchers)
      {
        pADOWS.checkConfiguration();
        tname = "\"" + pADOWS.getThreadName() + "\"";
        uname = "\"" + pADOWS.getUserName() + "\"";
        String portRAMPair = "";
        
        newRAMURL = null;
        try
        {
          newRAMURL = new URL(pADOWS.getProtocol(), pADOWS.getHost(),pADOWS.getRAMPort(),pADOWS.getRAMFileOnHost());
        }
        catch (MalformedURLException e)
        {
          log.error(getThreadName() + " Malformed URL, check protocol, host, port, and file on host");
          throw new FatalParameterException(getThreadName() + " Malformed URL, check protocol, host, port, and file on host");
        }

        portRAMPair = "\"" + newRAMURL.toString() + " " + pADOWS.getPortnumber() + "\"";
        
        if (threadnames.indexOf(tname) != -1)
        {
          log.error(getThreadName() + " Thread name is not unique");
          throw new FatalParameterException(getThreadName() + " Thread name is not unique");
        }
        
        if (userNames.indexOf(uname) != -1)
        {
          log.error(getThreadName() + " Username is not unique in RAM:" + userNames);
          throw new FatalParameterException(getThreadName() + " Username is not unique in RAM:" + userNames);
        }
        
        
        if (portRAMPairs.indexOf(portRAMPair) != -1)
        {
          log.error(getThreadName() + " Port is not unique in RAM");
          throw new FatalParameterException(getThreadName() + " Port is not unique in RAM");
        }
        
        threadnames = threadnames.concat(tname);
        userNames = userNames.concat(uname);
        portRAMPairs = portRAMPairs.concat(portRAMPair);
      }
    }
    // Reached only when every check has passed, so warnings are logged only for a configuration
    // that is otherwise accepted.
    warnOnUseOfDefaultValues();
    return true;
  }

  /**
   * Adds warnings about the time window to the base class warnings. The end time is compared with
   * Long.MAX_VALUE, the form it is stored in, but reported as -1, the form a caller passes.
   */
  @Override
  protected void warnOnUseOfDefaultValues()
  {
    super.warnOnUseOfDefaultValues();

    if (m_nStartExecutionTime == DEFAULTSTARTTIME)
    {
      log.warn(getThreadName() + " Default start execution time being used:" + DEFAULTSTARTTIME + " for virtual LBRS set up");
    }
    
    if (m_nEndExecutionTime == Long.MAX_VALUE)
    {
      log.warn(getThreadName() + " Default end execution time being used:" + DEFAULTENDTIME + " for virtual LBRS set up");
    }
    
    
  }

  

}
