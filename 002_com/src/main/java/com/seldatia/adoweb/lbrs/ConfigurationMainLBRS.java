package com.seldatia.adoweb.lbrs;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Main LBRS configuration: port, host, file, protocol, retry and timing settings, plus the list of
 * virtual LBRS configurations added to it. Every rejected setter value is logged at error level
 * and then thrown as FatalParameterException, and the field keeps its old value.
 */
public class ConfigurationMainLBRS extends AbstractConfigurationLBRS implements IConfigurationMainLBRS 

{
    private static final Logger log = Logger.getLogger(ConfigurationMainLBRS.class.getName());
    /**
     * This is the highest TCP/UDP port number. The setters and checkConfiguration accept 1 up to
     * this value.
     */
    private final static int MAXPORTNUMBER = 65535;
    /* The maximum retry time */
    private int m_nRetryMaximumTime = MainLBRS.DEFAULTMAXIMUMRETRYTIME; 
    /* The port number to be used in binding */
    private int m_nPortNumber = 0;
    /* Default to no logging */
    private boolean m_bLogging = MainLBRS.DEFAULTLOGGING;
    private boolean m_bRequestLogging = MainLBRS.DEFAULTREQUESTLOGGING;
    /* The list that will hold all the virtual LBRS configurations */
    private List<IConfigurationVirtualLBRS> m_VirtualLBRS;
    /* The file on the host */
    private String m_sFileOnTheHost = MainLBRS.DEFAULT_FILE_ON_THE_HOST;
    /* The host on which the service will reside */
    private String m_sHost = MainLBRS.DEFAULT_HOST;
    /* The protocol used for connection */
    private String m_sProtocol = MainLBRS.DEFAULT_PROTOCOL;
    private int m_nBindingWaitTime = MainLBRS.DEFAULT_BINDING_WAIT_TIME;
    /**
     * Starts true, and only the string setter changes it.
     */
    private boolean m_bCheckTasks = true;
    /**
     * The RAM settings have only string setters, so these defaults hold until those setters run.
     */
    private int m_nRAMReconnectionAttempts = MainLBRS.DEFAULT_RAM_ATTEMPTS;
    private int m_nRAMReconnectionWaitTime = MainLBRS.DEFAULT_RAM_WAIT_TIME;

    /**
     * The constructor for the main LBRS configuration
     */
    public ConfigurationMainLBRS() {
        /* Initialise the virtual LBRS list as synchronized */
        m_VirtualLBRS = Collections.synchronizedList(new LinkedList<IConfigurationVirtualLBRS>());
    }

    /**
     * Gets the maximum retry time for the LBRS services
     * 
     * @return The maximum retry time
     */
    public int getRetryMaximumTime() {
        return m_nRetryMaximumTime;
    }

    /**
     * Sets the retry maximum time required
     * 
     * @param nRetryMaximumTime
     *            maximum retry time
     */
    public void setRetryMaximumTime(int nRetryMaximumTime) {
        /* Ensure that the time is a greater than the minimum */
        if (nRetryMaximumTime <= MainLBRS.MINIMUMRETRYTIME) {
            /* Log */
            log.error("Main LBRS:" + getThreadName()
                    + " Time is below minimum:" + MainLBRS.MINIMUMRETRYTIME);
            /* Throw an exception */
            throw new FatalParameterException("Main LBRS:" + getThreadName()
                    + " Time is below minimum:" + MainLBRS.MINIMUMRETRYTIME);
        }
        /* Now set the property */
        m_nRetryMaximumTime = nRetryMaximumTime;
    }

    /**
     * Sets the retry maximum time required
     * 
     * @param sRetryMaximumTime
     *            maximum retry time
     */
    public void setRetryMaximumTime(String sRetryMaximumTime) {
        /* Check for zero length */
        if (sRetryMaximumTime.length() == 0) {
            /* Log */
            log.error("Main LBRS:" + getThreadName() + " Invalid time given");
            /* Throw an exception */
            throw new FatalParameterException("Main LBRS:" + getThreadName()
                    + " Invalid time given");
        }
        /* Get the integer time */
        int nRetryMaximumTime = Integer.parseInt(sRetryMaximumTime);
        /* Ensure that the time is a greater than the minimum */
        if (nRetryMaximumTime <= MainLBRS.MINIMUMRETRYTIME) {
            /* Log */
            log.error("Main LBRS:" + getThreadName()
                    + " Time is below minimum:" + MainLBRS.MINIMUMRETRYTIME);
            /* Throw an exception */
            throw new FatalParameterException("Main LBRS:" + getThreadName()
                    + " Time is below minimum:" + MainLBRS.MINIMUMRETRYTIME);
        }
        /* Now set the property */
        m_nRetryMaximumTime = nRetryMaximumTime;
    }

