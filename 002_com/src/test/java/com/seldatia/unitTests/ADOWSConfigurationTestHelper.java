package com.seldatia.unitTests;

import com.seldatia.ram.ADOWSConfiguration;

/**
 * helper class for the ADOWSConfiguration tests
 */
public class ADOWSConfigurationTestHelper
{
    private final String    m_sUserId;
    private final String    m_sPassword;
    private final String    m_sDatabase;
    /**
     * Holds the port as an int, despite the field's prefix.
     */
    private final int       m_sPortNumber;
    private final String    m_sPortSwitch;
    private final String    m_sPathToExe;


    /**
     * public constructor for the the ADOWSConfigurationTestHelper.
     * 
     * @param userId
     *            the userId to be used in the configuration
     * @param sPassword
     *            the password to be used in the configuration
     * @param sDatabase
     *            the database to be used in the configuration
     * @param nPortNumber
     *            the port number to use in the configuration
     * @param sPortSwitch
     *            the port switch to use in the configuration
     * @param sPathToExe
     *            the path to the ADOWS exe to use in the configuration
     */
    public ADOWSConfigurationTestHelper(String userId, String sPassword,
            String sDatabase, int nPortNumber, String sPortSwitch, String sPathToExe)
    {
        m_sDatabase = sDatabase;
        m_sPassword = sPassword;
        m_sPathToExe = sPathToExe;
        m_sPortNumber = nPortNumber;
        m_sPortSwitch = sPortSwitch;
        m_sUserId = userId;
    }


    /**
     * @return an ADOWSConfiguration using the values set in the helper
     */
    public ADOWSConfiguration createADOWSConfiguration()
    {
        // Builds a new configuration on every call and checks nothing itself, so bad stored values
        // surface only here, as the constructor's InvalidParameterException.
        return new ADOWSConfiguration(m_sUserId, m_sPassword,
                m_sDatabase, m_sPortNumber, m_sPortSwitch, m_sPathToExe);

    }
}
