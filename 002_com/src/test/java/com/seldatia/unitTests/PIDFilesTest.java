/*
 * Exercises the static PIDFiles helpers: clearing created instances, checking the home path, and
 * removing a PID file. The removal test creates a real file on the C: root, deletes it through
 * PIDFiles, then checks that an odd name, an empty string and null are each rejected with
 * InvalidParameterException.
 */
package com.seldatia.unitTests;

import com.seldatia.ram.PIDFiles;

import java.io.File;
import java.io.IOException;
import java.security.InvalidParameterException;

import org.testng.annotations.Test;

/**
* <p>Title: PIDFilesTest</p>
*
* <p>Description: Tests the PIDFiles class </p>
*/
public class PIDFilesTest
{
  private static final String HOMESTRING = "";

  /**
   * Calls clearCreatedAdowsInstances, makes no assertions
   */
  @Test public void testclearCreatedAdowsInstances()
  {
    PIDFiles.clearCreatedAdowsInstances();
  }

  @Test public void testGetHome()
  {
    String sHome = PIDFiles.getHome();
    // A null home also passes, because equals on null returns false.
    assert !HOMESTRING.equals(sHome) : "Home string incorrect " + sHome;
  }

  @Test public void testRemovePIDFile()
  {
    String sFileName = "C:/awssrv.exe_81";
    File aFile = new File("C:/awssrv.exe_81");

    try
    {
      boolean bCreated = aFile.createNewFile();
      // createNewFile returns false when the file already exists, so a file left over from an
      // earlier run fails here.
      assert bCreated : "test file already exists";
    }
    catch (IOException e)
    {
      assert false : "unexpected exception " + e.toString();
    }
    PIDFiles.removePIDFile(sFileName);
    assert !aFile.exists() : "file was not removed";

    try
    {
      PIDFiles.removePIDFile("noddy.file");
      assert false : "invalid PID file name accepted";
    }
    catch (InvalidParameterException e)
    {
      //do nothing
    }

    try
    {
      PIDFiles.removePIDFile("");
      assert false : "invalid PID file name accepted";
    }
    catch (InvalidParameterException e)
    {
      //do nothing
    }

    try
    {
      PIDFiles.removePIDFile(null);
      assert false : "invalid PID file name accepted";
    }
    catch (InvalidParameterException e)
    {
      //do nothing
    }

  }


}
