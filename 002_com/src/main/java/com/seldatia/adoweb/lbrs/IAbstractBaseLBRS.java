/*
 * Operations that both main and virtual LBRS instances share: starting threads, queueing and
 * taking tasks, counting queue-full, timeout and non-run events, and checking tasks and threads.
 */
package com.seldatia.adoweb.lbrs;

import com.seldatia.adoweb.lbrs.wsclient.Task;

public interface IAbstractBaseLBRS
{

  void startThreads();

  void incrementQueueFull();

  void incrementTimeOutCount();

  void incrementNonRunTasks();

  void execute(Task aCommand) throws InterruptedException;

  Task getTask(ITaskGetOption aOption);

  int getCurrentQueueSize();

  String getName();

  void checkTasks();

  void checkThreads() throws InterruptedException;

  boolean isTaskOK(Task t);

  boolean isShutdown();

}
