/*
 * Holds the settings of one main LBRS: listening port, host, fixed protocol and service path,
 * retry, binding and RAM reconnection timings, logging flags and its list of virtual LBRS
 * configurations. Each setter validates its input, logs an error and throws
 * FatalParameterException on a bad value, so a faulty setting stops loading at once. Virtual
 * configurations are added one by one, each checked for a unique name and against the thread count
 * declared in the inherited base. checkConfiguration is meant to run after all setters and adds,
 * because it requires the list size to equal that declared count.
 */
package com.seldatia.adoweb.lbrs.config;

import com.seldatia.adoweb.lbrs.exceptions.FatalParameterException;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Configuration for Main LBRS with its port number, protocol, host and the
 * file on the host, plus the configurations of its virtual LBRSs.
 */
public class ConfigurationMainLBRS extends AbstractConfigurationLBRS implements IConfigurationMainLBRS {
	private static final Logger log = Logger.getLogger(ConfigurationADOWSWatcher.class.getName());
	private static final int MAXPORTNUMBER = 65535;
	/**
	 * Default retry maximum; any value set later must be greater than 10.
	 */
	private int m_nRetryMaximumTime = 100;
	//port number (0 is an invalid one, it has to be set)
	private int m_nPortNumber = 0;
	//is logging enabled
	private boolean m_bLogging = false;
	//log the requests
	private boolean m_bRequestLogging = false;
	//configurations of the virtual LBRSs
	private final List<IConfigurationVirtualLBRS> m_VirtualLBRS;
	/**
	 * Fixed service path with no setter, so only the host and port can vary.
	 */
	private final String m_sFileOnTheHost = "/LBRSWS/services/LBRSWS/";
	private String m_sHost = "localhost";
	private final String m_sProtocol = "http";
	/**
	 * Default binding wait; both setters reject values below 1000.
	 */
	private int m_nBindingWaitTime = 10000;
	private boolean m_bCheckTasks = true;
	/**
	 * Defaults stay in effect until the string setters replace them; attempts must be at least 1
	 * and the wait at least 100.
	 */
	private int m_nRAMReconnectionAttempts = 1;
	private int m_nRAMReconnectionWaitTime = 100;
	
	/**
	 * The list is wrapped by Collections.synchronizedList, whose single calls lock on the list
	 * itself; loops over it must hold that same lock by hand, which is why they run inside
	 * synchronized (m_VirtualLBRS) blocks.
	 */
	public ConfigurationMainLBRS(){
		super();
		m_VirtualLBRS = Collections.synchronizedList(new LinkedList<IConfigurationVirtualLBRS>());
	}
	
	@Override
	public int getRetryMaximumTime() {
		return m_nRetryMaximumTime;
	}

	@Override
	public void setRetryMaximumTime(final int nRetryMaximumTime) {
		// The bound is exclusive, so 10 is rejected and 11 accepted.
		if(nRetryMaximumTime <= 10){
			log.error("Main LBRS:" + getThreadName() + " Time is below minimum:" + 10);
			throw new FatalParameterException("Main LBRS:" + getThreadName() + " Time is below minimum:" + 10);
		}
		m_nRetryMaximumTime = nRetryMaximumTime;
	}
	
	@Override
	public void setRetryMaximumTime(final String sRetryMaximumTime) {
		// An empty string is rejected here, while a non-numeric one makes Integer.parseInt throw
		// NumberFormatException instead; a null string fails on length() with a
		// NullPointerException.
		if(sRetryMaximumTime.length() == 0){
			log.error("Main LBRS:" + getThreadName() + " Invalid time given");
			throw new FatalParameterException("Main LBRS:" + getThreadName() + " Invalid time given");
		}
		final int nRetryMaximumTime = Integer.parseInt(sRetryMaximumTime);
		if(nRetryMaximumTime <= 10){
			log.error("Main LBRS:" + getThreadName() + " Time is below minimum:" + 10);
			throw new FatalParameterException("Main LBRS:" + getThreadName() + " Time is below minimum:" + 10);
		}
    	m_nRetryMaximumTime = nRetryMaximumTime;
	}
	
