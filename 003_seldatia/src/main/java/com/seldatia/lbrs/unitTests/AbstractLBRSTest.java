package com.seldatia.lbrs.unitTests;

import com.seldatia.security.ConfigFileUtil;

import org.testng.annotations.BeforeSuite;
import org.testng.annotations.Parameters;

/**
 * Base class which will set up the WebContent
 */
public abstract class AbstractLBRSTest {

	@Parameters({ "WebContent" })
	@BeforeSuite
	public void testSetup(String sWebContentPath) {
		// Runs once before the suite, so every test that looks up configuration files resolves
		// them against this path.
		ConfigFileUtil.setWebContentPath(sWebContentPath);
	}
}
