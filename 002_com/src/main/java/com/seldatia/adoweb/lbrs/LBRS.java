package com.seldatia.adoweb.lbrs;

import com.seldatia.adoweb.lbrs.wsclient.Task;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.util.Date;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.xmlrules.DigesterLoader;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

/**
 * Singleton that owns the current main LBRS. Public methods copy m_MainLBRS under the instance
 * lock and then work on that copy outside the lock.
 */
public final class LBRS {

	/**
	 * amount of milliseconds the main loop of the LBRS will wait if it hasn't successfully created the LBRS instance
	 */
	private static final int RETRYWAITTIME = 1000;


	/**
	 * Guards initialize() so it starts the threads only once. restart and changeConfiguration call
	 * startThreads directly.
	 */
	private boolean m_bNotInitialized = true;

	/**
	 * Log4j instance.
	 */
	private static final Logger log = Logger.getLogger(LBRS.class.getName());
	
	/**
	 * this is the way singleton was put in place.
	 */
	static final LBRS INSTANCE = new LBRS().initialize();

	/**
	 * Null when creation failed or after shutDownLBRS. Every reader copies it under the instance
	 * lock.
	 */
	private MainLBRS m_MainLBRS = null;

	/**
	 * Configuration of the last main LBRS that was built successfully. restart reuses it.
	 */
	private ConfigurationMainLBRS m_aConfiguration = null;

	/**
	 * @return String, the path where the configuration files for LBRS are to be found
	 */
	private static String getHomeDirectory() {
		
		// CATALINA_BASE takes precedence. The user home is only the fallback.
		String sHome = System.getProperty(Messages.CATALINA_BASE);
		if (sHome == null) {
			sHome = System.getProperty(Messages.USER_HOME);
		}

		final String sFileSeparator = System.getProperty(Messages.FILE_SEPARATOR);
		
		// Yields <home><sep>WEBAPPS<sep>LBRSWS<sep>CONF<sep>. The trailing separator lets callers
		// append file names directly.
		return new StringBuilder()
			.append(sHome).append(sFileSeparator)
			.append(Messages.WEBAPPS).append(sFileSeparator)
			.append(Messages.LBRSWS).append(sFileSeparator)
			.append(Messages.CONF).append(sFileSeparator)
			.toString();
	}

	/**
	 * Retries every RETRYWAITTIME (1000 ms) until a configuration parses and a main LBRS is built.
	 * A FatalParameterException ends the loop with no main LBRS. After that every public call only
	 * logs and returns a default. INSTANCE is built during class initialization, so other threads
	 * touching this class block until the constructor returns.
	 */
	private LBRS() {
		log.warn("LBRS Creation ");
		boolean bNotCreated = true;
		while (bNotCreated) {
			try {
				final String sHome = getHomeDirectory();
				final String sLoggerString = sHome + Messages.LOGGER_SETUP_TXT_DEFAULT_FILE_NAME;
				// Logging is reconfigured on every attempt, so a corrected logger file is picked
				// up on the next retry.
				PropertyConfigurator.configure(sLoggerString);
				log.info("LBRS Started " + new Date());

				log.info(Messages.LOG_LBRSCONFIGURATION_RULES_XML);
				File input = new File(sHome + Messages.LBRSCONFIGURATION_XML_FILE_NAME);
				File rules = new File(sHome + Messages.LBRSCONFIGURATION_RULES_XML_FILE_NAME);
				

				Digester digester = DigesterLoader.createDigester(rules.toURL());
				ConfigurationMainLBRS aConfiguration = (ConfigurationMainLBRS) digester.parse(input);
				
				createLBRS("Create LBRS", aConfiguration);
				bNotCreated = false;
			
			} catch (FatalParameterException e) {
			  log.fatal("Edit the configuration as a parameter has a invalid value ", e);
			  return;
			} catch (Exception exc) {
				// A FatalParameterException wrapped inside another exception is recognised by its
				// text. It ends the loop instead of retrying.
				if (exc.toString().contains("FatalParameterException")) {
					log.fatal("Edit the configuration as a parameter has a invalid value ", exc);
				return;
					
				}
				log.fatal("failed to construct LBRS, going to retry ", exc);
				try {
					Thread.sleep(RETRYWAITTIME);
				} catch (InterruptedException e) {
					//do nothing
				}
			}
		}
	}

	/**
	 * Returns this so that it can be chained in the INSTANCE initializer.
	 */
	private LBRS initialize() {
		if (m_bNotInitialized) {
			startThreads();
			m_bNotInitialized = false;
		}
		return this;
	}
	
	/**
	 * method to get the reference to this singleton
	 * 
	 * @return reference to LBRS instance
	 */
	public static synchronized LBRS getReference() {
		return INSTANCE;
	}

