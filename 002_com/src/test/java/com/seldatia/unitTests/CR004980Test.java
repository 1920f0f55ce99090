package com.seldatia.unitTests;

import com.seldatia.ram.RAM;

import org.testng.annotations.Test;

/**
 * Test  a solution has been delivered for CR004980
 *
 */
public class CR004980Test {
    
    
    /**
     * test the captured CR004980 doesn't get recreated.
     */
    @Test
    public void CR004980()
    {
        // The instance is obtained first so the restart call below reaches an existing RAM.
        RAM.getInstance();
        try
        {
            // No instance was started with GUID 12345678, so the call must fail with a message
            // naming that GUID.
            RAM.restartInstance(12345678);
        }
        catch (Exception e)
        {
            assert e.getMessage().contains("GUID is unknown 12345678") : 
                new StringBuilder("unknown and unexpected exception thrown during CR004980 test ")
                .append(e.getMessage()).toString();
        }
        
    }

}
