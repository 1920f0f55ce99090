package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.ConfigurationADOWSWatcher;

/**
 * It is a helper to create ConfigurationADOWSWatcher object.
 *
 */
public class ConfigurationADOWSWatcherHelper {
    /**
     * The ADOWS PortNumber.
     *
     */
    private final String m_sADOWSPortNumber;
    
    /**
    * The database to connect to.
    *
    */
    private final String m_sDatabase;
    
    /**
     * The full path to the RAM File.
     *
     */
     private final String m_sLocalFile;
    
    /**The RAM port number.
     *
     */
    private final String m_sRAMPortNumber;
    
    /**
     * Whether to use the ports on ADOWS.
     * 
     */
    private final String m_sRAMPortSwitch;
     
    
    /**
     * The host name.
     *
     */
    private final String m_sDefaultHost;
    /**
     * The password.
     *
     */
    private final String m_sPassword;
    
    
    /**
     * The protocol used.
     *
     */
    private final String m_sProtocol;
    
    /**
     * The ADOWS Thread name.
     *
     */
    private final String m_sThreadName;
    
    /**
     * The username.
     *
     */
    private final String m_sUserName;
    
    
    
    /**
     * The path to the RAM file on run time RAM host.
     *
     */
    private final String m_sRAMFileOnHost;
    
    
    
    /**
     * The fullpath of the ADOWS executable.
     */
    private final String m_sExePath;
    
    
    /**
     * Constructor sets up the basic test data for the configuration. 
     * @param sADOWSPortNumber - The ADOWS PortNumber.
     * @param sDatabase - The ADOWS database to connect to.
     * @param sLocalFile - The full path to the RAM file.
     * @param sDefaultHost - The default host for NAG(B)
     * @param sPassword - The password of the database.
     * @param sRAMPortSwitch - Use the ports instead of using files
     * @param sProtocol - The protocol to use for ADO file.
     * @param sThreadName - The thread name of the adows.
     * @param sUserName - The username of the database
     * @param sRAMFileOnHost - The path to the file on run time the RAM machine.
     * @param sRAMPortNumber - The port to use.
     * @param sExePath - The fullpath of the ADOWS executable.
     */
    public ConfigurationADOWSWatcherHelper (final String sADOWSPortNumber,
                                    final String sDatabase,
                                    final String sLocalFile,
                                    final String sDefaultHost,
                                    final String sPassword,
                                    final String sRAMPortSwitch,
                                    final String sProtocol,
                                    final String sThreadName,
                                    final String sUserName,
                                    final String sRAMFileOnHost,
                                    final String sRAMPortNumber,
                                    final String sExePath) {
        // Values are stored as given and nothing is checked here. A bad value only shows when the
        // built configuration is checked. All twelve parameters are strings passed by position, so
        // two swapped arguments, such as sLocalFile and sRAMFileOnHost, still compile.
        m_sADOWSPortNumber = sADOWSPortNumber;
        m_sDatabase = sDatabase;
        m_sDefaultHost = sDefaultHost;
        m_sExePath = sExePath;
        m_sLocalFile = sLocalFile;
        m_sPassword = sPassword;
        m_sProtocol = sProtocol;
        m_sRAMFileOnHost = sRAMFileOnHost;
        m_sRAMPortNumber = sRAMPortNumber;
        m_sRAMPortSwitch = sRAMPortSwitch;
        m_sThreadName = sThreadName;
        m_sUserName = sUserName;
    }
    
    /**
     * return a configuration object using the data set up for the test.
     * @return aConfiguration 
     * the ConfigurationADOWSWatcher object.
     */
    public ConfigurationADOWSWatcher createConfigurationADOWSWatcher  () {
        // Each call builds a new object, so a test may change its copy without changing one built
        // earlier from the same helper.
        final ConfigurationADOWSWatcher aConfiguration = new ConfigurationADOWSWatcher();
        
        // The ADOWS port number goes to setPortnumber and the RAM port number to setRAMPort; keep
        // the two apart.
        aConfiguration.setPortnumber(m_sADOWSPortNumber);
        aConfiguration.setDatabase(m_sDatabase);
        aConfiguration.setHost(m_sDefaultHost);
        aConfiguration.setProtocol(m_sProtocol);
        // The local RAM file path goes to setFileOnTheHost, and the path on the RAM host to
        // setRAMFileOnHost.
        aConfiguration.setFileOnTheHost(m_sLocalFile);
        aConfiguration.setRAMFileOnHost(m_sRAMFileOnHost);
        aConfiguration.setPassword(m_sPassword);
        // The RAM port switch is passed through as a string, unparsed.
        aConfiguration.setPortSwitch(m_sRAMPortSwitch);
        aConfiguration.setThreadName(m_sThreadName);
        aConfiguration.setUserName(m_sUserName);
        aConfiguration.setRAMPort(m_sRAMPortNumber);
        aConfiguration.setExecutable(m_sExePath);
        return aConfiguration;
    }
    
}
