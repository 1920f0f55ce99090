/*
 * Looks up user-facing and log text by key from one resource bundle and exposes each lookup as a
 * public static String constant for the other LBRS classes. The bundle is loaded once when the
 * class is initialised. Every constant is then filled by getString, in declaration order, during
 * that same initialisation. A key that is not found does not fail; it yields the key wrapped in
 * exclamation marks, so a missing entry shows up in the produced text instead of stopping
 * start-up. All values stay fixed from then on, since every field is static final.
 */
package com.seldatia.adoweb.lbrs;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Final with a private constructor, so it serves only as a holder of static lookups and constants
 * and keeps no per-instance state.
 */
public final class Messages {
   /**
    * Base name passed to ResourceBundle.getBundle; a matching properties file or bundle class must
    * be found on the class path under this package path, or class initialisation fails.
    */
   private static final String BUNDLE_NAME = "com.seldatia.adoweb.lbrs.messages"; //$NON-NLS-1$

   /**
    * Loaded with the default locale in force at class initialisation. If no bundle is found,
    * getBundle throws MissingResourceException here, which is not caught, so the first use of
    * Messages fails with ExceptionInInitializerError. This field must stay declared above the
    * constants below: static initialisers run in textual order, and getString would otherwise read
    * a null bundle and throw NullPointerException.
    */
   private static final ResourceBundle RESOURCE_BUNDLE =
         ResourceBundle.getBundle(BUNDLE_NAME);

   /**
    * Private so the class cannot be instantiated.
    */
   private Messages() {
   }

   /**
    * Returns the bundle text for the key, or a marked placeholder when the key is absent. A null
    * key is not handled here, since ResourceBundle.getString throws NullPointerException for it.
    */
   public static String getString(String key) {
      try {
         return RESOURCE_BUNDLE.getString(key);
      } catch (MissingResourceException e) {
    	 // A missing key becomes the key between exclamation marks, so "WatcherThread.99" gives
    	 // "!WatcherThread.99!". The char and the String concatenate because key is a String. Only
    	 // MissingResourceException is handled, so other lookup failures still propagate to the
    	 // caller.
    	 return '!' + key + '!';
      }
   }

	// Strings Used by WatcherThread.class
	static public final String RESTART_REASON_RESTART_QUEUE = getString("WatcherThread.2");
	/**
	 * Each constant is resolved once during class initialisation. A key absent from the bundle
	 * leaves the constant holding the "!key!" form rather than failing, so a mistyped key only
	 * shows up in the text it produces.
	 */
	static public final String LOG_MESSAGE_QUEUE_HAS_THROWN_AN_EXCEPTION = getString("WatcherThread.6");
	static public final String LOG_MESSAGE_QUEUE_RESPONDED_WITH = getString("WatcherThread.7");
	static public final String LOG_MESSAGE_QUEUE_CHECK_TASK_FOR = getString("WatcherThread.9");
	static public final String LOG_MESSAGE_WATCH_STOPPING_DUE_TO_INTERRUPTED_EXCEPTION = getString("WatcherThread.10");
	static public final String LOG_MESSAGE_CHECK_TASKS_MAIN_LBRS = getString("WatcherThread.11");
	static public final String LOG_MESSAGE_CHECK_TASKS = getString("WatcherThread.12");
	static public final String LOG_MESSAGE_WATCH_STOPPING_DUE_TO_INTERRUPTED_EXCEPTION_IN_CHECK_THREADS_OF = getString("WatcherThread.13");
	static public final String LOG_MESSAGE_WATCHER_THREAD_FOR_MAIN_LBRS_IS_CLOSING_DOWN = getString("WatcherThread.14");
	static public final String LOG_MESSAGE_IS_CLOSING_DOWN = getString("WatcherThread.15");
	static public final String LOG_MESSAGE_WATCHER_THREAD_FOR = getString("WatcherThread.16");
	static public final String LOG_MESSAGE_EXCEPTION_THROWN_BY_CHECK_TASK_THREAD_CLOSING_DOWN = getString("WatcherThread.17");