    /**
     * Gets the main LBRS port number
     * 
     * @return The port number
     */
    public int getPortNumber() {
        return m_nPortNumber;
    }

    /**
     * Sets the main LBRS port number
     * 
     * @param nPortNumber
     *            The port number
     */
    public void setPortNumber(int nPortNumber) {
        /* Check range */
        if (nPortNumber <= 0 || nPortNumber > MAXPORTNUMBER) {
            log.error("Main LBRS:" + getThreadName()
                    + " Invalid port number, must be between 1 and "
                    + MAXPORTNUMBER);
            // The error is logged before the throw, so it reaches the log even when a caller
            // catches the exception.
            throw new FatalParameterException("Main LBRS:" + getThreadName()
                    + " Invalid port number, must be between 1 and "
                    + MAXPORTNUMBER);
        }
        /* Set it */
        m_nPortNumber = nPortNumber;
    }

    /**
     * Sets the main LBRS port number
     * 
     * @param sPortNumber
     *            The port number
     */
    public void setPortNumber(String sPortNumber) {
        /* Check for zero length */
        if (sPortNumber.length() == 0) {
            /* Log */
            log.error("Main LBRS:" + getThreadName()
                    + " Invalid port number given");
            /* Throw an exception */
            throw new FatalParameterException("Main LBRS:" + getThreadName()
                    + " Invalid port number given");
        }
        /* Convert it */
        int nPortNumber = Integer.parseInt(sPortNumber);
        /* Check range */
        if (nPortNumber <= 0 || nPortNumber > MAXPORTNUMBER) {
            /* Log */
            log.error("Main LBRS:" + getThreadName()
                    + " Invalid port number given, must be between 1 and "
                    + MAXPORTNUMBER);
            /* Throw an exception */
            throw new FatalParameterException("Main LBRS:" + getThreadName()
                    + " Invalid port number given, must be between 1 and "
                    + MAXPORTNUMBER);
        }
        /* Set it */
        setPortNumber(nPortNumber);
    }

    /**
     * 
     * @return The file on the host
     */
    public String getFileOnTheHost() {
        return m_sFileOnTheHost;
    }

    /**
     * The file on the host
     * 
     * @param sFileOnTheHost
     *            The file on the host
     */
    public void setFileOnTheHost(String sFileOnTheHost) {
        /* Check if zero length */
        if (sFileOnTheHost.length() == 0) {
            /* Log */
            log.error("Main LBRS:" + getThreadName()
                    + " Invalid file on host given");
            /* Throw an exception */
            throw new FatalParameterException("Main LBRS:" + getThreadName()
                    + " Invalid file on host given");
        }
        /* Set */
        m_sFileOnTheHost = sFileOnTheHost;
    }

    /**
     * Gets the host on which the service resides
     * 
     * @return The host
     */
    public String getHost() {
        return m_sHost;
    }

    /**
     * The host on which the service resides
     * 
     * @param sHost
     *            The host
     */
    public void setHost(String sHost) {
        /* Check if zero length */
        if (sHost.length() == 0) {
            /* Log */
            log.error("Main LBRS:" + getThreadName() + " Invalid Host given");
            /* Throw an exception */
            throw new FatalParameterException("Main LBRS:" + getThreadName()
                    + " Invalid Host given");
        }
        /* Set */
        m_sHost = sHost;
    }

    /**
     * Gets the protocol used
     * 
     * @return The protocol used
     */
    public String getProtocol() {
        return m_sProtocol;
    }

    /**
     * The protocol used
     * 
     * @param sProtocol
     *            The protocol used
     */
    public void setProtocol(String sProtocol) {
        /* Check if zero length */
        if (sProtocol.length() == 0) {
            /* Log */
            log.error("Main LBRS:" + getThreadName()
                    + " Invalid protocol given");
            /* Throw an exception */
            throw new FatalParameterException("Main LBRS:" + getThreadName()
                    + " Invalid protocol given");
        }
        /* Set */
        m_sProtocol = sProtocol;
    }

