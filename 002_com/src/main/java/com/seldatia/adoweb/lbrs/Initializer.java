/*
 * Servlet listener that starts StartUpThread on a new thread when the web application starts, and
 * shuts the LBRS down with a reason when it stops.
 */
package com.seldatia.adoweb.lbrs;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class Initializer  implements ServletContextListener
{
  public void contextDestroyed(ServletContextEvent event)
  {
    LBRS.getReference().shutDownLBRS("tomcat shutdown");
  }

  public void contextInitialized(ServletContextEvent event)
  {
    Thread aThread = new StartUpThread();
    aThread.start();
  }
}
