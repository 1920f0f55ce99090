package com.seldatia.adoweb.lbrs.gsoapclient;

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
import org.apache.log4j.Logger;

/**
 * AdoWS is W3C Schema generated client Locator class.
 * 
 * The purpose of this Locator class is to provide a convenient method for a
 * JAX-RPC client to obtain a Stub object for communicating with various
 * Service ports
 */
public class AdoWSLocator extends Service implements AdoWS {

    private static final Logger log = Logger.getLogger(AdoWSLocator.class.getName());

    private static final String NULL_TITLE = "null";

    private static final String SERVICE_EXCEPTION_NO_STUB_MESSAGE = "There is no stub implementation for the interface:  ";

    /**
     * url of SOAP server - Do not forget to change URL_ADOWS_ADDRESS according
     * to your parameters URL_ADOWS_ADDRESS = http://YOUR DOMAIN/PATH/AdoWS.cgi
     */
    private static final String URL_ADOWS_ADDRESS = "http://adows-service.example/AdoWS.cgi";

    private static final String SERVICE_EXCEPTION_MESSAGE = " Cannot set Endpoint Address for Unknown Port";

    private static final String LOCAL_PART = "AdoWS";

    private static final String NAME_SPACE_URL = "http://adows-service.example/AdoWS.wsdl";

    private static final long serialVersionUID = 1766586943805963606L;

    // Use to get a proxy class for AdoWS
    private String AdoWS_address = URL_ADOWS_ADDRESS;

    /**
     * The default address is replaced only through setAdoWSEndpointAddress or setEndpointAddress.
     */
    public String getAdoWSAddress() {
        return AdoWS_address;
    }

    // The WSDD service name defaults to the port name.
    private String AdoWSWSDDServiceName = LOCAL_PART;

    public String getAdoWSWSDDServiceName() {
        return AdoWSWSDDServiceName;
    }

    public void setAdoWSWSDDServiceName(String name) {
        AdoWSWSDDServiceName = name;
    }

    public AdoWSPortType getAdoWS() throws ServiceException {
        URL endpoint;
        try {
            // The address string is parsed on every call, so a malformed value set earlier only
            // fails here, wrapped in a ServiceException.
            endpoint = new URL(AdoWS_address);
        } catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getAdoWS(endpoint);
    }

    /**
     * On an AxisFault this logs the fault and returns null rather than throwing, so callers must
     * check for null.
     */
    public AdoWSPortType getAdoWS(URL portAddress) throws ServiceException {
        try {
            AdoWSStub _stub = new AdoWSStub(portAddress, this);
            // The stub's port name follows the WSDD service name, which defaults to "AdoWS".
            _stub.setPortName(getAdoWSWSDDServiceName());
            return _stub;
        } catch (AxisFault e) {
            log.error(new StringBuilder("Axis fault thrown ").append(e.toString()).toString(), e);
        }
        return null;
    }

    public void setAdoWSEndpointAddress(String address) {
        AdoWS_address = address;
    }

    /**
     * For the given interface, get the stub implementation. If this service has
     * no port for the given interface, then ServiceException is thrown.
     */
    public Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        try {
            // Any subtype of AdoWSPortType is served by the same stub class.
            if (AdoWSPortType.class.isAssignableFrom(serviceEndpointInterface)) {
                AdoWSStub _stub = new AdoWSStub(new URL(AdoWS_address), this);
                _stub.setPortName(getAdoWSWSDDServiceName());
                return _stub;
            }
        } catch (Throwable t) {
            // Any failure building the stub, including a malformed address, is rethrown as a
            // ServiceException.
            throw new ServiceException(t);
        }
        // Reached only when the requested interface is not an AdoWSPortType.
        throw new ServiceException(SERVICE_EXCEPTION_NO_STUB_MESSAGE
                + (serviceEndpointInterface == null ? NULL_TITLE : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation. If this service has
     * no port for the given interface, then ServiceException is thrown.
     */
    public Remote getPort(QName portName, Class serviceEndpointInterface) throws ServiceException {
        // Without a port name, the lookup falls back to matching by interface alone.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        if (LOCAL_PART.equals(inputPortName)) {
            // This path goes through getAdoWS(), so it returns null instead of throwing on an
            // AxisFault.
            return getAdoWS();
        } else {
            // For any other local part, a stub is still built for the interface, but it is renamed
            // to the requested port.
            Remote _stub = getPort(serviceEndpointInterface);
            ((Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public QName getServiceName() {
        // The service name is qualified by the WSDL namespace, while the port names in getPorts
        // are not.
        return new QName(NAME_SPACE_URL, LOCAL_PART);
    }

    private HashSet<QName> ports = null;

    /**
     * The set is built lazily on first call and always holds the single port "AdoWS".
     */
    public Iterator getPorts() {
        if (ports == null) {
            ports = new HashSet<QName>();
            ports.add(new QName(LOCAL_PART));
        }
        return ports.iterator();
    }

    /**
     * Set the endpoint address for the specified port name.
     */
    public void setEndpointAddress(String portName, String address) throws ServiceException {
        // Only the local part "AdoWS" is accepted; any other name, including null, is rejected.
        if (LOCAL_PART.equals(portName)) {
            setAdoWSEndpointAddress(address);
        } else { // Unknown Port Name
            throw new ServiceException(SERVICE_EXCEPTION_MESSAGE + portName);
        }
    }

    /**
     * Set the endpoint address for the specified port name.
     */
    public void setEndpointAddress(QName portName, String address) throws ServiceException {
        // Only the local part of the name is compared, so the namespace is ignored.
        setEndpointAddress(portName.getLocalPart(), address);
    }
}
