/*
 * Adds main-instance operations to the base queue contract, including a shutdown and a performance
 * report that each take a user comment.
 */
package com.seldatia.adoweb.lbrs;

import com.seldatia.adoweb.lbrs.wsclient.Task;

import java.net.URL;

public interface IMainLBRS extends IAbstractBaseLBRS
{

	@Override
	boolean isTaskOK(Task aTask);

	URL getEndPoint();

	void shutdown(String sUserComment);

	String getPerformanceMonitor(String sUserComment);

	boolean willBePickedUp(Task aTask);

	boolean isCheckTasks();

	int getBindingWaitTime();

}
