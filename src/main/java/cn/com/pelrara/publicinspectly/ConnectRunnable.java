/*
 * Opens the manager's socket connection when run. Any exception from connecting is printed and
 * swallowed, so the caller gets no failure signal.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.im.IMManager;

public final class ConnectRunnable implements Runnable
{
	final IMManager manager;
	public ConnectRunnable(IMManager manager)
	{
		super();
		this.manager = manager;
	}

	@Override
	public void run()
	{
		try 
		{
			IMManager.getSocketConnection(manager).connect();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
