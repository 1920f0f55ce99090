package com.seldatia.unitTests;

import com.seldatia.ram.RAM;
import com.seldatia.ram.Settings;

import org.testng.annotations.Test;

/**
 * Test  a solution has been delivered for CR004981
 *
 */
public class CR004981Test {
    
    
    /**
     * test the captured CR004981 doesn't get recreated.
     */
    @Test
    public void CR004981()
    {
        // Obtained first so that Settings holds the values read from XML before they are checked.
        RAM.getInstance();
        // the following checks that the digester read the XML parameters correctly
        assert "../conf/StartedAdowsInstances.ram".equals(
                Settings.instance().getPathToListOfStartedAdowsInstances()) : 
                    new StringBuilder("Digester did not get the path to the file " +
                    		"correctly ").append(
                    		Settings.instance().getPathToListOfStartedAdowsInstances()).toString();
        // 60000 is treated as the default, so the XML must set another value. A value set earlier
        // by another test in the same JVM also satisfies this check.
        assert Settings.instance().getWaitTimeBetweenChecks() != 60000 : 
            "Default value of wait time between checks is being used";
    }

}
