/*
 * Runs a background Android service that keeps the instant-messaging connection and a single push
 * thread alive. onCreate registers a PushBroadcastReceiver for connectivity changes and the
 * SENDMESSAGE action, initialises IMManager and starts PushThreadTask on a static thread. That
 * thread shares the static lock (notified by wakePushThread), the pendingPackets queue (filled by
 * addPendingPackets) and the running flag (read via isRunning) through static accessors.
 * onNetworkChanged updates the connection's network state and reconnects when the network type
 * switches while connectivity stays up. onDestroy unregisters the receiver, clears running,
 * interrupts the thread and disconnects.
 */
package cn.com.pelrara.publicinspectly.im;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import cn.com.pelrara.publicinspectly.MyTool;
import cn.com.pelrara.publicinspectly.PushBroadcastReceiver;
import cn.com.pelrara.publicinspectly.PushThreadTask;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.im.socketlibrary.packet.ImPacket;

import java.util.ArrayList;
import java.util.List;

//线程pushThread执行cn.com.pelrara.publicinspectly.PushThreadTask中的消息处理
public class IMPushService extends Service{
	/**
	 * Static, so the static wakePushThread can notify it without a service reference; getLock
	 * exposes the same object.
	 */
	private static final Object lock = new Object();//推送线程的唤醒锁，wakePushThread中notifyAll
	/**
	 * Static and only replaced when null, so a second onCreate while a thread exists does not
	 * start another; onDestroy resets it to null.
	 */
	private static Thread pushThread;
	private BroadcastReceiver receiver;//监听网络变化
	private boolean running = false;//线程状态
	private List<ImPacket> pendingPackets = new ArrayList<ImPacket>();//待发队列
	/**
	 * Stays true until onCreate finishes, and onNetworkChanged ignores every event while it is
	 * true.
	 */
	private boolean starting = true;
	
	private boolean netConnected = true;
	/**
	 * -1 means no type has been recorded yet, so the first recorded type can never trigger a
	 * reconnect.
	 */
	private int lastNetType = -1;

	public static boolean isRunning(IMPushService s)
	{
		return s.running;
	}
	@SuppressWarnings("rawtypes")
	public static List getPendingPackets(IMPushService s)
	{
		return s.pendingPackets;
	}
	public static Object getLock() {
		return IMPushService.lock;
	}
	@Override
	public void onCreate() {
		super.onCreate();
		Logger.debug("[IMPushService]", "onCreate");
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);//网络变化广播
		filter.addAction("cn.com.egovamobile.IMPushService.SENDMESSAGE");
		receiver = new PushBroadcastReceiver(this);
		registerReceiver(receiver, filter);
		// An init failure is only logged; the service still marks itself running and starts the
		// push thread.
		try{
			IMManager.getInstance().init(this);
		}catch(Exception e)
		{
			Logger.error("[IMPushService]","初始化即时通讯异常",e);
		}
		running = true;
		if(pushThread == null)//新建消息处理
		{
			pushThread = new Thread(new PushThreadTask(this));
			pushThread.setName("PushService"+ " Thread");
			pushThread.start();
		}
		starting = false;
	}

	@Override
	public IBinder onBind(Intent intent) {
		Logger.debug("[IMPushService]", "onBind");
		return null;
	}
	public static void onNetworkChanged(IMPushService pushService)//处理网络变化
	{
		if(!pushService.starting)
		{
			boolean newState = MyTool.isNetConnect(pushService);
			IMManager.getInstance().getConnection().setNetOn(newState);
			
			Logger.debug("[IMPushService]", "原网络状态：" + pushService.netConnected);
			Logger.debug("[IMPushService]", "新网络状态:" + newState);
			
			// Only a connected-to-connected event goes on to the type check: false->true records
			// true and returns without reconnecting, and any event reporting no network records
			// false and returns.
			if(pushService.netConnected!=newState||!newState)
			{
				pushService.netConnected = newState;
				return;
			}
			
			//网络一直可用时，网络类型改变则重连
			ConnectivityManager con = (ConnectivityManager)pushService.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = con.getActiveNetworkInfo();
			if(info!=null)
			{
				Logger.debug("[IMPushService]", "网络类型:" + info.getTypeName());
				int netType = info.getType();
				// newNetType holds the previously stored type, read before lastNetType is
				// overwritten; e.g. stored TYPE_WIFI (1) followed by TYPE_MOBILE (0) gives 1 != 0
				// and reconnects.
				int newNetType = pushService.lastNetType;
				pushService.lastNetType = netType;
				Logger.debug("[IMPushService]", "原netType:" + newNetType);
				Logger.debug("[IMPushService]", "新netType:" + netType);
				if(newNetType>=0&&newNetType!=netType)
				{
					Logger.info("[IMPushService]", "因网络类型改变发起重连");
					try {
						IMManager.getInstance().getConnection().reconnect();
					} catch (Exception e) {
						Logger.error("[IMPushService]", "因网络类型改变发起重连异常", e);
					}
				}
			}
		}
	}
	/**
	 * notifyAll needs the lock's monitor, hence the synchronized block; every thread waiting on
	 * lock is woken.
	 */
	public static void wakePushThread()
	{
		synchronized(IMPushService.lock)
		{
			try
			{
				IMPushService.lock.notifyAll();
			}catch(Exception e)
			{
				Logger.error("[IMPushService]", "notifyPush异常", e);
			}
		}
	}
	/**
	 * Sends the action the service's receiver is registered for in onCreate.
	 */
	public static void notifyPush(Context ctx)//发送消息广播
	{
		Intent msgIntent = new Intent("cn.com.egovamobile.IMPushService.SENDMESSAGE");
		ctx.sendBroadcast(msgIntent);
	}
	public static void addPendingPackets(IMPushService pushService,List packets)
	{
		// An empty list is skipped; the list must not be null or size() throws.
		if(packets.size()!=0)
		{
			pushService.pendingPackets.addAll(packets);
		}
	}
	
	@Override
	public void onDestroy() {
		Logger.info("[IMPushService]", "onDestroy");
		// Unregistered first so no further broadcasts reach a service that is tearing down.
		unregisterReceiver(receiver);
		try
		{
			running = false;
			try
			{
				// Any exception from interrupt is swallowed so pushThread is still reset to null.
				pushThread.interrupt();
			}catch(Exception e){}
			pushThread = null;
		}catch(Exception e)
		{
			Logger.error("[IMPushService]","onDestroy异常！",e);
		}
		// The connection is dropped after the push thread is stopped.
		IMManager.getInstance().getConnection().disconnect();
		super.onDestroy();
	}
}
