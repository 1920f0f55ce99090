package com.seldatia.ram;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.rmi.RemoteException;
import java.security.InvalidParameterException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.digester.Digester;
import org.apache.commons.validator.GenericValidator;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * The Remote ADOWS Monitor: starts, restarts and stops the ADOWS instances of the LBRSs that ask for them.
 * Every LBRS URL has one LBRSWatcher, which holds the ADOWSControllers started for that LBRS.
 */
public final class RAM
{
    private static final Logger log = Logger.getLogger(RAM.class.getName());

    /** The settings file in the conf folder, read through commons-digester into Settings. */
    private static final String SETTINGS_FILE_NAME = "RAMSettings.xml";

    private static RAM s_Instance = null;

    /** The watcher of every LBRS URL that has instances. */
    private static final Map<String, LBRSWatcher> s_Watchers = new LinkedHashMap<String, LBRSWatcher>();

    private RAM()
    {
        final String sHome = PIDFiles.getHome();
        PropertyConfigurator.configure(sHome + Messages.LOGGER_SETUP_FILE_NAME);

        Digester aDigester = new Digester();
        aDigester.push(Settings.instance());
        aDigester.addCallMethod("RAMSettings/PathToListOfStartedAdowsInstances", "setPathToListOfStartedAdowsInstances", 0);
        aDigester.addCallMethod("RAMSettings/WaitTimeBetweenChecks", "setWaitTimeBetweenChecks", 0);
        aDigester.addCallMethod("RAMSettings/LBRSConnectionRetries", "setLBRSConnectionRetries", 0);
        aDigester.addCallMethod("RAMSettings/WaitTimeBetweenConnectAttempts", "setWaitTimeBetweenConnectAttempts", 0);
        try
        {
            aDigester.parse(new File(sHome + SETTINGS_FILE_NAME));
        }
        catch (Exception e)
        {
            log.error("Unable to read the settings " + sHome + SETTINGS_FILE_NAME + ", the defaults are used", e);
        }

        PIDFiles.clearCreatedAdowsInstances();
        log.info(Messages.LOG_MESSAGE_OLD_ADOWS_INSTANCES_HAVE_BEEN_CLEARED);
    }

    /**
     * Sets the RAM up on first use: log set-up, settings, and the end of the instances a previous run left.
     *
     * @return the RAM
     */
    public static synchronized RAM getInstance()
    {
        if (s_Instance == null)
        {
            s_Instance = new RAM();
        }
        return s_Instance;
    }

    /**
     * Stops every ADOWS instance of every LBRS.
     */
    public static void closeDownRAM()
    {
        synchronized (s_Watchers)
        {
            for (LBRSWatcher aWatcher : s_Watchers.values())
            {
                aWatcher.shutdown();
            }
            s_Watchers.clear();
            writeListOfStartedAdowsInstances();
        }
    }

    /**
     * Starts an ADOWS instance for the LBRS at the given URL and watches that LBRS.
     *
     * @return the UID of the new instance
     * @throws InvalidParameterException if a parameter is blank or invalid, or the port is in use
     * @throws RemoteException if the instance can not be started
     */
    public static int startInstance(String sURLOfLBRS, String sUser, String sPassword, String sDatabase,
        int nPortNumber, String sStartSwitches, String sExePath) throws RemoteException
    {
        if (GenericValidator.isBlankOrNull(sURLOfLBRS))
        {
            log.error("The URL of the LBRS is blank");
            throw new InvalidParameterException("The URL of the LBRS is blank");
        }
        log.info(Messages.LOG_MESSAGE_STARTING_INSTANCE_FOR + sURLOfLBRS);

        synchronized (s_Watchers)
        {
            for (LBRSWatcher aWatcher : s_Watchers.values())
            {
                if (aWatcher.isPortNumberUsed(nPortNumber))
                {
                    log.error("Port number " + nPortNumber + " is already in use");
                    throw new InvalidParameterException("Port number " + nPortNumber + " is already in use");
                }
            }

            ADOWSController aController;
            try
            {
                aController = new ADOWSController(new ADOWSConfiguration(sUser, sPassword, sDatabase, nPortNumber, sStartSwitches, sExePath));
            }
            catch (InvalidParameterException e)
            {
                throw e;
            }
            catch (Exception e)
            {
                log.error("Unable to start the ADOWS instance " + sExePath, e);
                throw new RemoteException("Unable to start the ADOWS instance " + sExePath, e);
            }

            LBRSWatcher aWatcher = s_Watchers.get(sURLOfLBRS);
            if (aWatcher == null)
            {
                try
                {
                    aWatcher = new LBRSWatcher(aController, sURLOfLBRS);
                }
                catch (Exception e)
                {
                    aController.shutdownNow();
                    throw new InvalidParameterException("The URL of the LBRS is invalid " + sURLOfLBRS);
                }
                s_Watchers.put(sURLOfLBRS, aWatcher);
                aWatcher.start();
            }
            else
            {
                aWatcher.addController(aController);
            }
            writeListOfStartedAdowsInstances();
            return aController.getGUID();
        }
    }

    /**
     * Restarts the ADOWS instance with the given UID in a new process.
     *
     * @throws InvalidParameterException if no instance has that UID
     */
    public static void restartInstance(int nGUID)
    {
        synchronized (s_Watchers)
        {
            for (LBRSWatcher aWatcher : s_Watchers.values())
            {
                if (aWatcher.restart(nGUID))
                {
                    writeListOfStartedAdowsInstances();
                    return;
                }
            }
        }
        log.error("GUID is unknown " + nGUID);
        throw new InvalidParameterException("GUID is unknown " + nGUID);
    }

