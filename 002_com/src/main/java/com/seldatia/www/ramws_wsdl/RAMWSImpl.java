/*
 * Exposes RAM instance control and Settings values as a web service port, with each operation
 * delegating to the static RAM class or the Settings singleton. Values go back to the caller
 * either through holder out-parameters or as an int result equal to an ErrorCode ordinal. Methods
 * that take an errcode holder set it to the ERR_FAILURE ordinal before rethrowing, so the holder
 * is filled even when an exception propagates. Methods that return an int return the ERR_SUCCESS
 * ordinal only after the delegate returns normally.
 */
package com.seldatia.www.ramws_wsdl;

import com.seldatia.ram.ErrorCode;
import com.seldatia.ram.RAM;
import com.seldatia.ram.Settings;

import javax.xml.rpc.holders.IntHolder;
import javax.xml.rpc.holders.StringHolder;

public class RAMWSImpl implements com.seldatia.www.ramws_wsdl.RAMWSPortType{

	public void startInstance(
			String URLOfLBRS,
			String user,
			String password,
			String database,
			int portnumber,
			String startswitches,
			String exepath,
			IntHolder errcode,
			IntHolder adowsuid) throws java.rmi.RemoteException{
		
		try{
			// The id returned by RAM is stored first, and errcode is only set afterwards, so a
			// throwing call leaves adowsuid as the caller passed it.
			adowsuid.value = RAM.startInstance(URLOfLBRS,
											   user,
											   password,
											   database,
											   portnumber,
											   startswitches,
											   exepath);			
			
			errcode.value = ErrorCode.ERR_SUCCESS.ordinal();
			
		}catch(java.lang.Exception e){
			// The failure code is written before the rethrow, so a caller that inspects the holder
			// sees ERR_FAILURE as well as receiving the exception.
			errcode.value = ErrorCode.ERR_FAILURE.ordinal();
			throw e;
		}
		
	}

	public int stopInstances(
			String uRLOfLBRS) throws java.security.InvalidParameterException, java.rmi.RemoteException{
		
		try{
			// There is no failure code here: any exception propagates, and the success ordinal is
			// reached only if this call returns.
			RAM.stopInstances(uRLOfLBRS);
		}catch(java.lang.Exception e){
			throw e;
		}
		
		return ErrorCode.ERR_SUCCESS.ordinal();
	}


	public int doesFileExist(
			String exepath) throws java.rmi.RemoteException, java.security.InvalidParameterException{
		
		// Success is returned whenever this call does not throw.
		RAM.doesFileExist(exepath);
		
		return ErrorCode.ERR_SUCCESS.ordinal();
	}


	public int alive() throws java.rmi.RemoteException{
		RAM.alive();
		
		return ErrorCode.ERR_SUCCESS.ordinal();
	}

	public void getUIDOfAdowsForLBRS(
			String URLOfLBRS,
			IntHolder errcode,
			StringHolder adowsIDs) throws java.rmi.RemoteException{

		try{
			adowsIDs.value = RAM.getUIDOfAdowsForLBRS(URLOfLBRS);
			errcode.value = ErrorCode.ERR_SUCCESS.ordinal();
			
		}catch(java.lang.Exception e){
			errcode.value = ErrorCode.ERR_FAILURE.ordinal();
			throw e;
		}
	}

	
	public void getAllUID(IntHolder errcode, StringHolder adowsIDs) throws java.rmi.RemoteException{
		try{
			adowsIDs.value = RAM.getAllUID();
			
			errcode.value = ErrorCode.ERR_SUCCESS.ordinal();
			
		}catch(java.lang.Exception e){
			
			errcode.value = ErrorCode.ERR_FAILURE.ordinal();
			throw e;
		}
	}

	public int setWatcherTime(
			int time) throws java.rmi.RemoteException{

		// The int is stored as its decimal string, so 30 becomes "30"; getWatcherTime reads it
		// back as an int.
		Settings.instance().setWaitTimeBetweenChecks(String.valueOf(time));
		
		return ErrorCode.ERR_SUCCESS.ordinal();
	}

	public void getWatcherTime(IntHolder errcode, IntHolder time) throws java.rmi.RemoteException{
		try{
			
			time.value = Settings.instance().getWaitTimeBetweenChecks();
			
			errcode.value = ErrorCode.ERR_SUCCESS.ordinal();
			
		}catch(java.lang.Exception e){
			errcode.value = ErrorCode.ERR_FAILURE.ordinal();
			throw e;
		}
	}

	public void getLBRSConnectionRetries(IntHolder errcode, IntHolder retries) throws java.rmi.RemoteException{
		try{
			retries.value = Settings.instance().getLBRSConnectionRetries();
			
			errcode.value = ErrorCode.ERR_SUCCESS.ordinal();
		}catch(java.lang.Exception e){
			errcode.value = ErrorCode.ERR_FAILURE.ordinal();
			
			throw e;
		}
	}

	public int restartInstance(
			int GUID) throws java.security.InvalidParameterException, java.rmi.RemoteException {

		RAM.restartInstance(GUID);
		
		return ErrorCode.ERR_SUCCESS.ordinal();
	}

	public int setLBRSConnectionRetries(int connectionRetries)throws java.rmi.RemoteException {
		// The count is stored as text in the same way as the watcher time, so 3 becomes "3".
		Settings.instance().setLBRSConnectionRetries(String.valueOf(connectionRetries));
		
		return ErrorCode.ERR_SUCCESS.ordinal();
	}

	public int setWaitTimeBetweenConnectAttempts(int waitTime)throws java.rmi.RemoteException {
		Settings.instance().setWaitTimeBetweenConnectAttempts(String.valueOf(waitTime));
		
		return ErrorCode.ERR_SUCCESS.ordinal();
	}

	public void getWaitTimeBetweenConnectAttempts(
			IntHolder errcode,
			IntHolder waitTime)throws java.rmi.RemoteException{
		try{
			waitTime.value = Settings.instance().getWaitTimeBetweenConnectAttempts();
			
			errcode.value = ErrorCode.ERR_SUCCESS.ordinal();
		}catch(java.lang.Exception e){
			errcode.value = ErrorCode.ERR_FAILURE.ordinal();
			throw e;
		}
	}
}
