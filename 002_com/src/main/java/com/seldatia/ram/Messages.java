/*
 * Holds the text used across the package. Each constant is read once from the bundle
 * com.seldatia.ram.messages when the class initialises. For a missing key, getString returns the
 * key between exclamation marks, e.g. "!RAM.0!", instead of failing. A missing bundle makes
 * getBundle throw during class initialisation, which makes every constant here unusable.
 */
package com.seldatia.ram;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

public final class Messages {
    public static final String BUNDLE_NAME = "com.seldatia.ram.messages"; //$NON-NLS-1$
    /**
     * Must stay declared before the constants below. Static fields initialise in source order, so
     * getString would otherwise find RESOURCE_BUNDLE still null.
     */
    public static final ResourceBundle RESOURCE_BUNDLE = ResourceBundle.getBundle(BUNDLE_NAME);
    private Messages() {}

    /**
     * Key prefixes name a class, but the constants are shared. For example, QUOTE_STRING and
     * PIDFILE_STRING have ADOWSController keys yet are read by ADOWSConfiguration.
     */
    public static final String LOG_MESSAGE_SHUTDOWN_NOW_CALLED = getString("ADOWSController.0"); //$NON-NLS-1$

    public static final String OUTPUT_TITLE = getString("ADOWSController.6"); //$NON-NLS-1$
    public static final String ERROR_TITLE = getString("ADOWSController.7"); //$NON-NLS-1$
    public static final String QUOTE_STRING = getString("ADOWSController.8"); //$NON-NLS-1$
    public static final String PIDFILE_STRING = getString("ADOWSController.9"); //$NON-NLS-1$
    public static final String CONF_TITLE = getString("ADOWSController.12"); //$NON-NLS-1$
    public static final String REMOTE_ADOWS_MONITOR = getString("ADOWSController.13"); //$NON-NLS-1$
    public static final String WEBAPPS = getString("ADOWSController.14"); //$NON-NLS-1$
    /**
     * The switch strings are joined directly to values in ADOWSConfiguration's command line, so
     * any spacing they need has to be in the bundle text.
     */
    public static final String P_SWITCH_STRING = getString("ADOWSController.15"); //$NON-NLS-1$
    public static final String U_SWITCH_STRING = getString("ADOWSController.16"); //$NON-NLS-1$
    public static final String D_SWITCH_STRING = getString("ADOWSController.21"); //$NON-NLS-1$
    public static final String LOG_MESSAGE_DESTROYING_ADOWS_INSTANCE = getString("ADOWSController.22"); //$NON-NLS-1$

    public static final String LOG_MASSAGE_GETTING_ALL_UIDS = getString("RAM.0"); //$NON-NLS-1$
    public static final String KILL_PROCESS_EXE_FILE_NAME = getString("RAM.1"); //$NON-NLS-1$
    public static final String TOOLS_TITLE = getString("RAM.2"); //$NON-NLS-1$
    public static final String LOG_MESSAGE_OLD_ADOWS_INSTANCES_HAVE_BEEN_CLEARED = getString("RAM.3"); //$NON-NLS-1$
    public static final String LOGGER_SETUP_FILE_NAME = getString("RAM.4"); //$NON-NLS-1$
    /**
     * The only constant here set directly rather than read from the bundle.
     */
    public static final String UNUSED_TITLE = "unused";
    public static final String REMOTE_ADOWS_MONITOR_TITLE = getString("RAM.6"); //$NON-NLS-1$
    public static final String WEBAPPS_TITLE = getString("RAM.7"); //$NON-NLS-1$
    public static final String SYSTEM_PROPERTY_FILE_SEPARATOR = getString("RAM.8"); //$NON-NLS-1$
    public static final String SYSTEM_PROPERTY_USER_HOME = getString("RAM.9"); //$NON-NLS-1$
    public static final String SYSTEM_PROPERTY_CATALINA_BASE = getString("RAM.10"); //$NON-NLS-1$