    /**
     * Stops all the ADOWS instances of the LBRS at the given URL, and the watching of that LBRS.
     */
    public static void stopInstances(String sURLOfLBRS)
    {
        log.info(Messages.LOG_MESSAGE_STOP_INSTANCES_STOPPING_ALL_OF + sURLOfLBRS);
        LBRSWatcher aWatcher;
        synchronized (s_Watchers)
        {
            aWatcher = s_Watchers.remove(sURLOfLBRS);
            writeListOfStartedAdowsInstances();
        }
        if (aWatcher != null)
        {
            aWatcher.shutdown();
        }
    }

    /**
     * @throws InvalidParameterException if the file does not exist on this machine
     */
    public static void doesFileExist(String sPath)
    {
        if (sPath == null || !new File(sPath).isFile())
        {
            log.error(Messages.LOG_MESSAGE_ADONIS_EXECUTABLE_DOES_NOT_EXIST + sPath);
            throw new InvalidParameterException("File " + sPath + " does not exist");
        }
    }

    public static void alive()
    {
        getInstance();
    }

    /**
     * @return the UIDs of the ADOWS instances of the LBRS at the given URL, separated by spaces
     * @throws InvalidParameterException if the URL is blank or has no instances
     */
    public static String getUIDOfAdowsForLBRS(String sURLOfLBRS)
    {
        log.info(Messages.LOG_MESSAGE_GETTING_UIDS_FOR_URL + sURLOfLBRS);
        if (GenericValidator.isBlankOrNull(sURLOfLBRS))
        {
            throw new InvalidParameterException("The URL of the LBRS is blank");
        }
        synchronized (s_Watchers)
        {
            LBRSWatcher aWatcher = s_Watchers.get(sURLOfLBRS);
            String sUIDs = aWatcher == null ? "" : aWatcher.getUIDS().trim();
            if (sUIDs.length() == 0)
            {
                throw new InvalidParameterException("No ADOWS instances for " + sURLOfLBRS);
            }
            log.info(Messages.LOG_MESSAGE_UIDS + sUIDs + Messages.LOG_MESSAGE_FOR_URL + sURLOfLBRS);
            return sUIDs;
        }
    }

    /**
     * @return a line for every LBRS: the UIDs of its ADOWS instances followed by its URL
     * @throws InvalidParameterException if there are no instances
     */
    public static String getAllUID()
    {
        log.info(Messages.LOG_MASSAGE_GETTING_ALL_UIDS);
        StringBuilder aAll = new StringBuilder();
        synchronized (s_Watchers)
        {
            for (LBRSWatcher aWatcher : s_Watchers.values())
            {
                if (aAll.length() > 0)
                {
                    aAll.append(System.getProperty("line.separator"));
                }
                aAll.append(aWatcher.getUIDS()).append(aWatcher.getLBRSURL());
            }
        }
        if (aAll.length() == 0)
        {
            throw new InvalidParameterException("There are no ADOWS instances");
        }
        return aAll.toString();
    }

    public static void setWatcherTime(int nTime)
    {
        Settings.instance().setWaitTimeBetweenChecks(String.valueOf(nTime));
    }

    public static int getWatcherTime()
    {
        return Settings.instance().getWaitTimeBetweenChecks();
    }

    public static void setLBRSConnectionRetries(int nRetries)
    {
        Settings.instance().setLBRSConnectionRetries(String.valueOf(nRetries));
    }

    public static int getLBRSConnectionRetries()
    {
        return Settings.instance().getLBRSConnectionRetries();
    }

    public static void setWaitTimeBetweenConnectAttempts(int nTime)
    {
        Settings.instance().setWaitTimeBetweenConnectAttempts(String.valueOf(nTime));
    }

    public static int getWaitTimeBetweenConnectAttempts()
    {
        return Settings.instance().getWaitTimeBetweenConnectAttempts();
    }

    /**
     * Writes the PID files of all running instances into the list that
     * PIDFiles.clearCreatedAdowsInstances reads at the next start.
     */
    private static void writeListOfStartedAdowsInstances()
    {
        final String sPath = PIDFiles.getHome() + Settings.instance().getPathToListOfStartedAdowsInstances();
        log.info(Messages.LOG_MESSAGE_CREATE_LIST_OF_OPEN_ADOWS_INSTANCES_PATH + sPath);
        FileWriter aWriter = null;
        try
        {
            aWriter = new FileWriter(sPath);
            for (LBRSWatcher aWatcher : s_Watchers.values())
            {
                aWriter.write(aWatcher.getFileNames());
            }
            log.info(Messages.LOG_MESSAGE_CREATE_LIST_OF_OPEN_ADOWS_INSTANCES_FINISHED);
        }
        catch (IOException e)
        {
            log.error(Messages.LOG_MESSAGE_UNABLE_TO_WRITE_TO_LIST_OF_CREATED_ADOWS_INSTANCES + sPath, e);
        }
        finally
        {
            if (aWriter != null)
            {
                try
                {
                    aWriter.close();
                }
                catch (IOException e)
                {
                    log.error(Messages.LOG_MESSAGE_FILE_TO_HOLD_LIST_OF_ADOWS_INSTANCES_HAS_THROWN_AN_EXECEPTION + sPath, e);
                }
            }
        }
    }
}
