/*
 * Base of the configuration interfaces: an id and a check of the settings held.
 */
package com.seldatia.adoweb.lbrs;

public interface IConfiguration
{
  int getUID();
  
  boolean checkConfiguration();
}
