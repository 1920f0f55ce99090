/*
 * Command-line example that loads the endpoint from config.properties, gets the shared service,
 * exports a one-element model set as XML with record rows, and prints the returned text.
 */
package org.caldavan.adows.client.main;

import com.seldatia.adoweb.adows.adoscript.GetModelsXML;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Properties;

import javax.xml.rpc.ServiceException;

import org.caldavan.adows.client.CaldaVanWebService;

public class RunCaldaVanServiceInteractionModelsXML {

    public static void main(String[] args) throws ServiceException, IOException {

        Properties prop = new Properties();
        try (InputStream inputStream = RunCaldaVanServiceInteractionModelsXML.class.getClassLoader().getResourceAsStream("config.properties")) {
            prop.load(inputStream);
        }

        // CaldaVanService
        CaldaVanWebService service = CaldaVanWebService.getInstance(prop.getProperty("endpoint"));

        // call Webservice getModelsXML
        // build model ID set
        HashSet<Integer> modelIDs = new HashSet<Integer>();
        modelIDs.add(11201);
        // A null group set is accepted: GetModelsXML turns it into an empty mgroupids list.
        GetModelsXML modelsXML = new GetModelsXML(service, modelIDs, null, true);

        // log result to output
        System.out.println(modelsXML.getResult());

    }

}