	@Override
	public int getPortNumber() {
		return m_nPortNumber;
	}

	@Override
	public void setPortNumber(final int nPortNumber) {
		// For example 8080 passes, while 0 and 70000 fail this range check.
		if((nPortNumber <= 0) || (nPortNumber > MAXPORTNUMBER)){
			log.error("Main LBRS:" + getThreadName() + " Invalid port number, must be between 1 and " + MAXPORTNUMBER);
			throw new FatalParameterException("Main LBRS:" + getThreadName() + " Invalid port number, must be between 1 and " + MAXPORTNUMBER);
		}
		m_nPortNumber = nPortNumber;
	}
	
	@Override
	public void setPortNumber(final String sPortNumber) {
		if(sPortNumber.length() == 0){
			log.error("Main LBRS:" + getThreadName() + " Invalid port number given");
			throw new FatalParameterException("Main LBRS:" + getThreadName() + " Invalid port number given");
		}
		final int nPortNumber = Integer.parseInt(sPortNumber);
		if((nPortNumber <= 0) || (nPortNumber > MAXPORTNUMBER)){
			log.error("Main LBRS:" + getThreadName() + " Invalid port number given, must be between 1 and " + MAXPORTNUMBER);
			throw new FatalParameterException("Main LBRS:" + getThreadName() + " Invalid port number given, must be between 1 and " + MAXPORTNUMBER);
		}
		// After parsing, the value is passed to the int setter, so the range is checked a second
		// time there.
		setPortNumber(nPortNumber);
	}

	@Override
	public String getFileOnTheHost() {
		return m_sFileOnTheHost ;
	}

	@Override
	public String getHost() {
		return m_sHost;
	}

	@Override
	public void setHost(final String sHost) {
		// Only an empty host is rejected; the text is not otherwise parsed or checked.
		if(sHost.length() == 0){
			log.error("Main LBRS:" + getThreadName() + " Invalid Host given");
			throw new FatalParameterException("Main LBRS:" + getThreadName() + " Invalid Host given");
		}
		m_sHost = sHost;
	}

	@Override
	public String getProtocol() {
		return m_sProtocol;
	}

	@Override
	public boolean isLogging() {
		return m_bLogging;
	}

	@Override
	public boolean isRequestLogging() {
		return m_bRequestLogging;
	}

	@Override
	public void setLogging(final boolean bLogging) {
		m_bLogging = bLogging;
	}

	@Override
	public void setLogging(final String sLogging) {
		// Boolean.parseBoolean gives true only for "true" in any letter case; every other value,
		// including empty, turns logging off without an error.
		setLogging(Boolean.parseBoolean(sLogging));
	}
	
	@Override
	public void setRequestLogging(final boolean bRequestLogging) {
		m_bRequestLogging = bRequestLogging;
	}
	
	@Override
	public void setRequestLogging(final String sRequestLogging) {
		if(sRequestLogging.length() == 0){
			log.error("Main LBRS:" + getThreadName() + " Invalid request logging given");
			throw new FatalParameterException("Main LBRS:" + getThreadName() + " Invalid request logging given");
		}
		setRequestLogging(Boolean.parseBoolean(sRequestLogging));
	}
	
