/*
 * Virtual LBRS operations beyond the shared base: running, a link to its main LBRS, task timeout
 * and restart, recording of task run times, and a performance report.
 */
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

  String getPerformanceMonitor(String sUserComment);

  void recordTaskRunTime(long nRuntime, boolean bErrorTask);
  void checkThreads() throws InterruptedException;
}
