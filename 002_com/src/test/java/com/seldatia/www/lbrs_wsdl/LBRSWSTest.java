/*
 * Tests the LBRSWS web service through its stub, with RemoteADOWSMonitor and LBRSWS deployed in
 * the embedded Tomcat. The tests share one running LBRS and run in priority order, so the monitor
 * counts and instances that one test checks come from the tests before it. A test that restarts,
 * reconfigures, shuts down or undeploys the LBRS leaves three instances running again at its end.
 * Instances are counted by asking RAM for all UIDs and polling until the count matches.
 */
package com.seldatia.www.lbrs_wsdl;

import com.seldatia.www.TestTomcat;
import com.seldatia.www.ramws_wsdl.RAMWSLocator;
import com.seldatia.www.ramws_wsdl.RAMWSStub;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.rmi.RemoteException;

import javax.xml.rpc.holders.IntHolder;
import javax.xml.rpc.holders.StringHolder;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * The operations of LBRSWS, called through LBRSWSStub on the LBRSWS web app, whose configuration asks the
 * RemoteADOWSMonitor of the same Tomcat for the ADOWS stand-ins.
 */
public class LBRSWSTest
{
    /**
     * This is the conf folder of the deployed LBRSWS web app, where changeConfiguration reads and
     * writes LBRSConfiguration.xml and SavedLBRSConfiguration.xml.
     */
    private static final String CONF = System.getProperty("catalina.base") + "/webapps/LBRSWS/conf/";

    private LBRSWSStub m_LBRS;

    private RAMWSStub m_RAM;

    /**
     * RAM lists this address after the UIDs, so instances() strips it off.
     */
    private String m_sLBRSURL;

    @BeforeClass
    public void deployLBRS() throws Exception
    {
        // deploy returns the services address ending in a slash, so appending the service name
        // gives the endpoint; an app that is already deployed is not added again.
        m_RAM = (RAMWSStub) new RAMWSLocator().getRAMWS(new URL(TestTomcat.deploy("RemoteADOWSMonitor") + "RAMWS"));
        m_sLBRSURL = TestTomcat.deploy("LBRSWS") + "LBRSWS";
        m_LBRS = (LBRSWSStub) new LBRSWSLocator().getLBRSWS(new URL(m_sLBRSURL));
    }

    /**
     * @return the UIDs of the LBRS's instances that RAM lists, or an empty string if there are none
     */
    private String instances()
    {
        StringHolder aIDs = new StringHolder();
        try
        {
            m_RAM.getAllUID(new IntHolder(), aIDs);
        }
        catch (RemoteException e)
        {
            // A failed call counts as no instances, so waiting for zero accepts it and waiting for
            // more keeps polling.
            return "";
        }
        assert aIDs.value.endsWith(" " + m_sLBRSURL) : aIDs.value;
        return aIDs.value.substring(0, aIDs.value.length() - m_sLBRSURL.length()).trim();
    }

    private String waitForInstances(int nInstances) throws InterruptedException
    {
        String sUIDs = instances();
        // Polls at most 300 times, 100 ms apart, about 30 seconds; an empty string counts as 0
        // because "".split(" ") has length 1.
        for (int i = 0; i < 300 && (sUIDs.isEmpty() ? 0 : sUIDs.split(" ").length) != nInstances; i++)
        {
            Thread.sleep(100);
            sUIDs = instances();
        }
        assert (sUIDs.isEmpty() ? 0 : sUIDs.split(" ").length) == nInstances : "instances: " + sUIDs;
        return sUIDs;
    }

    private String execute(String sUserType, String sParameter, String sScript) throws RemoteException
    {
        IntHolder aErrorCode = new IntHolder();
        StringHolder aResult = new StringHolder();
        m_LBRS.execute("20000", "1000", "1", sUserType, sParameter, sScript, "result", aErrorCode, aResult);
        // Only error code 0 is accepted here; the faults tested below arrive as a RemoteException
        // whose message begins with the code.
        assert aErrorCode.value == 0 : aErrorCode.value + " " + aResult.value;
        return aResult.value;
    }

    private void assertFault(String sUserType, String sParameter, String sScript, String sFault)
    {
        try
        {
            execute(sUserType, sParameter, sScript);
            // The catch takes only RemoteException, so this AssertionError is not swallowed.
            assert false : "no fault " + sFault;
        }
        catch (RemoteException e)
        {
            assert e.getMessage().contains(sFault) : e.getMessage();
        }
    }

    @Test(priority = 0)
    public void testStartUpStartsConfiguredInstances() throws Exception
    {
        // The deployed configuration starts three ADOWS instances over its virtual LBRSs.
        waitForInstances(3);
    }

    @Test(priority = 1)
    public void testExecuteRunsOnMatchingVirtualLBRS() throws Exception
    {
        String sResult = execute("Modeller", "ADODB", "CC \"Core\" LOAD_MODEL modelid:11201");
        assert sResult.contains("database=\"ADODB\"") && sResult.contains("command=\"LOAD_MODEL\"><arg name=\"modelid\">11201</arg>") : sResult;
        sResult = execute("Reader", "ADOREPORT", "CC \"Documentation\" XML_TOC_FOR_USER_ID update-toc:1");
        assert sResult.contains("database=\"ADOREPORT\"") && sResult.contains("command=\"XML_TOC_FOR_USER_ID\"") : sResult;
    }

    @Test(priority = 2)
    public void testFaults() throws Exception
    {
        // no virtual LBRS serves that user type, so checkTasks discards the task
        assertFault("Nobody", "ADODB", "CC \"Core\" LOAD_MODEL modelid:1", "-1 Task can not be picked up");
        // the error code of ADOWS for a script it can not read
        assertFault("Modeller", "ADODB", "no AdoScript", "1 cannot read the AdoScript statement");
    }

