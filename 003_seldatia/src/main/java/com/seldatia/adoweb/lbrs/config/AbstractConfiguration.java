package com.seldatia.adoweb.lbrs.config;

import java.util.concurrent.atomic.AtomicInteger;

/** Abstract configuration of a watcher on an ADOWS instance <br>
 * Generic methods are implemented, specific watcher configurations derive from this class
 * @see AbstractConfigurationLBRS
 * @see ConfigurationADOWSWatcher */
public abstract class AbstractConfiguration implements IConfiguration {
	
	/** Counter to keep track of issued UIDs */
	private static AtomicInteger nextuid = new AtomicInteger(0);
	/** UID of this configuration */
	private final int uid;
	
	/** Create a new configuration */
	public AbstractConfiguration() {
		uid = getNextUID();
	}
	/** Get the next UID
	 * @return next UID to be assigned to this configuration */
	private static int getNextUID() {
		// The counter is shared by all subclasses and is atomic, so concurrent constructions get
		// distinct values. The first UID is 1, because the counter starts at 0 and is incremented
		// before it is returned.
		return nextuid.incrementAndGet();
	}
	
	/* (non-Javadoc)
	 * @see com.seldatia.adoweb.lbrs.config.IConfiguration#getUID() */
	@Override
	public int getUID() {
		return(uid);
	}
}
