/*
 * Command-line example that loads the endpoint from config.properties on the classpath, gets the
 * shared service, requests the region image map of model 11969 at scale 1.0, and prints the
 * returned text.
 */
package org.caldavan.adows.client.main;

import com.seldatia.adoweb.adows.adoscript.GetModelImageMap;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.xml.rpc.ServiceException;

import org.caldavan.adows.client.CaldaVanWebService;

public class RunCaldaVanServiceInteractionModelImageMap {

    public static void main(String[] args) throws ServiceException, IOException {

        Properties prop = new Properties();
        try (InputStream inputStream = RunCaldaVanServiceInteractionModelImageMap.class.getClassLoader().getResourceAsStream("config.properties")) {
            prop.load(inputStream);
        }

        // CaldaVanService
        CaldaVanWebService service = CaldaVanWebService.getInstance(prop.getProperty("endpoint"));

        // call Webservice getModelImageMap
        GetModelImageMap imageMap = new GetModelImageMap(service, 11969, 1.0);

        // log result to output
        System.out.println(imageMap.getResult());

    }

}
