package com.seldatia.adoweb.lbrs;

import com.seldatia.www.ram_wsdl.IRAMConnection;
import com.seldatia.www.ram_wsdl.RAMConnection;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.validator.GenericValidator;
import org.apache.log4j.Logger;

/**
 * This class is used to send "alive" calls to the RAM items and record the
 * ports they report for each watcher.
 * 
 *
 */
public class AliveChecker implements Runnable
{
    private static final Logger log = Logger.getLogger(AliveChecker.class);

	private final VirtualLBRS m_aVirtualLBRS;

	/*
	 * Constructor.
	 */
	public AliveChecker(final VirtualLBRS aVirtualLBRS)
	{
		m_aVirtualLBRS = aVirtualLBRS;
	}

    @Override
    public void run()
    {
        log.trace("Alive check running...");

        try
        {
			// Every thread is later cast to ADOWSWatcher. Any other type throws
			// ClassCastException, caught below, which ends the whole check.
			final Collection<INamedRunnable> aThreads = m_aVirtualLBRS.getThreads();

			final Map<String, Set<String>> aRamInformation = getRamHostAndPorts(aThreads);

	        // Send alive messages to each RAM connection.
			for (final Map.Entry<String, Set<String>> aEntry : aRamInformation.entrySet())
            {
				// Ports are held in a set per host, so each distinct host and port pair gets one
				// alive call.
				for (final String sPort : aEntry.getValue())
				{
					final String sHost = aEntry.getKey();
					// A failure for one pair is logged, and the loop moves on to the next port.
					try
					{
						final IRAMConnection aConnection = new RAMConnection(sHost, sPort);

						final String sAlive = aConnection.alive();

						// An empty reply is skipped quietly; null or a reply without "@@SEP2@@" is
						// logged.
						if ("".equals(sAlive))
						{
							continue;
						}

						if ((sAlive != null) && (sAlive.contains("@@SEP2@@")))
						{
							iterateAliveResult(aThreads, sAlive);
						}
						else
						{
							log.warn("No or wrong result received from alive call to RAM on host " + sHost + " and port " + sPort + ", received: " + sAlive);
						}
					}
					catch (final Exception e)
					{
						log.warn("Alive call to RAM failed  on host " + sHost + " and port " + sPort, e);
					}
                }
            }
        }
        catch (final Exception e)
        {
			log.error("Error during alive checks of Virtual LBRS " + m_aVirtualLBRS.getName(), e);
        }
    }
    
    /**
     * Parses the alive result and sets the reported port on the matching watcher.
     * 
     * @param aThreads the watchers to update.
     * @param sAlive the alive result holding uid and port pairs.
     * @return the uid and port pairs of the result.
     */
    private static String[] iterateAliveResult(final Collection<INamedRunnable> aThreads, final String sAlive)
    {
		// Reply holds uid "@@SEP1@@" port entries joined by "@@SEP2@@". For example
		// "3@@SEP1@@8081@@SEP2@@4@@SEP1@@8082" sets uid 3 to port 8081 and uid 4 to port 8082.
		final String[] aUIDPorts = sAlive.split("@@SEP2@@");

		for (final String sUIDPort : aUIDPorts)
		{
			if (GenericValidator.isBlankOrNull(sUIDPort))
			{
				continue;
			}
			else if (!sUIDPort.contains("@@SEP1@@"))
			{
				continue;
			}

			final String[] aUIDPort = sUIDPort.split("@@SEP1@@");

			final String sUID = aUIDPort[0];
			// A non-numeric uid or port throws NumberFormatException, caught in run, so the rest
			// of that reply is dropped.
			final Integer nUID = Integer.valueOf(sUID);

			final String sADOWSPort = aUIDPort[1];
			final int nPort = Integer.parseInt(sADOWSPort);

			// Only the first watcher with a matching uid is updated; unknown uids are ignored.
			for (final INamedRunnable aThread : aThreads)
			{
				if (((ADOWSWatcher) aThread).getUid().equals(nUID))
				{
					((ADOWSWatcher) aThread).setLastAlivePort(nPort);
					break;
				}
			}
		}

		return aUIDPorts;
	}

	/**
	 * Get all RAM hosts and ports.
	 * 
	 * @param aThreads the live threads to get the RAM host and port from.
	 * @return a map with host as key and all related ports.
	 */
	private static Map<String, Set<String>> getRamHostAndPorts(final Collection<INamedRunnable> aThreads)
    {
        // Groups the RAM ports of all watchers by their RAM host.
        final Map<String, Set<String>> aRamInformation = new HashMap<String, Set<String>>();
        for (final INamedRunnable aThread : aThreads)
        {
	        final String sRAMPort = ((ADOWSWatcher) aThread).getRAMPort();
	        final String sRAMHost = ((ADOWSWatcher) aThread).getRAMHost();

			Set<String> aPorts = null;
            if (aRamInformation.containsKey(sRAMHost))
            {
				aPorts = aRamInformation.get(sRAMHost);
            }
            else
            {
                aPorts = new HashSet<String>();
            }
            aPorts.add(sRAMPort);

            aRamInformation.put(sRAMHost, aPorts);
        }
        
        return aRamInformation;
    }

}
