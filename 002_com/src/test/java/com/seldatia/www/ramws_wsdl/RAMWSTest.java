/*
 * Tests the RAMWS operations end to end. deployRAM deploys the RemoteADOWSMonitor web app once and
 * keeps its RAMWSStub in m_RAM. Tests start instances of EXE through startInstance, each test on
 * its own port from 18191 to 18196, and register them for SILENT_LBRS. The helpers check the
 * processes from outside RAMWS: pid reads the PID file under PIDFiles.getHome(), answers sends a
 * script straight to the port, and waitFor polls, because starts, stops and restarts finish after
 * the call returns. assertFault checks a fault by a substring of the exception text.
 */
package com.seldatia.www.ramws_wsdl;

import com.seldatia.adoweb.lbrs.gsoapclient.AdoWSLocator;
import com.seldatia.adoweb.lbrs.gsoapclient.AdoWSStub;
import com.seldatia.ram.PIDFiles;
import com.seldatia.ram.Settings;
import com.seldatia.www.TestTomcat;

import java.io.File;
import java.io.FileWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.rmi.RemoteException;
import java.util.function.BooleanSupplier;

import javax.xml.rpc.holders.IntHolder;
import javax.xml.rpc.holders.StringHolder;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

/**
 * The operations of RAMWS, called through RAMWSStub on the RemoteADOWSMonitor web app, with the ADOWS
 * stand-in as the executable.
 */
public class RAMWSTest
{
    /**
     * This is a relative path. testInstancesOfAPreviousRunAreEnded also launches it directly with
     * ProcessBuilder, so it has to resolve from the test's working directory as well.
     */
    private static final String EXE = "../stubs/awssrv.exe";

    /** An LBRS that never answers: nothing listens on that port */
    private static final String SILENT_LBRS = "http://localhost:1/LBRSWS/services/LBRSWS";

    /**
     * Set once by deployRAM and shared by every test of the class.
     */
    private RAMWSStub m_RAM;

    @BeforeClass
    public void deployRAM() throws Exception
    {
        // The service endpoint is the app's base URL from TestTomcat.deploy followed by RAMWS.
        // post builds the same URL for its raw requests.
        m_RAM = (RAMWSStub) new RAMWSLocator().getRAMWS(new URL(TestTomcat.deploy("RemoteADOWSMonitor") + "RAMWS"));
    }

    /**
     * Starts an instance on nPort for SILENT_LBRS, fails on a nonzero error code, and returns the
     * UID that RAMWS assigned. restartInstance takes that UID, and the ID operations are checked
     * against it.
     */
    private int start(int nPort) throws RemoteException
    {
        IntHolder aErrorCode = new IntHolder();
        IntHolder aUID = new IntHolder();
        m_RAM.startInstance(SILENT_LBRS, "Admin", "password", "ADODB", nPort, "-noconsole", EXE, aErrorCode, aUID);
        assert aErrorCode.value == 0 : "error code " + aErrorCode.value;
        return aUID.value;
    }

    /**
     * Calls execute on the instance at nPort directly, bypassing RAMWS. "result" names the result
     * variable. A nonzero error code fails the test with the returned text.
     */
    private static String execute(int nPort, String sScript) throws Exception
    {
        AdoWSStub aADOWS = (AdoWSStub) new AdoWSLocator().getAdoWS(new URL("http://localhost:" + nPort + "/"));
        IntHolder aErrorCode = new IntHolder();
        StringHolder aResult = new StringHolder();
        aADOWS.execute(sScript, "result", aErrorCode, aResult, 10000);
        assert aErrorCode.value == 0 : aResult.value;
        return aResult.value;
    }

