/*
 * Declares the service port's single remote operation, which takes script inputs and a timeout and
 * returns an error code and result through holders.
 */
package com.seldatia.adoweb.lbrs.gsoapclient;

import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.xml.rpc.holders.IntHolder;
import javax.xml.rpc.holders.StringHolder;

/**
 * AdoWSPortType is W3C Schema generated interface class.
 * 
 */
public interface AdoWSPortType extends Remote {

    public void execute(String as, String name, IntHolder ec, StringHolder result, Integer timeout) throws RemoteException;
}
