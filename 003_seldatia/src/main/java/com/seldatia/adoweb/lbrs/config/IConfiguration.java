package com.seldatia.adoweb.lbrs.config;

/**
 * Basic configuration interface which defines some the methods
 * which every configuration class should implement.
 */
public interface IConfiguration
{

	/**
	 * Get the thread UID.
	 */
	public int getUID();

	/**
	 * Check the configuration is valid.
	 */
	public boolean checkConfiguration();

}
