package com.seldatia.adoweb.lbrs.wsclient;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.validator.GenericValidator;
import org.apache.log4j.Logger;

/**
 * Dumb data storage class for storing 1 script and its result
 */
public class AdoScript {

	/**
	 * If MD5 is unavailable, md5 stays null and only a fatal log entry is written, so the class
	 * still loads.
	 */
	private static final String LINE_SEPERATOR = "line.separator";
	private static final String RESULT_VAR_TITLE = "resultVar:";
	private static final String SCRIPT_TITLE = "script:";
	private static final String NULL_STRING = "";
	private static final String MD5_TITLE = "md5";
	private static final int PRINT_LENGTH = 30;
	protected final static Logger log = Logger
			.getLogger(AdoScript.class);
	/**
	 * standard ADO script
	 */
	String script;

	String resultVar;
	/**
	 * name of the script
	 */
	String name;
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

	/**
	 * Store a script and the name of its result variable
	 * 
	 * @param script
	 * @param resultvar
	 */
	public AdoScript(String script, String resultvar) {
		this.script = script;
		this.resultVar = resultvar;
	}

	/**
	 * 
	 * @return name of the result variable of the script
	 */
	public String getResultVar() {
		return resultVar;
	}

	public void setResultVar(String resultVar) {
		this.resultVar = resultVar;
	}

	/**
	 * 
	 * @return the actual script text
	 */
	public String getScript() {
		return script;
	}

	public void setScript(String script) {
		this.script = script;
	}

	@Override
	public int hashCode() {
		// 2 equal strings should give the same MD5
		if (script == null) {
			// A null script always hashes to 0.
			return 0;
		}
		// the digest is shared by all scripts
		synchronized (md5) {
			// getBytes() uses the platform default charset, so the same script can hash
			// differently on JVMs with different default encodings.
			return (new String(md5.digest(script.getBytes()))).hashCode();
		}
	}

	/**
	 * The toString method will either print the name or part of the script
	 */
	@Override
	public String toString() {
		// With no name, at most the first 30 characters are printed; a 45-character script shows
		// characters 0 to 29 and then the line separator.
		if (GenericValidator.isBlankOrNull(name)) {
			String sScript = NULL_STRING;
			if (script != null && script.length() > PRINT_LENGTH) {
				sScript = script.substring(0, PRINT_LENGTH);
			} else if (script != null) {
				sScript = script;
			}
			return SCRIPT_TITLE + sScript
					+ System.getProperty(LINE_SEPERATOR);
		}
		return name;
	}

	/**
	 * 
	 * @return name of the script
	 */
	public String getName() {
		return name;
	}

	/**
	 * 
	 * @param name of the script
	 */
	public void setName(String name) {
		this.name = name;
	}
}
