package com.seldatia.adoweb.adows.client;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.xml.rpc.holders.IntHolder;
import javax.xml.rpc.holders.StringHolder;

/**
 * This interface depicts the operations that can be executed on AdoWS
 */
public interface AdoWSPortType extends Remote {

    /**
     * Execute the given AdoScript script and returns the output variable with key name.
     *
     * @param as request
     * @param name name
     * @param ec errorCode
     * @param result result of Output Variable "name" of the AdoScript script
     * @throws RemoteException
     */
    public void execute(java.lang.String as, java.lang.String name, IntHolder ec, StringHolder result) throws RemoteException;
}
