/*
 * Client proxy for the SOAP service in namespace urn:LBRSWS, using Apache Axis with RPC/encoded
 * SOAP 1.1 messages. A static block fills a five-slot OperationDesc table once per class load:
 * execute, monitor, restartLBRS, shutdownLBRS and changeConfiguration. Each public method picks
 * its slot by index. Every method takes the same path: refuse to run without a cached endpoint,
 * get a Call from createCall carrying the Stub's cached endpoint, credentials, timeout, port name
 * and properties, bind the descriptor, invoke with the IN values in declared order, then unpack
 * the reply. execute returns its two results through holder arguments, while the other four each
 * send one string and return one string.
 */
package com.seldatia.www.lbrs_wsdl;

public class LBRSWSStub extends org.apache.axis.client.Stub implements com.seldatia.www.lbrs_wsdl.LBRSWSPortType {

    /**
     * Read by every stub method: slot 0 execute, 1 monitor, 2 restartLBRS, 3 shutdownLBRS, 4
     * changeConfiguration, so the index each method passes to setOperation must follow this order.
     */
    static org.apache.axis.description.OperationDesc [] _operations;

    static {
        // The length of 5 covers the highest slot filled, index 4; adding an operation without
        // growing it makes the assignment throw ArrayIndexOutOfBoundsException while the class
        // loads.
        _operations = new org.apache.axis.description.OperationDesc[5];
        _initOperationDesc1();
    }

    /**
     * Reuses the oper and param variables for each operation in turn, and stores each
     * OperationDesc only after all its parameters and return settings are added.
     */
    private static void _initOperationDesc1(){
        org.apache.axis.description.OperationDesc oper;
        org.apache.axis.description.ParameterDesc param;
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("execute");
        // The seven IN parameters of execute are all xsd:string with an empty namespace and are
        // not header parameters; their order here is the order of the Object array passed to
        // invoke, so reordering one side alone sends values under the wrong names.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "waittime"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "executtime"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "retries"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "usertype"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "parameter"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "script"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "resultVar"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        // errorCode and result are OUT only: they are absent from the request and are read back
        // after the call from getOutputParams by these exact QNames.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "errorCode"), org.apache.axis.description.ParameterDesc.OUT, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "result"), org.apache.axis.description.ParameterDesc.OUT, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        // With a void return, execute exposes its results only through the holders.
        oper.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[0] = oper;

        // monitor, restartLBRS and shutdownLBRS share one shape: a single string user goes in and
        // a string comes back.
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("monitor");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "user"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        // Unlike execute, these operations declare a return: its XML type, the Java class it maps
        // to, and the QName of the response element that carries it, here monitorReturn.
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        oper.setReturnClass(java.lang.String.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "monitorReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[1] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        // Same shape as monitor; only the operation name and the return element restartLBRSReturn
        // differ.
        oper.setName("restartLBRS");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "user"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        oper.setReturnClass(java.lang.String.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "restartLBRSReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[2] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("shutdownLBRS");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "user"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        oper.setReturnClass(java.lang.String.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "shutdownLBRSReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[3] = oper;

        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("changeConfiguration");
        // changeConfiguration sends fileURL instead of user but otherwise matches the three
        // operations above.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "fileURL"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        oper.setReturnClass(java.lang.String.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "changeConfigurationReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[4] = oper;

    }

    /**
     * Passes null on, so a new Axis Service is created; no endpoint is cached, so every call
     * throws NoEndPointException until cachedEndpoint is set.
     */
    public LBRSWSStub() throws org.apache.axis.AxisFault {
         this(null);
    }

    /**
     * The only constructor shown that sets the endpoint; it is stored after this(service) returns,
     * and createCall copies it onto every Call.
     */
    public LBRSWSStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
         this(service);
         super.cachedEndpoint = endpointURL;
    }

    /**
     * A passed-in service is used as given and must be an Axis client Service for the cast after
     * this branch, which sets its type mapping version.
     */
    public LBRSWSStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        ((org.apache.axis.client.Service)super.service).setTypeMappingVersion("1.2");
    }

    /**
     * Creates a new Call for every request and copies each cached Stub setting that is not null,
     * and session handling only when maintainSessionSet is true, so unset values keep the Call
     * defaults; any Throwable, unchecked ones included, becomes an AxisFault.
     */
    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            org.apache.axis.client.Call _call = super._createCall();
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            if (super.cachedUsername != null) {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                _call.setPassword(super.cachedPassword);
            }
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            // Every cached property is copied with its key cast to String; a key of another type
            // ends in the AxisFault below.
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                java.lang.String key = (java.lang.String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            return _call;
        }
        catch (java.lang.Throwable _t) {
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }


    /**
     * errorCode and result must be non-null holders; their value fields are written only after
     * invoke returns a response that is not a RemoteException.
     */
    public void execute(java.lang.String waittime, java.lang.String executtime, java.lang.String retries, java.lang.String usertype, java.lang.String parameter, java.lang.String script, java.lang.String resultVar, javax.xml.rpc.holders.IntHolder errorCode, javax.xml.rpc.holders.StringHolder result) throws java.rmi.RemoteException {
        // The endpoint check comes before createCall, so no request is built or sent without one.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[0]);
        _call.setUseSOAPAction(true);
        // Each operation sends a SOAPAction header with an empty URI and names the operation by
        // urn:LBRSWS plus its local name.
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("urn:LBRSWS", "execute"));

