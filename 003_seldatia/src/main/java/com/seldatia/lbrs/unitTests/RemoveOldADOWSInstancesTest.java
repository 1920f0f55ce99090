package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.LBRS;
import com.seldatia.adoweb.lbrs.LBRSException;
import com.seldatia.adoweb.lbrs.config.ConfigurationADOWSWatcher;
import com.seldatia.adoweb.lbrs.config.ConfigurationMainLBRS;
import com.seldatia.adoweb.lbrs.config.ConfigurationVirtualLBRS;
import com.seldatia.adoweb.lbrs.utils.RemoveOldADOWSInstances;
import com.seldatia.www.ram_wsdl.RAMConnection;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.security.InvalidParameterException;

import org.apache.axis2.AxisFault;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

/**
 * Tests the <code>RemoveOldADOWSInstances</code> class.
 */
public class RemoveOldADOWSInstancesTest extends AbstractLBRSTest {

	/**
	 * service path of the LBRSWS endpoint URL
	 */
	private static final String LBRSWS_SERVICES_LBRSWS = "/LBRSWS/services/LBRSWS/";
	/**
	 * runCleanTest is repeated this many times against the same RAM, so each run must leave no
	 * extra ADOWS behind.
	 */
	private final static int s_nTimesToRun = 5;
    private String m_sDefaultHost;
    private String m_sRAMPortNumber;
    private ConfigurationVirtualLBRSHelper m_aVirtualLBRSHelper;
    private ConfigurationMainLBRSHelper m_aMainLBRSHelper;
    private ConfigurationADOWSWatcherHelper m_aADOWSConfHelper;
    private String m_sStandardConfig;
	
    @Parameters({"defaultHost",		//The host where the ADOWS watcher is running
				"ADOWSPortNumber",	//The port the ADOWS watchers are to listen on
				"Database",	//The database of the ADOWS watcher
				"Password",		//The Password to be used for the user having the ADOWS watcher set up for it.
				"RAMPortNumber",	//The RAM's port number
				"ADOWSPortSwitch",	//The port when pointed at RAM is to respond with the address of the ADOWS watcher
				"UserName",		//The database user name
				"ADOWSExe",			//The executable to start the ADOWS watchers
				"UserType",
				"StandardConfig"})
	@BeforeClass
    /**
     * Sets up the configuration helpers for a main LBRS, a virtual LBRS and an ADOWS watcher that points at the given RAM.
     * 
     * @see ConfigurationVirtualLBRSHelper
     * @param sDefaultHost the host that the ADOWS are on.
     * @param sADOWSPortNumber Port number for the ADOWS to listen on.
     * @param sDatabase the database of the ADOWS watcher
     * @param sPassword the password of the test user
     * @param sRAMPortNumber the RAM's port number
     * @param sRAMPortSwitch port at which new sessions are connected to
     * @param sUserName the database user name to give this ADOWS
     * @param sExePath the path to the executable
     * @param sUserType the user type of the virtual LBRS
     * @param sStandardConfig the path of the standard LBRS configuration file
     */
    public void setUp(final String sDefaultHost,	
    				final String sADOWSPortNumber, final String sDatabase,
    				final String sPassword,
    				final String sRAMPortNumber	,	final String sRAMPortSwitch,
    				final String sUserName		,	final String sExePath,
    				final String sUserType	    ,   final String sStandardConfig)
    {
        m_sDefaultHost = sDefaultHost;
        m_sRAMPortNumber = sRAMPortNumber;
		
		// The helpers are stored instead of built configurations, so every run calls create and
		// starts from a main configuration with no virtual LBRS.
		m_aMainLBRSHelper = new ConfigurationMainLBRSHelper("1000","main thread",
				"10000","true",sDefaultHost,LBRSWS_SERVICES_LBRSWS,
				"1","http",sRAMPortNumber,"1000");

		m_aVirtualLBRSHelper = new ConfigurationVirtualLBRSHelper("1000",
				"1",sDatabase,"1000","1000",
				"0","VirtualOne",sUserType,"5");
        
		m_aADOWSConfHelper = new ConfigurationADOWSWatcherHelper(
				sADOWSPortNumber,sDatabase       ,"/file",
				sDefaultHost	,sPassword       ,sRAMPortSwitch,"http",
				"new name"		,sUserName  ,"/RemoteADOWSMonitor/services/RAMWS",
				sRAMPortNumber	,sExePath);
		
		m_sStandardConfig = sStandardConfig;
    }
    
