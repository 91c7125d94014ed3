/*
 * Packages the call that dismisses the given handler's connection-conflict view as a Runnable, for
 * code that expects one.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.im.IMConnectConflictDeal;

public final class ConflictDealRunnable implements Runnable
{
	final IMConnectConflictDeal conflictDeal;
	public ConflictDealRunnable(IMConnectConflictDeal conflictDeal)
	{
		super();
		this.conflictDeal = conflictDeal;
	}

	@Override
	public void run()
	{
		IMConnectConflictDeal.dismissConflictView(conflictDeal);
	}

}
