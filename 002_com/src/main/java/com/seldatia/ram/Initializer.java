/*
 * Ties RAM to the servlet context lifecycle. Context start calls RAM.getInstance() and context
 * shutdown calls RAM.closeDownRAM(). Any exception from closing is logged, so none leaves
 * contextDestroyed.
 */
package com.seldatia.ram;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.log4j.Logger;

public class Initializer implements ServletContextListener 
{
    private static final Logger log = Logger.getLogger(Initializer.class.getName());

    public Initializer()
    {
    }

    public void contextDestroyed(final ServletContextEvent event)
    {
        try
        {
            RAM.closeDownRAM();
        }
        catch (Exception e)
        {
            log.error("unable to close down the RAM", e);
        }
    }

    public void contextInitialized(final ServletContextEvent event)
    {
        RAM.getInstance();
    }

}
