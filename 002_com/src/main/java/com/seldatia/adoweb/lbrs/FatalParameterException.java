/*
 * Unchecked exception that the configuration classes throw, after logging, for a value they
 * reject.
 */
package com.seldatia.adoweb.lbrs;

import java.security.InvalidParameterException;

public class FatalParameterException extends InvalidParameterException
{

  public FatalParameterException(String msg)
  {
    super(msg);
  }
  
  private static final long serialVersionUID = -4281325617489501179L;
  
}