    /**
     * Gets whether logging is turned on or off
     * 
     * @return true if logging is on
     */
    public boolean isLogging() {
        return m_bLogging;
    }

    public boolean isRequestLogging() {
        return m_bRequestLogging;
    }

    /**
     * Sets the logging on or off
     * 
     * @param bLogging
     *            Logging on or off
     */
    public void setLogging(boolean bLogging) {
        m_bLogging = bLogging;
    }

    /**
     * 
     * @param sLogging
     *            true or false
     */
    public void setLogging(String sLogging) {
        // There is no empty check here. Boolean.parseBoolean returns false for empty or null text,
        // so such input turns logging off instead of throwing.
        setLogging(Boolean.parseBoolean(sLogging));
    }

    public void setRequestLogging(boolean bRequestLogging) {
        m_bRequestLogging = bRequestLogging;
    }

    /**
     * 
     * @param sRequestLogging
     *            true or false
     */
    public void setRequestLogging(String sRequestLogging) {
        /* Check if zero length */
        if (sRequestLogging.length() == 0) {
            /* Log */
            log.error("Main LBRS:" + getThreadName()
                    + " Invalid request logging given");
            /* Throw an exception */
            throw new FatalParameterException("Main LBRS:" + getThreadName()
                    + " Invalid request logging given");
        }
        // Boolean.parseBoolean ignores case, so "TRUE" turns request logging on, and any other
        // text gives false.
        setRequestLogging(Boolean.parseBoolean(sRequestLogging));
    }

    /**
     * Gets whether the name given to a virtual LBRS instance is unique
     * 
     * @param name
     *            The name of the virtual LBRS instance that has been added to
     *            this (main) LBRS configuration
     * @return true if alreadyUsed, otherwise false;
     */
    private boolean isNameAlreadyUsed(String name) {
        /* Initialise the return value */
        boolean bReturn = false;
        /* Initialise the string names */
        String names = "";
        /* Lock first */
        synchronized (m_VirtualLBRS) {
            /* Now populate names */
            for (IConfigurationVirtualLBRS virtualLBRS : m_VirtualLBRS) {
                /*
                 * Call check Configuration to run all over the virtual LBRS
                 * configurations
                 */
                virtualLBRS.checkConfiguration();
                // Each name is wrapped in quotes before joining, so the substring search below
                // matches whole names only. With a and bc stored, the text is "a""bc", and a check
                // for b searches for "b", which does not occur. The re-check of each stored
                // configuration just above can throw, and that aborts the add that called this.
                String quotedName = "\"" + virtualLBRS.getThreadName() + "\"";
                names = names.concat(quotedName);
            }
        }
        /* Now search for name given in the list of virtual names */
        String sCheckName = "\"" + name + "\"";
        /* Search for name */
        if (names.indexOf(sCheckName) != -1) {
            bReturn = true;
        }
        /* Return result */
        return bReturn;
    }