	/**
	 * Entry point to add a task.
	 * 
	 * @param aTask
	 *            Task to be added to the list
	 * @throws InterruptedException 
	 */
	public void execute(final Task aTask) throws InterruptedException {
		// A null task is rejected before the main LBRS is even looked up.
		if (aTask == null) {
			log.fatal("Task is null");
			throw new InvalidParameterException("Task is null");
		}

		// get our reference to the LBRS instance
		MainLBRS myReference = null;
		// The copy may belong to an instance that a concurrent restart or shutdown has just
		// replaced.
		synchronized (this) {
			myReference = m_MainLBRS;

		}

		// With no main LBRS the task is dropped. This is only logged and nothing is thrown.
		if (myReference == null) {
			log.fatal("execute " + Messages.LOG_MESSAGE_LBRS_NOT_CORRECTLY_SET_UP);
			return;
		}

		// With checking on, a task no virtual LBRS accepts is marked discarded and its receiver,
		// if any, is told. It is then counted as non-run and never queued.
		if (myReference.isCheckTasks()) {
			if (!myReference.willBePickedUp(aTask)) {
				log.info("task rejected as it will not be picked up by any of the virtual LBRS's " + aTask);
			      aTask.setDiscarded(true);
			      aTask.setDiscardReason(Messages.DISCARD_REASON_TASK_NOT_PICKUPABLE);
			      if (aTask.getReceiver() != null) { //if we have a receiver
			    	  aTask.getReceiver().publishDiscardResponse(aTask.getDiscardReason());
			      }
				myReference.incrementNonRunTasks();
				return;
			}
			
			myReference.execute(aTask);
		} else {
			
			myReference.execute(aTask);
		}
		
	}

	/**
	 * shuts down the current main LBRS, if any, and creates a new one from the
	 * given configuration.
	 * 
	 * @throws Exception if the configuration is invalid or the main LBRS can not be constructed
	 */
	private void createLBRS(final String sReason, final ConfigurationMainLBRS aConfiguration) throws Exception {
		if (aConfiguration == null) {
			log.fatal("Null configuration");
			throw new InvalidParameterException("Null configuration");
		}		
		synchronized (this) {
			// an invalid configuration leaves the running main LBRS and its configuration as they are
			aConfiguration.checkConfiguration();
		
			// With no previous main LBRS, leftover instances are cleaned here. Otherwise
			// MainLBRS.shutdown does the cleaning.
			if (m_MainLBRS == null) {
				RemoveOldADOWSInstances.cleanRAMs(aConfiguration);
			} else {
				m_MainLBRS.shutdown(sReason);
				m_MainLBRS = null;
			}
			
			// If construction fails, m_MainLBRS stays null, since the old one is already shut
			// down. m_aConfiguration keeps the previous configuration. Threads are not started
			// here; callers must call startThreads.
			try {
				m_MainLBRS = new MainLBRS(aConfiguration);
				m_aConfiguration = aConfiguration;
			} catch (Exception e) {
				log.fatal("Can not construct LBRS " + aConfiguration, e);
				throw e;
			}
		}
	}

	/**
	 * This allow to shut down the whole thing and restart it again.
	 * 
	 * @param sUserReference
	 */
	public void restart(final String sUserReference) {
		// Reuses the last good configuration. If none exists, createLBRS throws and the error
		// surfaces as InvalidParameterException.
		synchronized (this) {
			try {
				createLBRS(sUserReference, m_aConfiguration);
				startThreads();
			} catch (Exception e) {
				log.fatal("Unable to create LBRS", e);
				throw new InvalidParameterException("Unable to create LBRS");
			}
		}
	}

	/**
	 * get a performance monitor for the current LBRS
	 * 
	 * @param sUserReference
	 *            Name of the user/reference
	 * @return String containing the XML for the performance monitor
	 */
	public String getPerformanceMonitor(final String sUserReference) {
		IMainLBRS myReference = null;
		synchronized (this) {
			myReference = m_MainLBRS;
		}
		if (myReference != null) {
			return myReference.getPerformanceMonitor(sUserReference);
		}
		log.fatal("getPerformanceMonitor " + Messages.LOG_MESSAGE_LBRS_NOT_CORRECTLY_SET_UP);
		// An empty string means no main LBRS exists.
		return "";
	}

	/**
	 * request the shutdown of the complete LBRS
	 * 
	 * @param sUserReference, string with information regarding the user and maybe reason for the shutdown
	 */
	public void shutDownLBRS(final String sUserReference) {		
		synchronized (this) {
			if (m_MainLBRS != null) {
				log.info("Web function ShutDownLBRS called");
				m_MainLBRS.shutdown(sUserReference);
				m_MainLBRS = null;
			} else {
				log.info("LBRS already shut down");
			}
		}

	}

