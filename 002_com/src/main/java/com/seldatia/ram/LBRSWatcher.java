/*
 * A thread that checks one remote web service at a given URL and owns the list of ADOWSControllers
 * tied to that URL. On each pass, run reconnects and calls monitor with Messages.RAM_STRING. An
 * exception or an empty reply counts as a failure. Once the configured number of failures in a row
 * is exceeded, the watcher asks RAM.stopInstances to stop that URL's instances. Every method that
 * iterates or changes the synchronized controller list also holds its monitor, so adding,
 * restarting, shutting down and queries never interleave.
 */
package com.seldatia.ram;

import com.seldatia.www.lbrs_wsdl.LBRSWSLocator;
import com.seldatia.www.lbrs_wsdl.LBRSWSStub;

import java.net.URL;
import java.security.InvalidParameterException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.xml.rpc.ServiceException;

import org.apache.commons.validator.GenericValidator;
import org.apache.log4j.Logger;

public class LBRSWatcher extends Thread
{
    private static final Logger log = Logger.getLogger(LBRSWatcher.class.getName());
    private URL m_aLBRSURL = null;
    private LBRSWSStub m_aBinding = null;
    private LBRSWSLocator m_aLocator = null;
    private final AtomicBoolean m_bShutdown = new AtomicBoolean(false);
    private final List<ADOWSController> m_ControllerList;
    
    public LBRSWatcher(ADOWSController aController, String sLBRSURL)
    throws Exception
    {
        if (GenericValidator.isBlankOrNull(sLBRSURL))
        {
            log.fatal("The URL of the LBRS in null or blank");
            throw new InvalidParameterException("The URL of the LBRS in null or blank");
        }

        if (aController == null)
        {
            log.fatal("The controller passed in is null");
            throw new InvalidParameterException("The controller passed in is null");
        }

        try
        {
            m_aLBRSURL = new URL(sLBRSURL);
        }
        catch (Exception e)
        {
            log.fatal("The URL of the LBRS is invalid");
            throw e;
        }

        //A list can have several instances of ADOWS controllers which need to be watched
        //so that when the thread checks on the LBRS it knows how many ADOWS instances
        //are associated with this particular LBRS.  If there is an outage of the LBRS
        //this should result in all of the open controllers being shutdown
        m_ControllerList = Collections.synchronizedList(new LinkedList<ADOWSController>());

        synchronized (m_ControllerList)
        {
            m_ControllerList.add(aController);
        }
    }

    /**
     * A new locator and stub are built on every check, so each pass binds to the endpoint again
     * instead of reusing m_aBinding.
     */
    private void connectToLBRS()
    throws ServiceException
    {
        m_aLocator = new LBRSWSLocator();
        m_aLocator.setLBRSWSEndpointAddress(getLBRSURL());

        try
        {
            m_aBinding = (LBRSWSStub)m_aLocator.getLBRSWS();
        }
        catch (ServiceException e)
        {
            log.error(Messages.LOG_MESSAGE_UNABLE_TO_BIND_TO_URL + getLBRSURL());
            throw e;
        }
    }

    public String getLBRSURL()
    {
        return m_aLBRSURL.toString();
    }

    /**
     * Identifiers are separated by spaces and followed by one, e.g. "3 7 ". An empty list gives
     * "".
     */
    public String getUIDS()
    {
        String sReturn = "";

        synchronized (m_ControllerList)
        {
            for (ADOWSController aController : m_ControllerList)
            {
                sReturn += aController.getGUID() + " ";
            }
            return sReturn;
        }
    }

    public void addController(ADOWSController aController)
    {
        synchronized (m_ControllerList)
        {
            m_ControllerList.add(aController);
        }
    }

