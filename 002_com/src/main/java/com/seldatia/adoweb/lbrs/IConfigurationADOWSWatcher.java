/*
 * Settings of one ADOWS watcher: thread and user names, password, database, host, protocol and
 * file, executable and port switch, RAM port and file, and timing values.
 */
package com.seldatia.adoweb.lbrs;

public interface IConfigurationADOWSWatcher extends IConfiguration
{
  String getThreadName();
  void setThreadName(String threadName);
  
  String getDatabase();
  void setDatabase(String database);
  
  String getPassword();
  void setPassword(String password);

  int getPortnumber();
  /**
   * Numeric settings such as this one are set from text but read back as int, so each
   * implementation must do the conversion inside its setter.
   */
  void setPortnumber(String portNumber);

  String getUserName();
  void setUserName(String userName);
  
  String getFileOnTheHost();
  String getHost();
  String getProtocol();
  
  void setFileOnTheHost(String fileOnTheHost);
  void setHost(String host);
  void setProtocol(String protocol);

  String getExecutable();
  String getPortSwitch();

  void setPortSwitch(String portSwitch);
  void setExecutable(String executable);
  
  int getInitialisationTime();
  void setInitialisationTime(String initialisationTime);
  
  int getRAMPort();
  void setRAMPort(String ramPort);
  
  String getRAMFileOnHost();
  void setRAMFileOnHost(String ramFileOnHost);
  
  int getStartRetryTime();
  void setStartRetryTime(String startRetryTime);
  
}
