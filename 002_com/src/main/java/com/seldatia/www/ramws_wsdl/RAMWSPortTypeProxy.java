/*
 * Wraps a RAMWS port stub behind the RAMWSPortType interface, so callers can use the service
 * without handling a locator and can pick the endpoint themselves. The stub is obtained lazily
 * from a fresh RAMWSLocator. Both constructors, getRAMWSPortType and every delegating method call
 * _initRAMWSPortTypeProxy whenever the stub is still null. _endpoint and the stub's endpoint
 * property are kept in step: a stored endpoint overrides the stub's default address, and with
 * none, the default is copied back into _endpoint.
 */
package com.seldatia.www.ramws_wsdl;

public class RAMWSPortTypeProxy implements com.seldatia.www.ramws_wsdl.RAMWSPortType {
  /**
   * Null until a caller supplies an endpoint or init copies the stub's default address into it.
   */
  private String _endpoint = null;
  /**
   * Target of every service call; it stays null while the locator yields no stub, so the next call
   * tries init again.
   */
  private com.seldatia.www.ramws_wsdl.RAMWSPortType rAMWSPortType = null;
  
  public RAMWSPortTypeProxy() {
    _initRAMWSPortTypeProxy();
  }
  
  public RAMWSPortTypeProxy(String endpoint) {
    _endpoint = endpoint;
    _initRAMWSPortTypeProxy();
  }
  
  /**
   * Each call builds a new locator, so the stub always starts at that locator's default localhost
   * address before any override.
   */
  private void _initRAMWSPortTypeProxy() {
    // A ServiceException, such as one caused by a malformed default address, is swallowed and
    // leaves the stub null.
    try {
      rAMWSPortType = (new com.seldatia.www.ramws_wsdl.RAMWSLocator()).getRAMWS();
      if (rAMWSPortType != null) {
        // An endpoint given by the caller wins over the locator default; without one, the default
        // is read back so getEndpoint reports the address actually in use.
        if (_endpoint != null)
          ((javax.xml.rpc.Stub)rAMWSPortType)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        else
          _endpoint = (String)((javax.xml.rpc.Stub)rAMWSPortType)._getProperty("javax.xml.rpc.service.endpoint.address");
      }
      
    }
    catch (javax.xml.rpc.ServiceException serviceException) {}
  }
  
  public String getEndpoint() {
    return _endpoint;
  }
  
  /**
   * The endpoint is stored even when no stub exists yet, and init applies it once the stub is
   * created.
   */
  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    if (rAMWSPortType != null)
      ((javax.xml.rpc.Stub)rAMWSPortType)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
    
  }
  
  /**
   * Can still return null if this init attempt also produces no stub.
   */
  public com.seldatia.www.ramws_wsdl.RAMWSPortType getRAMWSPortType() {
    if (rAMWSPortType == null)
      _initRAMWSPortTypeProxy();
    return rAMWSPortType;
  }
  
  public void startInstance(java.lang.String URLOfLBRS, java.lang.String user, java.lang.String password, java.lang.String database, int portnumber, java.lang.String startswitches, java.lang.String exepath, javax.xml.rpc.holders.IntHolder errorCode, javax.xml.rpc.holders.IntHolder adowsuid) throws java.rmi.RemoteException{
    // Every delegating method repeats this guard and then forwards its arguments unchanged; holder
    // arguments carry the out values back to the caller.
    if (rAMWSPortType == null)
      _initRAMWSPortTypeProxy();
    rAMWSPortType.startInstance(URLOfLBRS, user, password, database, portnumber, startswitches, exepath, errorCode, adowsuid);
  }
  
  public int restartInstance(int UID) throws java.rmi.RemoteException{
    if (rAMWSPortType == null)
      _initRAMWSPortTypeProxy();
    // The service's return code is passed back as is, with no check by the proxy.
    return rAMWSPortType.restartInstance(UID);
  }
  
  public int stopInstances(java.lang.String URLOfLBRS) throws java.rmi.RemoteException{
    if (rAMWSPortType == null)
      _initRAMWSPortTypeProxy();
    return rAMWSPortType.stopInstances(URLOfLBRS);
  }
  
  public int doesFileExist(java.lang.String exepath) throws java.rmi.RemoteException{
    if (rAMWSPortType == null)
      _initRAMWSPortTypeProxy();
    return rAMWSPortType.doesFileExist(exepath);
  }
  
  public int alive() throws java.rmi.RemoteException{
    if (rAMWSPortType == null)
      _initRAMWSPortTypeProxy();
    return rAMWSPortType.alive();
  }
  
  public void getUIDOfAdowsForLBRS(java.lang.String LBRSUrl, javax.xml.rpc.holders.IntHolder errorCode, javax.xml.rpc.holders.StringHolder IDs) throws java.rmi.RemoteException{
    if (rAMWSPortType == null)
      _initRAMWSPortTypeProxy();
    rAMWSPortType.getUIDOfAdowsForLBRS(LBRSUrl, errorCode, IDs);
  }
  
  public void getAllUID(javax.xml.rpc.holders.IntHolder errorCode, javax.xml.rpc.holders.StringHolder IDs) throws java.rmi.RemoteException{
    if (rAMWSPortType == null)
      _initRAMWSPortTypeProxy();
    rAMWSPortType.getAllUID(errorCode, IDs);
  }
  
  public int setWatcherTime(int milliseconds) throws java.rmi.RemoteException{
    if (rAMWSPortType == null)
      _initRAMWSPortTypeProxy();
    return rAMWSPortType.setWatcherTime(milliseconds);
  }
  
  public void getWatcherTime(javax.xml.rpc.holders.IntHolder errorCode, javax.xml.rpc.holders.IntHolder milliseconds) throws java.rmi.RemoteException{
    if (rAMWSPortType == null)
      _initRAMWSPortTypeProxy();
    rAMWSPortType.getWatcherTime(errorCode, milliseconds);
  }
  
  public void getLBRSConnectionRetries(javax.xml.rpc.holders.IntHolder errorCode, javax.xml.rpc.holders.IntHolder retries) throws java.rmi.RemoteException{
    if (rAMWSPortType == null)
      _initRAMWSPortTypeProxy();
    rAMWSPortType.getLBRSConnectionRetries(errorCode, retries);
  }
  
  public void getWaitTimeBetweenConnectAttempts(javax.xml.rpc.holders.IntHolder errorCode, javax.xml.rpc.holders.IntHolder milliseconds) throws java.rmi.RemoteException{
    if (rAMWSPortType == null)
      _initRAMWSPortTypeProxy();
    rAMWSPortType.getWaitTimeBetweenConnectAttempts(errorCode, milliseconds);
  }
  
  public int setLBRSConnectionRetries(int number) throws java.rmi.RemoteException{
    if (rAMWSPortType == null)
      _initRAMWSPortTypeProxy();
    return rAMWSPortType.setLBRSConnectionRetries(number);
  }
  
  public int setWaitTimeBetweenConnectAttempts(int milliseconds) throws java.rmi.RemoteException{
    if (rAMWSPortType == null)
      _initRAMWSPortTypeProxy();
    return rAMWSPortType.setWaitTimeBetweenConnectAttempts(milliseconds);
  }
  

}