	/**
	 * try to instantiate a new LBRS with a new configuration file at the
	 * specified location.
	 * 
	 * @param sFileURL
	 *            URL pointing to the new configuration file.
	 * @return an empty string; failures are reported by exceptions.
	 * @throws Exception
	 */
	public String changeConfiguration(final String sFileURL) throws Exception {
		// Order: parse the new file, then build and start the new LBRS, then back up the current
		// file, then overwrite it. The file on disk is only replaced after the new configuration
		// was accepted. A copy failure leaves the new LBRS running.
		String sResult ;
		synchronized (this) {
		log.info(Messages.LOG_MESSAGE_CHANGE_CONFIGURATION_REQUESTED_TO + sFileURL); 
			// get the name of the directory
			sResult = "";

			final String sHome = getHomeDirectory();

			log.info(Messages.PATH_TITLE + sHome);

			// check if it parses
			File rules = new File(sHome + Messages.LBRSCONFIGURATION_RULES_XML_FILE_NAME);

			Digester digester = null;
			try {
				digester = DigesterLoader.createDigester(rules.toURL());
			} catch (Exception e1) {
				log.error("Malformed URL", e1);
				throw new InvalidParameterException("Malformed URL");
			}

			ConfigurationMainLBRS aConfiguration = null;
			try {
				// external entities of the requested configuration file are not resolved
				digester.setFeature("http://xml.org/sax/features/external-general-entities", false);
				digester.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				aConfiguration = (ConfigurationMainLBRS) digester.parse(new File(sFileURL));
			} catch (Exception e1) {
				log.error("Unexpected exception ", e1);
				throw e1;
			}


		
			createLBRS("Change Configuration", aConfiguration);
			startThreads();

			// save file(s)
			File toBeCopied = new File(sFileURL);
			File saved = new File(sHome + Messages.SAVED_LBRS_CONFIGURATION_XML_FILE_NAME);
			File currentConf = new File(sHome + Messages.LBRSCONFIGURATION_XML_FILE_NAME);
			// The backup must come first so the previous configuration survives in the saved file
			// once it is overwritten.
			try {
				copyFile(currentConf, saved);
			} catch (IOException e) {
				log.error(Messages.LOG_MESSAGE_UNABLE_TO_COPY + sHome + Messages.LOG_MESSAGE_LBRSCONFIGURATION_XML_TO + sHome
						+ Messages.SAVED_LBRS_CONFIGURATION_XML_FILE_NAME, e);
				throw e;
			}
			try {
				copyFile(toBeCopied, currentConf);
			} catch (IOException e) {
				log.error(Messages.LOG_MESSAGE_UNABLE_TO_COPY + sFileURL + Messages.TO_TITLE + sHome
						+ Messages.SAVED_LBRS_CONFIGURATION_XML_FILE_NAME, e);
				throw e;
			}
		}
		return sResult;
	}

	/**
	 * get from the Main LBRS instance current valid URL
	 * 
	 * @return URL in String format
	 */
	public String getLBRSURL() {
		IMainLBRS myReference = null;
		synchronized (this) {
			myReference = m_MainLBRS;
		}
		if (myReference != null) {
			return myReference.getEndPoint().toString();
		}
		log.fatal("getLBRSURL " + Messages.LOG_MESSAGE_LBRS_NOT_CORRECTLY_SET_UP);
		return "";
	}
	
	/**
	 * copy a file
	 * 
	 * @param aFromFile, file to be copied
	 * @param aToFile, the copy
	 * @throws IOException if we couldn't do it
	 */
	private static void copyFile(final File aFromFile, final File aToFile) throws IOException {
		// Overwrites aToFile and copies in 1024-byte chunks. The nested finally closes the output
		// stream even if closing the input throws.
		InputStream inStream = null;
		FileOutputStream outStream = null;
		try {
			inStream = new FileInputStream(aFromFile);
	
			outStream = new FileOutputStream(aToFile);
			byte[] buffer = new byte[1024];
			int len = 0;
			while ((len = inStream.read(buffer)) > 0) {
				outStream.write(buffer, 0, len);
			}
		} finally {
			try {
				if (inStream != null) {
					inStream.close();
				}
			} finally {
				if (outStream != null) {
					outStream.close();
				}
			}
		}
	}

	/**
	 * ask the LBRS instance for the wait time used if a task is to be bound.
	 * 
	 * @return int, wait time for task binding 
	 */
	public int getBindingWaitTime() {

		IMainLBRS myReference = null;
		synchronized (this) {
			myReference = m_MainLBRS;
		}
		if (myReference != null) {
			return myReference.getBindingWaitTime();
			
		}
		log.fatal("getBindingWaitTime " + Messages.LOG_MESSAGE_LBRS_NOT_CORRECTLY_SET_UP);
		// Without a main LBRS the default of 10000 ms is returned.
		return MainLBRS.DEFAULT_BINDING_WAIT_TIME;	}

	/**
	 * starts the threads of the current main LBRS
	 */
	private void startThreads() {
		synchronized (this) {
			// no main LBRS exists if its creation failed or it was shut down
			if (m_MainLBRS != null) {
				// A second call on the same main LBRS does nothing, because MainLBRS.startThreads
				// only acts once.
				m_MainLBRS.startThreads();
			}
		}
	}
}
