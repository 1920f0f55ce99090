package com.seldatia.ram;

import java.security.InvalidParameterException;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.log4j.Logger;

/**
 * The settings that can be applied to ADOWS the defaults will be used if there is nothing else set.
 *
 */
public final class Settings {

	/**
	 * The list of started ADOWS instances file path.
	 */
	private static final String DEFAULT_PATH_TO_STARTED_ADOWS_INSTANCES_RAM = Messages
			.getString("Settings.1"); //$NON-NLS-1$

	/**
	 * The debug logger.
	 */
	private static final Logger log = Logger.getLogger(Settings.class.getName());

	/**
	 * The default time between checks for starting new instances.
	 */
	public static final int DEFAULTWAITTIMEBETWEENCHECKS = 60000;

	/**
	 * The minimum wait time between checks for new instances
	 */
	public static final int MINIMUMWAITTIMEBETWEENCHECKS = 1000;

	/**
	 * The time between checks for new instances to start.
	 */
	private AtomicInteger m_nWaitTimeBetweenChecks = new AtomicInteger(DEFAULTWAITTIMEBETWEENCHECKS);

	/**
	 * The number of the last ADOWS instance that was started.
	 */
	private AtomicInteger m_nLastUIDOfADOWSInstance = new AtomicInteger((int) System.currentTimeMillis());

	/**
	 * The default number of retries the LBRS engine makes. The total number of connection attempts = first try + these retries. e.g. 2 will
	 * give 1 + 2 =3 total connection attempts
	 */
	public static final int DEFAULT_RETRY_ATTAMPTS = 2;

	/**
	 * The minimum number of reties to attempt.
	 */
	private static final int MIN_RETRY_ATTAMPTS = 1;

	/**
	 * The maximum number of reties to attempt
	 */
	private static final int MAX_RETRY_ATTAMPTS = 10;

	/**
	 * The default wait time between reties.
	 */
	public static final int DEFAULT_WAIT_TIME_BETWEEN_RETIES = 1000;

	/**
	 * The minimum wait time between reties.
	 */
	public static final int MIN_WAIT_TIME_BETWEEN_RETIES = 100;

	/**
	 * The maximum wait time between reties.
	 */
	private static final int MAX_WAIT_TIME_BETWEEN_RETIES = 60000;

	/**
	 * The number of retries the LBRS engine makes. The total number of connection attempts = first try + these retries. e.g. 2 will
	 * give 1 + 2 =3 total connection attempts
	 */
	private AtomicInteger m_nLBRSConnectionRetries = new AtomicInteger(DEFAULT_RETRY_ATTAMPTS);

	/**
	 * The wait time between LBRS connection attempts in milliseconds.
	 */
	private AtomicInteger m_nWaitTimeBetweenConnectAttempts = new AtomicInteger(DEFAULT_WAIT_TIME_BETWEEN_RETIES);

	/**
	 * One static instance of the settings class.
	 */
	private static Settings g_Instance = new Settings();

	/**
	 * The path to the file in which the IDS of the started ADOWS instances are stored.
	 */
	private String m_PathToListOfStartedAdowsInstances = DEFAULT_PATH_TO_STARTED_ADOWS_INSTANCES_RAM;

	/**
	 * Gets this instance of the settings.
	 * 
	 * @return the settings.
	 */
	public static Settings instance() {
		// Eager singleton. Every setter writes through instance(), so calling a setter on any
		// Settings object changes the shared one.
		return g_Instance;
	}

	/**
	 * Gets a new uid number.
	 * 
	 * @return the new uid of the next instance.
	 */
	public int getNewUID() {
		// Seeded with the low 32 bits of the current millis, so it may start negative and wraps on
		// overflow. For example, (int) 4294967297L is 1, and the next UID is 2.
		return m_nLastUIDOfADOWSInstance.incrementAndGet();
	}

	/**
	 * Gets the time to wait between checks for new instances.
	 * 
	 * @return the time to wait between checks for new instances.
	 */
	public int getWaitTimeBetweenChecks() {
		return m_nWaitTimeBetweenChecks.get();
	}

