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

  private static final String INVALIEDPORTSWITCH = "-port";

  private static final Logger log = Logger.getLogger(ConfigurationADOWSWatcher.class.getName());

  private static final int MAXPORTNUMBER = 65535;

  private static final int DEFAULTADONISSTARTRETRYTIME = 1000;

  private static final int DEFAULTADONISINITIALISATIONTIME = 1000;

  public static final String DEFAULT_FILE_ON_THE_HOST = Messages.getString("ADOWSWatcher.58");

  public static final String DEFAULT_HOST = Messages.getString("ADOWSWatcher.59");

  public static final String DEFAULT_PROTOCOL = Messages.getString("ADOWSWatcher.60");

  private static final String PORT_TITLE = "-port";

  // ConnectionDetails
  private int m_nPortNumber = 0;
  private String m_sUserName = "";
  private String m_sPassword = "";
  private String m_sDatabase = "";

  private String m_sName = "";

  // Properties for the EXE on the remote host
  private String m_sFileOnTheHost = DEFAULT_FILE_ON_THE_HOST;
  private String m_sHost = DEFAULT_HOST;
  private String m_sProtocol = DEFAULT_PROTOCOL;
  private String m_sExecutable = "";
  private String m_sPortSwitch = "";
  private int m_nRAMPort = 0;

  private String m_sRamFileOnHost = "";

  private int m_nInitialisationTime = DEFAULTADONISINITIALISATIONTIME;
  private int m_nStartRetryTime = DEFAULTADONISSTARTRETRYTIME;

  public String getThreadName() {
    return m_sName;

  }

  @Override
  public void setThreadName(final String a_sName) {
    if (a_sName.length() == 0) {
      log.error(new StringBuilder("ADOWS Instance ").append(m_sName).append(" thread name not given")
          .toString());
      throw new FatalParameterException(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" thread name not given").toString());
    }

    m_sName = a_sName;
  }

  public String getDatabase() {
    return m_sDatabase;
  }

  @Override
  public void setDatabase(final String a_sDatabase) {
    if (a_sDatabase.length() == 0) {
      log.error(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Database name not given").toString());
      throw new FatalParameterException(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Database name not given").toString());
    }

    m_sDatabase = a_sDatabase;
  }

  public String getPassword() {
    return m_sPassword;
  }

  @Override
  public void setPassword(final String a_sPassword) {
    if (a_sPassword.length() <= 3) {
      log.error(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Invalid password given").toString());
      throw new FatalParameterException(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Invalid password given").toString());
    }

    m_sPassword = a_sPassword;
  }

  public int getPortnumber() {
    return m_nPortNumber;
  }

  @Override
  public void setPortnumber(final String a_sPortnumber) {
    if (a_sPortnumber.length() == 0) {
      log.error(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Invalid port number, must be between 1 and ").append(MAXPORTNUMBER).toString());
      throw new FatalParameterException(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Invalid port number, must be between 1 and ").append(MAXPORTNUMBER).toString());
    }

    final int nPortnumber = Integer.parseInt(a_sPortnumber);
    if (nPortnumber <= 0) {
      log.error(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Invalid port number, must be between 1 and ").append(MAXPORTNUMBER).toString());
      throw new FatalParameterException(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Invalid port number, must be between 1 and ").append(MAXPORTNUMBER).toString());
    }
    if (nPortnumber > 65535) {
      log.error(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Invalid port number, must be between 1 and ").append(MAXPORTNUMBER).toString());
      throw new FatalParameterException(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Invalid port number, must be between 1 and ").append(MAXPORTNUMBER).toString());
    }
    m_nPortNumber = nPortnumber;

    if (m_sPortSwitch.equals("")) {
      m_sPortSwitch = new StringBuilder(PORT_TITLE).append(m_nPortNumber).toString();
    }
  }

  public String getUserName() {
    return m_sUserName;
  }

  @Override
  public void setUserName(final String a_sUserName) {
    if (a_sUserName.length() < 3) {
      log.error(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Invalid user name given").toString());
      throw new FatalParameterException(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Invalid user name given").toString());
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
      log.error(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" invalid file on host given").toString());
      throw new FatalParameterException(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" invalid file on host given").toString());
    }
    m_sFileOnTheHost = a_sFileOnTheHost;
  }

  @Override
  public void setHost(final String a_sHost) {
    if (a_sHost.length() == 0) {
      log.error(new StringBuilder("ADOWS Instance ").append(m_sName).append(" invalid host given")
          .toString());
      throw new FatalParameterException(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" invalid host given").toString());
    }
    m_sHost = a_sHost;

  }

  @Override
  public void setProtocol(final String a_sProtocol) {
    if (a_sProtocol.length() == 0) {
      log.error(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Invalid protocol given").toString());
      throw new FatalParameterException(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Invalid protocol given").toString());
    }

    m_sProtocol = a_sProtocol;

  }

  public String getExecutable() {
    return m_sExecutable;
  }

  @Override
  public void setExecutable(final String a_sFile) {
    if ((a_sFile.length() <= 4) || !a_sFile.endsWith(".exe")) {
      log.error(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Invalid host executable given").toString());
      throw new FatalParameterException(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Invalid host executable given").toString());
    }

    m_sExecutable = a_sFile;

  }

  @Override
  protected void warnOnUseOfDefaultValues() {
    if (m_nInitialisationTime == DEFAULTADONISINITIALISATIONTIME) {
      log.warn(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Default initialisation time being used:")
          .append(DEFAULTADONISINITIALISATIONTIME).append(" for ADOWS set up").toString());
    }
    if (m_nStartRetryTime == DEFAULTADONISSTARTRETRYTIME) {
      log.warn(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Default ADONIS start retry time being used:")
          .append(DEFAULTADONISSTARTRETRYTIME).append(" for ADOWS set up").toString());
    }

    if (DEFAULT_FILE_ON_THE_HOST.equals(m_sFileOnTheHost)) {
      log.warn(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Default file on host being used:").append(DEFAULT_FILE_ON_THE_HOST)
          .append(" for ADOWS set up").toString());
    }

    if (DEFAULT_HOST.equals(m_sHost)) {
      log.warn(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Default host being used:").append(DEFAULT_HOST).append(" for ADOWS set up")
          .toString());
    }
    if (DEFAULT_PROTOCOL.equals(m_sProtocol)) {
      log.warn(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Default protocol being used:").append(DEFAULT_PROTOCOL)
          .append(" for ADOWS set up").toString());
    }
  }

  @Override
  public boolean checkConfiguration() {

    if ((m_sExecutable.length() <= 4) || !m_sExecutable.endsWith(".exe")) {
      log.error(new StringBuilder(m_sName).append(" Invalid exe given:").append(m_sExecutable)
          .toString());
      throw new FatalParameterException(new StringBuilder(m_sName).append(" Invalid exe given:")
          .append(m_sExecutable).toString());
    }

    if ((m_nPortNumber <= 0) || (m_nPortNumber > 65535)) {
      log.error(new StringBuilder(m_sName)
          .append(" Invalid port number given, must be between 1 and ").append(MAXPORTNUMBER)
          .toString());
      throw new FatalParameterException(new StringBuilder(m_sName)
          .append(" Invalid port number given, must be between 1 and ").append(MAXPORTNUMBER)
          .toString());
    }

    if (m_sUserName.equals("") || (m_sUserName.length() < 3)) {
      log.error(new StringBuilder(m_sName).append(" Invalid user name given").toString());
      throw new FatalParameterException(new StringBuilder(m_sName)
          .append(" Invalid user name given").toString());

    }

    if (m_sPassword.equals("") || (m_sPassword.length() <= 3)) {
      log.error(new StringBuilder(m_sName).append(" Invalid password given").toString());
      throw new FatalParameterException(new StringBuilder(m_sName)
          .append(" Invalid password given").toString());
    }

    if (m_sDatabase.equals("")) {
      log.error(new StringBuilder(m_sName).append(" Invalid database name given").toString());
      throw new FatalParameterException(new StringBuilder(m_sName)
          .append(" Invalid database name given").toString());
    }

    if (m_sName.equals("")) {
      log.error(new StringBuilder(m_sName).append(" Invalid thread name given").toString());
      throw new FatalParameterException(new StringBuilder(m_sName)
          .append(" Invalid thread name given").toString());
    }

    if (m_sPortSwitch.equals("")) {
      log.error(new StringBuilder(m_sName).append(" Blank port switch given").toString());
      throw new FatalParameterException(new StringBuilder(m_sName).append(" Blank port switch given")
          .toString());
    }

    // ADOWS no longer use	a -port switch
    if (m_sPortSwitch.contains(INVALIEDPORTSWITCH)) {
      log.error(new StringBuilder(m_sName).append(
          " portSwitch holds a -port switch, no longer allowed for 1.4 onwards").toString());
      throw new FatalParameterException(new StringBuilder(m_sName).append(
          " portSwitch holds a -port switch, no longer allowed for 1.4 onwards").toString());
    }

    if ((m_nRAMPort == 0) || (m_nRAMPort > 65535)) {
      log.error(new StringBuilder(m_sName)
          .append(" Invalid port number given, must be between 1 and ").append(MAXPORTNUMBER)
          .toString());
      throw new FatalParameterException(new StringBuilder(m_sName)
          .append(" Invalid port number given, must be between 1 and ").append(MAXPORTNUMBER)
          .toString());
    }

    if (m_sRamFileOnHost.length() < 1) {
      log.error(new StringBuilder(m_sName).append(" Invalid RAM file on host given").toString());
      throw new FatalParameterException(new StringBuilder(m_sName)
          .append(" Invalid RAM file on host given").toString());
    }

    URL testURL = null;

    try {
      testURL = new URL(m_sProtocol, m_sHost, m_nRAMPort, m_sRamFileOnHost);
      testURL.openConnection();
    } catch (final MalformedURLException e) {
      log.error(new StringBuilder(m_sName).append(" Invalid URL given").toString());
      throw new FatalParameterException(new StringBuilder(m_sName).append(" Invalid URL given")
          .toString());
    } catch (final IOException e) {
      log.error(new StringBuilder(m_sName).append(" Invalid URL given").toString());
      throw new InvalidParameterException(new StringBuilder(m_sName).append(" Invalid URL given")
          .toString());
    }

    // RAM steps
    // Check its valid and that the Executable exists on the host.
    RAMWSStub RAMBinding = null;
    RAMWSLocator RAMlocator = null;

    RAMlocator = new com.seldatia.www.ramws_wsdl.RAMWSLocator();
    RAMlocator.setRAMWSEndpointAddress(testURL.toString());
    try {
      RAMBinding = (RAMWSStub) RAMlocator.getRAMWS();
    } catch (final ServiceException e) {
      log.error(new StringBuilder(m_sName).append(" Unable to bind to given URL").toString());
      throw new InvalidParameterException(new StringBuilder(m_sName)
          .append(" Unable to bind to given URL").toString());
    }

    try {
      final int RAMresult = RAMBinding.doesFileExist(m_sExecutable);
      if (RAMresult != 0) {
        log.error(new StringBuilder(m_sName).append(" EXE file does not exist").toString());
        throw new InvalidParameterException(new StringBuilder(m_sName)
            .append(" EXE file does not exist").toString());
      }
    } catch (final RemoteException e) {
      log.error(new StringBuilder(m_sName).append(" EXE file does not exist").toString());
      throw new InvalidParameterException(new StringBuilder(m_sName)
          .append(" EXE file does not exist").toString());
    }

    warnOnUseOfDefaultValues();

    return true;
  }

  public String getPortSwitch() {
    return m_sPortSwitch;
  }

  @Override
  public void setPortSwitch(final String a_sPortSwitch) {
    // ADOWS no longer use	a -port switch
    if (a_sPortSwitch.contains(INVALIEDPORTSWITCH)) {
      log.error(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" portSwitch holds a -port switch, no longer allowed for 1.4 onwards").toString());
      throw new FatalParameterException(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" portSwitch holds a -port switch, no longer allowed for 1.4 onwards").toString());
    }
    m_sPortSwitch = a_sPortSwitch;
  }

  public int getInitialisationTime() {
    return m_nInitialisationTime;

  }

  @Override
  public void setInitialisationTime(final String a_sTime) {
    if ((a_sTime.length() <= 0)) {
      log.error(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Invalid time given, must be greater than 0").toString());
      throw new FatalParameterException(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Invalid time given, must be greater than 0").toString());
    }

    final int nTime = Integer.parseInt(a_sTime);

    if (nTime > 0) {
      m_nInitialisationTime = nTime;

    } else {
      log.error(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Invalid time given, must be greater than 0").toString());
      throw new FatalParameterException(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Invalid time given, must be greater than 0").toString());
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
      log.error(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Invalid RAM file on host given").toString());
      throw new FatalParameterException(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Invalid RAM file on host given").toString());
    }
    m_sRamFileOnHost = a_sFileOnHost;
  }

  @Override
  public void setRAMPort(final String a_sPort) {
    if (a_sPort.length() == 0) {
      log.error(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Invalid RAM port given, must be between 1 to ").append(MAXPORTNUMBER)
          .toString());
      throw new FatalParameterException(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Invalid RAM port given, must be between 1 to ").append(MAXPORTNUMBER)
          .toString());

    }

    final int nPort = Integer.parseInt(a_sPort);

    if (nPort > 65535) {
      log.error(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Invalid RAM port given, must be between 1 to ").append(MAXPORTNUMBER)
          .toString());
      throw new FatalParameterException(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Invalid RAM port given, must be between 1 to ").append(MAXPORTNUMBER)
          .toString());
    }

    if (nPort > 0) {
      m_nRAMPort = nPort;
    } else {
      log.error(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Invalid RAM port given, must be between 1 to ").append(MAXPORTNUMBER)
          .toString());
      throw new FatalParameterException(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Invalid RAM port given, must be between 1 to ").append(MAXPORTNUMBER)
          .toString());
    }
  }

  public int getStartRetryTime() {
    return m_nStartRetryTime;

  }

  @Override
  public void setStartRetryTime(final String a_sStartRetryTime) {
    if ((a_sStartRetryTime.length() == 0)) {
      log.error(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Invalid time given, must be 0 or greater").toString());
      throw new FatalParameterException(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Invalid time given, must be 0 or greater").toString());
    }

    final int nStartRetryTime = Integer.parseInt(a_sStartRetryTime);

    if (nStartRetryTime >= 0) {
      m_nStartRetryTime = nStartRetryTime;

    } else {
      log.error(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Invalid time given, must be 0 or greater").toString());
      throw new FatalParameterException(new StringBuilder("ADOWS Instance ").append(m_sName)
          .append(" Invalid time given, must be 0 or greater").toString());
    }
  }

}
