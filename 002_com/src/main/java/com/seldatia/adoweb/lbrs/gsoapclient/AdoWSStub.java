/*
 * Client proxy for the single SOAP operation execute in the urn:AdoWS namespace. The static block
 * builds its descriptor once: three inputs (as, name and a nillable timeout), two outputs (ec and
 * result), RPC style with encoded use, and no return value. Each execute call gets a fresh Call
 * from createCall, which copies the stub's cached settings onto it. The call then sends the inputs
 * and writes the outputs into the caller's holders. An endpoint must be set on the stub before
 * execute runs.
 */
package com.seldatia.adoweb.lbrs.gsoapclient;

public class AdoWSStub extends org.apache.axis.client.Stub implements com.seldatia.adoweb.lbrs.gsoapclient.AdoWSPortType {

    static org.apache.axis.description.OperationDesc [] _operations;

    static {
        // The array has one slot, filled by _initOperationDesc1, and execute binds slot 0.
        _operations = new org.apache.axis.description.OperationDesc[1];
        _initOperationDesc1();
    }

    private static void _initOperationDesc1(){
        org.apache.axis.description.OperationDesc oper;
        org.apache.axis.description.ParameterDesc param;
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("execute");
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "as"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "name"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "timeout"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"), java.lang.Integer.class, false, false);
        // The part is nillable, so execute may be given a null timeout.
        param.setNillable(true);
        oper.addParameter(param);
        // OUT parts are not passed to invoke. execute reads them back from the output map by these
        // same QNames, so renaming one here means renaming it there too.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "ec"), org.apache.axis.description.ParameterDesc.OUT, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "int"), int.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "result"), org.apache.axis.description.ParameterDesc.OUT, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        // There is no return value, so ec and result reach the caller only through the holders.
        oper.setReturnType(org.apache.axis.encoding.XMLType.AXIS_VOID);
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[0] = oper;

    }

    /**
     * Leaves cachedEndpoint null, so execute throws NoEndPointException until an endpoint is set
     * on the stub.
     */
    public AdoWSStub() throws org.apache.axis.AxisFault {
         this(null);
    }

    /**
     * The endpoint is stored after the service is set up, and createCall copies it onto every
     * Call.
     */
    public AdoWSStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
         this(service);
         super.cachedEndpoint = endpointURL;
    }

    /**
     * A null service gets a fresh Axis Service. Either way, type mapping version 1.2 is set on the
     * service in use.
     */
    public AdoWSStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        ((org.apache.axis.client.Service)super.service).setTypeMappingVersion("1.2");
    }

    /**
     * Builds a new Call per request, carrying only the settings the stub has cached; anything left
     * unset keeps the Call's defaults. Any failure, checked or not, is wrapped in an AxisFault,
     * which is a RemoteException.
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

    public void execute(java.lang.String as, java.lang.String name, javax.xml.rpc.holders.IntHolder ec, javax.xml.rpc.holders.StringHolder result, java.lang.Integer timeout) throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[0]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        // The request element is execute in urn:AdoWS, sent as SOAP 1.1 with an empty SOAPAction
        // header.
        _call.setOperationName(new javax.xml.namespace.QName("urn:AdoWS", "execute"));

        setRequestHeaders(_call);
        setAttachments(_call);
 // The argument order must match the IN descriptors: as, name, then timeout.
 try {        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {as, name, timeout});

        // A RemoteException handed back as the response object is thrown rather than read as
        // output.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            java.util.Map _output;
            _output = _call.getOutputParams();
            try {
                // The plain Integer cast throws if ec is missing or of another type. The catch
                // then tries Axis JavaUtils.convert to int.
                ec.value = ((java.lang.Integer) _output.get(new javax.xml.namespace.QName("", "ec"))).intValue();
            } catch (java.lang.Exception _exception) {
                ec.value = ((java.lang.Integer) org.apache.axis.utils.JavaUtils.convert(_output.get(new javax.xml.namespace.QName("", "ec")), int.class)).intValue();
            }
            try {
                // A String cast throws only on another type, so a missing result part leaves
                // result.value null.
                result.value = (java.lang.String) _output.get(new javax.xml.namespace.QName("", "result"));
            } catch (java.lang.Exception _exception) {
                result.value = (java.lang.String) org.apache.axis.utils.JavaUtils.convert(_output.get(new javax.xml.namespace.QName("", "result")), java.lang.String.class);
            }
        }
  } catch (org.apache.axis.AxisFault axisFaultException) {
  // AxisFault is itself a RemoteException and passes through unchanged.
  throw axisFaultException;
}
    }

}
