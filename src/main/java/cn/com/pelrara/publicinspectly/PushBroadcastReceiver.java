package cn.com.pelrara.publicinspectly;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import cn.com.pelrara.publicinspectly.im.IMPushService;

/**
 * IMPushService的广播: 网络变化时交给onNetworkChanged, 有新消息待发时唤醒推送线程
 */
public final class PushBroadcastReceiver extends BroadcastReceiver
{
	final IMPushService service;

	public PushBroadcastReceiver(IMPushService service)
	{
		super();
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action))
		{
			IMPushService.onNetworkChanged(service);
		}
		else if ("cn.com.egovamobile.IMPushService.SENDMESSAGE".equals(action))
		{
			IMPushService.wakePushThread();
		}
	}
}