    public static final String LOG_MESSAGE_CREATE_LIST_OF_OPEN_ADOWS_INSTANCES_FINISHED = getString("RAM.11"); //$NON-NLS-1$
    public static final String LOG_MESSAGE_UNABLE_TO_WRITE_TO_LIST_OF_CREATED_ADOWS_INSTANCES = getString("RAM.12"); //$NON-NLS-1$
    public static final String LOG_MESSAGE_FILE_TO_HOLD_LIST_OF_ADOWS_INSTANCES_HAS_THROWN_AN_EXECEPTION = getString("RAM.13"); //$NON-NLS-1$
    public static final String LOG_MESSAGE_CREATE_LIST_OF_OPEN_ADOWS_INSTANCES_PATH = getString("RAM.14"); //$NON-NLS-1$

    public static final String LOG_MESSAGE_MAXKEY = getString("RAM.15"); //$NON-NLS-1$
    public static final String LOG_MESSAGE_FOR_URL = getString("RAM.16"); //$NON-NLS-1$
    public static final String LOG_MESSAGE_UIDS = getString("RAM.17"); //$NON-NLS-1$
    public static final String LOG_MESSAGE_GETTING_UIDS_FOR_URL = getString("RAM.18"); //$NON-NLS-1$

    public static final String LOG_MESSAGE_STOP_INSTANCES_STOPPING_ALL_OF = getString("RAM.21"); //$NON-NLS-1$

    /**
     * Written to the log by ADOWSConfiguration when the executable path does not exist.
     */
    public static final String LOG_MESSAGE_ADONIS_EXECUTABLE_DOES_NOT_EXIST = getString("RAM.23"); //$NON-NLS-1$
    public static final String LOG_MESSAGE_STARTING_INSTANCE_FOR = getString("RAM.24"); //$NON-NLS-1$
    public static final String LOG_MESSAGE_FILE_DID_NOT_EXIST = getString("RAM.25"); //$NON-NLS-1$

    public static final String LOG_MESSAGE_GOING_TO_KILL_PROCESS = getString("RAM.27"); //$NON-NLS-1$
    public static final String READ_TITLE = getString("RAM.28"); //$NON-NLS-1$
    public static final String EXISTS_TITLE = getString("RAM.29"); //$NON-NLS-1$
    public static final String FILE_TITLE = getString("RAM.30"); //$NON-NLS-1$
    public static final String LOG_MESSAGE_GOING_IN_TO_OPEN_PID_FILE_AND_KILL_PROCESS_WITH_PARAM = getString("RAM.31"); //$NON-NLS-1$
    public static final String LOG_MESSAGE_GOING_TO_KILL_PROCESS_WHOS_ID_IS_IN = getString("RAM.32"); //$NON-NLS-1$
    public static final String PATH_TITLE = getString("RAM.33"); //$NON-NLS-1$
    public static final String LOG_MESSAGE_TO_RAM = getString("LBRSWatcher.4"); //$NON-NLS-1$
    public static final String LOG_MESSAGE_RETURNED = getString("LBRSWatcher.5"); //$NON-NLS-1$
    public static final String LOG_MESSAGE_LBRS_MONITOR = getString("LBRSWatcher.6"); //$NON-NLS-1$
    /**
     * LBRSWatcher sends this text as the caller identity in the remote monitor call, so editing
     * the bundle changes what the remote service receives.
     */
    public static final String RAM_STRING = getString("LBRSWatcher.7"); //$NON-NLS-1$

    public static final String LOG_MESSAGE_UNABLE_TO_BIND_TO_URL = getString("LBRSWatcher.14"); //$NON-NLS-1$

    /**
     * Public, so callers can also look up keys that have no constant here.
     */
    public static String getString(String key) {
        try {
            return RESOURCE_BUNDLE.getString(key);
        } catch (MissingResourceException e) {
            // Because key is a String, the char '!' is joined as text rather than added
            // numerically, giving "!" + key + "!".
            return '!' + key + '!';
        }
    }
}
