package com.seldatia.adoweb.adows.client;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;

/**
 * Axis service locator that hands out AdoWSStub instances for the single port "AdoWS".
 */
public class AdoWSLocator extends Service implements AdoWS {

	private static final long serialVersionUID = 1766586943805963606L;

	// Use to get a proxy class for AdoWS
    private String AdoWS_address = "http://adows-vendor.example/AdoWS.cgi";

    public String getAdoWSAddress() {
        return AdoWS_address;
    }

    // The WSDD service name defaults to the port name.
    private String AdoWSWSDDServiceName = "AdoWS";

    public String getAdoWSWSDDServiceName() {
        return AdoWSWSDDServiceName;
    }

    /**
     * Only stubs created after this call get the new port name.
     */
    public void setAdoWSWSDDServiceName(String name) {
        AdoWSWSDDServiceName = name;
    }

    /**
     * The address is parsed on every call, so a malformed stored address surfaces as
     * ServiceException.
     */
    public AdoWSPortType getAdoWS() throws ServiceException {
       URL endpoint;
        try {
            endpoint = new URL(AdoWS_address);
        }
        catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getAdoWS(endpoint);
    }

    /**
     * Returns null instead of throwing when creating the stub raises AxisFault.
     */
    public AdoWSPortType getAdoWS(URL portAddress) throws ServiceException {
        try {
            AdoWSStub _stub = new AdoWSStub(portAddress, this);
            // The port name comes from the WSDD service name, which is "AdoWS" unless changed.
            _stub.setPortName(getAdoWSWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e) {
            return null;
        }
    }

    /**
     * getAdoWS() and getPort(Class) read the address when called, so only later stubs see the
     * change.
     */
    public void setAdoWSEndpointAddress(String address) {
        AdoWS_address = address;
    }

   /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // Any interface assignable to AdoWSPortType gets a stub bound to the stored address.
            if (AdoWSPortType.class.isAssignableFrom(serviceEndpointInterface)) {
                AdoWSStub _stub = new AdoWSStub(new URL(AdoWS_address), this);
                _stub.setPortName(getAdoWSWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            // Any failure, such as a malformed address or a null interface, is wrapped in
            // ServiceException.
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given port name, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
        // A null port name falls back to lookup by interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so the QName namespace has no effect.
        if ("AdoWS".equals(inputPortName)) {
            return getAdoWS();
        }
        else  {
            // Other names still get an AdoWSStub if the interface fits, renamed to the requested
            // port name.
            Remote _stub = getPort(serviceEndpointInterface);
            ((Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public QName getServiceName() {
        return new QName("http://adows-vendor.example/AdoWS.wsdl", "AdoWS");
    }

    private HashSet ports = null;

    @SuppressWarnings("unchecked")
	public Iterator getPorts() {
        // The port set is built on the first call and reused after that.
        if (ports == null) {
            ports = new HashSet();
            ports.add(new QName("AdoWS"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(String portName, String address) throws ServiceException {

// Only "AdoWS" is accepted, and the comparison is case-sensitive.
if ("AdoWS".equals(portName)) {
            setAdoWSEndpointAddress(address);
        }
        else
{ // Unknown Port Name
            throw new ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(QName portName, String address) throws ServiceException {
        // Only the local part of the name is used, and the namespace is ignored.
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