	/**
	 * Sets the wait time between polls for new instances can't be smaller than what has been set as the minimum.
	 * 
	 * @param sTime time to wait in milliseconds.
	 */
	public void setWaitTimeBetweenChecks(String sTime) {
		try {
			int nTime = Integer.parseInt(sTime);
			// Only a lower bound of 1000 ms applies. Large values such as the 60000 default are
			// accepted.
			if (nTime < MINIMUMWAITTIMEBETWEENCHECKS) {
				log.error("Exception thrown as time was below the minimum");
				throw new InvalidParameterException("Exception thrown as time was below the minimum");
			}
			log.info("wait time between checks set to:" + nTime);
			instance().m_nWaitTimeBetweenChecks.set(nTime);
		} catch (NumberFormatException exp) {
			log.fatal("Number format exception in setWaitTimeBetweenChecks ", exp);
			// Also thrown for a null string. The InvalidParameterException above is not a
			// NumberFormatException, so it passes this catch untouched.
			throw exp;
		}
	}

	public String getPathToListOfStartedAdowsInstances() {
		return m_PathToListOfStartedAdowsInstances;
	}

	/**
	 * Sets the path to the list of started ADOWS instances file.
	 * 
	 * @param sPath the path to the list of started ADOWS instance file.
	 */
	public void setPathToListOfStartedAdowsInstances(String sPath) {
		// Only null is rejected. Any other string, including an empty one, is stored as is.
		if (sPath == null) {
			log.error("Path to the file of the started ADOWS instances is empy");
			throw new InvalidParameterException("Path to the file of the started ADOWS instances is empy");
		}
		instance().m_PathToListOfStartedAdowsInstances = sPath;
	}

	/**
	 * Gets the number of retries when attempting to connect to LBRS.
	 * 
	 * @return the number of retries when attempting to connect to LBRS.
	 */
	public int getLBRSConnectionRetries() {
		return m_nLBRSConnectionRetries.get();
	}

	/**
	 * Sets the number of LBRS connection retries.
	 * 
	 * @param sConnectionRetries the connection retries.
	 */
	public void setLBRSConnectionRetries(String sConnectionRetries) {
		try {
			int nConnectionRetries = Integer.parseInt(sConnectionRetries);
			// The accepted range is 1 to 10 inclusive, which gives 2 to 11 total connection
			// attempts.
			if ((nConnectionRetries < MIN_RETRY_ATTAMPTS) || (nConnectionRetries > MAX_RETRY_ATTAMPTS)) {
				log.fatal("The reties passed in:" + sConnectionRetries + " was less than " + MIN_RETRY_ATTAMPTS + " or greater than "
						+ MAX_RETRY_ATTAMPTS);
				throw new InvalidParameterException("The reties passed in:" + sConnectionRetries + " was less than " + MIN_RETRY_ATTAMPTS
						+ " or greater than " + MAX_RETRY_ATTAMPTS);
			}
			instance().m_nLBRSConnectionRetries.set(nConnectionRetries);
		} catch (NumberFormatException exp) {
			log.fatal("Number format exception in setLBRSConnectionRetries ", exp);
			throw exp;
		}

	}

	/**
	 * Gets the wait time between connect attempts.
	 * 
	 * @return the wait time between connect attempts.
	 */
	public int getWaitTimeBetweenConnectAttempts() {
		return m_nWaitTimeBetweenConnectAttempts.get();
	}

	/**
	 * Sets the wait time between LBRS connection attempts in milliseconds.
	 * 
	 * @param sTime the wait time between LBRS connection attempts in milliseconds.
	 */
	public void setWaitTimeBetweenConnectAttempts(String sTime) {
		try {
			int nTime = Integer.parseInt(sTime);
			// The accepted range is 100 to 60000 ms inclusive. Out-of-range values leave the
			// current value unchanged.
			if ((nTime < MIN_WAIT_TIME_BETWEEN_RETIES) || (nTime > MAX_WAIT_TIME_BETWEEN_RETIES)) {
				log.fatal("The wait time passed in:" + sTime + " was less than " + MIN_WAIT_TIME_BETWEEN_RETIES + " or greater than "
						+ MAX_WAIT_TIME_BETWEEN_RETIES);
				throw new InvalidParameterException("The wait time passed in:" + sTime + " was less than " + MIN_WAIT_TIME_BETWEEN_RETIES
						+ " or greater than " + MAX_WAIT_TIME_BETWEEN_RETIES);
			}
			instance().m_nWaitTimeBetweenConnectAttempts.set(nTime);
		} catch (NumberFormatException exp) {
			log.fatal("Number format exception in setWaitTimeBetweenConnectAttempts ", exp);
			throw exp;
		}
	}

}
