/*
 * Command-line example that loads the endpoint from config.properties on the classpath, gets the
 * shared service, requests the table of contents as XML, and prints the returned text.
 */
package org.caldavan.adows.client.main;

import com.seldatia.adoweb.adows.adoscript.GetTOC;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.xml.rpc.ServiceException;

import org.caldavan.adows.client.CaldaVanWebService;

public class RunCaldaVanServiceInteractionTOC {

    public static void main(String[] args) throws ServiceException, IOException {

        Properties prop = new Properties();
        try (InputStream inputStream = RunCaldaVanServiceInteractionTOC.class.getClassLoader().getResourceAsStream("config.properties")) {
            prop.load(inputStream);
        }

        // CaldaVanService
        CaldaVanWebService service = CaldaVanWebService.getInstance(prop.getProperty("endpoint"));

        // call Webservice getTOC
        GetTOC toc = new GetTOC(service);

        // log result to output
        System.out.println(toc.getResult());

    }

}
