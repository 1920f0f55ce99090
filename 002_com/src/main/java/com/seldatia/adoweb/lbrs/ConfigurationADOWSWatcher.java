/*
 * Holds and validates the settings for one watched ADOWS instance: database login details, the
 * executable and its port switch, the remote host, protocol and RAM service endpoint, and two
 * timing values. Each setter checks its input as it arrives and, on bad input, logs an error and
 * throws FatalParameterException. checkConfiguration then rechecks the whole set, builds a URL
 * from protocol, host, RAM port and RAM file, binds a RAMWS stub to that URL and asks it whether
 * the executable exists. Warnings about values still at their defaults are logged only once every
 * check has passed.
 */
package com.seldatia.adoweb.lbrs;

import com.seldatia.www.ramws_wsdl.RAMWSLocator;
import com.seldatia.www.ramws_wsdl.RAMWSStub;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.security.InvalidParameterException;

import javax.xml.rpc.ServiceException;

import org.apache.log4j.Logger;

public class ConfigurationADOWSWatcher extends AbstractConfiguration implements
    IConfigurationADOWSWatcher {

  /**
   * setPortSwitch and checkConfiguration test with contains rather than equals, so any switch with
   * this text anywhere in it is rejected.
   */
  private static final String INVALIEDPORTSWITCH = "-port";

  private static final Logger log = Logger.getLogger(ConfigurationADOWSWatcher.class.getName());

  /**
   * Inclusive upper bound for both the ADOWS port and the RAM port; the lower bound used
   * throughout is 1.
   */
  private static final int MAXPORTNUMBER = 65535;

  /**
   * warnOnUseOfDefaultValues compares by value, so explicitly setting 1000 also produces the
   * default-value warning.
   */
  private static final int DEFAULTADONISSTARTRETRYTIME = 1000;

  private static final int DEFAULTADONISINITIALISATIONTIME = 1000;

  /**
   * These three defaults are looked up once, when the class loads, and warnOnUseOfDefaultValues
   * compares the current fields against them with equals.
   */
  public static final String DEFAULT_FILE_ON_THE_HOST = Messages.getString("ADOWSWatcher.58");

  public static final String DEFAULT_HOST = Messages.getString("ADOWSWatcher.59");

  public static final String DEFAULT_PROTOCOL = Messages.getString("ADOWSWatcher.60");

  /**
   * Prefix for the port switch that setPortnumber builds when none has been set yet.
   */
  private static final String PORT_TITLE = "-port";

  // ConnectionDetails
  private int m_nPortNumber = 0;
  /**
   * The login fields start empty and checkConfiguration rejects them empty, so they must be set
   * before it runs.
   */
  private String m_sUserName = "";
  private String m_sPassword = "";
  private String m_sDatabase = "";

  /**
   * Prefixed to every log and exception message, so setting it first gives later messages an
   * instance name.
   */
  private String m_sName = "";

  // Properties for the EXE on the remote host
  private String m_sFileOnTheHost = DEFAULT_FILE_ON_THE_HOST;
  private String m_sHost = DEFAULT_HOST;
  private String m_sProtocol = DEFAULT_PROTOCOL;
  private String m_sExecutable = "";
  /**
   * Empty until filled by setPortnumber or setPortSwitch; checkConfiguration rejects it blank.
   */
  private String m_sPortSwitch = "";
  /**
   * Zero means never set, and checkConfiguration rejects it; setRAMPort cannot store zero or a
   * negative value.
   */
  private int m_nRAMPort = 0;

  /**
   * Path part of the RAM service URL built in checkConfiguration.
   */
  private String m_sRamFileOnHost = "";

  private int m_nInitialisationTime = DEFAULTADONISINITIALISATIONTIME;
  private int m_nStartRetryTime = DEFAULTADONISSTARTRETRYTIME;

  public String getThreadName() {
    return m_sName;

  }

  @Override
  public void setThreadName(final String a_sName) {
    // A null name fails on length() with a NullPointerException and is not logged; only an empty
    // name reaches the logged error.
    if (a_sName.length() == 0) {
      log.error("ADOWS Instance " + m_sName + " thread name not given");
      throw new FatalParameterException("ADOWS Instance " + m_sName + " thread name not given");
    }

    m_sName = a_sName;
  }

  public String getDatabase() {
    return m_sDatabase;
  }

  @Override
  public void setDatabase(final String a_sDatabase) {
    if (a_sDatabase.length() == 0) {
      log.error("ADOWS Instance " + m_sName + " Database name not given");
      throw new FatalParameterException("ADOWS Instance " + m_sName + " Database name not given");
    }

    m_sDatabase = a_sDatabase;
  }

  public String getPassword() {
    return m_sPassword;
  }

  @Override
  public void setPassword(final String a_sPassword) {
    // Passwords need at least four characters: "abc" is rejected, "abcd" accepted.
    if (a_sPassword.length() <= 3) {
      log.error("ADOWS Instance " + m_sName + " Invalid password given");
      throw new FatalParameterException("ADOWS Instance " + m_sName + " Invalid password given");
    }

    m_sPassword = a_sPassword;
  }

  public int getPortnumber() {
    return m_nPortNumber;
  }

  @Override
  public void setPortnumber(final String a_sPortnumber) {
    if (a_sPortnumber.length() == 0) {
      log.error("ADOWS Instance " + m_sName + " Invalid port number, must be between 1 and "
          + MAXPORTNUMBER);
      throw new FatalParameterException("ADOWS Instance " + m_sName
          + " Invalid port number, must be between 1 and " + MAXPORTNUMBER);
    }

    // Non-numeric text such as "80a" throws NumberFormatException here, and it propagates without
    // being logged.
    final int nPortnumber = Integer.parseInt(a_sPortnumber);
    // Together with the next check this accepts 1 through 65535; for example "0" and "65536" both
    // throw.
    if (nPortnumber <= 0) {
      log.error("ADOWS Instance " + m_sName + " Invalid port number, must be between 1 and "
          + MAXPORTNUMBER);
      throw new FatalParameterException("ADOWS Instance " + m_sName
          + " Invalid port number, must be between 1 and " + MAXPORTNUMBER);
    }
    if (nPortnumber > MAXPORTNUMBER) {
      log.error("ADOWS Instance " + m_sName + " Invalid port number, must be between 1 and "
          + MAXPORTNUMBER);
      throw new FatalParameterException("ADOWS Instance " + m_sName
          + " Invalid port number, must be between 1 and " + MAXPORTNUMBER);
    }
    m_nPortNumber = nPortnumber;

    // Only an empty switch is filled, so port 8080 with no switch yet gives "-port8080". A switch
    // set earlier through setPortSwitch is kept, and a later setPortSwitch call replaces the
    // generated one.
    if (m_sPortSwitch.equals("")) {
      m_sPortSwitch = PORT_TITLE + m_nPortNumber;
    }
  }

  public String getUserName() {
    return m_sUserName;
  }

  @Override
  public void setUserName(final String a_sUserName) {
    // User names need at least three characters.
    if (a_sUserName.length() < 3) {
      log.error("ADOWS Instance " + m_sName + " Invalid user name given");
      throw new FatalParameterException("ADOWS Instance " + m_sName + " Invalid user name given");
    }

    m_sUserName = a_sUserName;
  }

  @Override
  public String getFileOnTheHost() {
    return m_sFileOnTheHost;
  }

  @Override
  public String getHost() {
    return m_sHost;
  }

  @Override
  public String getProtocol() {
    return m_sProtocol;
  }

  @Override
  public void setFileOnTheHost(final String a_sFileOnTheHost) {
    if (a_sFileOnTheHost.length() == 0) {
      log.error("ADOWS Instance " + m_sName + " invalid file on host given");
      throw new FatalParameterException("ADOWS Instance " + m_sName
          + " invalid file on host given");
    }
    m_sFileOnTheHost = a_sFileOnTheHost;
  }

  @Override
  public void setHost(final String a_sHost) {
    if (a_sHost.length() == 0) {
      log.error("ADOWS Instance " + m_sName + " invalid host given");
      throw new FatalParameterException("ADOWS Instance " + m_sName + " invalid host given");
    }
    m_sHost = a_sHost;

  }

  @Override
  public void setProtocol(final String a_sProtocol) {
    if (a_sProtocol.length() == 0) {
      log.error("ADOWS Instance " + m_sName + " Invalid protocol given");
      throw new FatalParameterException("ADOWS Instance " + m_sName + " Invalid protocol given");
    }

    m_sProtocol = a_sProtocol;

  }

  public String getExecutable() {
    return m_sExecutable;
  }

  @Override
  public void setExecutable(final String a_sFile) {
    // The name must be longer than four characters and end in lower-case ".exe". "a.exe" passes,
    // while ".exe" and "A.EXE" fail.
    if ((a_sFile.length() <= 4) || !a_sFile.endsWith(".exe")) {
      log.error("ADOWS Instance " + m_sName + " Invalid host executable given");
      throw new FatalParameterException("ADOWS Instance " + m_sName
          + " Invalid host executable given");
    }

    m_sExecutable = a_sFile;

  }

  @Override
  protected void warnOnUseOfDefaultValues() {
    // The two time checks compare numbers with ==, while the three string checks below use equals.
    if (m_nInitialisationTime == DEFAULTADONISINITIALISATIONTIME) {
      log.warn("ADOWS Instance " + m_sName + " Default initialisation time being used:"
          + DEFAULTADONISINITIALISATIONTIME + " for ADOWS set up");
    }
    if (m_nStartRetryTime == DEFAULTADONISSTARTRETRYTIME) {
      log.warn("ADOWS Instance " + m_sName + " Default ADONIS start retry time being used:"
          + DEFAULTADONISSTARTRETRYTIME + " for ADOWS set up");
    }

    if (DEFAULT_FILE_ON_THE_HOST.equals(m_sFileOnTheHost)) {
      log.warn("ADOWS Instance " + m_sName + " Default file on host being used:"
          + DEFAULT_FILE_ON_THE_HOST + " for ADOWS set up");
    }

    if (DEFAULT_HOST.equals(m_sHost)) {
      log.warn("ADOWS Instance " + m_sName + " Default host being used:" + DEFAULT_HOST
          + " for ADOWS set up");
    }
    if (DEFAULT_PROTOCOL.equals(m_sProtocol)) {
      log.warn("ADOWS Instance " + m_sName + " Default protocol being used:" + DEFAULT_PROTOCOL
          + " for ADOWS set up");
    }
  }

  @Override
  public boolean checkConfiguration() {

    // Fields that were never set still hold their initial empty or zero values, so each check here
    // catches a setter that was skipped as well as a bad value.
    if ((m_sExecutable.length() <= 4) || !m_sExecutable.endsWith(".exe")) {
      log.error(m_sName + " Invalid exe given:" + m_sExecutable);
      throw new FatalParameterException(m_sName + " Invalid exe given:" + m_sExecutable);
    }

    if ((m_nPortNumber <= 0) || (m_nPortNumber > MAXPORTNUMBER)) {
      log.error(m_sName + " Invalid port number given, must be between 1 and " + MAXPORTNUMBER);
      throw new FatalParameterException(m_sName
          + " Invalid port number given, must be between 1 and " + MAXPORTNUMBER);
    }

    if (m_sUserName.equals("") || (m_sUserName.length() < 3)) {
      log.error(m_sName + " Invalid user name given");
      throw new FatalParameterException(m_sName + " Invalid user name given");

    }

    if (m_sPassword.equals("") || (m_sPassword.length() <= 3)) {
      log.error(m_sName + " Invalid password given");
      throw new FatalParameterException(m_sName + " Invalid password given");
    }

    if (m_sDatabase.equals("")) {
      log.error(m_sName + " Invalid database name given");
      throw new FatalParameterException(m_sName + " Invalid database name given");
    }

    // This check comes after earlier messages have already used the name, so those messages may
    // carry an empty name.
    if (m_sName.equals("")) {
      log.error(m_sName + " Invalid thread name given");
      throw new FatalParameterException(m_sName + " Invalid thread name given");
    }

    // Blank means neither setPortnumber nor setPortSwitch supplied a switch.
    if (m_sPortSwitch.equals("")) {
      log.error(m_sName + " Blank port switch given");
      throw new FatalParameterException(m_sName + " Blank port switch given");
    }

    // ADOWS no longer use	a -port switch
    if (m_sPortSwitch.contains(INVALIEDPORTSWITCH)) {
      log.error(m_sName + " portSwitch holds a -port switch, no longer allowed for 1.4 onwards");
      throw new FatalParameterException(m_sName
          + " portSwitch holds a -port switch, no longer allowed for 1.4 onwards");
    }

    // Zero is the unset value. Negative values cannot reach this field, so this covers the full 1
    // to 65535 range.
    if ((m_nRAMPort == 0) || (m_nRAMPort > MAXPORTNUMBER)) {
      log.error(m_sName + " Invalid port number given, must be between 1 and " + MAXPORTNUMBER);
      throw new FatalParameterException(m_sName
          + " Invalid port number given, must be between 1 and " + MAXPORTNUMBER);
    }

    if (m_sRamFileOnHost.length() < 1) {
      log.error(m_sName + " Invalid RAM file on host given");
      throw new FatalParameterException(m_sName + " Invalid RAM file on host given");
    }

    // testURL stays null only when the constructor throws, and the method then exits, so the
    // locator below always gets a built URL.
    URL testURL = null;

    try {
      testURL = new URL(m_sProtocol, m_sHost, m_nRAMPort, m_sRamFileOnHost);
      testURL.openConnection();
    } catch (final MalformedURLException e) {
      // A malformed URL is treated as fatal, while other I/O failures throw
      // java.security.InvalidParameterException, so callers see two different exception types.
      log.error(m_sName + " Invalid URL given");
      throw new FatalParameterException(m_sName + " Invalid URL given");
    } catch (final IOException e) {
      log.error(m_sName + " Invalid URL given");
      throw new InvalidParameterException(m_sName + " Invalid URL given");
    }

    // RAM steps
    // Check its valid and that the Executable exists on the host.
    RAMWSStub RAMBinding = null;
    // The locator's endpoint is overridden with the URL just built, so the stub talks to the
    // configured RAM host rather than any address held by the locator.
    RAMWSLocator RAMlocator = null;

    RAMlocator = new com.seldatia.www.ramws_wsdl.RAMWSLocator();
    RAMlocator.setRAMWSEndpointAddress(testURL.toString());
    try {
      // getRAMWS is cast to the concrete stub type to reach doesFileExist.
      RAMBinding = (RAMWSStub) RAMlocator.getRAMWS();
    } catch (final ServiceException e) {
      log.error(m_sName + " Unable to bind to given URL");
      throw new InvalidParameterException(m_sName + " Unable to bind to given URL");
    }

    try {
      // A result of 0 means the file exists; any other value fails the check.
      final int RAMresult = RAMBinding.doesFileExist(m_sExecutable);
      if (RAMresult != 0) {
        log.error(m_sName + " EXE file does not exist");
        throw new InvalidParameterException(m_sName + " EXE file does not exist");
      }
    } catch (final RemoteException e) {
      // A remote failure, such as an unreachable host, is reported with the same message as a
      // missing file.
      log.error(m_sName + " EXE file does not exist");
      throw new InvalidParameterException(m_sName + " EXE file does not exist");
    }

    // Runs only after every check above has passed, so default-value warnings never appear for a
    // configuration that was rejected.
    warnOnUseOfDefaultValues();

    // Never returns false; every failure throws instead.
    return true;
  }

  public String getPortSwitch() {
    return m_sPortSwitch;
  }

  @Override
  public void setPortSwitch(final String a_sPortSwitch) {
    // ADOWS no longer use	a -port switch
    if (a_sPortSwitch.contains(INVALIEDPORTSWITCH)) {
      // Because contains is used, a switch such as "-port8080" or "x -port" is rejected here just
      // as in checkConfiguration.
      log.error("ADOWS Instance " + m_sName
          + " portSwitch holds a -port switch, no longer allowed for 1.4 onwards");
      throw new FatalParameterException("ADOWS Instance " + m_sName
          + " portSwitch holds a -port switch, no longer allowed for 1.4 onwards");
    }
    m_sPortSwitch = a_sPortSwitch;
  }

  public int getInitialisationTime() {
    return m_nInitialisationTime;

  }

  @Override
  public void setInitialisationTime(final String a_sTime) {
    // length() cannot be negative, so this rejects only the empty string.
    if ((a_sTime.length() <= 0)) {
      log.error("ADOWS Instance " + m_sName + " Invalid time given, must be greater than 0");
      throw new FatalParameterException("ADOWS Instance " + m_sName
          + " Invalid time given, must be greater than 0");
    }

    final int nTime = Integer.parseInt(a_sTime);

    // The initialisation time must be positive, whereas setStartRetryTime also accepts zero.
    if (nTime > 0) {
      m_nInitialisationTime = nTime;

    } else {
      log.error("ADOWS Instance " + m_sName + " Invalid time given, must be greater than 0");
      throw new FatalParameterException("ADOWS Instance " + m_sName
          + " Invalid time given, must be greater than 0");
    }
  }

  public String getRAMFileOnHost() {
    return m_sRamFileOnHost;
  }

  public int getRAMPort() {
    return m_nRAMPort;
  }

  @Override
  public void setRAMFileOnHost(final String a_sFileOnHost) {
    if (a_sFileOnHost.length() == 0) {
      log.error("ADOWS Instance " + m_sName + " Invalid RAM file on host given");
      throw new FatalParameterException("ADOWS Instance " + m_sName
          + " Invalid RAM file on host given");
    }
    // Only emptiness is checked here; whether the path forms a usable URL is found out in
    // checkConfiguration.
    m_sRamFileOnHost = a_sFileOnHost;
  }

  @Override
  public void setRAMPort(final String a_sPort) {
    if (a_sPort.length() == 0) {
      log.error("ADOWS Instance " + m_sName + " Invalid RAM port given, must be between 1 to "
          + MAXPORTNUMBER);
      throw new FatalParameterException("ADOWS Instance " + m_sName
          + " Invalid RAM port given, must be between 1 to " + MAXPORTNUMBER);

    }

    // As in setPortnumber, non-numeric text throws an unlogged NumberFormatException.
    final int nPort = Integer.parseInt(a_sPort);

    // With the positive check below, this accepts 1 through 65535, so "0", "-5" and "70000" all
    // throw.
    if (nPort > MAXPORTNUMBER) {
      log.error("ADOWS Instance " + m_sName + " Invalid RAM port given, must be between 1 to "
          + MAXPORTNUMBER);
      throw new FatalParameterException("ADOWS Instance " + m_sName
          + " Invalid RAM port given, must be between 1 to " + MAXPORTNUMBER);
    }

    if (nPort > 0) {
      m_nRAMPort = nPort;
    } else {
      log.error("ADOWS Instance " + m_sName + " Invalid RAM port given, must be between 1 to "
          + MAXPORTNUMBER);
      throw new FatalParameterException("ADOWS Instance " + m_sName
          + " Invalid RAM port given, must be between 1 to " + MAXPORTNUMBER);
    }
  }

  public int getStartRetryTime() {
    return m_nStartRetryTime;

  }

  @Override
  public void setStartRetryTime(final String a_sStartRetryTime) {
    if ((a_sStartRetryTime.length() == 0)) {
      log.error("ADOWS Instance " + m_sName + " Invalid time given, must be 0 or greater");
      throw new FatalParameterException("ADOWS Instance " + m_sName
          + " Invalid time given, must be 0 or greater");
    }

    final int nStartRetryTime = Integer.parseInt(a_sStartRetryTime);

    // Zero is accepted here, so "0" is stored while "-1" throws.
    if (nStartRetryTime >= 0) {
      m_nStartRetryTime = nStartRetryTime;

    } else {
      log.error("ADOWS Instance " + m_sName + " Invalid time given, must be 0 or greater");
      throw new FatalParameterException("ADOWS Instance " + m_sName
          + " Invalid time given, must be 0 or greater");
    }
  }

}
