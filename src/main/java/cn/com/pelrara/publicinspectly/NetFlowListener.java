package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.im.IMManager;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.im.socketclient.im.itf.INetFlowListener;

/**
 * 即时通讯连接的流量记录
 */
public final class NetFlowListener implements INetFlowListener
{
	/**
	 * Both arguments are unused; the counts only go to the log.
	 */
	public NetFlowListener(IMManager manager, byte unused)
	{
		super();
	}

	@Override
	public void netFlow(long sendBytes, long receiveBytes)
	{
		Logger.debug("[IMManger]", "即时通讯流量 发送:" + sendBytes + " 接收:" + receiveBytes);
	}
}
