/*
 * Service interface exposing the default endpoint address and port objects bound to it or to a
 * given URL.
 */
package com.seldatia.adoweb.adows.client;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface AdoWS extends Service {
    public String getAdoWSAddress();

    public AdoWSPortType getAdoWS() throws ServiceException;

    public AdoWSPortType getAdoWS(URL portAddress) throws ServiceException;
}
