/*
 * Builds and runs a three-line CRLF-separated script that opens the model, computes its region
 * image map at the given scale and closes it, read back from output variable imgmap.
 */
package com.seldatia.adoweb.adows.adoscript;

import java.rmi.RemoteException;

import org.caldavan.adows.client.CaldaVanWebService;

public class GetModelImageMap extends AdoScript {

    public GetModelImageMap(CaldaVanWebService service, int modelID, double scale) throws RemoteException {

        String as = "CC \"Modeling\" OPEN modelids:\"" + modelID + "\"\r\n" +
                 "CC \"Modeling\" COMPUTE_REGION_IMAGE_MAP modelid:" + String.valueOf(modelID) + " scale:" + String.valueOf(scale) + "\r\n" +
                 "CC \"Modeling\" CLOSE modelids:\"" + modelID + "\"\r\n";

        execute(service, as, "imgmap");

    }

}
