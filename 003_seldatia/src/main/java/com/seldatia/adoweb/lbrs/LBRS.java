package com.seldatia.adoweb.lbrs;

import com.seldatia.adoweb.lbrs.config.ConfigurationMainLBRS;
import com.seldatia.adoweb.lbrs.exceptions.FatalParameterException;
import com.seldatia.adoweb.lbrs.utils.FileSystemUtil;
import com.seldatia.adoweb.lbrs.utils.LBRSSystemUtil;
import com.seldatia.adoweb.lbrs.utils.LogPackageCreation;
import com.seldatia.adoweb.lbrs.utils.RemoveOldADOWSInstances;
import com.seldatia.adoweb.lbrs.wsclient.Task;
import com.seldatia.security.ConfigFileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.InvalidParameterException;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.apache.commons.digester.Digester;
import org.apache.commons.digester.xmlrules.DigesterLoader;
import org.apache.commons.validator.GenericValidator;
import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public final class LBRS {
	private static final String CONF_FOLDER = "conf";
	private static final String TOOLS_FOLDER = "tools";
	private static final String VERSION_TXT = "version.txt";
	private static final int RETRYWAITTIME = 1000; //one second
	private static final String SYSTEM_INFO_FILE = "LBRS System Information.txt";

	private boolean m_bNotInitialized = true;

	/**
	 * Logger stuff.
	 */
	private static final Logger log = Logger.getLogger(LBRS.class.getName());

	/**
	 * Singleton instance, created and initialized during class
	 * initialization.
	 */
	static final LBRS INSTANCE;

	static {
		INSTANCE = new LBRS().initialize();
	}

	/**
	 * The reference to the master LBRS. It should be used to delegate all
	 * methods. It is read and written while synchronized on this instance.
	 */
	private MainLBRS m_aMainLBRS = null;

	/**
	 * The current configuration.
	 */
	private ConfigurationMainLBRS m_aConfiguration = null;

	public static String getConfigFile(final String sFile) throws LBRSException {
		try {
			return ConfigFileUtil.getWebContentFile(sFile);
		} catch (final Exception e) {
			/*
			 * Fall back to the "WebContent" folder of the LBRSWS web-app
			 * below the user's home directory
			 */

			final String sLocalFolder = "WebContent\\" + sFile; //$NON-NLS-1$
			final String sTomcatFolderFiles = System.getProperty("user.home") + "\\" + "webapps" + "\\" + "LBRSWS"
					+ "\\" + sLocalFolder;

			final File f = new File(sTomcatFolderFiles);

			if (!f.exists()) {
				throw new LBRSException("Failed to get a file", e); //$NON-NLS-1$
			}

			return sTomcatFolderFiles;
		}
	}

	private LBRS() {
		super();
		log.info("LBRS creation started"); //$NON-NLS-1$
		boolean bCreated = false;
		while (!bCreated) {
			try {
				{
					// create logger From Log4j
					final String sLoggerFileName = getConfigFile(CONF_FOLDER + File.separator + "LoggerSetup.txt");
					PropertyConfigurator.configure(sLoggerFileName);
				}
				log.info("LBRS Started " + (new Date())); //$NON-NLS-1$

				/*
				 * get configuration
				 */
				final String sConfigFileName = getConfigFile(CONF_FOLDER + File.separator + "LBRSConfiguration.xml");
				final String sRulesFileName = getConfigFile(CONF_FOLDER + File.separator + "LBRSConfigurationRules.xml");

				final File input = new File(sConfigFileName);
				final File rules = new File(sRulesFileName);
				final Digester digester = DigesterLoader.createDigester(rules.toURI().toURL());

				final ConfigurationMainLBRS aConfiguration = (ConfigurationMainLBRS) digester.parse(input);
				/*
				 * This code will only be executed while constructing. Hence, no
				 * synchronization is needed.
				 */

				createLBRS("Create LBRS", aConfiguration);
				bCreated = true;
			} catch (final FatalParameterException e) {
				log.fatal("A parameter from the configuration is invalid, startup cancelled. Error:", e);
				return;
			} catch (final Exception exc) {
				if (exc.toString().contains("FatalParameterException")) {
					log.fatal("A parameter from the configuration is invalid, startup cancelled. Error: ", exc);
					return;
				}
				log.error("Failed to construct LBRS, going to retry. Error: ", exc);
				try {
					Thread.sleep(RETRYWAITTIME);
				} catch (final InterruptedException e) {
					log.debug("Thread interrupted", e);
				}
			}
		}
	}

	/**
	 * Initializing the threads
	 *
	 */
	private LBRS initialize() {
		if (m_bNotInitialized) {
			startThreads();
			m_bNotInitialized = false;
		}

		return this;
	}

	/**
	 * Synchronized access to the singleton instance.
	 *
	 * @return the singleton instance.
	 */
	public static synchronized LBRS getReference() {
		return INSTANCE;
	}

	/**
	 * This method is supposed to be called by the web interface LBRSWS and it
	 * is a shortcut to the MainLBRS.
	 *
	 * @param aTask
	 * @throws InterruptedException
	 */
	public void execute(final Task aTask) throws InterruptedException {
		if (aTask == null) {
			log.error("Task is null");
			throw new InvalidParameterException("Task is null");
		}
		MainLBRS myReference = null;
		synchronized (this) {
			myReference = m_aMainLBRS;
		}

		if (myReference == null) {
			log.error("execute LBRS not correctly set up");
			return;
		}

		if (myReference.isCheckTasks()) {
			if (!myReference.willBePickedUp(aTask)) {
				log.warn("Task rejected as it will not be picked up by any of the virtual LBRS's " + aTask);
				aTask.setDiscarded(true);
				aTask.setDiscardReason("Task can not be picked up by any of the virtual LBRS's");
				if (aTask.getReceiver() != null) {
					aTask.getReceiver().publishDiscardResponse(
							"task " + aTask.getTaskNumber() + " " + aTask.getDiscardReason());
				}
				myReference.incrementNonRunTasks();
				return;
			} else {
				myReference.execute(aTask);
			}
		} else {
			myReference.execute(aTask);
		}
	}

	/**
	 * Method to create the LBRS, is called from the constructor and restart
	 *
	 * @param sReason
	 *            Reason to be written to the log-files
	 * @throws LBRSException
	 */

	private void createLBRS(final String sReason, final ConfigurationMainLBRS aConfiguration) throws LBRSException {
		if (aConfiguration == null) {
			log.fatal("Null configuration");
			throw new InvalidParameterException("Null configuration");
		}
		synchronized (this) {
			// an invalid configuration leaves the running main LBRS and its configuration as they are
			aConfiguration.checkConfiguration();
			if (m_aMainLBRS == null) {
				// first time round
				RemoveOldADOWSInstances.cleanRAMs(aConfiguration);
			} else {
				m_aMainLBRS.shutdown(sReason);
				m_aMainLBRS = null;
			}
			try {
				m_aMainLBRS = new MainLBRS(aConfiguration);
				m_aConfiguration = aConfiguration;
			} catch (final Exception e) {
				log.fatal("Can not construct LBRS " + aConfiguration, e);
				throw new LBRSException("Can not construct LBRS", e);
			}
		}
	}

	/**
	 * Method to restart the LBRS.
	 *
	 * @param sUserReference
	 *            : The user who supplied this function.
	 */
	public void restart(final String sUserReference) {
		synchronized (this) {
			try {
				createLBRS(sUserReference, m_aConfiguration);
				startThreads();
			} catch (final Exception e) {
				log.fatal("Unable to create LBRS", e);
				throw new InvalidParameterException("Unable to create LBRS");
			}
		}
	}

	/**
	 * Method to get all the performance monitors of the LBRS.
	 *
	 * @param sUserReference
	 *            the user who requested this monitor.
	 * @return all the monitors of the LBRS.
	 */
	public String getPerformanceMonitor(final String sUserReference) {
		IMainLBRS myReference = null;
		synchronized (this) {
			myReference = m_aMainLBRS;
		}

		if (myReference != null) {
			return myReference.getPerformanceMonitor(sUserReference);
		} else {
			log.error("getPerformanceMonitor LBRS not correctly set up");
			return ""; //$NON-NLS-1$
		}

	}

	/**
	 * Method to shutdown the LBRS
	 *
	 * @param sUserReference
	 *            the user who requested this shutdown.
	 */
	public void shutDownLBRS(final String sUserReference) {
		synchronized (this) {
			if (m_aMainLBRS != null) {
				log.warn("Web function ShutDownLBRS called");
				m_aMainLBRS.shutdown(sUserReference);
				m_aMainLBRS = null;
			} else {
				log.info("LBRS already shut down");
			}
		}
	}

	/**
	 * helper function to pass a configuration and do all the error tracking if
	 * needed
	 *
	 * @param sFileURL
	 * @throws IOException
	 * @throws LBRSException
	 */
	public String changeConfiguration(final String sFileURL) throws IOException, LBRSException {
		synchronized (this) {
			log.info("Change Configuration requested to " + sFileURL); //$NON-NLS-1$
			final String sResult = "";

			/*
			 * get rules
			 */
			final File rules = new File(
					getConfigFile(CONF_FOLDER + File.separator + "LBRSConfigurationRules.xml"));
			Digester digester = null;

			try {
				digester = DigesterLoader.createDigester(rules.toURI().toURL());
			} catch (final Exception e1) {
				log.error("Malformed URL", e1); //$NON-NLS-1$
				throw new InvalidParameterException("Malformed URL"); //$NON-NLS-1$
			}

			/*
			 * parse out configuration
			 */
			ConfigurationMainLBRS aConfiguration = null;
			try {
				aConfiguration = (ConfigurationMainLBRS) digester.parse(sFileURL);
			} catch (final Exception e1) {
				log.error("Unexpected exception ", e1); //$NON-NLS-1$
				throw new LBRSException("Failed to parse configuration", e1); //$NON-NLS-1$
			} 

			createLBRS("Change Configuration",aConfiguration); //$NON-NLS-1$

			startThreads();

			/*
			 * save configuration
			 */
			final String sCurrentConfigLocation = getConfigFile("") + CONF_FOLDER
					+ File.separator + "LBRSConfiguration.xml";
			final File toBeCopied = new File(sFileURL);
			final File saved = new File(getConfigFile("") + CONF_FOLDER
					+ File.separator + "SavedLBRSConfiguration.xml");
			final File currentConf = new File(sCurrentConfigLocation);

			// do not try to save the configuration if the new filepointer is
			// the same as the old one!
			if (currentConf.getCanonicalPath().equals(toBeCopied.getCanonicalPath())) {
				return sResult;
			}

			try {
				copyFile(currentConf, saved);
			} catch (final IOException e) {
				log.error("unable to copy LBRSConfiguration.xml to SavedLBRSConfiguration.xml", e); //$NON-NLS-1$
				throw e;
			}
			try {
				copyFile(toBeCopied, currentConf);
			} catch (final IOException e) {
				log.error("unable to copy " + sFileURL + " to SavedLBRSConfiguration.xml", e); //$NON-NLS-1$ //$NON-NLS-2$
				throw e;
			}
			return sResult;
		}
	}

	/**
	 * Get the URL string from the LBRS.
	 *
	 * @return the string or "", only if not correctly initialized.
	 */
	public String getLBRSURL() {
		IMainLBRS myReference = null;
		synchronized (this) {
			myReference = m_aMainLBRS;
		}

		if (myReference != null) {
			return myReference.getEndPoint().toString();
		} else {
			log.error("getLBRSURL LBRS not correctly set up");
			return ""; //$NON-NLS-1$
		}
	}

	/**
	 * Copies the content of a file to a new one. If the new file does not exist
	 * it creates one.
	 *
	 * @param aFromFile
	 * @param aToFile
	 * @throws IOException
	 */
	private static void copyFile(final File aFromFile, final File aToFile) throws IOException {
		InputStream inStream = null;
		FileOutputStream outStream = null;

		try {
			inStream = new FileInputStream(aFromFile);
			outStream = new FileOutputStream(aToFile);

			final byte buffer[] = new byte[1024];
			int len;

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
	 * public getter for the binding wait time to be exposed to the consumer. A
	 * call to this method will typically happen when a new task is added.
	 *
	 * @return the binding wait time, or the default if not correctly set up.
	 */
	public int getBindingWaitTime() {
		IMainLBRS myReference = null;
		synchronized (this) {
			myReference = m_aMainLBRS;
		}

		if (myReference != null) {
			return myReference.getBindingWaitTime();
		} else {
			log.error("getBindingWaitTime LBRS not correctly set up");
			return MainLBRS.DEFAULT_BINDING_WAIT_TIME;
		}
	}

	private void startThreads() {
		synchronized (this) {
			// no main LBRS exists if its creation failed or it was shut down
			if (m_aMainLBRS != null) {
				m_aMainLBRS.startThreads();
			}
		}
	}

	/**
	 * Get the log-package of all available log-files.
	 *
	 * @return the zip-file stored as byte-array
	 * @throws IOException
	 */
	public byte[] getLogPackage(final int nPackageType, final String sAdditionalLBRSFolders,
			final String sAdditionalRAMFolders) throws IOException {
		final Map<String, byte[]> aAllFiles = new HashMap<String, byte[]>();

		try {
			if (!GenericValidator.isBlankOrNull(sAdditionalLBRSFolders)) {
				final String[] aFolders = sAdditionalLBRSFolders.split("@@additional_folder@@");
				for (final String sFolder : aFolders) {
					try {
						final Set<File> aAdditionalFiles = FileSystemUtil.getFileWithPlaceholders(sFolder);
						for (final File aFile : aAdditionalFiles) {
							aAllFiles.putAll(LogPackageCreation.getContent(aFile));
						}
					} catch (final Exception e) {
						log.warn("Additional files could not be retrieved: " + sFolder, e);
					}
				}
			}
		} catch (final Exception e) {
			log.warn("Exception while getting additional LBRS files!", e);
		}

		// unknown package types fall back to -10
		int nType = nPackageType;
		if (nType != -10 && nType != -30 && nType != -50) {
			nType = -10;
		}

		try {
			aAllFiles.putAll(RemoveOldADOWSInstances.getLogOfAllRAMs(m_aConfiguration, nType, sAdditionalRAMFolders));
		} catch (final Exception e) {
			log.warn("Exception while getting RAM log files!", e);
		}
		log.info("Ram logs received");
		try {
			aAllFiles.putAll(
					LogPackageCreation.getLBRSLogContent(LogPackageCreation.getLBRSLogFiles(nType), nType));
		} catch (final Exception e) {
			log.warn("Exception while getting LBRS log files!", e);
		}
		log.info("LBRS logs received");
		try {
			aAllFiles.put(SYSTEM_INFO_FILE, LBRSSystemUtil.getAllInfo());
		} catch (final Exception e) {
			log.warn("Exception while getting LBRS System information!", e);
		}
		log.info("LBRS System Info received");
		try {
			aAllFiles.putAll(LogPackageCreation.getContent(
					new File(getConfigFile(CONF_FOLDER + File.separator + "LBRSConfiguration.xml"))));
			aAllFiles.putAll(LogPackageCreation.getContent(getVersionFile()));
		} catch (final Exception e) {
			log.warn("Exception while getting LBRS Config!", e);
		}

		return LogPackageCreation.createZipPackage(aAllFiles);
	}

	private static File getVersionFile() throws LBRSException {
		return new File(getConfigFile(TOOLS_FOLDER + File.separator + VERSION_TXT));
	}

	public String getVersions() throws IOException, LBRSException {
		final String sLBRSVersion = FileSystemUtil.readTextFile(getVersionFile());
		MainLBRS myReference = null;
		synchronized (this) {
			myReference = m_aMainLBRS;
		}
		if (myReference == null) {
			log.error("getVersions LBRS not correctly set up");
			throw new LBRSException("LBRS not correctly set up");
		}
		final String sRAMVersions = myReference.getRAMVersions();
		final String sADOWSVersions = myReference.getADOWSVersions();

		return sLBRSVersion + "\u0001" + sRAMVersions
				+ "\u0001" + sADOWSVersions;
	}
}
