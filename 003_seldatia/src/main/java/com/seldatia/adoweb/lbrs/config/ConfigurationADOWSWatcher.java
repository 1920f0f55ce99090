package com.seldatia.adoweb.lbrs.config;

import com.seldatia.adoweb.lbrs.exceptions.FatalParameterException;
import com.seldatia.www.ram_wsdl.RAMConnection;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.InvalidParameterException;

import org.apache.axis2.AxisFault;
import org.apache.commons.validator.GenericValidator;
import org.apache.log4j.Logger;

/** Container class for the configuration of a watcher on an ADOWS instance. <br><br>
 * A watcher thread(s) needs this configuration parameters to be able to execute it's tasks. */
public class ConfigurationADOWSWatcher extends AbstractConfiguration implements IConfigurationADOWSWatcher {
    
    /** Accepted port formats: a single port or a range "start-end" */
    private static final String PORT_CHECK_REGEXP = "^\\d+\\-\\d+$|^\\d+$";
    /** Handle to the logger */
    private static final Logger log = Logger.getLogger(ConfigurationADOWSWatcher.class.getName());
    /** Max port number */
    private static final int MAXPORTNUMBER = 65535;
    /** Default start retry time */
    private static final int DEFAULTADONISSTARTRETRYTIME = 1000;
    /** Default initialisation time */
    private static final int DEFAULTADONISINITIALISATIONTIME = 1000;
    /** The file on the host to connect to<br>
     * Use [getFileOnTheHost] to get the correct name. */
    public static final String DEFAULT_FILE_ON_THE_HOST = "/AdoWS.cgi";
	/** Default file name on the RAM host */
	private static final String DEFAULT_RAM_FILE_ON_HOST = "/RemoteADOWSMonitor/services/RAMWS";
    /** The remote host to connect to, localhost by default */
    public static final String DEFAULT_HOST = "localhost";
    /** The protocol to connect to the host */
    public static final String DEFAULT_PROTOCOL = "http";

    /** The port(s) of the ADOWS instance to watch */
    private String m_sPort = "";
    /** The username to issue procedures with */
    private String m_sUserName = "";
    /** The password to issue procedures with */
    private String m_sPassword = "";
    /** The database to issue procedures in */
    private String m_sDatabase = "";
    /** Name of the thread, assigned to a threads to keep track of which 
     * thread belongs to which configuration data */
    private String m_sName = "";
    
    /** The file name on the host to connect to */
    private final String m_sFileOnTheHost = DEFAULT_FILE_ON_THE_HOST;
    /** The host on which the databases are located */
    private String m_sHost = DEFAULT_HOST;
    /** The protocol to communicate with the host */
    private final String m_sProtocol = DEFAULT_PROTOCOL;
    
    /** The location of the executable */
    private String m_sExecutable = "";
    /** Command line identifier to ADOWS, used to tell ADOWS on which port to 
     * establish a connection. */
    private String m_sPortSwitch = "";
    /** Port to the remote adows monitor */
    private int m_nRAMPort = 0;
    /** Remote address to the adows monitor */
    private final String m_sRamFileOnHost = DEFAULT_RAM_FILE_ON_HOST;
	/** Initialisation time, time an adows instance needs to startup */
    private int m_nInitialisationTime = DEFAULTADONISINITIALISATIONTIME;
    /** If the start of ADOWS fails, this is the time to wait for retry. */
    private int m_nStartRetryTime = DEFAULTADONISSTARTRETRYTIME;
    
