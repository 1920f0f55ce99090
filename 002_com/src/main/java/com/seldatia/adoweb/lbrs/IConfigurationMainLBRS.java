/*
 * Settings of the main LBRS: a retry limit, a port, logging switches, the host, protocol and file
 * of its endpoint, a binding wait, task checking, RAM reconnection limits, and the virtual LBRS
 * configurations it holds.
 */
package com.seldatia.adoweb.lbrs;

import java.util.List;

public interface IConfigurationMainLBRS extends IConfigurationLBRS
{
  int getRetryMaximumTime(); 
  void setRetryMaximumTime(int retryMaximum); 
  void setRetryMaximumTime(String retryMaximum);
  
  int getPortNumber();
  void setPortNumber(int nPortNumber);
  void setPortNumber(String sPortNumber);
  
  boolean isLogging();
  boolean isRequestLogging();
  void setLogging(boolean log);
  void setLogging(String log);
  void setRequestLogging(boolean log);
  void setRequestLogging(String log);

  
  /**
   * Takes the concrete configuration class, while the getter below returns the list typed by its
   * interface.
   */
  void addVirtualLBRSConfiguration(ConfigurationVirtualLBRS aVirtualLBRSConfiguration);
  List <IConfigurationVirtualLBRS> getVirtualLBRSList();
 
  String getFileOnTheHost();
  void setFileOnTheHost(String fileOnHost);
  
  String getHost();
  void setHost(String host);
  
  String getProtocol();
  void setProtocol(String protocol);
  
  int getBindingWaitTime();
  void setBindingWaitTime(int waitTimeBinding);
  void setBindingWaitTime(String waitTimeBinding);
  
  boolean isCheckTasks();
  void setCheckTasks(String checkTasks);

  int getRAMReconnectionAttempts();
  void setRAMReconnectionAttempts(String ramReconnectionAttempts);
  
  int getRAMReconnectionWaitTime();
  void setRAMReconnectionWaitTime(String ramReconnectionWaitTime);

  
}
