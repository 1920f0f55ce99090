package com.seldatia.unitTests;

import com.seldatia.ram.ADOWSConfiguration;
import com.seldatia.ram.ADOWSController;

import java.security.InvalidParameterException;

/**
 * <p>Title: MockADOWSController</p>
 *
 * <p>Description: A controller whose tryRestart method
 * does not restart anything</p>
 *
 *
 */
public class MockADOWSController extends ADOWSController
{

  /**
   * Parameterised constructor
   *
   * @param config the configuration the controller is based on
   * @exception InvalidParameterException when the config file is malformed
   * @throws java.lang.Exception if the controller cannot be created
   */
  public MockADOWSController(ADOWSConfiguration config) throws
      InvalidParameterException, Exception
  {
    // Validation is left to ADOWSController. testLBRSWatcher expects a null config to raise
    // InvalidParameterException from this call.
    super(config);
  }


  /**
   * Overidden method that does not attempt to restart anything
   */
  @Override
  public void tryRestart() throws Exception
  {
    //This method does nothing at all...
  }

}
