package com.seldatia.unitTests;

import com.seldatia.ram.ADOWSConfiguration;
import com.seldatia.ram.ADOWSController;

import java.security.InvalidParameterException;

import org.apache.commons.validator.GenericValidator;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

/**
 * Test the functionality of the ADOWSController object
 */
public class ADOWSControllerTest
{

    /**
     * Stores only values, so tests in this class do not share state through it.
     */
    private final ADOWSConfigurationTestHelper    m_ADOWSHelper;


    /**
     * Constructor for the test object initialise the properties with their
     * values taken from the TestNG suite parameters.
     * 
     * @param sUsername
     *            the name of the user to use to connect to the database with
     * @param sPassword
     *            the password to use to connect to the database
     * @param sDatabase
     *            the name of the database to connect to
     * @param sPort
     *            the port number to use to start the ADOWS instance on
     * @param sPortSwitch
     *            the switch used to specify the port
     * @param sExe
     *            the name of the executable with full path
     * @param sNonExisting
     *            a path to an executable that should not exist
     */
    @Parameters({ "UserName", "Password", "Database", "ADOWSPortNumber80",
            "ADOWSPortSwitch", "ADOWSExe", "NonExistingFile" })
    public ADOWSControllerTest(String sUsername, String sPassword,
            String sDatabase, String sPort, String sPortSwitch, String sExe,
            String sNonExisting)
    {
        // The port is parsed once here. A non-numeric suite value stops the class from being
        // constructed.
        m_ADOWSHelper = new ADOWSConfigurationTestHelper(sUsername, sPassword,
            sDatabase, Integer.parseInt(sPort), sPortSwitch, sExe);

    }


    /**
     * Test method for
     * {@link com.seldatia.ram.ADOWSController#ADOWSController(ADOWSConfiguration)}
     * .
     */
    @Test
    public void testADOWSController()
    {
        ADOWSController control = null;
        try
        {
            ADOWSConfiguration aConfiguration = m_ADOWSHelper
                    .createADOWSConfiguration();

            // Every test starts a controller on the same configured port. shutdownNow is called
            // before any assertion so a failed check does not leave it running for the next test.
            // An exception thrown before shutdownNow skips it.
            control = new ADOWSController(aConfiguration);
            control.shutdownNow();
        }

        catch (Exception e)
        {
            assert false : new StringBuilder(
                    "Unexpected exception thrown ").append(e).toString();
        }
        try
        {
            // AssertionError is an Error, not an Exception, so the assert false below reaches
            // TestNG instead of the catch (Exception) handler.
            new ADOWSController(null);
            assert false : "An exception should be thrown as a null was " +
                    "passed into the constructor";
        }
        catch (InvalidParameterException iex)
        {
            // we expect this exception to be thrown we do not need to do
            // anything here
        }
        catch (Exception e)
        {
            assert false : new StringBuilder(
                    "Unexpected exception thrown ").append(e).toString();
        }
    }


    /**
     * Test method for {@link com.seldatia.ram.ADOWSController#getConfiguration()}
     * .
     */
    @Test
    public void testGetConfiguration()
    {
        ADOWSController control = null;
        try
        {
            ADOWSConfiguration aConfiguration = m_ADOWSHelper
                    .createADOWSConfiguration();

            control = new ADOWSController(aConfiguration);
            ADOWSConfiguration aRetreivedConfiguration = control
                    .getConfiguration();
            // Shutdown runs before the comparison, so the comparison depends only on values
            // already read from the configuration.
            control.shutdownNow();

            // The GUIDs are compared with ==, while the start paths are compared by content.
            assert (aConfiguration.getGUID() == aRetreivedConfiguration
                    .getGUID()
                    && aConfiguration.getPort() == aRetreivedConfiguration
                            .getPort() && aConfiguration
                    .getADOWSStartPath().equals(
                            aRetreivedConfiguration.getADOWSStartPath())) : "Returned configuration is not the same as the configuration given";

        }

        catch (Exception e)
        {
            assert false : new StringBuilder(
                    "Unexpected exception thrown ").append(e).toString();
        }
    }


    /**
     * Test method for {@link com.seldatia.ram.ADOWSController#getFileName()}.
     */
    @Test
    public void testgetFileName()
    {
        ADOWSController control = null;
        try
        {
            ADOWSConfiguration aConfiguration = m_ADOWSHelper
                    .createADOWSConfiguration();

            control = new ADOWSController(aConfiguration);
            String aFilePath = control.getFileName();
            control.shutdownNow();

            assert !(GenericValidator.isBlankOrNull(aFilePath)) : "Blank returned in getFileName";
            // This is a fixed absolute Windows path. The test passes only where the controller
            // resolves its PID file to exactly this location for the suite's exe and port.
            String aTestString = "C:\\Dokumente und Einstellungen\\testuser\\webapps"
                    + "\\RemoteADOWSMonitor\\conf\\awssrv.exe_80";
            assert aTestString.equals(aFilePath) : new StringBuilder("Returned an incorrect path " +
            		"to PID file:")
                    .append(aFilePath).toString();
        }

        catch (Exception e)
        {
            assert false : new StringBuilder(
                    "Unexpected exception thrown ").append(e).toString();
        }
    }


    /**
     * Test method for {@link com.seldatia.ram.ADOWSController#getGUID()}.
     */
    @Test
    public void testgetGUID()
    {
        ADOWSController control = null;
        try
        {
            ADOWSConfiguration aConfiguration = m_ADOWSHelper
                    .createADOWSConfiguration();

            control = new ADOWSController(aConfiguration);
            int aGUID = control.getGUID();
            control.shutdownNow();

            assert aGUID == aConfiguration
                    .getGUID() : new StringBuilder("unknown GUID:")
                    .append(aConfiguration.getGUID()).append(" returned from getGUID").toString();
        }

        catch (Exception e)
        {
            assert false : new StringBuilder(
                    "Unexpected exception thrown ").append(e).toString();
        }
    }


    /**
     * Test method for {@link com.seldatia.ram.ADOWSController#getProc()}.
     */
    @Test
    public void testgetProc()
    {

        ADOWSController control = null;
        try
        {
            ADOWSConfiguration aConfiguration = m_ADOWSHelper
                    .createADOWSConfiguration();
            control = new ADOWSController(aConfiguration);
            Process aProc = control.getProc();
            control.shutdownNow();
            // shutdownNow has already run, so this checks only that a Process was handed out, not
            // that it is still alive.
            assert aProc != null : "Unable to get proc from ADOWSController";
        }

        catch (Exception e)
        {
            assert false : new StringBuilder(
                    "Unexpected exception thrown ").append(e).toString();
        }
    }

}
