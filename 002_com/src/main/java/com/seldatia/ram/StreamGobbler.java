/*
 * Drains an input stream line by line on its own thread, copying each line to an optional output
 * stream, and once the stream ends asks the controller, if one was given, to restart it. Restart
 * failures and read errors are logged rather than thrown, so the thread simply ends.
 */
package com.seldatia.ram;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;

import org.apache.log4j.Logger;

/**
 * Reads a stream to its end, optionally copying it to an output stream, and then asks the watching controller to restart.
 */
public class StreamGobbler extends Thread {

	/**
	 * Starting stream gobbler message on the log.
	 */
	private static final String LOG_STARTING_STREAM_GOBBLER = Messages
			.getString("StreamGobbler.0"); //$NON-NLS-1$

	/**
	 * Log message set force time out.
	 */
	private static final String LOG_SET_FORCE_TIME_OUT = Messages
			.getString("StreamGobbler.1"); //$NON-NLS-1$

	private static final String GREATER_THAN_STRING = Messages
			.getString("StreamGobbler.2"); //$NON-NLS-1$

	/**
	 * The debug logger.
	 */
	private static final Logger log = Logger.getLogger(StreamGobbler.class.getName());

	private final InputStream m_aInputStream;
	private final String m_sType;
	/**
	 * Null when no copy is wanted; the four-argument constructor sets it.
	 */
	private final OutputStream m_aOutputStream;
	/**
	 * May be null, in which case no restart is requested at end of stream.
	 */
	private final ADOWSController m_aController;

	/**
	 * Passes a null output stream, so every line read is dropped.
	 */
	StreamGobbler(InputStream aInputStream, String sType, ADOWSController aController) {
		this(aInputStream, sType, null, aController);
	}

	StreamGobbler(InputStream aInputStream, String sType, OutputStream aOutputStream, ADOWSController aController) {
		m_aInputStream = aInputStream;
		m_sType = sType;
		m_aOutputStream = aOutputStream;
		m_aController = aController;
	}

	@Override
	public void run() {
		log.info(LOG_STARTING_STREAM_GOBBLER + m_aController);
		try {
			PrintWriter aPrintWriter = null;
			if (m_aOutputStream != null) {
				aPrintWriter = new PrintWriter(m_aOutputStream);
			}
			InputStreamReader aInputStreamReader = new InputStreamReader(m_aInputStream);
			BufferedReader aBufferedReader = new BufferedReader(aInputStreamReader);
			String line = null;
			// Reading until readLine returns null keeps the source drained, even when nothing is
			// copied.
			while ((line = aBufferedReader.readLine()) != null) {
				if (aPrintWriter != null) {
					aPrintWriter.println(line);
				}
			}

			if (aPrintWriter != null) {
				// PrintWriter buffers its output, so without this flush copied lines could stay
				// unwritten.
				aPrintWriter.flush();
			}

			// Reached only after a normal end of stream; an IOException while reading skips the
			// restart.
			if (m_aController != null) {
				log.info(LOG_SET_FORCE_TIME_OUT + m_aController);
				try {
					m_aController.tryRestart();
				} catch (Exception e) {
					StreamGobbler.log.fatal("Could not restart ADOWS instance ", e);
				}
			}

		} catch (final IOException ioe) {
			StreamGobbler.log.fatal("IO Exception ", ioe);
		}
	}
}
