package com.seldatia.ram;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.security.InvalidParameterException;

import org.apache.log4j.Logger;

/**
 * Methods used for doing various things with PID files.
 */
public final class PIDFiles {

	/**
	 * Part that every PID file name must contain.
	 */
	private static final String DEFAULTPARTIALPIDFILENAME = "awssrv.exe_";

	/**
	 * The debug logger.
	 */
	private static final Logger log = Logger.getLogger(PIDFiles.class.getName());

	/**
	 * Creates a new instance of the PidFiles class.
	 */
	private PIDFiles() {
		// Currently deliberately blank
	}

	/**
	 * Gets the base path to the config dir on this machine.
	 * 
	 * @return base path to the config dir on this machine.
	 */
	public static String getHome() {
		String base = System.getProperty(Messages.SYSTEM_PROPERTY_CATALINA_BASE);
		if (base == null) {
			base = System.getProperty(Messages.SYSTEM_PROPERTY_USER_HOME);
		}

		// Only logs. The path is still built with a null base.
		if (base == null) {
			log.error("user base does not exist");
		}

		final String sSeparator = System.getProperty(Messages.SYSTEM_PROPERTY_FILE_SEPARATOR);
		// Ends with a separator, so a bare file name can be appended, as
		// clearCreatedAdowsInstances does.
		final String home = base + sSeparator + Messages.WEBAPPS_TITLE + sSeparator
				+ Messages.REMOTE_ADOWS_MONITOR_TITLE + sSeparator + Messages.CONF_TITLE + sSeparator;
		log.info(Messages.PATH_TITLE + home);
		return home;
	}

	/**
	 * Kills the processes of the PID files named in the list of started ADOWS instances and then deletes that list.
	 */
	public static void clearCreatedAdowsInstances() {
		final String sFilename = Settings.instance().getPathToListOfStartedAdowsInstances();
		final String home = getHome() + sFilename;
		log.info(Messages.PATH_TITLE + home);
		BufferedReader aBufferReader = null;
		String sReadString;
		File listFile = new File(home);
		if (listFile.exists() == false) {
			// if the file doesn't exist then nothing will be deleted.
			return;
		}
		try {
			aBufferReader = new BufferedReader(new FileReader(home));
			// make sure you have it set to nothing as working with nulls
			// is not the best.
			sReadString = "";
			try {
				while (((sReadString = aBufferReader.readLine()) != null)) {
					// Every line holds the name of a PID file.
					log.info(Messages.LOG_MESSAGE_GOING_TO_KILL_PROCESS_WHOS_ID_IS_IN + sReadString);
					if (!(sReadString.length() > 0)) {
						// If it is not bigger than zero it is just a empty line.
						continue;
					}
					if (sReadString.length() > 0) {
						try {
							// The name is used as given, so a relative name resolves against the
							// working directory.
							processPIDFile(sReadString);
						} catch (final IOException e) {
							// the instances of the other PID files are still ended
							log.info(e.toString());
						}
					}
				}
			} catch (final FileNotFoundException e) {
				log.info(e.toString());
			} catch (final IOException e) {
				log.info(e.toString());
			}
		} catch (final FileNotFoundException e) {
			log.info(e.toString());
		} finally {
			// The list is deleted only if it was opened, even when reading stopped partway. It is
			// closed before the delete so the file is no longer held open.
			if (aBufferReader != null) {
				try {
					aBufferReader.close();
					if (!listFile.delete()) {
						log.info("Unable to delete the list of started ADOWS instances file " + sFilename);
					}
				} catch (IOException e) {
					log.info(e.toString());
				}
			}
		}
	}

	/**
	 * Reads the PID from the first line of the given PID file, runs the kill tool with it and deletes the PID file.
	 *
	 * @param sFileName the name of the file to process.
	 * @throws IOException thrown if an error happens during the IO.
	 */
	private static void processPIDFile(String sFileName) throws IOException {
		log.info(Messages.LOG_MESSAGE_GOING_IN_TO_OPEN_PID_FILE_AND_KILL_PROCESS_WITH_PARAM + sFileName);
		File listFile = new File(sFileName);
		BufferedReader aBufferReader;
		String sReadString;
		if (listFile.exists() == false) {
			log.info(Messages.LOG_MESSAGE_FILE_DID_NOT_EXIST + sFileName);
			return;
		}
		String base = System.getProperty(Messages.SYSTEM_PROPERTY_CATALINA_BASE);
		if (base == null) {
			base = System.getProperty(Messages.SYSTEM_PROPERTY_USER_HOME);
		}
		final String sSeparator = System.getProperty(Messages.SYSTEM_PROPERTY_FILE_SEPARATOR);
		// Built like getHome() but under the tools directory. Here a null base is not checked.
		final String killhome = base + sSeparator + Messages.WEBAPPS_TITLE + sSeparator
				+ Messages.REMOTE_ADOWS_MONITOR_TITLE + sSeparator + Messages.TOOLS_TITLE + sSeparator + Messages.KILL_PROCESS_EXE_FILE_NAME;
		log.info(Messages.FILE_TITLE + sFileName + Messages.EXISTS_TITLE);
		aBufferReader = null;
		try {
			aBufferReader = new BufferedReader(new FileReader(sFileName));
			// In this case we know we only have PID on the first line.
			sReadString = aBufferReader.readLine();
			log.info(Messages.READ_TITLE + sReadString);
			if (sReadString != null) {
				log.info(Messages.LOG_MESSAGE_GOING_TO_KILL_PROCESS + sReadString);
				// An empty first line returns early, but the finally block still deletes the PID
				// file.
				if (!(sReadString.length() > 0)) {
					return;
				}
				if (sReadString.length() > 0) {
					// no pipes to the kill tool: its output goes where RAM's goes
					new ProcessBuilder(killhome, sReadString).inheritIO().start();
				}
			}
		} catch (final FileNotFoundException e) {
			log.info(e.toString());
			// Rethrown so the caller logs it and goes on to the next PID file. The finally block
			// still runs first.
			throw e;
		} catch (final IOException e) {
			log.info(e.toString());
			throw e;
		} finally {
			if (aBufferReader != null) {
				try {
					aBufferReader.close();
					if (!listFile.delete()) {
						log.info("unable to delete file " + sFileName);
					}
				} catch (IOException e) {
					log.info(e.toString());
				}
			}
		}
		return;
	}

	/**
	 * Removes the PIDFile with the file name passed in.
	 * 
	 * @param sFileName the name of the PIDFile to remove.
	 */
	public static void removePIDFile(String sFileName) {

		if (sFileName == null) {
			throw new InvalidParameterException("file name is incorrect");
		} else {
			// Any name containing the marker anywhere is accepted, not only as a prefix. Null and
			// empty names throw.
			if (("".equals(sFileName)) || (!sFileName.contains(DEFAULTPARTIALPIDFILENAME))) {
				throw new InvalidParameterException("file name is incorrect");
			}
		}
		log.info("Removing the PID file " + sFileName);
		File listFile = new File(sFileName);
		try {
			// A false result, such as for a missing file, only warns. Callers never see a failure.
			if (!listFile.delete()) {
				log.warn("Could not delete the file " + sFileName);
			}
		} catch (SecurityException exp) {
			log.warn("Could not delete the file " + sFileName + " because of an exception",
					exp);
		}

	}
}
