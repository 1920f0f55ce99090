package com.seldatia.adoweb.lbrs;

import com.seldatia.www.ramws_wsdl.RAMWSLocator;
import com.seldatia.www.ramws_wsdl.RAMWSStub;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.rmi.RemoteException;
import java.security.InvalidParameterException;
import java.util.HashSet;
import java.util.Set;

import javax.xml.rpc.ServiceException;

import org.apache.commons.validator.GenericValidator;
import org.apache.log4j.Logger;

/**
 * 
 * Used by the LBRS to clear out all old ADOWS instances on the configured
 * RAM servers.
 * 
 */
public final class RemoveOldADOWSInstances {

	private static final Logger log =
			Logger.getLogger(RemoveOldADOWSInstances.class
					.getName());

	private RemoveOldADOWSInstances() {

	}

	/**
	 * Clean up any ADOWS instances on any configured RAM servers.
	 * 
	 * @param aConfiguration
	 *            the main configuration class
	 */
	public static void cleanRAMs(final IConfigurationMainLBRS aConfiguration) {
		// Rejects the call before any URL is built or any RAM is contacted.
		if (aConfiguration == null) {
			log.fatal("Null configuration passed into "
				+ "RemoveOldADOWSInstances");
			throw new InvalidParameterException("Null configuration passed "
					+ "into RemoveOldADOWSInstances");
		}
		// The catch also covers an InvalidParameterException thrown by checkConfiguration itself.
		// Both cases are logged as fatal and passed on unchanged.
		try {
			if (!aConfiguration.checkConfiguration()) {
				throw new InvalidParameterException("Configuration passed into "
						+ "RemoveOldADOWSInstances is not valid");
			}
		} catch (InvalidParameterException e) {
			log.fatal("Configuration passed into RemoveOldADOWSInstances "
				+ "is not valid");
			throw e;
		}

		shutDownAllRAM(aConfiguration);
		return;
	}

	/**
	 * Requests the RAM to remove all ADOWS instances associated with this LBRS.
	 * 
	 * @param sLBRSURL
	 *            the LBRS URL
	 * @param aRAMURI
	 *            the RAM URI
	 * @return true if successfully gets to tell RAM to remove LBRS instances.
	 * @throws ServiceException
	 *             thrown if there is a problem talking to the RAM
	 * @throws RemoteException
	 *             thrown if there is a problem talking to the RAM
	 */
	private static boolean bindToRAMAndClearRAM(
			final String sLBRSURL, final URI aRAMURI)
					throws ServiceException, RemoteException {
		RAMWSStub aRAMBinding = null;
		RAMWSLocator aRAMlocator = null;

		if (aRAMURI == null) {
			log.fatal("Invalid as RAM URI is NULL");
			throw new InvalidParameterException("Invalid as RAM URI is NULL");
		}

		// isBlankOrNull also rejects empty and whitespace-only URLs, not just null.
		if (GenericValidator.isBlankOrNull(sLBRSURL)) {
			log.fatal("Invalid as LBRS URL is NULL");
			throw new InvalidParameterException("Invalid as LBRS URL is NULL");
		}

		aRAMlocator = new RAMWSLocator();
		// The endpoint must be set before getRAMWS, so the stub talks to this RAM rather than a
		// default address.
		aRAMlocator.setRAMWSEndpointAddress(aRAMURI.toString());

		try {
			aRAMBinding = (RAMWSStub) aRAMlocator.getRAMWS();
		} catch (ServiceException e) {
			log.error("Can not bind to RAM");
			throw e;
		}

		try {
			log.info("Stopping instances of LBRS URL " + sLBRSURL);
			aRAMBinding.stopInstances(sLBRSURL);
		} catch (RemoteException e) {
			log.error("Unable to stop instances");
			throw e;
		}

		// Failures leave as exceptions, so the result is always true, and the caller ignores it.
		return true;
	}

	/**
	 * Goes through all ADOWSWatchers and tells the associated RAM to clear out
	 * old ADOWS instances.
	 * 
	 * @param aConfiguration
	 *            the configuration used to start up the LBRS
	 */
	private static void shutDownAllRAM(final IConfigurationMainLBRS aConfiguration) {
		// Several watchers can point at the same RAM. Tracking URIs already handled means each RAM
		// gets one stop request per call. The set is local, so this only de-duplicates within a
		// single run.
		final Set<URI> allReadyClosed = new HashSet<URI>();
		// Locking on the class makes concurrent cleanRAMs calls run one at a time.
		synchronized (RemoveOldADOWSInstances.class) {
			URL aLBRSURL = null;
			try {
				// The LBRS URL is the same for every RAM, so it is built once, before the loops.
				// An unknown protocol makes the URL constructor throw MalformedURLException.
				aLBRSURL =
						new URL(
								aConfiguration.getProtocol(),
								aConfiguration.getHost(),
								aConfiguration.getPortNumber(),
								aConfiguration.getFileOnTheHost());
			} catch (MalformedURLException e1) {
				log.fatal("Malformed RAM URL found by "
					+ "ShutDownAllRAM in configuration", e1);
				throw new InvalidParameterException("Malformed URL");
			}
			final String sLBRSURL = aLBRSURL.toString();

			for (IConfigurationVirtualLBRS aVirtualLBRS
					: aConfiguration.getVirtualLBRSList()) {
				for (IConfigurationADOWSWatcher aWatcher
						: aVirtualLBRS.getADOWSWatcherList()) {
					URI newRAMURI = null;
					try {
						// Userinfo, query and fragment are left null. The URI constructor quotes
						// illegal characters, and a port of -1 leaves the port undefined.
						newRAMURI =
								new URI(
						aWatcher.getProtocol(),
						null,
								aWatcher.getHost(),
								aWatcher.getRAMPort(),
								aWatcher.getRAMFileOnHost(),
								null,
								null);
					} catch (URISyntaxException e) {
						log.fatal("Malformed RAM URI found by "
							+ "ShutDownAllRAM in configuration", e);
						throw new InvalidParameterException("Malformed URI");
					}
					if (allReadyClosed.contains(newRAMURI)) {
						continue;
					}

					// The URI is recorded before the call, so a RAM whose request fails is not
					// tried again in the same run.
					allReadyClosed.add(newRAMURI);
					// Remote and service failures skip to the next RAM. An invalid parameter stops
					// the whole run, and the remaining RAMs are never contacted.
					try {
						bindToRAMAndClearRAM(sLBRSURL, newRAMURI);
					} catch (RemoteException e) {
						// already logged; go on with the next RAM
					} catch (ServiceException e) {
						// already logged; go on with the next RAM
					} catch (InvalidParameterException e) {
						log.fatal("parameters to _BindToRAMAndClearRAM invalid", e);
						throw e;
					}

				}
			}
		}
	}
}
