/*
 * Builds Axis client stubs for the single RAMWS port and holds the endpoint address and port name
 * they are given. The address starts as a localhost URL and can be replaced through
 * setRAMWSEndpointAddress or setEndpointAddress. It is read each time a stub is built, so a change
 * affects only stubs created afterwards. getRAMWS parses the address and hands it to
 * getRAMWS(URL), which constructs the stub and names its port. The getPort overloads send the
 * generic JAX-RPC lookups down the same path, and getServiceName and getPorts both report one
 * QName in the WSDL namespace.
 */
package com.seldatia.www.ramws_wsdl;

import org.apache.axis.AxisFault;

public class RAMWSLocator extends org.apache.axis.client.Service implements com.seldatia.www.ramws_wsdl.RAMWS {

	private static final String NULL_TITLE = "null";
	private static final String CANNOT_SET_ENDPOINT_ADDRESS_FOR_UNKNOWN_PORT = " Cannot set Endpoint Address for Unknown Port";
	private static final String HTTP_WWW_SELDATIA_COM_RAMWS_WSDL = "http://www.seldatia.com/RAMWS.wsdl";
	private static final String THERE_IS_NO_STUB_IMPLEMENTATION_FOR_THE_INTERFACE = "There is no stub implementation for the interface:  ";
	private static final String RAM_ADDRESS = "http://localhost:8080/RemoteADOWSMonitor/services/RAMWS";
	private static final String RAMWS = "RAMWS";

	public RAMWSLocator() {}
    public RAMWSLocator(org.apache.axis.EngineConfiguration config) {
        super(config);
    }

    public RAMWSLocator(java.lang.String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    /**
     * Endpoint for every new stub; it is mutable and read at each getRAMWS or getPort call rather
     * than fixed at construction.
     */
    private java.lang.String RAMWS_address =
    		RAM_ADDRESS;

    public java.lang.String getRAMWSAddress() {
        return RAMWS_address;
    }

    // The WSDD service name defaults to the port name.
    private java.lang.String RAMWSWSDDServiceName =RAMWS;

    public java.lang.String getRAMWSWSDDServiceName() {
        return RAMWSWSDDServiceName;
    }

    /**
     * Takes effect only for stubs created after this call, because the name is copied onto each
     * stub when it is built.
     */
    public void setRAMWSWSDDServiceName(java.lang.String name) {
        RAMWSWSDDServiceName = name;
    }

    public com.seldatia.www.ramws_wsdl.RAMWSPortType getRAMWS() throws javax.xml.rpc.ServiceException {
       java.net.URL endpoint;
        try {
            // A malformed address is reported here as a ServiceException wrapping the
            // MalformedURLException, before any stub is built.
            endpoint = new java.net.URL(RAMWS_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getRAMWS(endpoint);
    }

    /**
     * Uses the given URL and ignores the stored address, then labels the stub with the current
     * WSDD service name, which defaults to RAMWS.
     */
    public com.seldatia.www.ramws_wsdl.RAMWSPortType getRAMWS(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
    	
		RAMWSStub _stub;
		try {
			_stub = new RAMWSStub(portAddress, this);
			_stub.setPortName(getRAMWSWSDDServiceName());
			return _stub;
		} catch (AxisFault e) {
			// An AxisFault from stub construction is swallowed and returned as null, so callers
			// see null rather than an exception.
			return null;
		}	
       
    }

    /**
     * Affects only later lookups; stubs already returned by this locator are not updated here.
     */
    public void setRAMWSEndpointAddress(java.lang.String address) {
        RAMWS_address = address;
    }


    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // Any failure while building the stub, such as a malformed stored address or a fault from
        // the stub constructor, is rethrown as a ServiceException wrapping the cause.
        try {
            // Accepts RAMWSPortType or any subinterface of it; any other interface falls through
            // to the no-stub exception below.
            if (com.seldatia.www.ramws_wsdl.RAMWSPortType.class.isAssignableFrom(serviceEndpointInterface)) {
                RAMWSStub _stub = new RAMWSStub(new java.net.URL(RAMWS_address), this);
                _stub.setPortName(getRAMWSWSDDServiceName());
                return _stub;
            }
        }
        catch (java.lang.Throwable t) {
            throw new javax.xml.rpc.ServiceException(t);
        }
        throw new javax.xml.rpc.ServiceException(THERE_IS_NO_STUB_IMPLEMENTATION_FOR_THE_INTERFACE + (serviceEndpointInterface == null ? NULL_TITLE : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        // With no port name, the lookup is by interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        java.lang.String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so a QName in any namespace with local part RAMWS gets
        // the default stub, and the requested interface is not checked on this path.
        if (RAMWS.equals(inputPortName)) {
            return getRAMWS();
        }
        else  {
            // For any other port name the stub is still chosen by interface, then relabelled with
            // the caller's full QName.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName(HTTP_WWW_SELDATIA_COM_RAMWS_WSDL, RAMWS);
    }

    /**
     * Created on the first getPorts call and reused after that; it holds exactly one QName, the
     * same one getServiceName returns.
     */
    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName(HTTP_WWW_SELDATIA_COM_RAMWS_WSDL, RAMWS));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(java.lang.String portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        
// Matching is exact and case-sensitive; a null or any other name throws, with that name appended
// to the message, for example "null" for a null name.
if (RAMWS.equals(portName)) {
            setRAMWSEndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            throw new javax.xml.rpc.ServiceException(CANNOT_SET_ENDPOINT_ADDRESS_FOR_UNKNOWN_PORT + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(javax.xml.namespace.QName portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        // Only the local part is passed on, so the QName's namespace plays no part in choosing the
        // port.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
