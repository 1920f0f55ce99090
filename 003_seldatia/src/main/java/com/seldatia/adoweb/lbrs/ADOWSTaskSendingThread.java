/*
 * Runs one blocking AdoWSStub execute call on its own thread, so the caller can wait on a
 * one-count latch with its own deadline instead of blocking until the stub times out. The reply or
 * the RemoteException is stored, and the latch is then released.
 */
package com.seldatia.adoweb.lbrs;

import com.seldatia.www.adows_wsdl.AdoWSStub;

import java.rmi.RemoteException;
import java.util.concurrent.CountDownLatch;

public class ADOWSTaskSendingThread implements Runnable
{
	private final AdoWSStub m_aStub;
	private final AdoWSStub.Execute1 m_aExecute;

	private final CountDownLatch m_aWaitLatch;
	/**
	 * Holds null until run stores the reply or a RemoteException; any other exception out of
	 * execute leaves it null.
	 */
	private Object m_aResponse = null;

	public ADOWSTaskSendingThread(final AdoWSStub aStub, final AdoWSStub.Execute1 aExecute)
	{
		m_aStub = aStub;
		m_aExecute = aExecute;
		m_aWaitLatch = new CountDownLatch(1);
	}

	@Override
	public void run()
	{
		try
		{
			m_aResponse = m_aStub.execute(m_aExecute);
		}
		catch (final RemoteException e)
		{
			m_aResponse = e;
		}
		finally
		{
			// The count-down sits in finally, so a waiter is released whether execute returns or
			// throws.
			m_aWaitLatch.countDown();
		}
	}

	public Object getResponse()
	{
		return m_aResponse;
	}

	public CountDownLatch getWaitLatch()
	{
		return m_aWaitLatch;
	}
}
