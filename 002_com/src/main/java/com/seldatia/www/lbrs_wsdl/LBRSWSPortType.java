/*
 * Remote interface of the five LBRSWS operations, implemented by LBRSWSImpl on the server and by
 * the stub and proxy on the client. execute returns its error code and result through IntHolder
 * and StringHolder out-parameters instead of a return value.
 */
package com.seldatia.www.lbrs_wsdl;

public interface LBRSWSPortType extends java.rmi.Remote {
    public void execute(java.lang.String waittime, java.lang.String executtime, java.lang.String retries, java.lang.String usertype, java.lang.String parameter, java.lang.String script, java.lang.String resultVar, javax.xml.rpc.holders.IntHolder errorCode, javax.xml.rpc.holders.StringHolder result) throws java.rmi.RemoteException;
    public java.lang.String monitor(java.lang.String user) throws java.rmi.RemoteException;
    public java.lang.String restartLBRS(java.lang.String user) throws java.rmi.RemoteException;
    public java.lang.String shutdownLBRS(java.lang.String user) throws java.rmi.RemoteException;
    public java.lang.String changeConfiguration(java.lang.String fileURL) throws java.rmi.RemoteException;
}
