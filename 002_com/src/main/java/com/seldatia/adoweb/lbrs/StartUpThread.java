/*
 * Runs LBRS.getReference on its own thread and discards its result.
 */
package com.seldatia.adoweb.lbrs;

public class StartUpThread extends Thread {

	@Override
	public void run() {
		LBRS.getReference();
	}
}
