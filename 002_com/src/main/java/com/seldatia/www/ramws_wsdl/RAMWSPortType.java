package com.seldatia.www.ramws_wsdl;

/**
 * Every operation is remote and may throw RemoteException. Out values come back through the
 * JAX-RPC holders the caller passes in and are read after the call returns.
 */
public interface RAMWSPortType extends java.rmi.Remote {

    /**
     * Starts an AutoADOWS instance on this machine.
     * 
     * @param URLOfLBRS  - URL address of the LBRS to which the AutoADOWS instance registers
     * @param user  - Login name for the user
     * @param password  - Login Password for the user
     * @param portnumber  - portnumber on which the AutoADOWS instance is starting
     * @param startswitches  - start parameters for the AutoADOWS instance
     * @param exepath  - path to an file (.exe) on the local machine
     * @param errorCode - out parameter: error code of the start
     * @param adowsuid  - out parameter: uid of the AutoADOWS instance
     */
    public void startInstance(java.lang.String URLOfLBRS, java.lang.String user, java.lang.String password, java.lang.String database, int portnumber, java.lang.String startswitches, java.lang.String exepath, javax.xml.rpc.holders.IntHolder errorCode, javax.xml.rpc.holders.IntHolder adowsuid) throws java.rmi.RemoteException;

    /**
     * Restart AutoADOWS instance specified with UID
     * 
     * @param UID  - uid of the instance
     */
    public int restartInstance(int UID) throws java.rmi.RemoteException;

    /**
     * Stops the AutoADOWS instances registered at the LBRS specified by the passed parameter.
     * 
     * @param URLOfLBRS - URL address of the LBRS
     */
    public int stopInstances(java.lang.String URLOfLBRS) throws java.rmi.RemoteException;

    /**
     * Checks whether the given file exists on the remote machine.
     * 
     * @param exepath - complete path with name of the command 
     */
    public int doesFileExist(java.lang.String exepath) throws java.rmi.RemoteException;

    /**
     * Checks whether the service is alive.
     */
    public int alive() throws java.rmi.RemoteException;

    /**
     * Returns all the IDs of the AutoADOWS instances working on the host machine
     * of RAM at a specific LBRS.
     * 
     * @param LBRSUrl - the url address of an LBRS with a port number
     * @param errorCode  - out parameter: error code of the operation
     * @param IDs - out parameter: IDs of the AutoADOWS instances working on the host machine of RAM at the LBRS specified by the parameter
     */
    public void getUIDOfAdowsForLBRS(java.lang.String LBRSUrl, javax.xml.rpc.holders.IntHolder errorCode, javax.xml.rpc.holders.StringHolder IDs) throws java.rmi.RemoteException;

    /**
     * Returns all the IDs of the AutoADOWS instances working.
     * 
     * @param errorCode  - out parameter: error code of the operation
     * @param IDs - out parameter: IDs of the AutoADOWS instances
     */
    public void getAllUID(javax.xml.rpc.holders.IntHolder errorCode, javax.xml.rpc.holders.StringHolder IDs) throws java.rmi.RemoteException;

    /**
     * Sets the time RAM will use with its ADOWS Watcher.
     * 
     * @param milliseconds - time for the intervals at which the watchers will interact with the AutoADOWS instances
     */
    public int setWatcherTime(int milliseconds) throws java.rmi.RemoteException;

    /**
     * Returns the time,
     * which is set by RAM for the AutoADOWS Watcher.
     * 
     * @param errorCode - out parameter: error code of the operation
     * @param milliseconds - out parameter: the watcher time
     */
    public void getWatcherTime(javax.xml.rpc.holders.IntHolder errorCode, javax.xml.rpc.holders.IntHolder milliseconds) throws java.rmi.RemoteException;

    /**
     * Returns the number of connection attempts that the RAMWS uses when connecting to the LBRS. 
     * 
     * @param errorCode - out parameter: error code of the operation
     * @param retries - see description
     */
    public void getLBRSConnectionRetries(javax.xml.rpc.holders.IntHolder errorCode, javax.xml.rpc.holders.IntHolder retries) throws java.rmi.RemoteException;

    /**
     * Returns the time that passes between each connection attempt made by the RAMWS to the LBRS. 
     * 
     * @param errorCode - out parameter: error code of the operation
     * @param milliseconds - see description
     */
    public void getWaitTimeBetweenConnectAttempts(javax.xml.rpc.holders.IntHolder errorCode, javax.xml.rpc.holders.IntHolder milliseconds) throws java.rmi.RemoteException;

    /**
     * Sets the number of connection attempts that the RAMWS uses when connecting to the LBRS. 
     * 
     * @param number - value for LBRS Connection Retries.
     */
    public int setLBRSConnectionRetries(int number) throws java.rmi.RemoteException;

    /**
     * Sets the number of milliseconds the RAMWS waits between each connection attempt to the LBRS.
     * 
     * @param milliseconds - see description
     */
    public int setWaitTimeBetweenConnectAttempts(int milliseconds) throws java.rmi.RemoteException;
}
