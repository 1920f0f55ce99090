package com.seldatia.unitTests;

import com.seldatia.ram.ADOWSConfiguration;

import java.security.InvalidParameterException;

import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

public class ADOWSConfigurationTest
{

    private final String                          m_sNonExisting;
    private final String                          m_sTooHighPort;
    private final String                          m_sInvalidPortNumber;
    private final String                          m_sTooShortUser;
    private final String                          m_sPortNumber;
    private final String                          m_sPIDPath;
    private final String                          m_sPortSwitch;
    private final String                          m_sDatabase;
    private final String                          m_sPassword;
    private final String                          m_sUserName;
    private final ADOWSConfigurationTestHelper    m_ADOWSHelper;
    public final String                          m_sExistingFile;
    private final String                          m_sCheckString;


    /**
     * Constructor for the test object initialise the properties with their
     * values taken from the TestNG suite parameters
     * 
     * @param sNonExisting
     *            the string representing a path to a file that does not exist
     * @param sTooHighPort
     *            port number that should be too high
     * @param sInvalidPortNumber
     *            a port number that should be invalid (below 1)
     * @param sTooShortUser
     *            a username that is too short
     * @param sPortNumber
     *            the port number to be used for testing
     * @param sPIDPath
     *            the path to the PID file
     * @param sPortSwitch
     *            the switch used to specify the port on the command line
     * @param sDatabase
     *            the database to be used to connected to
     * @param sPassword
     *            the password to connect to the database with
     * @param sUserName
     *            the user name to connect to the database with
     * @param sExistingFile
     *            a string containing a path to a file that does exist
     * @param sPIDSwitch
     *            the switch used to specify the PID file on the command line
     */
    @Parameters({ "NonExistingFile", "TooHighAPortNumber",
            "InvalidPortNumber", "TooShortUserName", "ADOWSPortNumber80",
            "PIDPath", "ADOWSPortSwitch", "Database", "Password", "UserName",
            "ADOWSExe", "PIDSwitch" })
    public ADOWSConfigurationTest(String sNonExisting, String sTooHighPort,
            String sInvalidPortNumber, String sTooShortUser,
            String sPortNumber, String sPIDPath, String sPortSwitch,
            String sDatabase, String sPassword, String sUserName,
            String sExistingFile, String sPIDSwitch)
    {
        m_sNonExisting = sNonExisting;
        m_sTooHighPort = sTooHighPort;
        m_sInvalidPortNumber = sInvalidPortNumber;
        m_sTooShortUser = sTooShortUser;
        m_sPortNumber = sPortNumber;
        m_sPIDPath = sPIDPath;
        m_sPortSwitch = sPortSwitch;
        m_sDatabase = sDatabase;
        m_sPassword = sPassword;
        m_sUserName = sUserName;
        m_sExistingFile = sExistingFile;
        // The expected start path must follow the exact layout that getADOWSStartPath returns.
        // Each switch is joined to its value with no space, the port switch and PID switch follow
        // one space with nothing between them, and the PID path is quoted. For exe "a.exe", user
        // "u1", password "pw", database "db", port "80", port switch "-s", PID switch "-f" and PID
        // path "x.pid" the result is: a.exe -uu1 -ppw -ddb -port80 -s-f"x.pid"
        StringBuilder builder = new StringBuilder();
        m_sCheckString = builder.append(sExistingFile).append(" -u")
                .append(sUserName).append(" -p").append(sPassword).append(" -d")
                .append(sDatabase).append(" -port").append(sPortNumber)
                .append(" ").append(sPortSwitch).append(sPIDSwitch).append("\"")
                .append(sPIDPath).append("\"").toString();
        // The helper gets neither the PID switch nor the PID path, so the configuration must
        // arrive at the same values itself for the path checks to hold. If the port parameter is
        // not an int, parseInt throws here and no test in the class runs.
        m_ADOWSHelper = new ADOWSConfigurationTestHelper(m_sUserName,
                m_sPassword, m_sDatabase, Integer.parseInt(m_sPortNumber),
                m_sPortSwitch, m_sExistingFile);
    }