    /**
     * Add a virtual LBRS configuration to this (main) LBRS configuration
     * 
     * @param virtualLBRS
     *            A virtualLBRS object to add to this configuration
     */
    public void addVirtualLBRSConfiguration(
            ConfigurationVirtualLBRS virtualLBRS) {
        /*
         * Check that configuration is not null otherwise you won't be able to
         * add it.
         */
        if (virtualLBRS == null) {
            /* Log */
            log.error("Main LBRS:" + getThreadName()
                    + " Null configuration given");
            /* Throw an exception */
            throw new FatalParameterException("Main LBRS:" + getThreadName()
                    + " Null configuration given");
        }
        /* Check every configuration value for sanity */
        virtualLBRS.checkConfiguration();
        /* Ensure that the name of this virtual LBRS does not already exist */
        if (isNameAlreadyUsed(virtualLBRS.getThreadName())) {
            /* Log */
            log.error("Main LBRS:" + getThreadName() + " Virtual LBRS name:"
                    + virtualLBRS.getThreadName() + " is not unique");
            /* Throw an exception */
            throw new FatalParameterException("Main LBRS:" + getThreadName()
                    + " Virtual LBRS name:" + virtualLBRS.getThreadName()
                    + " is not unique");
        }
        // The declared-count check and the add share one lock, so two threads adding at once
        // cannot both pass the check and push the list past getNumberOfThreads(). With 2 declared
        // and 2 already added, a third call sees 2 < 3 and throws.
        synchronized (m_VirtualLBRS) {
            /*
             * Check that the declared number of Virtual LBRS is not less than
             * the number added
             */
            if (getNumberOfThreads() < m_VirtualLBRS.size() + 1) {
                /* Log */
                log.error("Main LBRS:" + getThreadName()
                        + " Declared number of virtual LBRSs:"
                        + getNumberOfThreads() + "is not equal to number declared:"
                        + (m_VirtualLBRS.size() + 1));
                /* Throw an exception */
                throw new FatalParameterException("Main LBRS:" + getThreadName()
                        + " Declared number of virtual LBRSs:"
                        + getNumberOfThreads() + "is not equal to number declared:"
                        + (m_VirtualLBRS.size() + 1));
            }
            // This is reached only after the null, sanity, uniqueness and count checks pass, so a
            // rejected configuration never enters the list.
            m_VirtualLBRS.add(virtualLBRS);
        }
    }

    /**
     * Gets a copy of the list of virtual LBRS.
     * 
     * @return A shallow copy of the list of virtual LBRS
     */
    public List<IConfigurationVirtualLBRS> getVirtualLBRSList() {
        // The caller gets its own list: adding to or removing from it leaves this configuration
        // unchanged, but the elements are the same objects.
        return new LinkedList<IConfigurationVirtualLBRS>(m_VirtualLBRS);
    }

    /**
     * Checks the whole configuration for errors, each virtual LBRS is check too
     * 
     * @return true if OK,
     * @throws FatalParameterException
     *             for fatal parameter
     */
    public boolean checkConfiguration() {
        /* Call parent class */
        super.checkConfiguration("Main LBRS");
        /* Check port number is in range */
        if (m_nPortNumber <= 0) {
            /* Log */
            log.error(getThreadName()
                    + " Port number is less than or equal to 0");
            /* Throw an exception */
            throw new FatalParameterException(getThreadName()
                    + " Port number is less than or equal to 0");
        }
        // The setters already keep the port in 1..MAXPORTNUMBER. These checks still matter because
        // the field starts at 0, so a configuration whose port was never set fails here.
        if (m_nPortNumber > MAXPORTNUMBER) {
            /* Log */
            log.error(getThreadName()
                    + " Port number is greater than maximum:" + MAXPORTNUMBER);
            /* Throw an exception */
            throw new FatalParameterException(getThreadName()
                    + " Port number is greater than maximum:" + MAXPORTNUMBER);
        }
        /* Ensure number of threads match the number of virtual LBRS's declared */
        if (getNumberOfThreads() != m_VirtualLBRS.size()) {
            /* Log */
            log.error(getThreadName()
                    + " The number of threads given:" + getNumberOfThreads()
                    + " is not the same as defined:" + m_VirtualLBRS.size());
            /* Throw an exception */
            throw new FatalParameterException(getThreadName()
                    + " The number of threads given:" + getNumberOfThreads()
                    + " is not the same as defined:" + m_VirtualLBRS.size());
        }
        // Adding allows fewer entries than declared, but the check above needs an exact match, so
        // a configuration with fewer virtual LBRSs added than declared fails here. The loop runs
        // under the list lock, so no add interleaves with it.
        synchronized (m_VirtualLBRS) {
            /* Now check configuration of each virtual LBRS */
            for (IConfigurationVirtualLBRS virtualLBRS : m_VirtualLBRS) {
                // The first virtual configuration that fails throws and stops the loop. The
                // default-value warnings below are logged only when every check passes.
                virtualLBRS.checkConfiguration();
            }
        }
        /* Warn of defaults */
        warnOnUseOfDefaultValues();
        /* Everything is OK */
        return true;
    }

    public int getBindingWaitTime() {
        return m_nBindingWaitTime;
    }