	/**
	 * find out if the name is already used by one of the virtual LBRSs
	 * @param aName the name to look for
	 * @return true if the name is already used
	 */
	private boolean isNameAlreadyUsed(final String aName){
		// Joins all stored names, each wrapped in double quotes, into one string and searches it
		// for the quoted candidate. For example, stored "a" and "b" give "\"a\"\"b\"", and
		// checking "b" finds "\"b\"", so it returns true. The quotes keep "ab" from matching
		// inside a stored "xab".
		boolean bReturn = false;
		String names = "";
		synchronized (m_VirtualLBRS) {
			for(final IConfigurationVirtualLBRS pVirt : m_VirtualLBRS){
				// Each stored virtual configuration is checked again on every lookup, so one that
				// has become invalid throws here before any name is compared.
				pVirt.checkConfiguration();
				final String quotedName = "\"" + pVirt.getThreadName() + "\"";
				names = names.concat(quotedName);
			}
		}
		
		final String sCheckName = "\"" + aName + "\"";
		if(names.indexOf(sCheckName) != -1){
			bReturn = true;
		}
		return bReturn;
	}
	
	@Override
	public void addVirtualLBRSConfiguration(final ConfigurationVirtualLBRS aLBRS) {
		if(aLBRS == null){
			log.error("Main LBRS:" + getThreadName() + " Null configuration given");
			throw new FatalParameterException("Main LBRS:" + getThreadName() + " Null configuration given");
		}
		// The new configuration is checked before its name is read, so an invalid one fails before
		// the uniqueness and count checks.
		aLBRS.checkConfiguration();
		if(isNameAlreadyUsed(aLBRS.getThreadName())){
			log.error("Main LBRS:" + getThreadName() + " Virtual LBRS name:" + aLBRS.getThreadName() + " is not unique");
			throw new FatalParameterException("Main LBRS:" + getThreadName() + " Virtual LBRS name:" + aLBRS.getThreadName() + " is not unique");
		}
		synchronized (m_VirtualLBRS) {
			// Rejects an add that would take the list past the inherited thread count. With a
			// declared count of 2 and one stored entry, 2 < 2 is false and the add goes ahead;
			// with two stored, 2 < 3 throws. The check and the add share one lock, so two threads
			// cannot both pass it for the last free slot.
			if(getNumberOfThreads() < (1 + m_VirtualLBRS.size())){
				log.error("Main LBRS:" + getThreadName() + " Declared number of virtual LBRSs:" + getNumberOfThreads() + "is not equal to number declared:" + (1 + m_VirtualLBRS.size()));
				throw new FatalParameterException("Main LBRS:" + getThreadName() + " Declared number of virtual LBRSs:" + getNumberOfThreads() + "is not equal to number declared:" + (1 + m_VirtualLBRS.size()));
			}
			m_VirtualLBRS.add(aLBRS);
		}
	}

	@Override
	public List<IConfigurationVirtualLBRS> getVirtualLBRSList() {
		// Hands back a new LinkedList holding the current entries, so callers can change it
		// without touching the stored list.
		return new LinkedList<IConfigurationVirtualLBRS>(m_VirtualLBRS);
	}

	@Override
	public boolean checkConfiguration() {
		// The inherited checks run first with the "Main LBRS" label, then the port, the count and
		// the virtual entries are checked.
		super.checkConfiguration("Main LBRS");
		// The port is checked again here because its default of 0 stays in place if no setter was
		// ever called.
		if(m_nPortNumber <= 0){
			log.error(getThreadName() + " Port number is less than or equal to 0");
			throw new FatalParameterException(getThreadName() + " Port number is less than or equal to 0");
		}
		if(m_nPortNumber > MAXPORTNUMBER){
			log.error(getThreadName() + " Port number is greater than maximum:" + MAXPORTNUMBER);
			throw new FatalParameterException(getThreadName() + " Port number is greater than maximum:" + MAXPORTNUMBER);
		}
		// Requires exact equality, so a configuration with fewer virtual entries than declared
		// fails here even though every add was accepted.
		if(getNumberOfThreads() != m_VirtualLBRS.size()){
			log.error(getThreadName() + " The number of threads given:" + getNumberOfThreads() + " is not the same as defined:" + m_VirtualLBRS.size());
			throw new FatalParameterException(getThreadName() + " The number of threads given:" + getNumberOfThreads() + " is not the same as defined:" + m_VirtualLBRS.size());
		}
		synchronized (m_VirtualLBRS) {
			for(final IConfigurationVirtualLBRS pVirt : m_VirtualLBRS){
				pVirt.checkConfiguration();
			}
		}
		
		return true;
	}