	// Strings Used by ADOWSWatcher.class
	static public final String LOG_MESSAGE_SHUT_DOWN_NOW_ADOWSWATCHER = getString("ADOWSWatcher.0");
	/**
	 * Keys within a group need not be consecutive, and each constant reads exactly one key, so
	 * renaming a constant leaves its bundle key unchanged and changing a key string points the
	 * constant at a different entry.
	 */
	static public final String LOG_RESTARTPROCESSES = getString("ADOWSWatcher.1");
	static public final String THREAD_TITLE = getString("ADOWSWatcher.2");
	static public final String LOG_MESSAGE_EXITING_INSTANCE = getString("ADOWSWatcher.3");
	static public final String LOG_SLEEP_INTERRUPTED = getString("ADOWSWatcher.5");
	static public final String LOG_MESSAGE_SLEEPING_WAITING_FOR_START_OF_ADOWS_INSTANCE = getString("ADOWSWatcher.6");
	static public final String LOG_REMOTE_EXCEPTION = getString("ADOWSWatcher.10");
	static public final String TASK_TITLE = getString("ADOWSWatcher.15");
	static public final String GET_TASK_TITLE = getString("ADOWSWatcher.16");
	static public final String LOG_MESSAGE_ADOWS_WATCHER_INSTANCE = getString("ADOWSWatcher.17");
	static public final String LOG_MESSAGE_STARTING_RUN_FOR = getString("ADOWSWatcher.19");
	static public final String EXP_TITLE = getString("ADOWSWatcher.20");
	static public final String RUNNING_TITLE = getString("ADOWSWatcher.21");
	static public final String LOG_MESSAGE_REMOTE_EXCEPTION_WITH_RETRY_IN = getString("ADOWSWatcher.22");
	static public final String LOG_MESSAGE_EXCEPTION_IN_CREATE_ADOWS_INSTANCE = getString("ADOWSWatcher.23");
	static public final String LOG_MESSAGE_UNABLE_TO_CREATE_ADOWS_INSTANCE_IN_RAM = getString("ADOWSWatcher.24");
	static public final String LOG_MESSAGE_BINDING_TO_ADOWS_INSTANCE_ERROR = getString("ADOWSWatcher.25");
	static public final String INSTANCE_TITLE = getString("ADOWSWatcher.26");
	static public final String SHUTDOWN_TITLE = getString("ADOWSWatcher.27");
	static public final String LOG_MESSAGE_INTERRUPT_EXCEPTION_INSTANCE = getString("ADOWSWatcher.28");
	static public final String LOG_MESSAGE_TRY_TO_RE_SLEEP_INSTANCE = getString("ADOWSWatcher.29");
	static public final String LOG_MESSAGE_ERROR_CODE_RETURNED_FROM_RAM = getString("ADOWSWatcher.30");
	static public final String MINUS_D_TITLE = getString("ADOWSWatcher.31");
	static public final String LOG_STARTING_ADOWS = getString("ADOWSWatcher.32");
	static public final String LOG_BINDING_IS_NULL = getString("ADOWSWatcher.35");
	static public final String LOG_MESSAGE_RAM_BINDING_COMPLETE_INSTANCE = getString("ADOWSWatcher.36");
	static public final String RAM_BINDING_TITLE = getString("ADOWSWatcher.41");
	static public final String STARTED_TITLE = getString("ADOWSWatcher.42");
	static public final String LOG_MESSAGE_REQUEST_SHUT_DOWN_OF_ADOWS_INSTANCE = getString("ADOWSWatcher.43");
	static public final String EXCEPTION_TITLE = getString("ADOWSWatcher.45");
	static public final String LOG_MESSAGE_UNABLE_TO_BIND_TO_URL = getString("ADOWSWatcher.46");
	static public final String FILE_TITLE = getString("ADOWSWatcher.47");
	static public final String PORT_TITLE = getString("ADOWSWatcher.48");
	static public final String HOST_TITLE = getString("ADOWSWatcher.49");
	static public final String LOG_MESSAGE_UNABLE_TO_CREATE_URL_FROM_PROTOCOL = getString("ADOWSWatcher.50");
	static public final String LOG_MESSAGE_FILE_ON_HOST_IS_BLANK = getString("ADOWSWatcher.51");
	static public final String LOG_MESSAGE_PORT_IS_LESS_THAN_1 = getString("ADOWSWatcher.52");
	static public final String LOG_MESSAGE_HOST_IS_BLANK = getString("ADOWSWatcher.53");
	static public final String LOG_MESSAGE_SPROTOCOL_IS_BLANK = getString("ADOWSWatcher.54");
	static public final String RETRIESEXCEEDEDREASON = getString("ADOWSWatcher.57");

