package com.seldatia.www;

import java.io.File;

import org.apache.catalina.Context;
import org.apache.catalina.startup.Tomcat;
import org.apache.tomcat.util.scan.StandardJarScanner;
import org.testng.IExecutionListener;

/**
 * The Tomcat 9 of the tests, embedded, on the loopback address: it deploys the web apps that the build
 * lays out in catalina.base/webapps from src/main/webapps, as the real Tomcat does. As a listener of
 * the suite it starts before the test classes are made, with RemoteADOWSMonitor deployed (their
 * configurations ask that RAM whether the ADOWS executable exists), and stops when they are done.
 */
public final class TestTomcat implements IExecutionListener
{
    /**
     * A fixed port: the suite cannot start while something else holds 8080 on the loopback
     * address.
     */
    public static final int PORT = 8080;

    /**
     * One Tomcat shared by the listener and all test classes. It is made on the first deploy and
     * guarded by the synchronized methods.
     */
    private static Tomcat s_Tomcat;

    /**
     * Deploys the web app, starting the Tomcat first if need be.
     *
     * @return the address of the web app's services, ending in a slash
     */
    public static synchronized String deploy(String sWebApp) throws Exception
    {
        // The build must set catalina.base. The web apps are read from its webapps folder.
        final String sBase = System.getProperty("catalina.base");
        if (s_Tomcat == null)
        {
            s_Tomcat = new Tomcat();
            s_Tomcat.setBaseDir(sBase);
            s_Tomcat.setPort(PORT);
            // Binds to the loopback address only.
            s_Tomcat.getConnector().setProperty("address", "localhost");
            // Tomcat's default web.xml settings are not added to the web apps.
            s_Tomcat.setAddDefaultWebXmlToWebapp(false);
            s_Tomcat.start();
        }
        // A web app already deployed is not added again, so the listener and each test class may
        // all call deploy for the same app.
        if (s_Tomcat.getHost().findChild("/" + sWebApp) == null)
        {
            // The jar scanner is told not to scan the class path for this context.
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
        // Needs a running Tomcat, so it is called only after deploy.
        s_Tomcat.getHost().removeChild(s_Tomcat.getHost().findChild("/" + sWebApp));
    }

    @Override
    public void onExecutionStart()
    {
        try
        {
            deploy("RemoteADOWSMonitor");
        }
        catch (Exception e)
        {
            // Thrown from the listener, so the suite does not go on without its Tomcat.
            throw new IllegalStateException("The Tomcat of the tests did not start", e);
        }
    }

    @Override
    public void onExecutionFinish()
    {
        try
        {
            // the LBRS shuts down first, while the RAM it calls still answers
            if (s_Tomcat.getHost().findChild("/LBRSWS") != null)
            {
                undeploy("LBRSWS");
            }
            // Runs after LBRSWS is gone, so the RAM has answered the LBRS's shutdown calls.
            s_Tomcat.stop();
            // the ADOWS instances that tests started without a RAM (LBRSWatcherTest) end with them
            ProcessHandle.current().descendants().forEach(ProcessHandle::destroy);
        }
        catch (Exception e)
        {
            // Wraps the failure because the listener methods may not throw checked exceptions.
            throw new IllegalStateException("The Tomcat of the tests did not stop", e);
        }
    }
}