    /**
     * @return true if the ADOWS instance on the port executes a script
     */
    private static boolean answers(int nPort)
    {
        try
        {
            // A refused connection, any other exception or an empty result counts as not
            // answering. That lets waitFor poll this both for a stopped instance and for a
            // restarted one.
            return execute(nPort, "CC \"Core\" GET_USER_ID").length() > 0;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    /**
     * The name joins the executable's file name and the port to the home folder: port 18191 gives
     * awssrv.exe_18191. getHome is called on every use, not cached.
     */
    private static File pidFile(int nPort)
    {
        return new File(PIDFiles.getHome() + "awssrv.exe_" + nPort);
    }

    private static String pid(int nPort) throws Exception
    {
        // File.length() is 0 both for a missing file and for an empty one. So this waits until the
        // file exists and also holds the PID.
        waitFor(() -> pidFile(nPort).length() > 0, "no PID file for port " + nPort);
        return new String(Files.readAllBytes(pidFile(nPort).toPath())).trim();
    }

    /**
     * Polls up to 100 times, 100 ms apart, about 10 seconds in all. It then checks once more, so
     * the assertion fails only if the condition still does not hold.
     */
    private static void waitFor(BooleanSupplier aCondition, String sFailure) throws InterruptedException
    {
        for (int i = 0; i < 100 && !aCondition.getAsBoolean(); i++)
        {
            Thread.sleep(100);
        }
        assert aCondition.getAsBoolean() : sFailure;
    }

    /**
     * Lets assertFault take lambdas that throw checked exceptions, which BooleanSupplier cannot.
     */
    private interface SOAPCall
    {
        void call() throws Exception;
    }

    /**
     * Passes only when the call throws and the exception's string (class name and message)
     * contains sFault. A call that returns normally fails with "no fault".
     */
    private static void assertFault(SOAPCall aCall, String sFault)
    {
        try
        {
            aCall.call();
        }
        catch (Exception e)
        {
            assert String.valueOf(e).contains(sFault) : e;
            return;
        }
        assert false : "no fault " + sFault;
    }

    @Test
    public void testStartListAndStopInstance() throws Exception
    {
        int nUID = start(18191);
        // Waiting for the PID file shows the process has started before it is queried.
        pid(18191);
        assert execute(18191, "CC \"Core\" GET_USER_ID").contains("database=\"ADODB\"") : "instance does not serve ADODB";

        IntHolder aErrorCode = new IntHolder();
        StringHolder aIDs = new StringHolder();
        m_RAM.getUIDOfAdowsForLBRS(SILENT_LBRS, aErrorCode, aIDs);
        // With one instance for SILENT_LBRS, the ID list is exactly its UID.
        assert String.valueOf(nUID).equals(aIDs.value) : aIDs.value;
        m_RAM.getAllUID(aErrorCode, aIDs);
        assert aIDs.value.contains(nUID + " " + SILENT_LBRS) : aIDs.value;

        assert m_RAM.stopInstances(SILENT_LBRS) == 0;
        // The PID file is gone when stopInstances returns, although the process may still be
        // running.
        assert !pidFile(18191).exists() : "PID file left";
        // the process ends a moment after stopInstances returns
        waitFor(() -> !answers(18191), "stopped instance still answers");
        // With no instances left, this operation faults rather than answering an empty list.
        assertFault(() -> m_RAM.getUIDOfAdowsForLBRS(SILENT_LBRS, aErrorCode, aIDs), "No ADOWS instances");
    }

    @Test
    public void testRestartInstance() throws Exception
    {
        int nUID = start(18192);
        String sPID = pid(18192);
        // restartInstance returns before the new process is up. The waits below check, in order,
        // for a new PID, the end of the old process and the new one answering.
        assert m_RAM.restartInstance(nUID) == 0;
        waitFor(() -> {
            try
            {
                // An exception from pid while the file is being rewritten counts as not yet.
                return !sPID.equals(pid(18192));
            }
            catch (Exception e)
            {
                return false;
            }
        }, "no new process");
        // ProcessHandle.of is empty once the old PID no longer names a live process.
        waitFor(() -> !ProcessHandle.of(Long.parseLong(sPID)).isPresent(), "old process still running");
        waitFor(() -> answers(18192), "restarted instance does not answer");
        assertFault(() -> m_RAM.restartInstance(42), "GUID is unknown 42");
        m_RAM.stopInstances(SILENT_LBRS);
    }

    @Test
    public void testStartInstanceChecks() throws Exception
    {
        IntHolder aErrorCode = new IntHolder();
        IntHolder aUID = new IntHolder();
        // Each call breaks one input in turn: an empty user name, port 70000 (above the TCP range
        // of 65535) and an executable that does not exist.
        assertFault(() -> m_RAM.startInstance(SILENT_LBRS, "", "password", "ADODB", 18193, "-noconsole", EXE, aErrorCode, aUID), "User name");
        assertFault(() -> m_RAM.startInstance(SILENT_LBRS, "Admin", "password", "ADODB", 70000, "-noconsole", EXE, aErrorCode, aUID), "Port Number:70000");
        assertFault(() -> m_RAM.startInstance(SILENT_LBRS, "Admin", "password", "ADODB", 18193, "-noconsole", "../stubs/none.exe", aErrorCode, aUID), "does not exist");
        start(18193);
        // A second start on a taken port faults even for a different LBRS URL.
        assertFault(() -> m_RAM.startInstance("http://localhost:2/LBRSWS/services/LBRSWS", "Admin", "password", "ADODB", 18193, "-noconsole", EXE, aErrorCode, aUID), "already in use");
        m_RAM.stopInstances(SILENT_LBRS);

        // doesFileExist and alive answer 0 on success. A missing file faults rather than returning
        // a code.
        assert m_RAM.doesFileExist(EXE) == 0;
        assertFault(() -> m_RAM.doesFileExist("../stubs/none.exe"), "does not exist");
        assert m_RAM.alive() == 0;
    }

    @Test
    public void testEndedProcessIsRestarted() throws Exception
    {
        start(18194);
        String sPID = pid(18194);
        // The process is killed outside RAMWS, so RAMWS has to notice that it ended and start a
        // new one on the same port.
        ProcessHandle.of(Long.parseLong(sPID)).get().destroyForcibly();
        waitFor(() -> {
            try
            {
                // Both checks are needed: a new PID can appear before the server answers, and
                // answering alone can be seen before the kill takes effect.
                return answers(18194) && !sPID.equals(pid(18194));
            }
            catch (Exception e)
            {
                return false;
            }
        }, "ended process not restarted");
        m_RAM.stopInstances(SILENT_LBRS);
    }

    @Test
    public void testWatcherStopsInstancesOfSilentLBRS() throws Exception
    {
        IntHolder aErrorCode = new IntHolder();
        IntHolder aTime = new IntHolder();
        IntHolder aRetries = new IntHolder();
        // The current values are saved so the finally block can restore them for the other tests,
        // which share the deployed app.
        m_RAM.getWatcherTime(aErrorCode, aTime);
        m_RAM.getLBRSConnectionRetries(aErrorCode, aRetries);
        // A watcher time of 1000 and one retry should make the watcher give up on SILENT_LBRS,
        // where nothing listens, within the 10-second wait.
        m_RAM.setWatcherTime(1000);
        m_RAM.setLBRSConnectionRetries(1);
        try
        {
            start(18195);
            // Waiting for the PID file first ensures that its later absence means a stop, not a
            // start that has not happened yet.
            pid(18195);
            waitFor(() -> !pidFile(18195).exists(), "instances of a silent LBRS not stopped");
            assertFault(() -> m_RAM.getUIDOfAdowsForLBRS(SILENT_LBRS, aErrorCode, new StringHolder()), "No ADOWS instances");
        }
        finally
        {
            m_RAM.setWatcherTime(aTime.value);
            m_RAM.setLBRSConnectionRetries(aRetries.value);
        }
    }

    @Test
    public void testInstancesOfAPreviousRunAreEnded() throws Exception
    {
        // a home folder whose path holds a space, with its kill tool
        String sBase = System.getProperty("catalina.base");
        // Copies the tools and conf folders of the deployed app under "with space". kill.sh is
        // copied with its attributes, such as the executable bit.
        File aTools = new File(sBase, "with space/webapps/RemoteADOWSMonitor/tools");
        aTools.mkdirs();
        new File(sBase, "with space/webapps/RemoteADOWSMonitor/conf").mkdirs();
        Files.copy(new File(sBase, "webapps/RemoteADOWSMonitor/tools/kill.sh").toPath(), new File(aTools, "kill.sh").toPath(),
            StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.COPY_ATTRIBUTES);
        // This is changed only for this test and restored in finally.
        System.setProperty("catalina.base", new File(sBase, "with space").getPath());
        try
        {
            File aPIDFile = pidFile(18196);
            // The process is launched directly, not through RAMWS, so RAMWS has no record of it.
            // The PID file path holds a space and is quoted inside the switch.
            Process aLeftOver = new ProcessBuilder(EXE, "-port18196", "-pidfile\"" + aPIDFile + "\"").start();
            pid(18196);
            // Writing the PID file's path into the list of started instances is what lets
            // clearCreatedAdowsInstances find the process.
            FileWriter aList = new FileWriter(PIDFiles.getHome() + Settings.instance().getPathToListOfStartedAdowsInstances());
            aList.write(aPIDFile + System.getProperty("line.separator"));
            aList.close();

            // Expected to end every listed instance and delete its PID file, which the two checks
            // below verify.
            PIDFiles.clearCreatedAdowsInstances();

            waitFor(() -> !aLeftOver.isAlive(), "instance of a previous run still running");
            assert !aPIDFile.exists() : "PID file left";
        }
        finally
        {
            System.setProperty("catalina.base", sBase);
        }
    }

    /**
     * @return the SOAP response of RAMWS to the operation, called with one int parameter
     */
    private static String post(String sOperation, String sParameter, int nValue) throws Exception
    {
        // Sends a SOAP request built by hand, so the raw response XML can be searched for an
        // element name.
        HttpURLConnection aConnection = (HttpURLConnection) new URL(TestTomcat.deploy("RemoteADOWSMonitor") + "RAMWS").openConnection();
        aConnection.setDoOutput(true);
        aConnection.setRequestProperty("Content-Type", "text/xml");
        aConnection.setRequestProperty("SOAPAction", "\"\"");
        // For example, post("setLBRSConnectionRetries", "connectionRetries", 3) sends
        // <r:setLBRSConnectionRetries
        // xmlns:r="urn:RAMWS"><connectionRetries>3</connectionRetries></r:setLBRSConnectionRetries>
        // as the body, with an empty SOAPAction.
        aConnection.getOutputStream().write(("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body><r:" + sOperation
            + " xmlns:r=\"urn:RAMWS\"><" + sParameter + ">" + nValue + "</" + sParameter + "></r:" + sOperation + "></s:Body></s:Envelope>").getBytes());
        // getInputStream throws IOException on an HTTP error status. A SOAP fault therefore fails
        // the test instead of being returned as text.
        return new String(aConnection.getInputStream().readAllBytes());
    }

    @Test
    public void testSettersAnswerTheirErrorCode() throws Exception
    {
        IntHolder aErrorCode = new IntHolder();
        IntHolder aRetries = new IntHolder();
        IntHolder aWaitTime = new IntHolder();
        // Each setter is sent the value just read, so the settings stay unchanged while the test
        // checks that each response holds an errorCode element.
        m_RAM.getLBRSConnectionRetries(aErrorCode, aRetries);
        m_RAM.getWaitTimeBetweenConnectAttempts(aErrorCode, aWaitTime);
        String sResponse = post("setLBRSConnectionRetries", "connectionRetries", aRetries.value);
        assert sResponse.contains("<errorCode") : sResponse;
        sResponse = post("setWaitTimeBetweenConnectAttempts", "waitTime", aWaitTime.value);
        assert sResponse.contains("<errorCode") : sResponse;
    }
}
