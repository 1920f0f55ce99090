/*
 * STAND-IN for ADOWS, the ADONIS web service (awssrv.exe), a host program that is not part of
 * this project. It is started by the launcher stubs/awssrv.exe with the switches that RAM gives:
 * -u<user> -p<password> -d<database> -port<N> [start switches] -pidfile"<path>".
 * It writes its own PID into the PID file and answers the SOAP operation execute on that port:
 * the first parameter is the AdoScript text, the second the name of the result variable, the rest
 * is ignored. The result is computed from the script: the value that SET, SETL or SETG gives the
 * result variable, or an XML echo of every CC command with its arguments and the database served,
 * or, for CC "Drawing" GEN_GFX_STR, the Base64 of a blank image in the asked gfx-format sized by
 * scale. CC "AdoScript" SLEEP ms:(n) waits n milliseconds; WHILE (a < b) { ... } repeats its body
 * while the comparison holds. A script it cannot read gives error code 1.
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class AdoWSStandIn {

    private static final String SOAP_ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    private static final Pattern NEXT_STATEMENT = Pattern.compile("\\s+(?=(?:CC|SETL|SETG|SET|WHILE)\\b)");
    private static final Pattern WHILE_STATEMENT = Pattern.compile("WHILE\\s*\\(([^)]*)\\)\\s*\\{");
    private static final Pattern ARITHMETIC = Pattern.compile("([^-+*/\\s]+)\\s*([-+*/])\\s*([^-+*/\\s]+)");
    private static final Pattern COMPARISON = Pattern.compile("(\\S+)\\s*(<=|>=|!=|<|>|=)\\s*(\\S+)");
    private static final Pattern CC_STATEMENT = Pattern.compile("CC\\s+\"([^\"]+)\"\\s+(\\S+)(.*)", Pattern.DOTALL);
    private static final Pattern SET_STATEMENT = Pattern.compile("SET[LG]?\\s+(\\w+):(.+)", Pattern.DOTALL);
    private static final Pattern ARGUMENT = Pattern.compile("([\\w-]+):(\"[^\"]*\"|\\([^)]*\\)|\\S+)");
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
        Map<String, String> aVariables = new HashMap<String, String>();
        StringBuilder aEcho = new StringBuilder();
        String[] aImage = new String[1];
        String sError = run(sScript, aVariables, aEcho, aImage);
        if (sError != null) {
            return new String[] {"1", sError};
        }
        if (aVariables.containsKey(sResultVar)) {
            return new String[] {"0", aVariables.get(sResultVar)};
        }
        return new String[] {"0", aImage[0] != null ? aImage[0]
                : "<result database=\"" + escape(m_sDatabase) + "\" var=\"" + escape(sResultVar) + "\">\n" + aEcho + "</result>"};
    }

    /**
     * Runs the statements of a script or a WHILE body: returns the error for a statement it cannot read.
     */
    private String run(String sScript, Map<String, String> aVariables, StringBuilder aEcho, String[] aImage) throws IOException {
        String sRest = sScript.trim();
        while (!sRest.isEmpty()) {
            Matcher aWhile = WHILE_STATEMENT.matcher(sRest);
            if (aWhile.lookingAt()) {
                int nEnd = closingBrace(sRest, aWhile.end());
                if (nEnd < 0) {
                    return "cannot read the AdoScript statement: " + sRest;
                }
                while (isTrue(aWhile.group(1), aVariables)) {
                    String sError = run(sRest.substring(aWhile.end(), nEnd), aVariables, aEcho, aImage);
                    if (sError != null) {
                        return sError;
                    }
                }
                sRest = sRest.substring(nEnd + 1).trim();
                continue;
            }
            Matcher aNext = NEXT_STATEMENT.matcher(sRest);
            int nEnd = aNext.find() ? aNext.start() : sRest.length();
            String sStatement = sRest.substring(0, nEnd);
            sRest = sRest.substring(nEnd).trim();
            Matcher aSet = SET_STATEMENT.matcher(sStatement);
            Matcher aCommand = CC_STATEMENT.matcher(sStatement);
            if (aSet.matches()) {
                aVariables.put(aSet.group(1), value(aSet.group(2), aVariables));
                continue;
            } else if (!aCommand.matches()) {
                return "cannot read the AdoScript statement: " + sStatement;
            }
            List<String[]> aArguments = new ArrayList<String[]>();
            Matcher aArgument = ARGUMENT.matcher(aCommand.group(3));
            while (aArgument.find()) {
                aArguments.add(new String[] {aArgument.group(1), value(aArgument.group(2), aVariables)});
            }
            aEcho.append("  <cc module=\"").append(escape(aCommand.group(1))).append("\" command=\"").append(escape(aCommand.group(2))).append("\">");
            for (String[] aPair : aArguments) {
                aEcho.append("<arg name=\"").append(escape(aPair[0])).append("\">").append(escape(aPair[1])).append("</arg>");
            }
            aEcho.append("</cc>\n");
            if ("AdoScript".equals(aCommand.group(1)) && "SLEEP".equals(aCommand.group(2))) {
                sleep(Long.parseLong(argument(aArguments, "ms", "0")));
            } else if ("Drawing".equals(aCommand.group(1)) && "GEN_GFX_STR".equals(aCommand.group(2))) {
                aImage[0] = blankImage(argument(aArguments, "gfx-format", "bmp"), Double.parseDouble(argument(aArguments, "scale", "1.0")));
                if (aImage[0] == null) {
                    return "unknown gfx-format " + argument(aArguments, "gfx-format", "");
                }
            }
        }
        return null;
    }

    private static int closingBrace(String s, int nFrom) {
        for (int i = nFrom, nDepth = 1; i < s.length(); i++) {
            nDepth += s.charAt(i) == '{' ? 1 : s.charAt(i) == '}' ? -1 : 0;
            if (nDepth == 0) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A comparison of two numbers or variables, such as i < 5.
     */
    private static boolean isTrue(String sCondition, Map<String, String> aVariables) {
        Matcher aComparison = COMPARISON.matcher(sCondition.trim());
        if (!aComparison.matches()) {
            return false;
        }
        double dLeft = Double.parseDouble(value(aComparison.group(1), aVariables));
        double dRight = Double.parseDouble(value(aComparison.group(3), aVariables));
        switch (aComparison.group(2)) {
            case "<": return dLeft < dRight;
            case ">": return dLeft > dRight;
            case "<=": return dLeft <= dRight;
            case ">=": return dLeft >= dRight;
            case "=": return dLeft == dRight;
            default: return dLeft != dRight;
        }
    }

    /**
     * The value of a literal (a number, a quoted string or a variable, either in parentheses) or of
     * the sum, difference, product or quotient of two.
     */
    private static String value(String sExpression, Map<String, String> aVariables) {
        String sValue = sExpression.trim().replaceAll("^\\((.*)\\)$", "$1").trim();
        Matcher aArithmetic = ARITHMETIC.matcher(sValue);
        if (sValue.startsWith("\"")) {
            return sValue.replaceAll("^\"(.*)\"$", "$1");
        } else if (aArithmetic.matches()) {
            long nLeft = Long.parseLong(value(aArithmetic.group(1), aVariables));
            long nRight = Long.parseLong(value(aArithmetic.group(3), aVariables));
            switch (aArithmetic.group(2)) {
                case "+": return String.valueOf(nLeft + nRight);
                case "-": return String.valueOf(nLeft - nRight);
                case "*": return String.valueOf(nLeft * nRight);
                default: return String.valueOf(nLeft / nRight);
            }
        }
        return aVariables.getOrDefault(sValue, sValue);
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