	@Override
	public int getBindingWaitTime() {
		return m_nBindingWaitTime;
	}

	@Override
	public void setBindingWaitTime(final int nBindingWaitTime) {
		if(nBindingWaitTime < 1000){
			log.error("Main LBRS:" + getThreadName() + " Invalid binding wait time given has to be equal or greater than:" + 1000);
			throw new FatalParameterException("Main LBRS:" + getThreadName() + " Invalid binding wait time given has to be equal or greater than:" + 1000);
		}
		m_nBindingWaitTime = nBindingWaitTime;
	}

	@Override
	public void setBindingWaitTime(final String sBindingWaitTime) {
		if(sBindingWaitTime.length() == 0){
			log.error("Main LBRS:" + getThreadName() + " invalid wait time");
			throw new FatalParameterException("Main LBRS:" + getThreadName() + " invalid wait time");
		}
		final int nBindingWaitTime = Integer.parseInt(sBindingWaitTime);
		if(nBindingWaitTime < 1000){
			log.error("Main LBRS:" + getThreadName() + " Wait time is below minimum:" + 1000);
			throw new FatalParameterException("Main LBRS:" + getThreadName() + " Wait time is below minimum:" + 1000);
		}
		m_nBindingWaitTime = nBindingWaitTime;
	}

	@Override
	public void setCheckTasks(final String sCheckTasks) {
		if(sCheckTasks.length() == 0){
			log.error("Main LBRS:" + getThreadName() + " Invalid check task given");
			throw new FatalParameterException("Main LBRS:" + getThreadName() + " Invalid check task given");
		}
		// Unlike setLogging, only the exact lowercase "true" enables task checking; "TRUE" or any
		// other non-empty text turns it off.
		if("true".equals(sCheckTasks)){
			m_bCheckTasks = true;
		} else {
			m_bCheckTasks = false;
		}
	}

	@Override
	public boolean isCheckTasks() {
		return m_bCheckTasks;
	}

	@Override
	public int getRAMReconnectionAttempts() {
		return m_nRAMReconnectionAttempts;
	}

	@Override
	public int getRAMReconnectionWaitTime() {
		return m_nRAMReconnectionWaitTime;
	}

	@Override
	public void setRAMReconnectionAttempts(final String sAttempts) {
		if(sAttempts.length() == 0){
			log.error("Main LBRS:" + getThreadName() + " Invalid RAM attempts must be > 0");
			throw new FatalParameterException("Main LBRS:" + getThreadName() + " Invalid RAM attempts must be > 0");
		}
		final int nAttempts = Integer.parseInt(sAttempts);
		if(nAttempts <= 0){
			log.error("Main LBRS:" + getThreadName() + " Invalid RAM attempts must be > " + 0);
			throw new FatalParameterException("Main LBRS:" + getThreadName() + " Invalid RAM attempts must be > " + 0);
		}
		m_nRAMReconnectionAttempts = nAttempts;
	}
	
	@Override
	public void setRAMReconnectionWaitTime(final String sWaitTime) {
		if(sWaitTime.length() == 0){
			log.error("Main LBRS:" + getThreadName() + " Invalid RAM Connection wait time");
			throw new FatalParameterException("Main LBRS:" + getThreadName() + " Invalid RAM Connection wait time");
		}
		final int nWaitTime = Integer.parseInt(sWaitTime);
		// The minimum matches the field default, so a wait of 99 is rejected and 100 accepted.
		if(nWaitTime < 100){
			log.error("Main LBRS:" + getThreadName() + " RAM Wait time is below minimum:" + 100);
			throw new FatalParameterException("Main LBRS:" + getThreadName() + " RAM Wait time is below minimum:" + 100);
		}
		m_nRAMReconnectionWaitTime = nWaitTime;
	}
}