    /**
     * Test method for
     * {@link com.seldatia.ram.ADOWSConfiguration#ADOWSConfiguration(String, String, String, int, String, String)}
     * .
     */
    @Test
    public void testADOWSConfiguration()
    {
        ADOWSConfiguration aConfiguration = m_ADOWSHelper
                .createADOWSConfiguration();

        String aPath = aConfiguration.getADOWSStartPath();
        // Calling equals on the expected string means a null path fails the assertion instead of
        // throwing NullPointerException.
        assert m_sCheckString.equals(aPath) : new StringBuilder("Path not set correctly ")
                .append(aPath).append(" rather than:").append(m_sCheckString)
                .toString();
        // Each block below changes exactly one argument from the valid set, so the expected
        // InvalidParameterException can only come from that argument. assert false raises
        // AssertionError, which this catch does not take, so a constructor that accepts the value
        // fails the test.
        try
        {
            ADOWSConfiguration aConfiguration1 = new ADOWSConfiguration("", m_sPassword,
                m_sDatabase, Integer.parseInt(m_sPortNumber), 
                m_sPortSwitch, m_sExistingFile);
            // The GUID is read only while the message is built, which happens only when the
            // constructor accepted the bad value.
            assert false: new StringBuilder("constructor should throw an " +
                    "InvalidParameterException as the user name is blank ")
                        .append(aConfiguration1.getGUID()).toString();
        }
        catch (InvalidParameterException e)
        {
            // should see this exception
        }
        try
        {
            // Unlike the blank case above, this user name is not empty, so it checks the length
            // rule on its own.
            ADOWSConfiguration aConfiguration1 = new ADOWSConfiguration(
                    m_sTooShortUser, m_sPassword, m_sDatabase,
                    Integer.parseInt(m_sPortNumber), m_sPortSwitch,
                    m_sExistingFile);
            assert false: new StringBuilder("constructor should throw an " +
                            "InvalidParameterException," +
                            " user name not long enough ")
                        .append(aConfiguration1.getGUID()).toString();
        }
        catch (InvalidParameterException e)
        {
            // should see this exception
        }
        try
        {
            ADOWSConfiguration aConfiguration1 = new ADOWSConfiguration(
                    m_sUserName, "", m_sDatabase,
                    Integer.parseInt(m_sPortNumber), m_sPortSwitch,
                    m_sExistingFile);
            assert false : new StringBuilder("constructor should throw an " +
                    "InvalidParameterException as the password is blank ")
                    .append(aConfiguration1.getGUID()).toString();
        }
        catch (InvalidParameterException e)
        {
            // should see this exception
        }
        try
        {
            new ADOWSConfiguration(m_sUserName,
                m_sPassword, "",
                Integer.parseInt(m_sPortNumber), m_sPortSwitch,
                    m_sExistingFile);
            assert false: "constructor should throw an " +
                            "InvalidParameterException as the database is blank";
        }
        catch (InvalidParameterException e)
        {
            // should see this exception
        }
        try
        {
            // The port is parsed before the constructor runs, so a suite value that parseInt
            // cannot read ends the test with NumberFormatException instead of reaching this check.
            ADOWSConfiguration aConfiguration1 = new ADOWSConfiguration(
                    m_sUserName, m_sPassword, m_sDatabase,
                    Integer.parseInt(m_sInvalidPortNumber), m_sPortSwitch,
                    m_sExistingFile);
            assert false : new StringBuilder("constructor should throw an " +
                    "InvalidParameterException as port is below 1 ")
                    .append(aConfiguration1.getGUID()).toString();
        }
        catch (InvalidParameterException e)
        {
            // should see this exception
        }
        try
        {
            // The too-high port must be above 65535 but still fit in an int. A value beyond int
            // range makes parseInt throw NumberFormatException, which is not caught.
            ADOWSConfiguration aConfiguration1 = new ADOWSConfiguration(
                    m_sUserName, m_sPassword, m_sDatabase,
                    Integer.parseInt(m_sTooHighPort), m_sPortSwitch,
                    m_sExistingFile);
            assert false : new StringBuilder("constructor should throw an " +
                "InvalidParameterException as the port is above 65535 ")
                .append(aConfiguration1.getGUID()).toString();
        }
        catch (InvalidParameterException e)
        {
            // should see this exception
        }
        try
        {
            ADOWSConfiguration aConfiguration1 = new ADOWSConfiguration(
                    m_sUserName, m_sPassword, m_sDatabase,
                    Integer.parseInt(m_sPortNumber), "",
                    m_sExistingFile);
            assert false : new StringBuilder("constructor should throw an " +
            "InvalidParameterException as the switch us blank ")
            .append(aConfiguration1.getGUID()).toString();
        }
        catch (InvalidParameterException e)
        {
            // should see this exception
        }
        try
        {
            ADOWSConfiguration aConfiguration1 = new ADOWSConfiguration(
                    m_sUserName, m_sPassword, m_sDatabase,
                    Integer.parseInt(m_sPortNumber), m_sPortSwitch, "");
            assert false : new StringBuilder("constructor should throw an " +
            "InvalidParameterException as the exe us blank ").append(aConfiguration1
            .getGUID()).toString();
        }
        catch (InvalidParameterException e)
        {
            // should see this exception
        }
        try
        {
            // All other arguments are valid, so the rejection must come from the check that the
            // exe file exists.
            ADOWSConfiguration aConfiguration1 = new ADOWSConfiguration(
                    m_sUserName, m_sPassword, m_sDatabase,
                    Integer.parseInt(m_sPortNumber), m_sPortSwitch,
                    m_sNonExisting);
            assert false : new StringBuilder("constructor should throw an " +
            "InvalidParameterException as the exe will not be found ")
            .append(aConfiguration1.getGUID()).toString();
        }
        catch (InvalidParameterException e)
        {
            // should see this exception
        }
    }


