/*
 * Settings that main and virtual LBRS configurations share: a thread name, a thread count, a queue
 * size and two timing values.
 */
package com.seldatia.adoweb.lbrs;

public interface IConfigurationLBRS extends IConfiguration
{
  String getThreadName();
  void setThreadName(String threadName);  
  
  int getNumberOfThreads();
  /**
   * Each numeric setting has both a numeric setter and a String setter, so a value read as text
   * can be passed directly.
   */
  void setNumberOfThreads(int numberOfThreads);
  void setNumberOfThreads(String numberOfThreads);
  
  long getQueueTestWaitTime();
  void setQueueTestWaitTime(long queueTestWaitTime);
  void setQueueTestWaitTime(String queueTestWaitTime);
  
  long getSleepTimeBetweenChecks();
  void setSleepTimeBetweenChecks(long sleepTimeBetweenChecks);
  void setSleepTimeBetweenChecks(String sleepTimeBetweenChecks);
  
  int getQueueSize();
  void setQueueSize(int queueSize);
  void setQueueSize(String queueSize);
}