        setRequestHeaders(_call);
        setAttachments(_call);
 // Seven values, waittime first and resultVar last, matching the IN parameters of slot 0 one for
 // one.
 try {        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {waittime, executtime, retries, usertype, parameter, script, resultVar});

        // A RemoteException returned as the response object is thrown rather than read as output.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            java.util.Map _output;
            // Output parameters are keyed by QName with an empty namespace, matching the OUT
            // descriptors.
            _output = _call.getOutputParams();
            try {
                // The cast throws NullPointerException when errorCode is missing and
                // ClassCastException when it has another type; either sends control to the
                // conversion fallback.
                errorCode.value = ((java.lang.Integer) _output.get(new javax.xml.namespace.QName("", "errorCode"))).intValue();
            } catch (java.lang.Exception _exception) {
                // JavaUtils.convert is asked for an int; if what it returns is not an Integer, the
                // cast here throws out of execute.
                errorCode.value = ((java.lang.Integer) org.apache.axis.utils.JavaUtils.convert(_output.get(new javax.xml.namespace.QName("", "errorCode")), int.class)).intValue();
            }
            try {
                // A missing result casts to null without an exception, so the fallback runs only
                // for a value of another type.
                result.value = (java.lang.String) _output.get(new javax.xml.namespace.QName("", "result"));
            } catch (java.lang.Exception _exception) {
                result.value = (java.lang.String) org.apache.axis.utils.JavaUtils.convert(_output.get(new javax.xml.namespace.QName("", "result")), java.lang.String.class);
            }
        }
  } catch (org.apache.axis.AxisFault axisFaultException) {
  // AxisFault is a RemoteException, so rethrowing it unchanged keeps the fault details for the
  // caller.
  throw axisFaultException;
}
    }

    /**
     * Sends the single user string and returns the value of the monitorReturn element.
     */
    public java.lang.String monitor(java.lang.String user) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[1]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("urn:LBRSWS", "monitor"));

        setRequestHeaders(_call);
        setAttachments(_call);
 // For an operation with a declared return, invoke yields that return value itself, so the result
 // comes from _resp rather than an output map.
 try {        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {user});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                // A null response casts to null without error; JavaUtils.convert runs only when
                // the value has another type.
                return (java.lang.String) _resp;
            } catch (java.lang.Exception _exception) {
                return (java.lang.String) org.apache.axis.utils.JavaUtils.convert(_resp, java.lang.String.class);
            }
        }
  } catch (org.apache.axis.AxisFault axisFaultException) {
  throw axisFaultException;
}
    }

    /**
     * Same path as monitor, bound to slot 2 and the operation name restartLBRS.
     */
    public java.lang.String restartLBRS(java.lang.String user) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[2]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("urn:LBRSWS", "restartLBRS"));

        setRequestHeaders(_call);
        setAttachments(_call);
 // The user string is the only argument, matching the single IN parameter of slot 2.
 try {        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {user});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (java.lang.String) _resp;
            } catch (java.lang.Exception _exception) {
                return (java.lang.String) org.apache.axis.utils.JavaUtils.convert(_resp, java.lang.String.class);
            }
        }
  } catch (org.apache.axis.AxisFault axisFaultException) {
  throw axisFaultException;
}
    }

    /**
     * Same path as monitor, bound to slot 3 and shutdownLBRS; the index and the QName must name
     * the same operation.
     */
    public java.lang.String shutdownLBRS(java.lang.String user) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[3]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("urn:LBRSWS", "shutdownLBRS"));

        setRequestHeaders(_call);
        setAttachments(_call);
 try {        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {user});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            try {
                return (java.lang.String) _resp;
            } catch (java.lang.Exception _exception) {
                return (java.lang.String) org.apache.axis.utils.JavaUtils.convert(_resp, java.lang.String.class);
            }
        }
  } catch (org.apache.axis.AxisFault axisFaultException) {
  throw axisFaultException;
}
    }

    /**
     * Same path as monitor, bound to slot 4; fileURL is the only value sent.
     */
    public java.lang.String changeConfiguration(java.lang.String fileURL) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[4]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("urn:LBRSWS", "changeConfiguration"));

        setRequestHeaders(_call);
        setAttachments(_call);
 try {        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {fileURL});

        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            // As in the other string operations, a null return comes back as null and only a value
            // of another type goes through JavaUtils.convert.
            try {
                return (java.lang.String) _resp;
            } catch (java.lang.Exception _exception) {
                return (java.lang.String) org.apache.axis.utils.JavaUtils.convert(_resp, java.lang.String.class);
            }
        }
  } catch (org.apache.axis.AxisFault axisFaultException) {
  // AxisFault passes on unchanged, and a RemoteException from invoke also reaches the caller since
  // the method declares RemoteException.
  throw axisFaultException;
}
    }

}
