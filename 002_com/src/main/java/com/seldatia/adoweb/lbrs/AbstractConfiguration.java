package com.seldatia.adoweb.lbrs;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 
 * <p>
 * Title:AbstractConfiguration.java
 * </p>
 * 
 */


public abstract class AbstractConfiguration implements IConfiguration
{

    /** Counter for the unique id of every instance */
    private static AtomicInteger nextuid = new AtomicInteger(0);

    /**
     * Ids start at 1, and the atomic counter keeps them distinct when configurations are created
     * on several threads.
     */
    private static int getNextUID()
    {
        return nextuid.incrementAndGet();
    }

    /** Unique id for each instance */
    private final int uid;

    public AbstractConfiguration()
    {
        super();
        uid = AbstractConfiguration.getNextUID();
    }

    /*
     * (non-Javadoc)
     * @see com.seldatia.adoweb.lbrs.IConfiguration#getUID()
     */

    public int getUID()
    {
        return uid;
    }

    protected abstract void warnOnUseOfDefaultValues();
}