    public void setBindingWaitTime(int nBindingWaitTime) {
        // The minimum itself is accepted here and in the string form below. The retry time setters
        // reject a value equal to their minimum.
        if (nBindingWaitTime >= MainLBRS.MINIMUM_BINDING_WAIT_TIME) {
            m_nBindingWaitTime = nBindingWaitTime;
        } else {
            /* Log */
            log.error("Main LBRS:"
                    + getThreadName()
                    + " Invalid binding wait time given has to be equal or greater than:"
                    + MainLBRS.MINIMUM_BINDING_WAIT_TIME);
            /* Throw an exception */
            throw new FatalParameterException("Main LBRS:" + getThreadName()
                    + " Invalid binding wait time given has to be equal or greater than:"
                    + MainLBRS.MINIMUM_BINDING_WAIT_TIME);
        }
    }

    public void setBindingWaitTime(String sBindingWaitTime) {
        if (sBindingWaitTime.length() == 0) {
            /* Log */
            log.error("Main LBRS:" + getThreadName() + " invalid wait time");
            /* Throw an exception */
            throw new FatalParameterException("Main LBRS:" + getThreadName()
                    + " invalid wait time");
        }
        // Non-numeric text makes Integer.parseInt throw NumberFormatException rather than
        // FatalParameterException. The same holds in the other string setters, and null input
        // fails with NullPointerException at the length check.
        int nBindingWaitTime = Integer.parseInt(sBindingWaitTime);
        /* Ensure that the time is a greater than the minimum */
        if (nBindingWaitTime < MainLBRS.MINIMUM_BINDING_WAIT_TIME) {
            /* Log */
            log.error("Main LBRS:" + getThreadName()
                    + " Wait time is below minimum:" + MainLBRS.MINIMUM_BINDING_WAIT_TIME);
            /* Throw an exception */
            throw new FatalParameterException("Main LBRS:" + getThreadName()
                    + " Wait time is below minimum:" + MainLBRS.MINIMUM_BINDING_WAIT_TIME);
        }
        m_nBindingWaitTime = nBindingWaitTime;
    }

    public void setCheckTasks(String sCheckTasks) {
        /* Check if zero length */
        if (sCheckTasks.length() == 0) {
            /* Log */
            log.error("Main LBRS:" + getThreadName()
                    + " Invalid check task given");
            /* Throw an exception */
            throw new FatalParameterException("Main LBRS:" + getThreadName()
                    + " Invalid check task given");
        }
        // Only the exact lowercase "true" turns task checking on. "TRUE" or "yes" turn it off,
        // unlike the logging setters, whose Boolean.parseBoolean ignores case.
        if ("true".equals(sCheckTasks))
            m_bCheckTasks = true;
        else
            m_bCheckTasks = false;
    }

    public boolean isCheckTasks() {
        return m_bCheckTasks;
    }

    public int getRAMReconnectionAttempts() {
        return m_nRAMReconnectionAttempts;
    }

    public int getRAMReconnectionWaitTime() {
        return m_nRAMReconnectionWaitTime;
    }

    public void setRAMReconnectionAttempts(String sAttempts) {
        if (sAttempts.length() == 0) {
            /* Log */
            log.error("Main LBRS:" + getThreadName() + " Invalid RAM attempts must be > 0");
            /* Throw an exception */
            throw new FatalParameterException("Main LBRS:" + getThreadName()
                    + " Invalid RAM attempts must be > " + MainLBRS.MINIMUM_RAM_ATTEMPTS);
        }
        int nAttempts = Integer.parseInt(sAttempts);
        // Attempts must be strictly above the minimum, whereas the RAM wait time setter below
        // accepts its minimum.
        if (nAttempts <= MainLBRS.MINIMUM_RAM_ATTEMPTS) {
            /* Log */
            log.error("Main LBRS:" + getThreadName()
                    + " Invalid RAM attempts must be > " + MainLBRS.MINIMUM_RAM_ATTEMPTS);
            /* Throw an exception */
            throw new FatalParameterException("Main LBRS:" + getThreadName()
                    + " Invalid RAM attempts must be > " + MainLBRS.MINIMUM_RAM_ATTEMPTS);
        }
        m_nRAMReconnectionAttempts = nAttempts;
    }

