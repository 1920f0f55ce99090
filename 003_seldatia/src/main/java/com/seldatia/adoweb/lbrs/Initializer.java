package com.seldatia.adoweb.lbrs;

import com.seldatia.adoweb.lbrs.utils.ShutdownHook;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

/**
 * This object is used to start the LBRS items and setup the shutdown 
 * hooks needed.
 * 
 *
 */
public class Initializer implements ServletContextListener
{

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.servlet.ServletContextListener#contextDestroyed(javax.servlet.ServletContextEvent)
	 */
	@Override
	public void contextDestroyed(final ServletContextEvent event)
	{
		//Do nothing
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.servlet.ServletContextListener#contextInitialized(javax.servlet
	 * .ServletContextEvent)
	 */
	@Override
	public void contextInitialized(final ServletContextEvent event)
	{
		final ShutdownHook aHook = new ShutdownHook();
		Runtime.getRuntime().addShutdownHook(aHook);

		Thread aThread = new StartUpThread();
		aThread.start();
		
		ScheduledExecutorService exec = Executors.newSingleThreadScheduledExecutor();
		DeadlockWatcher dlw = new DeadlockWatcher();
		exec.scheduleAtFixedRate(dlw, 0, 5, TimeUnit.SECONDS);
	}
}
