package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.VirtualLBRS;
import com.seldatia.adoweb.lbrs.VirtualLBRSWatcher;

/**
 * Mock VirtualLBRSWatcher.
 * 
 * 
 */
public class MockVirtualLBRSWatcher extends VirtualLBRSWatcher {
    
    /**
     * Creates a watcher without a virtual LBRS.
     */
    public MockVirtualLBRSWatcher(long sleepTimeBetweenChecks,
            long queueTestWaitTime) {
        // Passes null for the virtual LBRS, so any inherited code that reads it gets null.
        super(null, sleepTimeBetweenChecks, queueTestWaitTime);
    }

    /**
     * @see com.seldatia.adoweb.lbrs.VirtualLBRSWatcher#VirtualLBRSWatcher(com.seldatia.adoweb.lbrs.VirtualLBRS, long, long)
     */
    public MockVirtualLBRSWatcher(VirtualLBRS LBRS,
            long sleepTimeBetweenChecks, long queueTestWaitTime) {
        // Same timings as the parent, but restartQueue below is disabled.
        super(LBRS, sleepTimeBetweenChecks, queueTestWaitTime);
    }

    /**
     * @see com.seldatia.adoweb.lbrs.VirtualLBRSWatcher#restartQueue()
     * This method does nothing.
     */
    @Override
    protected void restartQueue() {
        // Do nothing
    }

}
