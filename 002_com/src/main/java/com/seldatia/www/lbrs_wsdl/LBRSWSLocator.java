/*
 * Client-side Axis service factory for the LBRSWS port, which keeps an endpoint address and a WSDD
 * port name and builds LBRSWSStub instances bound to them. getLBRSWS(), getPort and the
 * setEndpointAddress overloads all read or write the same address field. Changing that field
 * therefore affects stubs created afterwards, not ones already returned. Only the port named
 * "LBRSWS" is recognised by name; setEndpointAddress rejects other names, while getPort still
 * serves them by interface type.
 */
package com.seldatia.www.lbrs_wsdl;

public class LBRSWSLocator extends org.apache.axis.client.Service implements com.seldatia.www.lbrs_wsdl.LBRSWS {

    public LBRSWSLocator() {
    }


    /**
     * Hands the Axis engine configuration to the base Service.
     */
    public LBRSWSLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    /**
     * Builds the service from a WSDL location and service QName through the Axis base class.
     */
    public LBRSWSLocator(java.lang.String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for LBRSWS
    private java.lang.String LBRSWS_address = "http://localhost:8080/LBRSWS/services/LBRSWS";

    /**
     * Starts as the local default address and changes through setLBRSWSEndpointAddress or
     * setEndpointAddress.
     */
    public java.lang.String getLBRSWSAddress() {
        return LBRSWS_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String LBRSWSWSDDServiceName = "LBRSWS";

    /**
     * Used as the port name of every stub created here, so setLBRSWSWSDDServiceName must be called
     * before stubs are made to take effect on them.
     */
    public java.lang.String getLBRSWSWSDDServiceName() {
        return LBRSWSWSDDServiceName;
    }

    public void setLBRSWSWSDDServiceName(java.lang.String name) {
        LBRSWSWSDDServiceName = name;
    }

    public com.seldatia.www.lbrs_wsdl.LBRSWSPortType getLBRSWS() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            // A malformed stored address surfaces as ServiceException instead of
            // MalformedURLException.
            endpoint = new java.net.URL(LBRSWS_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getLBRSWS(endpoint);
    }

    public com.seldatia.www.lbrs_wsdl.LBRSWSPortType getLBRSWS(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // An AxisFault while building the stub yields null rather than an exception, so
            // callers such as the proxy must handle a null port.
            com.seldatia.www.lbrs_wsdl.LBRSWSStub _stub = new com.seldatia.www.lbrs_wsdl.LBRSWSStub(portAddress, this);
            _stub.setPortName(getLBRSWSWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    public void setLBRSWSEndpointAddress(java.lang.String address) {
        LBRSWS_address = address;
    }


    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Any interface that is LBRSWSPortType or a subtype gets a stub at the current
            // address; every failure, including a bad URL, is wrapped in ServiceException.
            if (com.seldatia.www.lbrs_wsdl.LBRSWSPortType.class.isAssignableFrom(serviceEndpointInterface)) {
                com.seldatia.www.lbrs_wsdl.LBRSWSStub _stub = new com.seldatia.www.lbrs_wsdl.LBRSWSStub(new java.net.URL(LBRSWS_address), this);
                _stub.setPortName(getLBRSWSWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached when the interface is not LBRSWSPortType or a subtype of it.
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // A null port name falls back to lookup by interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so any namespace with local part LBRSWS gets the
        // default stub.
        if ("LBRSWS".equals(inputPortName)) {
            return getLBRSWS();
        }
        else  {
            // Any other name still gets an LBRSWS stub, relabelled with the requested port name;
            // the cast expects getPort to return an Axis Stub.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://www.seldatia.com/LBRS.wsdl", "LBRSWS");
    }

    private java.util.HashSet ports = null;

    /**
     * Builds the one-element set on the first call and reuses it afterwards.
     */
    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("http://www.seldatia.com/LBRS.wsdl", "LBRSWS"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(java.lang.String portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        
// Only the exact name LBRSWS is accepted; any other name, including null, throws ServiceException.
if ("LBRSWS".equals(portName)) {
            setLBRSWSEndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(javax.xml.namespace.QName portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        // Only the local part is passed on, so the namespace is ignored; a null QName throws
        // NullPointerException here.
        setEndpointAddress(portName.getLocalPart(), address);
    }
}
