package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.config.ConfigurationVirtualLBRS;
import com.seldatia.adoweb.lbrs.exceptions.FatalParameterException;

import org.testng.annotations.BeforeClass;
import org.testng.annotations.Parameters;
import org.testng.annotations.Test;

/**
 * this will pass an oversized number of threads to a ConfigurationVirtualLBRS.
 * @testName CR005389Test
 * 
 *
 */
public class CR005389Test extends AbstractLBRSTest {
    
    /**
     * To test with a time of 1000.
     *
     */
    private static final String TIMEOF1000 = "1000";
    
    
    /**
     * The default number of threads.
     *
     */
    private static final String DEFAULTNUMBEROFTHREADS = "1";
    
    /**
     * The default virtual LBRS Queue size of 300.
     *
     */
    private static final String DEFAULTQUEUESIZE = "300";
    
    
    /**
     * The default start exe time.
     *
     */
    private static final String DEFAULTSTARTEXETIME = "0";
    
    
    /**
     * The default Virtual Thread Name.
     *
     */
    private static final String DEFAULTVIRTUALTHREADNAME = "firstVirtual";
    
    /**
    * A helper class to construct ConfigurationVirtualLBRS objects.
    *
    */
    private ConfigurationVirtualLBRSHelper m_aVirtualLBRSHelper;
    
    /**
     * test preparation for the test.
     * @param sDatabase - the database to set up mainly the name
     * @param sUserType - The user type.
     *  
     */
    @Parameters({"Database", "UserType"})
    @BeforeClass
    public void setUp (final String sDatabase,
                       final String sUserType) {
        // Built once per class from the defaults above, plus the Database and UserType parameters.
        m_aVirtualLBRSHelper = new ConfigurationVirtualLBRSHelper(TIMEOF1000,
                                                                  DEFAULTNUMBEROFTHREADS, 
                                                                  sDatabase, 
                                                                  TIMEOF1000, 
                                                                  TIMEOF1000, 
                                                                  DEFAULTSTARTEXETIME, 
                                                                  DEFAULTVIRTUALTHREADNAME, 
                                                                  sUserType, 
                                                                  DEFAULTQUEUESIZE);
    }
    
    /**
     * Test Method.
     * Sets an oversized number of threads on a ConfigurationVirtualLBRS;
     * a FatalParameterException is tolerated.
     * 
     */
    @Test
    public void TestCR005389() {
        final ConfigurationVirtualLBRS aConfiguration = m_aVirtualLBRSHelper.createConfigurationVirtualLBRS();
        
        // The test passes if the value is either accepted or rejected with
        // FatalParameterException. Any other exception escapes the try and fails the test.
        try {
            // This 36-digit value is far beyond the 19 digits of the long maximum
            // (9223372036854775807), so no Java integer primitive can hold it.
            aConfiguration.setNumberOfThreads("111111111111111111111111111111111111");
        } catch (FatalParameterException e) {
            // rejecting the value is acceptable
        }
    }
}
