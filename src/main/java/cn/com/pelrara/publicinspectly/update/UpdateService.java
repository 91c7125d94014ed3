package cn.com.pelrara.publicinspectly.update;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.IBinder;

import cn.com.pelrara.publicinspectly.BasicDataService;
import cn.com.pelrara.publicinspectly.UpdateThread;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.netaccess.HttpTransByBreakPoint;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import java.util.ArrayList;

/**
 * 更新服务：检查数据更新（UpdateThread），并在收到下载广播后在后台下载安装包或法规更新。
 * 下载进度由UpdateBusiness以广播发出。
 */
public class UpdateService extends Service
{
	/** 安装包下载 */
	public static HttpTransByBreakPoint apkDownLoad;
	/** 法规更新下载 */
	public static HttpTransByBreakPoint ruleDownLoad;
	/** 正在向服务器检查更新 */
	public static boolean checking = false;
	/** 最近一次检查得到的更新项 */
	public static ArrayList<UpdateItemBO> lstItems;
	private static IGetLawUpdate finishListener;

	private final IBinder binder = new updateBinder();
	private BroadcastReceiver downloadReceiver;

	/**
	 * 检查更新结束后的回调，参数为法规更新项，没有时为null
	 */
	public interface IGetLawUpdate
	{
		void onFinish(UpdateItemBO updateBo);
	}

	public class updateBinder extends Binder
	{
		public UpdateService getService()
		{
			return UpdateService.this;
		}
	}

	public static void setGetLawUpdate(IGetLawUpdate listener)
	{
		finishListener = listener;
	}

	public static IGetLawUpdate getFinishListener()
	{
		return finishListener;
	}

	public static void clearFinishListener()
	{
		finishListener = null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		downloadReceiver = new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				if ("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM".equals(intent.getAction()))
				{
					downloadApk();
				}
				else if ("cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_OK".equals(intent.getAction()))
				{
					downloadRule();
				}
			}
		};
		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM");
		filter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_OK");
		registerReceiver(downloadReceiver, filter);
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return binder;
	}

	@Override
	public void onDestroy()
	{
		unregisterReceiver(downloadReceiver);
		super.onDestroy();
	}

	/**
	 * 在后台检查数据更新，正在检查时不重复检查
	 */
	public void getUpdate()
	{
		if (!checking)
		{
			new UpdateThread(this).start();
		}
	}

	/**
	 * 下载登录时得到的安装包更新（BasicDataService.apkBO），正在下载时忽略
	 */
	private void downloadApk()
	{
		final UpdateItemBO apkItem = BasicDataService.apkBO;
		if (apkItem == null || (apkDownLoad != null && apkDownLoad.isRun()))
		{
			return;
		}
		startUpdate(apkItem);
	}

	/**
	 * 下载法规更新：优先取本次检查得到的Law项，否则取SP_NEW_RULE中保存的更新信息
	 */
	private void downloadRule()
	{
		if (ruleDownLoad != null && ruleDownLoad.isRun())
		{
			return;
		}
		UpdateItemBO ruleItem = null;
		for (int i = 0; lstItems != null && i < lstItems.size(); i++)
		{
			if (UpdateItemBO.NAME_RULE.equals(lstItems.get(i).getName()))
			{
				ruleItem = lstItems.get(i);
			}
		}
		if (ruleItem == null)
		{
			String[] keys = { "APK_VERSION_ID", "APK_VERSION_NAME", "APK_VERSION_SIZE",
					"APK_VERSION_REMARK", "APK_VERSION_URL" };
			String[] values = SharedPrefTool.getValueArray("SP_NEW_RULE" + SysConfig.getNowcitycode(), keys);
			if ("".equals(values[4]))
			{
				return;
			}
			ruleItem = new UpdateItemBO();
			ruleItem.setVersion(values[0]);
			ruleItem.setName(UpdateItemBO.NAME_RULE);
			ruleItem.setSize(TypeConvert.parseInt(values[2], 0));
			ruleItem.setRemark(values[3]);
			ruleItem.setUrl(values[4]);
			ruleItem.setType(UpdateItemBO.TYPE_SQL);
		}
		startUpdate(ruleItem);
	}

	private void startUpdate(final UpdateItemBO item)
	{
		new Thread()
		{
			@Override
			public void run()
			{
				boolean result = new UpdateBusiness(UpdateService.this, item).update();
				Logger.info("[UpdateService]", "更新" + item.getName() + (result ? "成功" : "失败"));
			}
		}.start();
	}
}
