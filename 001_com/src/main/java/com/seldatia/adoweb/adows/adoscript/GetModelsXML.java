/*
 * Builds and runs one script that exports the given models and model groups as XML, read back from
 * output variable xml. Each ID set becomes a quoted, space-separated list, and the record-rows
 * flag is inverted into the no-record-rows switch, so true sends 0.
 */
package com.seldatia.adoweb.adows.adoscript;

import java.rmi.RemoteException;
import java.util.HashSet;
import java.util.Iterator;

import org.caldavan.adows.client.CaldaVanWebService;

public class GetModelsXML extends AdoScript {

    public GetModelsXML(CaldaVanWebService service, HashSet<Integer> modelIDs, HashSet<Integer> modelgroupIDs, boolean incl_rec_rows) throws RemoteException {

        String no_rec_rows_switch;
        if (incl_rec_rows) {
            // the XML export includes attribute rows as XML
            no_rec_rows_switch = "0";
        } else {
            // the XML export does not include attribute rows as XML
            no_rec_rows_switch = "1";
        }

        String as = "CC \"Documentation\" XML_MODELS modelids:\"" + getStringToken(modelIDs) + "\" mgroupids:\""
                + getStringToken(modelgroupIDs) + "\" no-record-rows:" + no_rec_rows_switch;

        execute(service, as, "xml");

    }

    /**
     * Joins the IDs with single spaces in the set's iteration order, which HashSet does not fix; a
     * null or empty set gives "", so {11201} with null groups yields modelids:"11201"
     * mgroupids:"".
     */
    private String getStringToken(HashSet<Integer> integerSet) {
        StringBuffer buffer = new StringBuffer();
        if (integerSet != null) {
            for (Iterator<Integer> iterator = integerSet.iterator(); iterator.hasNext();) {
                buffer.append(String.valueOf(iterator.next()));
                if (iterator.hasNext()) buffer.append(" ");
            }
        }
        return buffer.toString();
    }

}
