/*
 * Base for the script classes: each builds a script string and calls execute, which prints it,
 * runs it through the shared service binding, and leaves the error code and result in the holders
 * the getters read.
 */
package com.seldatia.adoweb.adows.adoscript;

import java.rmi.RemoteException;

import javax.xml.rpc.holders.IntHolder;
import javax.xml.rpc.holders.StringHolder;

import org.caldavan.adows.client.CaldaVanWebService;

public abstract class AdoScript {

    protected IntHolder errorCode = new IntHolder();
    protected StringHolder result = new StringHolder();

    void execute(CaldaVanWebService service, String as, String outputVar) throws RemoteException {

        // the script
        System.out.println("DEBUG: " + as);

        // The remote call fills both holders, so before it runs getErrorCode returns 0 and
        // getResult returns null.
        service.getBinding().execute(as, outputVar, errorCode, result);
    }

    public int getErrorCode() {
        return errorCode.value;
    }

    public String getResult() {
        return result.value;
    }



}
