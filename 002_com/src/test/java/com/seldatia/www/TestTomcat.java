package com.seldatia.www;

import java.io.File;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;

/**
 * The Tomcat 9 of the tests, embedded, on a loopback port: it deploys the web apps that the build lays
 * out in catalina.base/webapps from src/main/webapps, as the real Tomcat does, and undeploys them when
 * the test JVM ends.
 */
public final class TestTomcat
{
    public static final int PORT = 18080;

    private static Tomcat s_Tomcat;

    private TestTomcat()
    {
    }

    /**
     * Deploys the web app, starting the Tomcat first if need be.
     *
     * @return the address of the web app's services, ending in a slash
     */
    public static synchronized String deploy(String sWebApp) throws Exception
    {
        final String sBase = System.getProperty("catalina.base");
        if (s_Tomcat == null)
        {
            s_Tomcat = new Tomcat();
            s_Tomcat.setBaseDir(sBase);
            s_Tomcat.setPort(PORT);
            s_Tomcat.getConnector().setProperty("address", "localhost");
            s_Tomcat.setAddDefaultWebXmlToWebapp(false);
            s_Tomcat.start();
            Runtime.getRuntime().addShutdownHook(new Thread()
            {
                @Override
                public void run()
                {
                    try
                    {
                        s_Tomcat.stop();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }
        if (s_Tomcat.getHost().findChild("/" + sWebApp) == null)
        {
            Context aContext = s_Tomcat.addWebapp("/" + sWebApp, new File(sBase, "webapps/" + sWebApp).getAbsolutePath());
            ((StandardJarScanner) aContext.getJarScanner()).setScanClassPath(false);
        }
        return "http://localhost:" + PORT + "/" + sWebApp + "/services/";
    }

    /**
     * Undeploys the web app, as a Tomcat shutdown does.
     */
    public static synchronized void undeploy(String sWebApp)
    {
        s_Tomcat.getHost().removeChild(s_Tomcat.getHost().findChild("/" + sWebApp));
    }
}
