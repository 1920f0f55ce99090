/*
 * Settings of one virtual LBRS on top of the shared ones: a parameter, a user type, its ADOWS
 * watchers and an execution time window, each time settable from text or as a number.
 */
package com.seldatia.adoweb.lbrs;

import java.util.List;

public interface IConfigurationVirtualLBRS extends IConfigurationLBRS
{
  String getParameter();
  void setParameter(String sParameter);
  
  String getUsertype();
  void setUsertype(String sUserType);
  
  void addWatcherConfiguration(ConfigurationADOWSWatcher aWatcher); 
  List <IConfigurationADOWSWatcher> getADOWSWatcherList();
  
  void setEndExecutionTime(String endExecutionTime);
  void setStartExecutionTime(String startExecutionTime);
 
  long getStartExecutionTime(); 
  void setStartExecutionTime(long nStartExecutionTime);
  
  long getEndExecutionTime();
  void setEndExecutionTime(long nEndExecutionTime);

}
