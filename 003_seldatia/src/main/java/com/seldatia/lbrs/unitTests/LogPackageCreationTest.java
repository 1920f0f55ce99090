package com.seldatia.lbrs.unitTests;

import com.seldatia.adoweb.lbrs.utils.LogPackageCreation;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.Set;

import org.testng.annotations.Test;

/**
 * Test for the log package creation That the required methods run
 */

@Test
public class LogPackageCreationTest extends AbstractLBRSTest
{
  public void testCreate()
  {

  }

  /**
   * Passes when collecting, reading and zipping the log files throw nothing. The zip contents are
   * not checked.
   */
  public void testGetLBRSLogFiles()
       throws IOException
  {

    // Test that we pick up one or more files
    Set<File> aFiles = LogPackageCreation.getLBRSLogFiles(0);
    Map<String, byte[]> aContent = LogPackageCreation.getLBRSLogContent(aFiles, 0);
    // We hopefully have picked up something

    LogPackageCreation.createZipPackage(aContent);
    return;
  }

}
