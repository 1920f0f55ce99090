/*
 * Declares a task queue that callers feed through execute, workers drain through getTask, and
 * counters track discarded tasks.
 */
package com.seldatia.adoweb.lbrs;

import com.seldatia.adoweb.lbrs.wsclient.Task;

public interface IAbstractBaseLBRS
{

	void startThreads();

	void incrementQueueFull();

	void incrementTimeOutCount();

	void incrementNonRunTasks();

	void execute(Task aTaskToRun) throws InterruptedException;

	/**
	 * Returns null once shut down; otherwise waits until a task passes the option's check.
	 */
	Task getTask(ITaskGetOption aOption, Integer nUid);

	int getCurrentQueueSize();

	String getName();

	void checkTasks();

	public abstract void checkThreads() throws InterruptedException;

	boolean isTaskOK(final Task aTask);

	boolean isShutdown();

	String getADOWSVersions();

	String getRAMVersions();

}
