/*
 * STAND-IN for ADOWS, the ADONIS web service (awssrv.exe), a host program that is not part of
 * this project. It is started by the launcher stubs/awssrv.exe with the switches that RAM gives:
 * -u<user> -p<password> -d<database> -port<N> [start switches] -pidfile"<path>".
 * It writes its own PID into the PID file and answers the SOAP operation execute on that port:
 * the first parameter is the AdoScript text, the second the name of the result variable, the rest
 * is ignored. The result is computed from the script: an XML echo of every CC command with its
 * arguments and the database served, or, for CC "Drawing" GEN_GFX_STR, the Base64 of a blank
 * image in the asked gfx-format sized by scale. A script it cannot read gives error code 1.
 */
package stubs.adows;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class AdoWSStandIn {

    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final Pattern CC_LINE = Pattern.compile("CC\\s+\"([^\"]+)\"\\s+(\\S+)(.*)");
    private static final Pattern ARGUMENT = Pattern.compile("([\\w-]+):(\"[^\"]*\"|\\S+)");
    private static final int IMAGE_WIDTH = 400;
    private static final int IMAGE_HEIGHT = 300;

    private final String m_sDatabase;

    AdoWSStandIn(String sDatabase) {
        m_sDatabase = sDatabase;
    }

    public static void main(String[] args) throws IOException {
        String sDatabase = "";
        int nPort = 0;
        String sPIDFile = null;
        for (String arg : args) {
            if (arg.startsWith("-port")) {
                nPort = Integer.parseInt(arg.substring(5));
            } else if (arg.startsWith("-pidfile")) {
                sPIDFile = arg.substring(8).replace("\"", "");
            } else if (arg.startsWith("-d") && sDatabase.isEmpty()) {
                sDatabase = arg.substring(2);
            }
        }
        if (nPort <= 0) {
            System.err.println("usage: awssrv.exe -port<N> [-u<user> -p<password> -d<database>] [-pidfile\"<file>\"]");
            System.exit(2);
        }
        final AdoWSStandIn aService = new AdoWSStandIn(sDatabase);
        HttpServer aServer = null;
        for (int nTry = 0; aServer == null; nTry++) {
            try {
                aServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), nPort), 0);
            } catch (BindException e) {
                // an instance that was just stopped may still hold the port
                if (nTry == 50) {
                    throw e;
                }
                sleep(100);
            }
        }
        aServer.createContext("/", aService::handle);
        aServer.start();
        if (sPIDFile != null) {
            Files.write(Paths.get(sPIDFile), String.valueOf(ProcessHandle.current().pid()).getBytes(StandardCharsets.US_ASCII));
        }
        System.out.println("ADOWS stand-in serving database '" + sDatabase + "' on port " + nPort);
    }

    private static void sleep(long nMillis) {
        try {
            Thread.sleep(nMillis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void handle(HttpExchange aExchange) throws IOException {
        String sResponse;
        int nStatus = 200;
        try {
            Element aOperation = firstChild(firstChild(DocumentBuilderFactory.newDefaultNSInstance().newDocumentBuilder()
                    .parse(aExchange.getRequestBody()).getDocumentElement(), "Body"), null);
            Element aScript = firstChild(aOperation, null);
            Element aResultVar = nextElement(aScript.getNextSibling());
            String[] aAnswer = execute(aScript.getTextContent(), aResultVar == null ? "" : aResultVar.getTextContent());
            String sNamespace = aOperation.getNamespaceURI() == null ? "" : aOperation.getNamespaceURI();
            sResponse = envelope("<ns:" + aOperation.getLocalName() + "Response xmlns:ns=\"" + escape(sNamespace) + "\">"
                    + "<ec xsi:type=\"xsd:int\">" + aAnswer[0] + "</ec>"
                    + "<result xsi:type=\"xsd:string\">" + escape(aAnswer[1]) + "</result>"
                    + "</ns:" + aOperation.getLocalName() + "Response>");
        } catch (Exception e) {
            nStatus = 500;
            sResponse = envelope("<SOAP-ENV:Fault><faultcode>SOAP-ENV:Client</faultcode><faultstring>"
                    + escape(String.valueOf(e)) + "</faultstring></SOAP-ENV:Fault>");
        }
        byte[] aBytes = sResponse.getBytes(StandardCharsets.UTF_8);
        aExchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        aExchange.sendResponseHeaders(nStatus, aBytes.length);
        try (OutputStream aOut = aExchange.getResponseBody()) {
            aOut.write(aBytes);
        }
    }

    /**
     * Runs the script: returns the error code and the value of the result variable.
     */
    String[] execute(String sScript, String sResultVar) throws IOException {
        StringBuilder aEcho = new StringBuilder("<result database=\"" + escape(m_sDatabase) + "\" var=\"" + escape(sResultVar) + "\">\n");
        String sImage = null;
        for (String sLine : sScript.split("\r?\n")) {
            if (sLine.trim().isEmpty()) {
                continue;
            }
            Matcher aCommand = CC_LINE.matcher(sLine.trim());
            if (!aCommand.matches()) {
                return new String[] {"1", "cannot read the AdoScript line: " + sLine.trim()};
            }
            List<String[]> aArguments = new ArrayList<String[]>();
            Matcher aArgument = ARGUMENT.matcher(aCommand.group(3));
            while (aArgument.find()) {
                aArguments.add(new String[] {aArgument.group(1), aArgument.group(2).replace("\"", "")});
            }
            aEcho.append("  <cc module=\"").append(escape(aCommand.group(1))).append("\" command=\"").append(escape(aCommand.group(2))).append("\">");
            for (String[] aPair : aArguments) {
                aEcho.append("<arg name=\"").append(escape(aPair[0])).append("\">").append(escape(aPair[1])).append("</arg>");
            }
            aEcho.append("</cc>\n");
            if ("Drawing".equals(aCommand.group(1)) && "GEN_GFX_STR".equals(aCommand.group(2))) {
                sImage = blankImage(argument(aArguments, "gfx-format", "bmp"), Double.parseDouble(argument(aArguments, "scale", "1.0")));
                if (sImage == null) {
                    return new String[] {"1", "unknown gfx-format " + argument(aArguments, "gfx-format", "")};
                }
            }
        }
        return new String[] {"0", sImage != null ? sImage : aEcho.append("</result>").toString()};
    }

    private static String argument(List<String[]> aArguments, String sName, String sDefault) {
        for (String[] aPair : aArguments) {
            if (aPair[0].equals(sName)) {
                return aPair[1];
            }
        }
        return sDefault;
    }

    private static String blankImage(String sFormat, double dScale) throws IOException {
        BufferedImage aImage = new BufferedImage(Math.max(1, (int) (IMAGE_WIDTH * dScale)), Math.max(1, (int) (IMAGE_HEIGHT * dScale)), BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics aGraphics = aImage.getGraphics();
        aGraphics.setColor(java.awt.Color.WHITE);
        aGraphics.fillRect(0, 0, aImage.getWidth(), aImage.getHeight());
        aGraphics.dispose();
        ByteArrayOutputStream aOut = new ByteArrayOutputStream();
        if (!ImageIO.write(aImage, sFormat, aOut)) {
            return null;
        }
        return Base64.getEncoder().encodeToString(aOut.toByteArray());
    }

    private static Element firstChild(Element aParent, String sLocalName) {
        for (Node aNode = aParent.getFirstChild(); aNode != null; aNode = aNode.getNextSibling()) {
            if (aNode instanceof Element && (sLocalName == null || sLocalName.equals(aNode.getLocalName()))) {
                return (Element) aNode;
            }
        }
        throw new IllegalArgumentException("no element " + (sLocalName == null ? "" : sLocalName) + " in " + aParent.getNodeName());
    }

    private static Element nextElement(Node aNode) {
        while (aNode != null && !(aNode instanceof Element)) {
            aNode = aNode.getNextSibling();
        }
        return (Element) aNode;
    }

    private static String envelope(String sBody) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<SOAP-ENV:Envelope xmlns:SOAP-ENV=\"" + SOAP_ENV + "\" xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><SOAP-ENV:Body>" + sBody + "</SOAP-ENV:Body></SOAP-ENV:Envelope>";
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
