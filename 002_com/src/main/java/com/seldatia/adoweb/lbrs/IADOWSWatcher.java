/*
 * Contract for a runnable watcher of one ADOWS process: its current task, timeout state, endpoint,
 * restart and shutdown.
 */
package com.seldatia.adoweb.lbrs;

import com.seldatia.adoweb.lbrs.wsclient.Task;

import java.net.URL;

public interface IADOWSWatcher
{

  void run();

  Task getCurrentTask();

  String getRunnableName();

  boolean isTaskOK(Task aTask);

  boolean isTaskTimedOut();

  IConfigurationADOWSWatcher getConfig();

  void reStartProcesses();

  URL getEndPoint();

  void shutdown();

}
