/*
 * Command-line example that loads the endpoint from config.properties, requests model 11201 as a
 * bmp graphic at scale 1.0, and on a zero error code Base64-decodes the result into a new
 * temporary file whose path it prints.
 */
package org.caldavan.adows.client.main;

import com.seldatia.adoweb.adows.adoscript.GetModelImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.xml.rpc.ServiceException;

import org.caldavan.adows.client.CaldaVanWebService;
import org.apache.axis.encoding.Base64;

public class RunCaldaVanServiceInteractionModelImage {
    public static void main(String[] args) throws ServiceException, IOException {

        Properties prop = new Properties();
        try (InputStream inputStream = RunCaldaVanServiceInteractionModelImage.class.getClassLoader().getResourceAsStream("config.properties")) {
            prop.load(inputStream);
        }

        // CaldaVanService
        CaldaVanWebService service = CaldaVanWebService.getInstance(prop.getProperty("endpoint"));

        // call Webservice getModelImage
        String imageFormat = "bmp";
        GetModelImage modelGfx = new GetModelImage(service, 11201, imageFormat, 1.0);
        // A nonzero code ends the run before any decoding, printing the code and the result text
        // instead.
        if (modelGfx.getErrorCode() != 0) {
            System.out.println("ADOWS error " + modelGfx.getErrorCode() + ": " + modelGfx.getResult());
            return;
        }

        // create temporary image file
        File temp = File.createTempFile("model_image_" + String.valueOf(11201), "." + imageFormat);

        // decode Base64 result and store it to file
        byte[] imageData = Base64.decode(modelGfx.getResult());
        // The file came from createTempFile, so its name is model_image_11201 plus random
        // characters plus .bmp, and it is not deleted when the program exits.
        FileOutputStream out = new FileOutputStream(temp);
        out.write(imageData);
        out.close();

        System.out.println("Image file written to : " + temp.getAbsolutePath());

    }

}
