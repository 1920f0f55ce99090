package com.seldatia.adoweb.lbrs;

import com.seldatia.adoweb.lbrs.wsclient.Task;

public interface IVirtualLBRS extends IAbstractBaseLBRS
{
  void run();
  
  boolean isShutdown();

  IMainLBRS getMainlbrs();
 
  boolean isTaskOK(Task aTask);
  boolean isTaskTimedOut();
  Task getCurrentTask();
  void reStartProcesses();
  void shutdown(String reason);

  String getPerformanceMonitor(String which);

  void recordTaskRunTime(long lTaskRunTime, boolean bIsFunctionReadOnly);
  void checkThreads() throws InterruptedException;
}
