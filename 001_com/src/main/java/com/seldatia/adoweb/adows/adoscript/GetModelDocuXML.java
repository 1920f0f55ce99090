package com.seldatia.adoweb.adows.adoscript;

import java.rmi.RemoteException;

import org.caldavan.adows.client.CaldaVanWebService;

public class GetModelDocuXML extends AdoScript {

    public GetModelDocuXML(CaldaVanWebService service, int modelID, boolean incl_rec_rows) throws RemoteException {

        String no_rec_rows_switch;
        if (incl_rec_rows) {
            // the XML export includes attribute rows as XML
            no_rec_rows_switch = "0";
        } else {
            // the XML export does not include attribute rows as XML
            no_rec_rows_switch = "1";
        }

        // The flag is inverted: no-record-rows:0 keeps attribute rows. For example, model 11201
        // with rows gives "... modelid:11201 no-record-rows:0".
        String as = "CC \"Documentation\" XML_MODEL_DOCU modelid:" + String.valueOf(modelID) + " no-record-rows:" + no_rec_rows_switch;

        execute(service, as, "xml");

    }

}
