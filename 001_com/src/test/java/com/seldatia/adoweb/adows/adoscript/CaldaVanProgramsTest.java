/*
 * Starts AdoWSStandIn once on a free loopback port and points one CaldaVanWebService at it, then
 * runs each script class through that service. Most tests check that the echoed result holds the
 * expected command and arguments. One test decodes a Base64 image, and two check failure paths: an
 * endpoint nothing listens on, and text that is not a script.
 */
package com.seldatia.adoweb.adows.adoscript;

import java.io.ByteArrayInputStream;
import java.awt.image.BufferedImage;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.util.Collections;
import java.util.HashSet;

import javax.imageio.ImageIO;

import org.apache.axis.encoding.Base64;
import org.caldavan.adows.client.CaldaVanWebService;
import org.testng.annotations.BeforeClass;
import org.testng.annotations.Test;

import stubs.adows.AdoWSStandIn;

/**
 * The scripts of the five CaldaVan programs, sent through CaldaVanWebService and AdoWSStub
 * to the ADOWS stand-in on a loopback port.
 */
public class CaldaVanProgramsTest
{
    private CaldaVanWebService m_Service;

    private String m_sEndpoint;

    @BeforeClass
    public void startADOWS() throws Exception
    {
        int nPort;
        // Port 0 lets the system choose a free port. The socket is closed when the try block ends,
        // so AdoWSStandIn can bind that same port.
        try (ServerSocket aSocket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress()))
        {
            nPort = aSocket.getLocalPort();
        }
        // For port 54321 the first argument is the single string -port54321, with no space between
        // the switch and the number.
        AdoWSStandIn.main(new String[] {"-port" + nPort, "-dCaldaVan"});
        m_sEndpoint = "http://localhost:" + nPort + "/";
        m_Service = CaldaVanWebService.getInstance(m_sEndpoint);
    }

    /**
     * These checks run only when the JVM has assertions enabled. The error code is checked first,
     * so a failed run shows both the code and the result text.
     */
    private static void assertEcho(AdoScript aScript, String sExpected)
    {
        assert aScript.getErrorCode() == 0 : "error code " + aScript.getErrorCode() + " " + aScript.getResult();
        assert aScript.getResult().contains(sExpected) : aScript.getResult();
        assert aScript.getResult().contains("database=\"CaldaVan\"") : aScript.getResult();
    }

    @Test
    public void testTOC() throws Exception
    {
        assertEcho(new GetTOC(m_Service), "command=\"XML_TOC_FOR_USER_ID\"><arg name=\"update-toc\">1</arg>");
    }

    @Test
    public void testModelsXML() throws Exception
    {
        // Passing false is expected to echo no-record-rows as 1, and the null argument as an empty
        // mgroupids.
        assertEcho(new GetModelsXML(m_Service, new HashSet<Integer>(Collections.singleton(11201)), null, false),
            "command=\"XML_MODELS\"><arg name=\"modelids\">11201</arg><arg name=\"mgroupids\"></arg><arg name=\"no-record-rows\">1</arg>");
    }

    @Test
    public void testModelDocuXML() throws Exception
    {
        // With true the echoed no-record-rows is 0, the reverse of the false case in
        // testModelsXML.
        assertEcho(new GetModelDocuXML(m_Service, 11201, true),
            "command=\"XML_MODEL_DOCU\"><arg name=\"modelid\">11201</arg><arg name=\"no-record-rows\">0</arg>");
    }

    @Test
    public void testModelImage() throws Exception
    {
        GetModelImage aImage = new GetModelImage(m_Service, 11201, "bmp", 0.5);
        assert aImage.getErrorCode() == 0 : aImage.getResult();
        // The result is Base64 text, and the decoded bytes must start with the BMP signature BM
        // before ImageIO reads them.
        byte[] aData = Base64.decode(aImage.getResult());
        assert aData[0] == 'B' && aData[1] == 'M' : "not a BMP file";
        BufferedImage aRead = ImageIO.read(new ByteArrayInputStream(aData));
        assert aRead.getWidth() == 200 && aRead.getHeight() == 150 : aRead.getWidth() + "x" + aRead.getHeight();
    }

    @Test
    public void testModelImageMap() throws Exception
    {
        assertEcho(new GetModelImageMap(m_Service, 11969, 1.0),
            "command=\"COMPUTE_REGION_IMAGE_MAP\"><arg name=\"modelid\">11969</arg><arg name=\"scale\">1.0</arg>");
    }

    @Test
    public void testUnreachableADOWSFails() throws Exception
    {
        // nothing listens on port 1; the service's binding is shared, so it is set back afterwards
        new CaldaVanWebService("http://localhost:1/") {};
        // GetTOC runs its script in its constructor, so the RemoteException can only come from
        // that call. Reaching assert false means nothing was thrown.
        try
        {
            new GetTOC(m_Service);
            assert false : "no failure for an unreachable ADOWS";
        }
        catch (RemoteException e)
        {
            // the failure reaches the caller
        }
        finally
        {
            // This sits in finally so it runs even when the assert fails, letting later tests
            // reach the port bound in startADOWS.
            new CaldaVanWebService(m_sEndpoint) {};
        }
    }

    @Test
    public void testUnreadableScriptGivesErrorCode() throws Exception
    {
        // An empty anonymous subclass gives a bare AdoScript whose execute is called directly with
        // text that is not a script.
        AdoScript aScript = new AdoScript() {};
        aScript.execute(m_Service, "this is no AdoScript", "xml");
        assert aScript.getErrorCode() != 0 : "no error code for an unreadable script";
    }
}
