/*
 * Adds virtual-instance operations to the base queue contract: its main instance, the running task
 * and its timeout, restarts and run-time recording.
 */
package com.seldatia.adoweb.lbrs;

import com.seldatia.adoweb.lbrs.config.IConfigurationVirtualLBRS;
import com.seldatia.adoweb.lbrs.wsclient.Task;

public interface IVirtualLBRS extends IAbstractBaseLBRS
{

	public void run();

	/**
	 * The base execute discards new tasks and getTask returns null once this returns true.
	 */
	@Override
	public boolean isShutdown();

	public IMainLBRS getMainlbrs();

	@Override
	public boolean isTaskOK(final Task aTestTask);

	public boolean isTaskTimedOut();

	public Task getCurrentTask();

	void reStartProcesses();

	void shutdown(final String sReason);

	public String getPerformanceMonitor(final String sUserComment);

	public void recordTaskRunTime(final long nRuntime, final boolean bErrorTask);

	@Override
	public abstract void checkThreads() throws InterruptedException;

	IConfigurationVirtualLBRS getConfig();

}
