/*
 * Tracks socket connection state for the IM manager and reports online status. Consecutive
 * closures are counted. A successful connection resets the count, notifies the push service and
 * marks the app online.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.im.IMManager;
import cn.com.pelrara.publicinspectly.im.IMPushService;
import cn.com.pelrara.publicinspectly.util.CommonUtil;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.im.socketclient.im.itf.IConnectionListener;

/**
 * socket连接状态监听器
 *
 */
public final class IMConnectionListener implements IConnectionListener
{
	final IMManager manager;
	private int closeCount;
	private IMConnectionListener(IMManager manager)
	{
		super();
		this.manager = manager;
		closeCount = 0;
	}

	/**
	 * The byte argument is never read; it only selects this public constructor over the private
	 * one.
	 */
	public IMConnectionListener(IMManager manager, byte unused)
	{
		this(manager);
	}

	/**
	 * 连接断开,连续断开3次时标记为离线
	 */
	@Override
	public void connectionClosed(int connectionID, String reason) 
	{
		closeCount ++;
		// Offline is reported only when the count reaches exactly 3. For example, the first and
		// second closures do nothing, the third marks the app offline, and a fourth does not
		// repeat it.
		if(closeCount==3)
		{
			CommonUtil.checkOnlineState(IMManager.getContext(manager), false);
			Logger.debug("[IMManger]", "net connectionClosed");
		}
	}
	
	/**
	 * 连接建立
	 */
	@Override
	public void connectionCreated() 
	{	
		closeCount = 0;
		IMPushService.notifyPush(IMManager.getContext(manager));
		CommonUtil.checkOnlineState(IMManager.getContext(manager),true);
		Logger.debug("[IMManger]", "net connectionCreated");
	}
}
