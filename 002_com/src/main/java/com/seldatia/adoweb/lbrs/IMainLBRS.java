/*
 * Main LBRS operations beyond the shared base: its endpoint, shutdown with a reason, a performance
 * report, a pickup check and its configuration.
 */
package com.seldatia.adoweb.lbrs;

import com.seldatia.adoweb.lbrs.wsclient.Task;

import java.net.URL;

public interface IMainLBRS extends IAbstractBaseLBRS
{

  boolean isTaskOK(Task aTask);

  URL getEndPoint();

  void shutdown(String reason);

  String getPerformanceMonitor(String sUserComment);

  boolean willBePickedUp(Task aTask);

  boolean isCheckTasks();

  int getBindingWaitTime();

  IConfigurationLBRS getConfig();
}
