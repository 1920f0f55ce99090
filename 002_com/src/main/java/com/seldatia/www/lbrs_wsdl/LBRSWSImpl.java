/*
 * Server-side implementation of the LBRSWS port, where every operation forwards to the LBRS
 * singleton returned by LBRS.getReference(). Each outcome is turned into a string reply or a
 * remote exception. execute wraps its arguments and a fresh LBRSPublishResult in a Task, runs it,
 * and copies the result and error code into the caller's holders.
 */
package com.seldatia.www.lbrs_wsdl;

import com.seldatia.adoweb.lbrs.LBRS;
import com.seldatia.adoweb.lbrs.wsclient.LBRSPublishResult;
import com.seldatia.adoweb.lbrs.wsclient.Task;

import java.rmi.RemoteException;
import java.security.InvalidParameterException;

import lorlatia.ADOWSScriptException;

import org.apache.log4j.Logger;

public class LBRSWSImpl implements com.seldatia.www.lbrs_wsdl.LBRSWSPortType{

	private static final Logger log = Logger.getLogger(LBRSWSImpl.class.getName());
	private static final String SPACE_STRING = " ";
    public void execute(java.lang.String waittime, java.lang.String executtime, java.lang.String retries, java.lang.String usertype, java.lang.String parameter, java.lang.String script, java.lang.String resultVar, javax.xml.rpc.holders.IntHolder errorCode, javax.xml.rpc.holders.StringHolder result) throws java.rmi.RemoteException
    {
    	// The holders are set before the nonzero-code check, so they carry the code and result
    	// even when the call then throws.
    	LBRSPublishResult res = new LBRSPublishResult();
    	Task task = new Task( waittime, executtime, retries, usertype, parameter, script, resultVar, res, false );
    	try {
			LBRS.getReference().execute( task );
			result.value = res.getResult();
			errorCode.value = res.getErrorCode();
			if ( res.getErrorCode() != 0 ) {
				// The message is the code and the response joined by one space; for example, code
				// 5 and response "busy" give "5 busy".
				throw new ADOWSScriptException( res.getErrorCode() + SPACE_STRING + res.getResponse() );  
			}
		} catch (NullPointerException e) {
			throw new RemoteException( e.toString() );
		} catch (InterruptedException e) {
			throw new RemoteException( e.toString() );
		}
    }

    public String monitor(String user) throws RemoteException {
    	String res;
		// Any exception is logged and its toString becomes the reply, so an error reaches the
		// caller as an ordinary string.
		try {
			res = LBRS.getReference().getPerformanceMonitor( user );
		} catch (Exception e) {
			log.error("Exception on Monitor call", e);
			res = e.toString();
		}
		return res;
	}
    

	public String restartLBRS(String user) throws RemoteException {
		// A single space means success; only InvalidParameterException is caught here, so other
		// exceptions from restart propagate.
		String errorCode = SPACE_STRING;
		
		try {
			LBRS.getReference().restart( user );
		} catch (InvalidParameterException e) {
			log.fatal("Exception thrown ", e);
			errorCode = e.toString();
		}
		return errorCode;
	}

	public String shutdownLBRS(String user) throws RemoteException {
		LBRS.getReference().shutDownLBRS( user );
		return null; // no exception, hence no message
	}

	public String changeConfiguration(String fileURL) {
		String errorCode;
		// Returns whatever LBRS.changeConfiguration returns, or the exception text if it throws.
		try {
			errorCode = LBRS.getReference().changeConfiguration( fileURL );
		} catch (Exception e) {
			log.fatal("Exception thrown ", e);
			errorCode = e.toString();
		}
		return errorCode;
	}

	


}