	// Strings Used by VirtualLBRS.class
	static public final String XML_VIRTUAL_LBRS_END_TAG = getString("VirtualLBRS.1");
	/**
	 * Start and end tag constants read separate keys, so editing one entry of a pair in the bundle
	 * does not change the other; both must be edited together to keep them matching.
	 */
	static public final String XML_EXECUTION_TIMEOUT_TASKS_END_TAG = getString("VirtualLBRS.4");
	static public final String XML_EXECUTION_TIMEOUT_TASKS_START_TAG = getString("VirtualLBRS.5");
	static public final String XML_ERRORTASKS_END_TAG = getString("VirtualLBRS.6");
	static public final String XML_ERRORTASKS_START_TAG = getString("VirtualLBRS.7");
	static public final String XML_RUNTASKS_END_TAG = getString("VirtualLBRS.8");
	static public final String XML_RUNTASKS_START_TAG = getString("VirtualLBRS.9");
	static public final String XML_SHORTEST_RUNTIME_END_TAG = getString("VirtualLBRS.10");
	static public final String XML_SHORTEST_RUNTIME_START_TAG = getString("VirtualLBRS.11");
	static public final String XML_TAG_LONGEST_RUNTIME_END_TAG = getString("VirtualLBRS.12");
	static public final String XML_TAG_LONGEST_RUNTIME_START_TAG = getString("VirtualLBRS.13");
	static public final String XML_AVERAGE_RUNTIME_END_TAG = getString("VirtualLBRS.14");
	static public final String XML_AVERAGE_RUNTIME_START_TAG = getString("VirtualLBRS.15");
	static public final String XML_VIRTUAL_LBRS_START_TAG = getString("VirtualLBRS.20");
	static public final String LOG_MESSAGE_TRY_TO_CLOSE_DOWN = getString("VirtualLBRS.25");
	static public final String LOG_MESSAGE_THROWING_EXCEPTION_AS_WATCHER_THREAD_NOT_FOUND = getString("VirtualLBRS.27");
	static public final String LOG_MESSAGE_INFORMED_OF_CHECK_TASK = getString("VirtualLBRS.28");
	static public final String LOG_MESSAGE_WATCHER_THREAD = getString("VirtualLBRS.29");
	static public final String IN_TITLE = getString("VirtualLBRS.30");
	static public final String LOG_MESSAGE_CHECK_TASK_RECEIVED_TO_PROCESS = getString("VirtualLBRS.31");
	static public final String LOG_MESSAGE_ADD_ADOWS_WATCHER = getString("VirtualLBRS.32");
	static public final String LOG_MESSAGE_CHANGE_CONFIGURATION_OF_VIRTUAL_LBRS = getString("VirtualLBRS.36");

