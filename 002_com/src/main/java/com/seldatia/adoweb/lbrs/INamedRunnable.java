/*
 * A Runnable with a name, a current task, a timeout test, and restart and shutdown calls.
 */
package com.seldatia.adoweb.lbrs;

import com.seldatia.adoweb.lbrs.wsclient.Task;

public interface INamedRunnable extends Runnable {

  public String getName();

  boolean isTaskTimedOut();

  Task getCurrentTask();

  void reStartProcesses();

  void shutdown();

}