	@Test
	/**
	 * This test just copies the simple test of the class.
	 * It sets up the test and then runs this class several times
	 * 
	 * @throws IOException 
	 * @see RemoveOldADOWSInstancesTest.runCleanTest
	 * @see RemoveOldADOWSInstancesTest.s_nTimesToRun
	 */
	public void testCleanRAMs() throws InterruptedException, IOException, LBRSException
	{
		for( int i=0; i<s_nTimesToRun; ++i)
		{
			runCleanTest();
		}
	}
    
    /**
     * Runs a simple test of the class.
     * It makes some previews checks about exceptions and then
     * opens and then closes several ADOWS and uses this class
     * to check and then remove any extra instances that have been started.
     * 
     * @throws IOException 
     * @see com.seldatia.adoweb.lbrs.utils.RemoveOldADOWSInstances
     */
    private void runCleanTest() throws InterruptedException, IOException, LBRSException
    {
        //Call cleanRAMs with a null parameter
    	try
    	{
    		// The assert false sits inside the try so a call that returns normally fails the test.
    		// Only InvalidParameterException is caught, so the AssertionError escapes.
    		RemoveOldADOWSInstances.cleanRAMs(null);
    		assert false : "should fail as the configuration is null";
    	}
    	catch (InvalidParameterException e)
    	{	// pass
    	}
    	
        ConfigurationMainLBRS aConfigurationMainLBRS = m_aMainLBRSHelper.createConfigurationMainLBRS();
        //not vaild as no virtual LBRS
    	try
    	{
    		// The same object is then given a virtual LBRS and reused for the real cleanRAMs calls
    		// below.
    		RemoveOldADOWSInstances.cleanRAMs(aConfigurationMainLBRS);
	    	assert false : "should fail as no port number is set";
    	}
    	catch (InvalidParameterException e)
    	{	// pass
    	}
        
    	//Set up a test MainLBRS and virtual LBRS
        ConfigurationVirtualLBRS aVirtualConf = m_aVirtualLBRSHelper.createConfigurationVirtualLBRS();
        ConfigurationADOWSWatcher aConfigurationADOWSWatcher = 
        				m_aADOWSConfHelper.createConfigurationADOWSWatcher();
        new ConfigurationADOWSWatcher();
        // this should be picked up by clean RAM if run with the right configuration
        aVirtualConf.addWatcherConfiguration(aConfigurationADOWSWatcher);
        // The virtual LBRS must hold its watcher before cleanRAMs runs, so the watcher's RAM is
        // the one cleaned.
        aConfigurationMainLBRS.addVirtualLBRSConfiguration(aVirtualConf);
        //Now remove any excess ADOWS from the database 
        RemoveOldADOWSInstances.cleanRAMs(aConfigurationMainLBRS);
        
        LBRS ref = LBRS.getReference();
        assert ref != null : "LBRS not set up";
        
		final File aOriginalConfiguration = new File(m_sStandardConfig);
		//should exist unless we quite this JVM
		assert aOriginalConfiguration.exists() : 
		"test can not proceed as the standard LBRS Configuration file does not exist";
        
		//change it across to the standard lbrs file 
		ref.changeConfiguration(m_sStandardConfig);

		//Here just allow a small amount of time for the checkTasks to work
		
		Thread.sleep(1000);
		
		//Here get the UIDs of the ADOWS's running
		String sFirstMonitor = bindAndGetADOWSInstances(false);
		//run cleanRAMs again
        RemoveOldADOWSInstances.cleanRAMs(aConfigurationMainLBRS);
		//Here get the UIDs again this should return blank 
		String sSecondMonitor = bindAndGetADOWSInstances(true);
		//should be at least one ADOWS already, this just checks the test is set up correctly
        assert !"".equals(sFirstMonitor)  : "First bindAndGetADOWSInstances should not return blank";
        assert "".equals(sSecondMonitor)  : 
    				"RemoveOldADOWSInstances.CleanRAMs failed "+sSecondMonitor;
    }
	/**
	 * Binds to the RAM at the default host and RAM port number and gets the UIDs of the ADOWS instances running.
	 * 
	 * @param bAllowException if false an <code>AssertionError</code> is thrown on a remote exception
	 * @return the returned list of ADOWS instances, blank on a remote exception
	 * @throws AxisFault 
	 */
	private String bindAndGetADOWSInstances(boolean bAllowException) throws AxisFault
	{
		String sReturn = "";
		
        RAMConnection conn = new RAMConnection(m_sDefaultHost,m_sRAMPortNumber);
        try 
        {
            sReturn = conn.getAllUID();
        }
        catch (RemoteException e)
        {
        	// When bAllowException is true, the exception is swallowed and the blank initial value
        	// is returned.
        	assert bAllowException: "Remote exception " + e;
        }

		return sReturn;
	}
}
