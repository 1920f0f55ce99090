/*
 * Client wrapper that obtains an LBRSWS stub from a new LBRSWSLocator and forwards every operation
 * to it. The _endpoint field and the stub's endpoint property are kept in step. An endpoint given
 * beforehand is pushed into the stub, and otherwise the stub's default address is read back. Each
 * forwarding method first re-runs initialisation if the stub is still null, then calls through.
 */
package com.seldatia.www.lbrs_wsdl;

public class LBRSWSPortTypeProxy implements com.seldatia.www.lbrs_wsdl.LBRSWSPortType {
  private String _endpoint = null;
  private com.seldatia.www.lbrs_wsdl.LBRSWSPortType lBRSWSPortType = null;
  
  public LBRSWSPortTypeProxy() {
    _initLBRSWSPortTypeProxy();
  }
  
  public LBRSWSPortTypeProxy(String endpoint) {
    _endpoint = endpoint;
    _initLBRSWSPortTypeProxy();
  }
  
  /**
   * A ServiceException is swallowed and getLBRSWS can return null on AxisFault, so the stub field
   * may still be null after this runs.
   */
  private void _initLBRSWSPortTypeProxy() {
    try {
      lBRSWSPortType = (new com.seldatia.www.lbrs_wsdl.LBRSWSLocator()).getLBRSWS();
      if (lBRSWSPortType != null) {
        // An endpoint from the constructor overrides the locator's default; without one, _endpoint
        // takes the stub's own address property.
        if (_endpoint != null)
          ((javax.xml.rpc.Stub)lBRSWSPortType)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        else
          _endpoint = (String)((javax.xml.rpc.Stub)lBRSWSPortType)._getProperty("javax.xml.rpc.service.endpoint.address");
      }
      
    }
    catch (javax.xml.rpc.ServiceException serviceException) {}
  }
  
  public String getEndpoint() {
    return _endpoint;
  }
  
  public void setEndpoint(String endpoint) {
    // If the stub isn't built yet, the new endpoint still applies later, because initialisation
    // reads _endpoint when it runs.
    _endpoint = endpoint;
    if (lBRSWSPortType != null)
      ((javax.xml.rpc.Stub)lBRSWSPortType)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
    
  }
  
  public com.seldatia.www.lbrs_wsdl.LBRSWSPortType getLBRSWSPortType() {
    // Returns null if initialisation fails again.
    if (lBRSWSPortType == null)
      _initLBRSWSPortTypeProxy();
    return lBRSWSPortType;
  }
  
  public void execute(java.lang.String waittime, java.lang.String executtime, java.lang.String retries, java.lang.String usertype, java.lang.String parameter, java.lang.String script, java.lang.String resultVar, javax.xml.rpc.holders.IntHolder errorCode, javax.xml.rpc.holders.StringHolder result) throws java.rmi.RemoteException{
    if (lBRSWSPortType == null)
      _initLBRSWSPortTypeProxy();
    // If initialisation leaves the stub null, this call throws NullPointerException rather than
    // RemoteException.
    lBRSWSPortType.execute(waittime, executtime, retries, usertype, parameter, script, resultVar, errorCode, result);
  }
  
  public java.lang.String monitor(java.lang.String user) throws java.rmi.RemoteException{
    if (lBRSWSPortType == null)
      _initLBRSWSPortTypeProxy();
    return lBRSWSPortType.monitor(user);
  }
  
  public java.lang.String restartLBRS(java.lang.String user) throws java.rmi.RemoteException{
    if (lBRSWSPortType == null)
      _initLBRSWSPortTypeProxy();
    return lBRSWSPortType.restartLBRS(user);
  }
  
  public java.lang.String shutdownLBRS(java.lang.String user) throws java.rmi.RemoteException{
    if (lBRSWSPortType == null)
      _initLBRSWSPortTypeProxy();
    return lBRSWSPortType.shutdownLBRS(user);
  }
  
  public java.lang.String changeConfiguration(java.lang.String fileURL) throws java.rmi.RemoteException{
    if (lBRSWSPortType == null)
      _initLBRSWSPortTypeProxy();
    return lBRSWSPortType.changeConfiguration(fileURL);
  }
  
  
}
