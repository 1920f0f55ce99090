package com.seldatia.ram;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class Initializer implements ServletContextListener 
{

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

        }
    }

    public void contextInitialized(final ServletContextEvent event)
    {
        RAM.getInstance();
    }

}
