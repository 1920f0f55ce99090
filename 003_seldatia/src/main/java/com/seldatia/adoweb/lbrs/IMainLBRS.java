package com.seldatia.adoweb.lbrs;

import com.seldatia.adoweb.lbrs.wsclient.Task;

import java.net.URL;

public interface IMainLBRS extends IAbstractBaseLBRS
{

	@Override
	boolean isTaskOK(Task aJ2EETask);

	URL getEndPoint();

	void shutdown(String shutdownMainLBRS);

	String getPerformanceMonitor(String string);

	boolean willBePickedUp(Task aTask);

	boolean isCheckTasks();

	int getBindingWaitTime();

}