	// Strings Used by ThreadPool.java
	static public final String LINE_SEPARATOR = getString("ThreadPool.0");
	/**
	 * Despite its name, this value comes from the bundle key ThreadPool.0 and not from the
	 * platform line.separator property, so it holds whatever text the bundle defines.
	 */
	static public final String DISCARD_REASONTASK_HAS_RUN_OUT_OF_EXECUTION_TIME = getString("ThreadPool.2");
	static public final String LOG_MESSAGE_RETRY_TASK = getString("ThreadPool.3");
	static public final String LOG_NOT_AN_ADOWSWATCHER = getString("ThreadPool.4");
	static public final String LOG_MESSAGE_SCRIPT = getString("ThreadPool.5");
	static public final String LOG_MESSAGE_FOLOWING_TASK_CAUSED_THE_TIME_OUT = getString("ThreadPool.6");
	static public final String LOG_MESSAGE_STOPPING_THREAD = getString("ThreadPool.7");
	static public final String LOG_MESSAGE_TASK_HAS_TIMED_OUT_IN_THREAD = getString("ThreadPool.8");
	static public final String LOG_MESSAGE_TASK_RECEIVED_BY_EXECUTE = getString("ThreadPool.9");

	// Strings Used by MainLBRS.java
	static public final String XML_DISCARDED_QUEUE_FULL_TASKS_END_TAG = getString("MainLBRS.1");
	/**
	 * Like the other constants, these are read once at class initialisation. Changing the bundle
	 * file at run time does not affect them until the class is loaded again.
	 */
	static public final String XML_DISCARDED_QUEUE_FULL_TASKS_START_TAG = getString("MainLBRS.2");
	static public final String XML_QUEUE_SIZE_END_TAG = getString("MainLBRS.3");
	static public final String XML_QUEUE_SIZE_START_TAG = getString("MainLBRS.4");
	static public final String XML_NAME_END_TAG = getString("MainLBRS.5");
	static public final String XML_NAME_START_TAG = getString("MainLBRS.6");
	static public final String XMLMAIN_LBRS_END_TAG = getString("MainLBRS.7");
	static public final String XMLMAIN_LBRS_START_TAG = getString("MainLBRS.8");
	static public final String LOG_MESSAGE_PERFORMANCE_MONITOR_REQUESTED_BY = getString("MainLBRS.9");
	static public final String OF_TITLE = getString("MainLBRS.10");
	static public final String LOG_MESSAGE_SHUT_DOWN_REQUESTED_BY = getString("MainLBRS.11");
	static public final String LOG_MESSAGE_ADDING_VIRTUAL_LBRS = getString("MainLBRS.15");

	// Strings Used by LBRS.java
	static public final String LOGGER_SETUP_TXT_DEFAULT_FILE_NAME = getString("LBRS.0");
	/**
	 * These values, like LINE_SEPARATOR, come only from the bundle, so changing a path part or
	 * file name here means editing the bundle entry, not this class.
	 */
	static public final String FILE_SEPARATOR = getString("LBRS.1");
	static public final String USER_HOME = getString("LBRS.2");
	static public final String CATALINA_BASE = getString("LBRS.3");
	static public final String CONF = getString("LBRS.4");
	static public final String LBRSWS = getString("LBRS.5");
	static public final String WEBAPPS = getString("LBRS.6");
	static public final String TO_TITLE = getString("LBRS.7");
	static public final String LOG_MESSAGE_LBRSCONFIGURATION_XML_TO = getString("LBRS.8");
	static public final String LOG_MESSAGE_UNABLE_TO_COPY = getString("LBRS.9");
	static public final String SAVED_LBRS_CONFIGURATION_XML_FILE_NAME = getString("LBRS.10");
	static public final String PATH_TITLE = getString("LBRS.11");
	static public final String LOG_MESSAGE_CHANGE_CONFIGURATION_REQUESTED_TO = getString("LBRS.12");
	static public final String LBRSCONFIGURATION_RULES_XML_FILE_NAME = getString("LBRS.14");
	static public final String LBRSCONFIGURATION_XML_FILE_NAME = getString("LBRS.15");
	static public final String LOG_LBRSCONFIGURATION_RULES_XML = getString("LBRS.16");
	static public final String LOG_MESSAGE_LBRS_NOT_CORRECTLY_SET_UP = getString("LBRS.17");
	/**
	 * Any constant added after this one is still initialised after RESOURCE_BUNDLE, because it
	 * follows that field in the source.
	 */
	static public final String DISCARD_REASON_TASK_NOT_PICKUPABLE = getString("LBRS.20");
}
