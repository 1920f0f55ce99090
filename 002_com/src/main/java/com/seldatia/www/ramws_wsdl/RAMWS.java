/*
 * Declares the JAX-RPC service for the RAMWS port: its address, and a stub lookup at that address
 * or a given URL.
 */
package com.seldatia.www.ramws_wsdl;

public interface RAMWS extends javax.xml.rpc.Service {
    public java.lang.String getRAMWSAddress();

    public com.seldatia.www.ramws_wsdl.RAMWSPortType getRAMWS() throws javax.xml.rpc.ServiceException;

    public com.seldatia.www.ramws_wsdl.RAMWSPortType getRAMWS(java.net.URL portAddress) throws javax.xml.rpc.ServiceException;
}