    @Override
    public void run()
    {
        // The first check happens only after one full wait.
        final int nWaitTime = Settings.instance().getWaitTimeBetweenChecks();

        try
        {
            sleep(nWaitTime);
        }
        catch (InterruptedException e)
        {
            log.debug("sleep interrupted ", e);
        }

        final int defaultRetries = Settings.instance().getLBRSConnectionRetries();
        // With 3 retries, the fourth failure in a row takes the count to -1 and triggers
        // stopInstances, and a success resets it to 3. The count is not reset after stopping, so
        // each later failed pass calls stopInstances again until a success or shutdown.
        int retryAttempts = defaultRetries;

        while(!m_bShutdown.get())
        {
            try
            {
                //throws an exception if it can not connect to the LBRS
                checkLBRS();
                retryAttempts = defaultRetries;
            }
            catch (Exception e)
            {
                //if the LBRS has stopped working then we still wait for
                //waitTime milliseconds before trying to connect again, dropping
                //the number of remaining retries by 1 each time
                retryAttempts--;

                try
                {
                    // If shutdown was requested in the meantime, the instances are not stopped
                    // from here.
                    if (retryAttempts < 0 && !m_bShutdown.get())
                    {
                        log.error("closing down "+m_aLBRSURL +" as can not connect to it",e);
                        RAM.stopInstances(getLBRSURL());
                    }
                }
                // if the instances can not be stopped, stop watching this LBRS
                catch(Exception e2)
                {
                    log.fatal("unable to stop the lbrs ADOWS Instances",e2);
                    // If stopping fails, the watcher ends its own loop and makes no further
                    // attempts.
                    m_bShutdown.set(true);
                }
            }

            try
            {
                sleep(nWaitTime);
            }
            catch (InterruptedException e)
            {
                log.debug("Sleep was interrupted ",e);
            }
        } // while loop

        log.warn("watcher for " + m_aLBRSURL + " is shutting down");
    }

    private boolean checkLBRS()
    throws Exception
    {
        try
        {
            connectToLBRS();
            //identify the caller of the monitor on the LBRS as RAM
            String sReturn = m_aBinding.monitor(Messages.RAM_STRING);

            // An empty reply fails like an exception. A null reply throws NullPointerException
            // here, which run also counts as a failure.
            if (sReturn.length() < 1)
            {
                log.debug(
                    Messages.LOG_MESSAGE_LBRS_MONITOR +
                    m_aLBRSURL +
                    Messages.LOG_MESSAGE_RETURNED +
                    sReturn +
                    Messages.LOG_MESSAGE_TO_RAM);

                throw new Exception(
                    Messages.LOG_MESSAGE_LBRS_MONITOR +
                    m_aLBRSURL +
                    Messages.LOG_MESSAGE_RETURNED +
                    sReturn +
                    Messages.LOG_MESSAGE_TO_RAM);
            }

            return true;
        }
        catch (Exception e)
        {
            log.debug("Exception thrown in CheckLBRS ",e);
            throw e;
        }
    }

    public void shutdown()
    {
        // The flag is set first so run leaves its loop after its current sleep. The thread is not
        // interrupted, so that can take up to one wait.
        m_bShutdown.set(true);

        synchronized (m_ControllerList)
        {
            for (ADOWSController aController : m_ControllerList)
            {
                aController.shutdownNow();
            }

            m_ControllerList.clear();
        }
    }

    public boolean isPortNumberUsed(int nPortToCheck)
    {
        synchronized (m_ControllerList)
        {
            for (ADOWSController aController : m_ControllerList)
            {
                if (aController.getPort() == nPortToCheck)
                {
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * Finds the controller by identifier, shuts it down and removes it, then builds a new
     * controller from the same configuration. The new one keeps the same identifier and PID path.
     * Returns false if no controller matches, or if the new constructor throws after the old one
     * was already removed.
     */
    public boolean restart(int nGUID)
    {
        try
        {
            ADOWSController aFoundController = null;
            ADOWSConfiguration aConfiguration = null;
            
            synchronized(m_ControllerList)
            {
                for (ADOWSController aController : m_ControllerList)
                {
                    if (aController.getGUID() == nGUID)
                    {
                        aFoundController = aController;
                        aConfiguration = aController.getConfiguration();

                        aController.shutdownNow();
                        break;
                    }
                }
    
                if (aFoundController != null)
                {
                    //remove the controller from the list of ADOWS instances which
                    //this thread is looking after
                    m_ControllerList.remove(aFoundController);

                    ADOWSController aNewController = new ADOWSController(aConfiguration);
                    // addController takes the same monitor again, which Java's reentrant locks
                    // allow.
                    addController(aNewController);

                    return true;
                }

                return false;
            }
        }
        catch(Exception e)
        {
            log.fatal("unable to restart instance "+nGUID);
        }
        
        return false;
    }

    public String getFileNames()
    {
        String fileNames = "";
        
        synchronized(m_ControllerList)
        {
            for (ADOWSController aController : m_ControllerList)
            {
                // Gives one PID path per line using the platform separator, with a separator after
                // the last one as well.
                fileNames += aController.getFileName() + System.getProperty("line.separator");
            }
            
            return fileNames;
        }
    }
    
    public boolean isShutdown()
    {
        return m_bShutdown.get();
    }
}
