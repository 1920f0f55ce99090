/*
 * Checks the settings for starting one external executable and builds its command line and PID
 * file path from them. The constructor runs every check before it builds anything. A failed check
 * writes a fatal log entry and throws InvalidParameterException, so no object is returned. The PID
 * file path joins PIDFiles.getHome(), the executable's bare file name and the port, so two
 * instances of one executable differ only by port. Each object also takes a new identifier from
 * Settings.
 */
package com.seldatia.ram;

import java.io.File;
import java.security.InvalidParameterException;

import org.apache.log4j.Logger;

public class ADOWSConfiguration
{
    private static final String IS_INVALID_EXCEPTION_STRING = " is invalid exception";
    private static final Logger log = Logger.getLogger(ADOWSConfiguration.class.getName());
    public static final int MAXPORTNUMBER = 65535;
    private int m_nPortNumber; 
    private String m_sStartADOWSCommand = "";
    private String m_sPathToFile;
    /**
     * This initialiser runs before the constructor body, so a configuration whose checks then fail
     * has still used up one value from Settings.instance().getNewUID().
     */
    private final int m_nGUID = Settings.instance().getNewUID();

    public ADOWSConfiguration(
            String sUserName,
            String sPassword, 
            String sDatabase,          
            int nPortNumber,          
            String sStartSwitches,          
            String sExePath)          
    {
        checkUserName(sUserName);
        checkPassword(sPassword);
        checkDatabase(sDatabase);
        // setPortNumber both checks and stores the port, and m_nPortNumber must be set before the
        // PID path below reads it.
        setPortNumber(nPortNumber);
        checkStartSwitches(sStartSwitches);
        checkExePath(sExePath);
        
        File exeFile = new File(sExePath);
        
        // For an executable at /opt/x/app and port 8080, the result is PIDFiles.getHome() +
        // "app_8080". No separator is added here, so any separator must come from getHome().
        m_sPathToFile = 
            PIDFiles.getHome()+ 
            exeFile.getName() + 
            "_" +
            m_nPortNumber;

        // The command is one string that joins switch markers from Messages with the values. The
        // port follows " -port" with no space between them, giving " -port8080 " for port 8080.
        m_sStartADOWSCommand = sExePath + Messages.U_SWITCH_STRING + sUserName;
        m_sStartADOWSCommand += Messages.P_SWITCH_STRING + sPassword + Messages.D_SWITCH_STRING;
        m_sStartADOWSCommand += sDatabase + " -port" + nPortNumber + " ";
        m_sStartADOWSCommand += sStartSwitches + Messages.PIDFILE_STRING;
        m_sStartADOWSCommand += m_sPathToFile + Messages.QUOTE_STRING;
    }

    private static void checkUserName(String sUserName)
    {
        // Names of two characters or fewer are rejected. A null argument makes length() throw
        // NullPointerException instead of InvalidParameterException.
        if (sUserName.length() <= 2 )
        {
            log.fatal("User name:" + sUserName + IS_INVALID_EXCEPTION_STRING);
            throw new InvalidParameterException("User name:" + sUserName + IS_INVALID_EXCEPTION_STRING);
        }
    }

    private static void checkPassword(String sPassword)
    {
        if (sPassword.length() <= 2 )
        {
            log.fatal("Password:" + IS_INVALID_EXCEPTION_STRING);
            throw new InvalidParameterException("Password:" + sPassword + IS_INVALID_EXCEPTION_STRING);
        }
    }

    private static void checkDatabase(String sDatabase)
    {
        // The database name only has to be non-empty.
        if (sDatabase.length() <= 0 )
        {
            log.fatal("Database:" + sDatabase + IS_INVALID_EXCEPTION_STRING);
            throw new InvalidParameterException("Database:" + sDatabase + IS_INVALID_EXCEPTION_STRING);
        }
    }

    private void setPortNumber(int nPortNumber)
    {
        // Valid range is 1 to 65535 inclusive, so 0 and negative values are rejected.
        if (nPortNumber > 0 && nPortNumber <= MAXPORTNUMBER )
        {
            m_nPortNumber = nPortNumber;
        }
        else
        {
            log.fatal("Port Number:" + nPortNumber + IS_INVALID_EXCEPTION_STRING);
            throw new InvalidParameterException("Port Number:" + nPortNumber + IS_INVALID_EXCEPTION_STRING);
        }
    }

    private static void checkStartSwitches(String sStartSwitches)
    {
        if (sStartSwitches.length() <= 0 )
        {
            log.fatal("Start switches:" + sStartSwitches + IS_INVALID_EXCEPTION_STRING);
            throw new InvalidParameterException(
                    "Start switches:" + sStartSwitches + IS_INVALID_EXCEPTION_STRING);
        }
    }

    private static void checkExePath(String sExePath)
    {
        if (sExePath.length() <= 0 )
        {
            log.fatal("Exe path:" + sExePath + IS_INVALID_EXCEPTION_STRING);
            throw new InvalidParameterException("Exe path:" + sExePath + IS_INVALID_EXCEPTION_STRING);
        }
        
        // A relative path is resolved against the JVM's working directory when existence is
        // checked.
        File exeFile = new File(sExePath);
        
        if (!exeFile.exists())
        {
            log.fatal(Messages.LOG_MESSAGE_ADONIS_EXECUTABLE_DOES_NOT_EXIST + exeFile);
            throw new InvalidParameterException(
                    "Exe path:" + sExePath + 
                    " does not exist exception");
        }
    }

    public int getGUID()
    {
        return m_nGUID;
    }
    public int getPort()
    {
        return m_nPortNumber;
    }
    
    public String getPIDFilePath()
    {
        return m_sPathToFile;
    }
    /**
     * Returns the full command line built in the constructor, which ADOWSController passes to
     * Runtime.exec.
     */
    public String getADOWSStartPath()
    {
        return m_sStartADOWSCommand;
    }
}
