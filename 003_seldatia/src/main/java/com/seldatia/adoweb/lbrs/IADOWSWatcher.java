package com.seldatia.adoweb.lbrs;

import com.seldatia.adoweb.lbrs.config.IConfigurationADOWSWatcher;
import com.seldatia.adoweb.lbrs.wsclient.Task;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.rmi.RemoteException;

/**
 * Contract of a watcher that runs tasks for one ADOWS process and detects their timeouts.
 */
public interface IADOWSWatcher
{

	/**
	 * Used to watch tasks picked up by the ADOWS process and timeout detection
	 */
	public abstract void run();

	/**
	 * AliveChecker sets this from the port the RAM alive reply gives for this watcher's uid.
	 */
	void setLastAlivePort(int nLastAlivePort);

	/**
	 * Returns the current task being run.
	 */
	public abstract Task getCurrentTask();

	/**
	 * Returns the name of this watcher.
	 */
	public String getRunnableName();

	/**
	 * Called to know if the given task can be run by this watcher.
	 */
	public boolean isTaskOK(final Task aTask);

	/**
	 * Called to know if the current task being run has timed out.
	 */
	public boolean isTaskTimedOut();

	/**
	 * Will return the configuration of this object.
	 */
	public IConfigurationADOWSWatcher getConfig();

	/**
	 * Called when this watcher detects that the ADOWS process it started has
	 * died.
	 */
	public void reStartProcesses();

	/**
	 * Will return the end point that this watcher is about to use or is using.
	 */
	public abstract URL getEndPoint(final int nPort);

	/**
	 * Called to shut down this watcher.
	 */
	void shutdown();

	/**
	 * Gives this watcher the task it is to run next.
	 */
	void setNextTask(final Task aTask);

	/**
	 * Can fail on string encoding or on the remote call.
	 */
	String getRAMVersion() throws UnsupportedEncodingException, RemoteException;

}