    public void setRAMReconnectionWaitTime(String sWaitTime) {
        if (sWaitTime.length() == 0) {
            /* Log */
            log.error("Main LBRS:" + getThreadName() + " Invalid RAM Connection wait time");
            /* Throw an exception */
            throw new FatalParameterException("Main LBRS:" + getThreadName()
                    + " Invalid RAM Connection wait time");
        }
        int nWaitTime = Integer.parseInt(sWaitTime);
        /* Ensure that the time is a greater than the minimum */
        if (nWaitTime < MainLBRS.MINIMUM_RAM_WAIT_TIME) {
            /* Log */
            log.error("Main LBRS:" + getThreadName() + " RAM Wait time is below minimum:"
                    + MainLBRS.MINIMUM_RAM_WAIT_TIME);
            /* Throw an exception */
            throw new FatalParameterException("Main LBRS:" + getThreadName()
                    + " RAM Wait time is below minimum:" + MainLBRS.MINIMUM_RAM_WAIT_TIME);
        }
        m_nRAMReconnectionWaitTime = nWaitTime;
    }

    /*
     * Check if there is any use of default values
     */
    @Override
    protected void warnOnUseOfDefaultValues() {
        /* Call parent class */
        super.warnOnUseOfDefaultValues();

        // Each warning compares against the default, so a value explicitly set to the default also
        // warns.
        if (m_nRetryMaximumTime == MainLBRS.DEFAULTMAXIMUMRETRYTIME) {
            /* Log, parameter not set */
            log.warn(getThreadName()
                    + " Default retry time being used:"
                    + MainLBRS.DEFAULTMAXIMUMRETRYTIME
                    + " for main LBRS set up");
        }
        // This warns whenever logging is off, whether it was set that way or left at its initial
        // value. Request logging below behaves the same way.
        if (!m_bLogging) {
            /* Log, parameter not set */
            log.warn(getThreadName() + " Default logging being used:"
                    + MainLBRS.DEFAULTLOGGING + " for main LBRS set up");
        }
        if (!m_bRequestLogging) {
            /* Log, parameter not set */
            log.warn(getThreadName() + " Default request logging being used:"
                    + MainLBRS.DEFAULTREQUESTLOGGING
                    + " for main LBRS set up");
        }
        if (MainLBRS.DEFAULT_FILE_ON_THE_HOST.equals(m_sFileOnTheHost)) {
            /* Log, parameter not set */
            log.warn(getThreadName() + " Default logging being used:"
                    + MainLBRS.DEFAULT_FILE_ON_THE_HOST
                    + " for main LBRS set up");
        }
        if (MainLBRS.DEFAULT_HOST.equals(m_sHost)) {
            /* Log, parameter not set */
            log.warn(getThreadName() + " Default host being used:"
                    + MainLBRS.DEFAULT_HOST + " for main LBRS set up");
        }
        if (MainLBRS.DEFAULT_PROTOCOL.equals(m_sProtocol)) {
            /* Log, parameter not set */
            log.warn(getThreadName() + " Default protocol being used:"
                    + MainLBRS.DEFAULT_PROTOCOL + " for main LBRS set up");
        }
        if (m_nBindingWaitTime == MainLBRS.DEFAULT_BINDING_WAIT_TIME) {
            /* Log, parameter not set */
            log.warn(getThreadName()
                    + " Default binding wait time being used:"
                    + MainLBRS.DEFAULT_BINDING_WAIT_TIME
                    + " for main LBRS set up");
        }
        // This warns whenever task checking is on. Its initial value true is a literal, not a
        // MainLBRS constant.
        if (m_bCheckTasks) {
            /* Log, parameter not set */
            log.warn(getThreadName()
                    + " Default check tasks being used:true"
                    + " for main LBRS set up");
        }
        if (m_nRAMReconnectionAttempts == MainLBRS.DEFAULT_RAM_ATTEMPTS) {
            /* Log, parameter not set */
            log.warn(getThreadName()
                    + " Default RAM reconnection attempts being used:"
                    + MainLBRS.DEFAULT_RAM_ATTEMPTS
                    + " for main LBRS set up");
        }
        if (m_nRAMReconnectionWaitTime == MainLBRS.DEFAULT_RAM_WAIT_TIME) {
            /* Log, parameter not set */
            log.warn(getThreadName()
                    + " Default RAM wait time being used:"
                    + MainLBRS.DEFAULT_RAM_WAIT_TIME
                    + " for main LBRS set up");
        }
    }

}