    /* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationADOWSWatcher#getThreadName() */
    @Override
    public String getThreadName() {
		// The name is blank until set, and every error message in this class uses it as a prefix,
		// so set it before the other fields.
		return(m_sName);
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationADOWSWatcher#setThreadName(java.lang.String) */
	@Override
	public void setThreadName(String sName) {
		// An empty name is rejected. A null name throws NullPointerException from length().
		if (sName.length() == 0) {
    		log.error("ADOWS Instance " + m_sName + " thread name not given");    		
    		throw new FatalParameterException("ADOWS Instance " + m_sName + " thread name not given");
    	}
		m_sName = sName;
	}
    /* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationADOWSWatcher#getDatabase() */
    @Override
    public String getDatabase() {
		return(m_sDatabase);
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationADOWSWatcher#setDatabase(
	 * 		java.lang.String) */
	@Override
	public void setDatabase(String sDatabase) {
		if (sDatabase.length() == 0) {
    		log.error("ADOWS Instance " + m_sName + " Database name not given");    		
    		throw new FatalParameterException("ADOWS Instance " + m_sName + " Database name not given");
    	}
		m_sDatabase = sDatabase;
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationADOWSWatcher#getPassword() */
	@Override
	public String getPassword() {
		return(m_sPassword);
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationADOWSWatcher#setPassword(
	 * 		java.lang.String) */
	@Override
	public void setPassword(String sPassword) {
		// The minimum length is 3: "ab" throws and "abc" passes. checkConfiguration repeats the
		// same rule for a password that was never set.
		if (sPassword.length() < 3) {
    		log.error("ADOWS Instance " + m_sName + " Invalid password given");    		
    		throw new FatalParameterException("ADOWS Instance " + m_sName + " Invalid password given");
    	}
		m_sPassword = sPassword;
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationADOWSWatcher#getPort() */
	@Override
	public String getPort() {
		return(m_sPort);
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationADOWSWatcher#setPortnumber(
	 * 		java.lang.String) */
	@Override
	public void setPortnumber(String sPortnumber) {
		// onPortError always throws, so each failed check ends the method. m_sPort is only
		// assigned for an accepted value.
		if (sPortnumber.length() == 0) {
    		onPortError(sPortnumber);
		}
		// The pattern admits only "8080" or "8080-8090", with no spaces, signs or extra dashes.
		// The substring splits below therefore always see plain digits.
		if (!sPortnumber.matches(PORT_CHECK_REGEXP))
			onPortError(sPortnumber);
		
		if (sPortnumber.indexOf("-") != -1) {
			// Digit strings too long for int, such as "99999999999", throw NumberFormatException
			// here before the range check runs.
			int nStartPort = Integer.valueOf(sPortnumber.substring(0, sPortnumber.indexOf("-")));
			int nEndPort = Integer.valueOf(sPortnumber.substring(sPortnumber.indexOf("-") + 1));
			// A range needs 1 <= start <= end <= 65535. "8080-8080" is accepted, while "8090-8080"
			// and "0-10" are rejected.
			if ((nEndPort < nStartPort) || (nStartPort <= 0) || (nStartPort > MAXPORTNUMBER) ||
					(nEndPort <= 0) || (nEndPort > MAXPORTNUMBER))
				onPortError(sPortnumber);
		}
		else {
			int nPortnumber = Integer.valueOf(sPortnumber);
			// 0 is rejected, so valid single ports are 1 to 65535.
			if ((nPortnumber <= 0) || (nPortnumber > MAXPORTNUMBER))
				onPortError(sPortnumber);
		}
		
		// The value is stored as given, so a range stays in "start-end" form for getPort.
		m_sPort = sPortnumber;
	}
	/** Throw an error for a naughty port
	 * @param sPortnumber String representation of the port number */
	private void onPortError(String sPortnumber) {
		log.error("ADOWS Instance " + this.m_sName + " Invalid port specified: " + sPortnumber);
		throw new FatalParameterException("ADOWS Instance " + this.m_sName + " Invalid port specified: " + sPortnumber);
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationADOWSWatcher#getUserName() */
	@Override
	public String getUserName() {
		return(m_sUserName);
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationADOWSWatcher#setUserName(
	 * 		java.lang.String) */
	@Override
	public void setUserName(String sUserName) {
		// The minimum length is 3, the same rule that checkConfiguration applies to a user name
		// that was never set.
		if (sUserName.length() < 3) {
    		log.error("ADOWS Instance " + m_sName + " Invalid user name given");    		
    		throw new FatalParameterException("ADOWS Instance " + m_sName + " Invalid user name given");
    	}
		m_sUserName = sUserName;
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationADOWSWatcher#getFileOnTheHost() */
	@Override
	public String getFileOnTheHost() {
		return(m_sFileOnTheHost);
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationADOWSWatcher#getHost() */
	@Override
	public String getHost() {
		return(m_sHost);
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationADOWSWatcher#getProtocol() */
	@Override
	public String getProtocol() {
		return(m_sProtocol);
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationADOWSWatcher#setHost(
	 * 		java.lang.String) */
	@Override
	public void setHost(String sHost) {
		if (sHost.length() == 0) {
    		log.error("ADOWS Instance " + m_sName + " invalid host given");    		
    		throw new FatalParameterException("ADOWS Instance " + m_sName + " invalid host given");
    	}
		m_sHost = sHost;
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationADOWSWatcher#getExecutable() */
	@Override
	public String getExecutable() {
		return(m_sExecutable);
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationADOWSWatcher#setExecutable(
	 * 		java.lang.String) */
	@Override
	public void setExecutable(String sExecutable) {
		// At least one character must come before ".exe": "a.exe" passes, ".exe" fails, and
		// "a.EXE" fails because endsWith is case-sensitive.
		if ((sExecutable.length() > 4) && (sExecutable.endsWith(".exe"))) {
    		m_sExecutable = sExecutable;
    	}
    	else {
    		log.error("ADOWS Instance " + m_sName + " Invalid host executable given");    		
    		throw new FatalParameterException("ADOWS Instance " + m_sName + " Invalid host executable given");
    	}
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationADOWSWatcher#checkConfiguration() */
	@Override
	public boolean checkConfiguration() {
		// All local field checks run before any network access, so a misconfigured instance fails
		// without contacting the host. The executable is re-checked because it defaults to empty
		// and setExecutable may never have been called.
		if (!((m_sExecutable.length() > 4) && (m_sExecutable.endsWith(".exe")))) {
			log.error(m_sName + " Invalid exe given:" + m_sExecutable);
    		throw new FatalParameterException(m_sName + " Invalid exe given:" + m_sExecutable);
		}
		
		// Semicolons in the executable path are not supported
		if (m_sExecutable.contains(";")) {
			log.error("Path to executable contains a semicolon ';'. " + 
					"Semicolons are not supported in the path to the ADOWS executable." + m_sExecutable);
    		throw new FatalParameterException("Path to executable contains a semicolon ';'. " + 
					"Semicolons are not supported in the path to the ADOWS executable: " + m_sExecutable);
		}
		
		if ((m_sUserName.equals("")) || (m_sUserName.length() < 3)) {
    		log.error(m_sName + " Invalid user name given");
    		throw new FatalParameterException(m_sName + " Invalid user name given");
    	}
		
    	if ((m_sPassword.equals("")) || (m_sPassword.length() < 3)) {
    		log.error(m_sName + " Invalid password given");
    		throw new FatalParameterException(m_sName + " Invalid password given");       		
    	}
		
		if (m_sDatabase.equals("")) {
			log.error(m_sName + " Invalid database name given");
    		throw new FatalParameterException(m_sName + " Invalid database name given");
		}
		
		// The name is checked after the other fields, so messages thrown earlier in this method
		// may carry a blank prefix.
		if (m_sName.equals("")) {
			log.error(m_sName + " Invalid thread name given");
    		throw new FatalParameterException(m_sName + " Invalid thread name given");
		}
		
		// setPortSwitch accepts any value, so this is the only place an empty switch is caught.
		if (m_sPortSwitch.equals("")) {
			log.error(m_sName + " Blank port switch given");
    		throw new FatalParameterException(m_sName + " Blank port switch given");
		}
		
		// 0 is the unset default, and setRAMPort only stores 1 to 65535. This check therefore
		// catches a RAM port that was never set.
		if ((m_nRAMPort == 0) || (m_nRAMPort > MAXPORTNUMBER)) {
			log.error(m_sName + " Invalid port number given, must be between 1 and " + MAXPORTNUMBER);
    		throw new FatalParameterException(m_sName + " Invalid port number given, must be between 1 and "
   					+ MAXPORTNUMBER);
		}
		
		// Check the URL and check the exe
		URL testURL = null;
		try {
			// openConnection creates the connection object without connecting, so only the URL
			// form is validated here. Reachability is first exercised by the RAM call below.
			testURL = new URL(DEFAULT_PROTOCOL, m_sHost, m_nRAMPort, m_sRamFileOnHost);
			// Just check if we 'can' formulate an url
			testURL.openConnection();
		}
		catch (MalformedURLException e) {
			log.error(m_sName + " Invalid URL given", e);
			throw new FatalParameterException(m_sName + " Invalid URL given");
		}
		catch (IOException e) {
			log.error(m_sName + " Invalid URL given", e);
			// An IOException maps to the unchecked java.security InvalidParameterException, unlike
			// the FatalParameterException used for a malformed URL, so callers see both types.
			throw new InvalidParameterException(m_sName + " Invalid URL given");
		}
		
		// Ask RAM whether the executable exists on the host
		try {
			// RAM is addressed by the host and the RAM port, not by the ADOWS port from
			// setPortnumber.
			RAMConnection conn = new RAMConnection(m_sHost, String.valueOf(m_nRAMPort));
			// The reply must be a decimal integer string. Anything else throws
			// NumberFormatException at the parse below, which the final catch reports as an
			// unknown failure.
			String sResponse = conn.doesFileExist(m_sExecutable);
			
			// A result other than 0 means failure
			int nResult = Integer.parseInt(sResponse);
			if (nResult != 0) {
				log.error(m_sName + " error at creating ADOWS instance!");
	    		throw new InvalidParameterException(m_sName + " error at creating ADOWS instance!");
			}
			else
				return(true);			
		}
		catch (AxisFault e) {			
			// Map known fault messages to specific errors
			String sDetailMessage = e.getMessage();
			// Faults are classified by substrings of the message text. If RAM changes its wording,
			// the fault falls into the generic branch.
			if (GenericValidator.isBlankOrNull(sDetailMessage)) {
				log.error("Failed at creation of ADOWS instance for unknown reason!", e);
				throw new InvalidParameterException("Failed at creation of ADOWS instance for unknown reason!");
			}
			else if (sDetailMessage.indexOf("EXE does not exist") != -1) {
				log.error(m_sName + " EXE file does not exist");
	    		throw new InvalidParameterException(m_sName + " EXE file does not exist on path " + m_sExecutable);				
			}
			else if (sDetailMessage.indexOf("Connection refused: connect") != -1) {
				log.error("Could not establish connection to RAM on host " + m_sHost + ", port: " + m_nRAMPort, e);
	    		throw new InvalidParameterException("Could not establish connection to RAM on host " + m_sHost + ", " +
	    				"port: " + m_nRAMPort);	
				
			}
			else {
				log.error("Failed at creation of ADOWS instance for unknown reason, error message: ", e);
				throw new InvalidParameterException("Failed at creation of ADOWS instance for unknown reason!");
			}			
		}
		catch (InvalidParameterException e) {
			// the failure named above
			throw e;
		}
		catch (Exception e) {
			// This is reached only for exceptions other than AxisFault and
			// InvalidParameterException. The rethrow clause above keeps the non-zero-result
			// message from being replaced by this generic one.
			log.error("Failed at creation of ADOWS instance for unknown reason!", e);
			throw new InvalidParameterException("Failed at creation of ADOWS instance for unknown reason!");
		}
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationADOWSWatcher#getPortSwitch() */
	@Override
	public String getPortSwitch() {
		return(m_sPortSwitch);
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationADOWSWatcher#setPortSwitch(
	 * 		java.lang.String) */
	@Override
	public void setPortSwitch(String sPortSwitch) {
		// The port switch is not validated
		m_sPortSwitch = sPortSwitch;
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationADOWSWatcher#getInitialisationTime() */
	@Override
	public int getInitialisationTime() {
		return(m_nInitialisationTime);
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationADOWSWatcher#setInitialisationTime(java.lang.String) */
	@Override
	public void setInitialisationTime(String sInitialisationTime) {
		// A length can never be negative, so this catches only empty text. Non-numeric text throws
		// NumberFormatException at the parse.
		if (sInitialisationTime.length() <= 0) {
			log.error("ADOWS Instance " + m_sName + " Invalid time given, must be greater than 0");
    		throw new FatalParameterException("ADOWS Instance " + m_sName + " Invalid time given," +
    				" must be greater than 0");
		}
		int nInitialisationTime = Integer.parseInt(sInitialisationTime);
		// The time must be strictly positive, unlike the start retry time, which accepts 0.
		if (nInitialisationTime > 0)
			m_nInitialisationTime = nInitialisationTime;
		else {
			log.error("ADOWS Instance " + m_sName + " Invalid time given, must be greater than 0");
    		throw new FatalParameterException("ADOWS Instance " + m_sName + " Invalid time given," +
    				" must be greater than 0");
		}
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationADOWSWatcher#getRAMFileOnHost() */
	@Override
	public String getRAMFileOnHost() {
		return(m_sRamFileOnHost);
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationADOWSWatcher#getRAMPort() */
	@Override
	public int getRAMPort() {
		return(m_nRAMPort);
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationADOWSWatcher#setRAMPort(java.lang.String) */
	@Override
	public void setRAMPort(String sPort) {
		if (sPort.length() == 0) {
			log.error("ADOWS Instance " + m_sName + " Invalid RAM port given, must be between 1 to " + MAXPORTNUMBER);
    		throw new FatalParameterException("ADOWS Instance " + m_sName + " Invalid RAM port given, must be between" +
    													" 1 to " + MAXPORTNUMBER);
		}
		// Non-numeric text escapes as NumberFormatException. The upper bound is checked first,
		// then the lower bound, both with the same message.
		int nPort = Integer.parseInt(sPort);
		if (nPort > MAXPORTNUMBER) {
			log.error("ADOWS Instance " + m_sName + " Invalid RAM port given, must be between 1 to " + MAXPORTNUMBER);
    		throw new FatalParameterException("ADOWS Instance " + m_sName + " Invalid RAM port given, must be between" +
    													" 1 to " + MAXPORTNUMBER);
		}
		if (nPort > 0)
			m_nRAMPort = nPort;
		else {
			log.error("ADOWS Instance " + m_sName + " Invalid RAM port given, must be between 1 to " + MAXPORTNUMBER);
    		throw new FatalParameterException("ADOWS Instance " + m_sName + " Invalid RAM port given, must be between" +
    													" 1 to " + MAXPORTNUMBER);
		}
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationADOWSWatcher#getStartRetryTime() */
	@Override
	public int getStartRetryTime() {
		return(m_nStartRetryTime);
	}
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfigurationADOWSWatcher#setStartRetryTime(java.lang.String) */
	@Override
	public void setStartRetryTime(String sStartRetryTime) {
		if (sStartRetryTime.length() == 0) {
			log.error("ADOWS Instance " + m_sName + " Invalid time given, must be 0 or greater");
    		throw new FatalParameterException("ADOWS Instance " + m_sName + " Invalid time given, must be 0 or greater");
		}
		int nStartRetryTime = Integer.parseInt(sStartRetryTime);
		// 0 is accepted; only negative retry times are rejected.
		if (nStartRetryTime >= 0)
			m_nStartRetryTime = nStartRetryTime;
		else {
			log.error("ADOWS Instance " + m_sName + " Invalid time given, must be 0 or greater");
    		throw new FatalParameterException("ADOWS Instance " + m_sName + " Invalid time given, must be 0 or greater");
		}
	}
}
