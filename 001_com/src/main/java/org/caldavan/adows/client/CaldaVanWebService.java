/*
 * Keeps one client for the whole JVM: the first getInstance call builds a stub for the given
 * endpoint URL and stores it in a static field, and every later call returns that same instance,
 * ignoring its URL argument.
 */
package org.caldavan.adows.client;

import com.seldatia.adoweb.adows.client.AdoWSLocator;
import com.seldatia.adoweb.adows.client.AdoWSStub;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.ServiceException;

// CaldaVanWebService is a Singleton
public class CaldaVanWebService {

    private static CaldaVanWebService service = null;

    private static AdoWSStub binding = null;

    protected CaldaVanWebService(String CaldaVanWSEndpointURL) throws MalformedURLException, ServiceException {

        binding = (AdoWSStub) new AdoWSLocator().getAdoWS(new URL(CaldaVanWSEndpointURL));

    }

    public static CaldaVanWebService getInstance(String CaldaVanWSEndpointURL) throws MalformedURLException, ServiceException {
        // If the constructor throws, service stays null, so the next call tries again.
        if (service == null)
            service = new CaldaVanWebService(CaldaVanWSEndpointURL);

        return service;

    }

    public AdoWSStub getBinding() {
        return binding;
    }

}
