/*
 * Builds and runs a two-line script, joined by CRLF, that loads the given model and asks for a
 * graphic string in the given format and scale, read back from output variable gfx.
 */
package com.seldatia.adoweb.adows.adoscript;

import java.rmi.RemoteException;

import org.caldavan.adows.client.CaldaVanWebService;

public class GetModelImage extends AdoScript {

    public GetModelImage(CaldaVanWebService service, int modelID, String imageFormat, double scale) throws RemoteException {

        String as = "CC \"Core\" LOAD_MODEL modelid:" + modelID + "\r\n" +
                "CC \"Drawing\" GEN_GFX_STR modelid:" + String.valueOf(modelID) + " gfx-format:\"" + imageFormat + "\" scale:" + String.valueOf(scale);

        execute(service, as, "gfx");

    }

}
