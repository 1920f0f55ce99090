package com.seldatia.adoweb.lbrs.gsoapclient;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

/**
 * AdoWS is W3C Schema generated interface class.
 * 
 * The purpose of the interface class is to declare to JAX-RPC clients all of
 * the Services defined within the WSDL. In turn the JAX-RPC client can access
 * all ports for each Service. These ports provide access to all of the
 * operations defined on the service through the respective ports.
 */
public interface AdoWS extends Service {
    /**
     * Returns the endpoint address that the no-argument getAdoWS() connects to.
     */
    public String getAdoWSAddress();

    /**
     * Obtains a stub for the AdoWS port at the configured address.
     */
    public AdoWSPortType getAdoWS() throws ServiceException;

    /**
     * Obtains a stub for the AdoWS port at the given address instead of the configured one.
     */
    public AdoWSPortType getAdoWS(URL portAddress) throws ServiceException;
}