    @Test(priority = 3)
    public void testMonitorReportsTasks() throws Exception
    {
        String sMonitor = m_LBRS.monitor("LBRSWSTest");
        // The one task that did not run is the "Nobody" task from testFaults, which no virtual
        // LBRS serves.
        assert sMonitor.contains("<name>MainLBRS</name>") && sMonitor.contains("<Nonruntasks>1</Nonruntasks>") : sMonitor;
        // Modelling ran two tasks, LOAD_MODEL and the unreadable script, and Reporting ran the one
        // XML_TOC_FOR_USER_ID task.
        assert sMonitor.matches("(?s).*<name>Modelling</name>.*<runtasks>2</runtasks>.*<name>Reporting</name>.*<runtasks>1</runtasks>.*") : sMonitor;
    }

    @Test(priority = 4)
    public void testRestartLBRS() throws Exception
    {
        // A restart must replace every instance, so none of these UIDs may appear afterwards.
        String sBefore = waitForInstances(3);
        m_LBRS.restartLBRS("LBRSWSTest");
        String sAfter = waitForInstances(3);
        for (String sUID : sBefore.split(" "))
        {
            // This is a substring check, so it assumes no UID is contained in another.
            assert !sAfter.contains(sUID) : "instance " + sUID + " not restarted";
        }
        assert execute("Reader", "ADOREPORT", "CC \"Core\" GET_ALL_MODELS").contains("ADOREPORT");
    }

    @Test(priority = 5)
    public void testChangeConfiguration() throws Exception
    {
        // The unchanged file is read first; it builds all three test configurations and is the
        // value the files are compared against.
        String sOriginal = new String(Files.readAllBytes(new File(CONF + "LBRSConfiguration.xml").toPath()));
        // one virtual LBRS with one instance
        String sSmaller = sOriginal.replaceAll("(?s)\\s*<VirtualLBRS>\\s*<ThreadName>Reporting</ThreadName>.*?</VirtualLBRS>", "")
            .replaceAll("(?s)\\s*<ADOWSWatcher>\\s*<ThreadName>Modelling2</ThreadName>.*?</ADOWSWatcher>", "")
            .replace("<NumberOfThreads>2</NumberOfThreads>", "<NumberOfThreads>1</NumberOfThreads>");
        File aSmaller = File.createTempFile("LBRSConfiguration", ".xml");
        Files.write(aSmaller.toPath(), sSmaller.getBytes());
        // A copy of the original, so it can be loaded again after changeConfiguration overwrites
        // the file in CONF.
        File aOriginal = File.createTempFile("LBRSConfiguration", ".xml");
        Files.write(aOriginal.toPath(), sOriginal.getBytes());
        // the main LBRS declares three virtual LBRSs but has two
        File aInvalid = File.createTempFile("LBRSConfiguration", ".xml");
        Files.write(aInvalid.toPath(), sOriginal.replaceFirst("<NumberOfThreads>2<", "<NumberOfThreads>3<").getBytes());

        // an invalid configuration leaves the running LBRS as it is, and a restart builds that again
        String sInstances = waitForInstances(3);
        // A configuration that is refused comes back as a message and is not thrown as a fault.
        assert m_LBRS.changeConfiguration(aInvalid.getPath()).contains("not the same as defined") : "invalid configuration accepted";
        assert sInstances.equals(instances()) : "instances changed: " + instances();
        assert sOriginal.equals(new String(Files.readAllBytes(new File(CONF + "LBRSConfiguration.xml").toPath()))) : "invalid configuration kept";
        m_LBRS.restartLBRS("LBRSWSTest");
        waitForInstances(3);

        // An accepted configuration moves the old file to SavedLBRSConfiguration.xml and becomes
        // LBRSConfiguration.xml, and the LBRS rebuilds itself with one instance.
        m_LBRS.changeConfiguration(aSmaller.getPath());
        waitForInstances(1);
        assert sOriginal.equals(new String(Files.readAllBytes(new File(CONF + "SavedLBRSConfiguration.xml").toPath()))) : "old configuration not saved";
        assert sSmaller.equals(new String(Files.readAllBytes(new File(CONF + "LBRSConfiguration.xml").toPath()))) : "new configuration not kept";
        // The Reporting virtual LBRS is gone, so no one picks up a Reader task.
        assertFault("Reader", "ADOREPORT", "CC \"Core\" GET_ALL_MODELS", "-1 Task can not be picked up");

        // Loading the saved copy brings back three instances for the tests that follow.
        m_LBRS.changeConfiguration(aOriginal.getPath());
        waitForInstances(3);
    }

    @Test(priority = 6)
    public void testShutdownLBRS() throws Exception
    {
        m_LBRS.shutdownLBRS("LBRSWSTest");
        waitForInstances(0);
        // monitor returns an empty string while the LBRS is shut down.
        assert "".equals(m_LBRS.monitor("LBRSWSTest")) : "LBRS still running";
        m_LBRS.restartLBRS("LBRSWSTest");
        waitForInstances(3);
    }

    @Test(priority = 7)
    public void testTomcatShutdownShutsLBRSDown() throws Exception
    {
        // Undeploying the web app shuts the LBRS down as a Tomcat shutdown would, so RAM ends up
        // listing no instances.
        TestTomcat.undeploy("LBRSWS");
        waitForInstances(0);
        // the LBRS again, for the tests that follow
        TestTomcat.deploy("LBRSWS");
        // After the redeploy a restart brings back three instances.
        m_LBRS.restartLBRS("LBRSWSTest");
        waitForInstances(3);
    }
}