    /**
     * Test method for
     * {@link com.seldatia.ram.ADOWSConfiguration#getADOWSStartPath()}.
     */
    @Test
    public void testGetADOWSStartPath()
    {
        ADOWSConfiguration aConfiguration = null;
        aConfiguration = m_ADOWSHelper.createADOWSConfiguration();
        String sPath = aConfiguration.getADOWSStartPath();
        assert !"".equals(sPath) : new StringBuilder("blank path returned from " +
        		"getADOWSStartPath ").append(sPath).toString();
        // The blank check above runs first, so an empty result gets its own message before this
        // exact comparison.
        assert m_sCheckString.equals(sPath) : new StringBuilder("returned path " +
        		"is incorrect, returned ").append(sPath).append(
                "\n rather than ").append(m_sCheckString).toString();
    }


    /**
     * Test method for {@link com.seldatia.ram.ADOWSConfiguration#getGUID()}.
     */
    @Test
    public void testGetGUID()
    {
    	// TODO need to add a test for this
    }


    /**
     * test the ability to get the the port from the configuration object
     */
    @Test
    public void testGetPort()
    {
        ADOWSConfiguration aConfiguration = null;
        aConfiguration = m_ADOWSHelper.createADOWSConfiguration();
        int aPort = aConfiguration.getPort();
        assert aPort == Integer.parseInt(m_sPortNumber) : 
            "port number is not set correctly";
        
    }

    /**
     * test the ability to get the the path to the PID file from the
     * configuration object
     */
    @Test
    public void testgetPIDFilePath()
    {
        ADOWSConfiguration aConfiguration = null;
        aConfiguration = m_ADOWSHelper.createADOWSConfiguration();
        String aPath = aConfiguration.getPIDFilePath();
        // The configuration never receives the suite's PIDPath parameter, so that parameter must
        // equal the path the configuration derives.
        assert m_sPIDPath.equals(aPath) : new StringBuilder("path is not " +
                "returned correctly:")
                .append(aPath).append(" rather than:")
                .append(m_sPIDPath).toString();
        
    }
}
