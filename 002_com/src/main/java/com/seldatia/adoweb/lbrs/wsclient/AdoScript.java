/*
 * Wraps a script to run together with the name of its result variable and an optional display
 * name. hashCode hashes the MD5 digest of the script text, using one digest shared by all
 * instances and guarded by locking on it. toString prefers the display name and otherwise prints
 * the script and result variable on two lines.
 */
package com.seldatia.adoweb.lbrs.wsclient;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.validator.GenericValidator;
import org.apache.log4j.Logger;

public class AdoScript {

    private static final String LINE_SEPERATOR = "line.separator";

    private static final String RESULT_VAR_TITLE = "resultVar:";

    private static final String SCRIPT_TITLE = "script:";

    private static final String NULL_STRING = "";

    private static final String MD5_TITLE = "md5";

    protected static final Logger log = Logger.getLogger(AdoScript.class);

    String script;

    String resultVar;

    String name;

    /**
     * Created once per class; if MD5 is unavailable the error is only logged at fatal level.
     */
    private static MessageDigest md5;

    static {
        try {
            md5 = MessageDigest.getInstance(MD5_TITLE);
        } catch (NoSuchAlgorithmException e) {
            log.fatal(NULL_STRING, e);
        }
    }

    public AdoScript() {

    }

    public AdoScript(String script, String resultVar) {
        this.script = script;
        this.resultVar = resultVar;
    }

    public String getResultVar() {
        return resultVar;
    }

    public void setResultVar(String resultVar) {
        this.resultVar = resultVar;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }

    @Override
    public int hashCode() {
        // the digest is shared by all scripts
        synchronized (md5) {
            // digest() also resets the shared digest, so each call starts clean; script must be
            // non-null, and its bytes use the platform default charset.
            return (new String(md5.digest(script.getBytes()))).hashCode();
        }
    }

    @Override
    public String toString() {
        if (GenericValidator.isBlankOrNull(name)) {
            return SCRIPT_TITLE + script + System.getProperty(LINE_SEPERATOR) + RESULT_VAR_TITLE + resultVar;
        } else {
            return name;
        }
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @param name
     *            the name to set
     */
    public void setName(String name) {
        this.name = name;
    }

}
