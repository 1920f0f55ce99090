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
	/** Runs the deadlock watcher from the start of the web app to its end */
	private ScheduledExecutorService m_aExecutor;

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * javax.servlet.ServletContextListener#contextDestroyed(javax.servlet.ServletContextEvent)
	 */
	@Override
	public void contextDestroyed(final ServletContextEvent event)
	{
		// shutdownNow interrupts a deadlock check in progress before the LBRS is shut down.
		m_aExecutor.shutdownNow();
		LBRS.getReference().shutDownLBRS("tomcat shutdown");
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
		// The hook runs on JVM exit, whether or not the servlet container calls contextDestroyed.
		Runtime.getRuntime().addShutdownHook(aHook);

		// Start-up runs on its own thread, so this listener returns without waiting for it.
		Thread aThread = new StartUpThread();
		aThread.start();
		
		m_aExecutor = Executors.newSingleThreadScheduledExecutor();
		// The first deadlock check runs at once, then every 5 seconds.
		m_aExecutor.scheduleAtFixedRate(new DeadlockWatcher(), 0, 5, TimeUnit.SECONDS);
	}
}
