/*
 * Runs a fixed script that asks for the table of contents as XML with update-toc:1, read back from
 * output variable xml.
 */
package com.seldatia.adoweb.adows.adoscript;

import java.rmi.RemoteException;

import org.caldavan.adows.client.CaldaVanWebService;

public class GetTOC extends AdoScript {

    public GetTOC(CaldaVanWebService service) throws RemoteException {

        String as = "CC \"Documentation\" XML_TOC_FOR_USER_ID update-toc:1";

        execute(service, as, "xml");

    }

}
