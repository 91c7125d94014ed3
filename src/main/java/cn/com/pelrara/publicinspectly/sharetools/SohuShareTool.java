package cn.com.pelrara.publicinspectly.sharetools;

import android.content.Context;
import android.net.Proxy;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.SohuShareHandler;
import cn.com.pelrara.publicinspectly.SohuUploadRunnable;
import cn.com.pelrara.publicinspectly.SohuUploadRunnable2;

import org.apache.commons.httpclient.HttpClient;

/**
 * 分享到搜狐微博: 有图片时以设置的搜狐微博账号发图片和文字(SohuUploadRunnable2)，否则只发文字(SohuUploadRunnable)
 */
public class SohuShareTool
{
	public Context mContext;
	public HttpClient mHttpClient;
	public String mMsg;
	/** 图片在SD卡下的路径 */
	public String mPicPath;
	private Handler mHandler;

	public SohuShareTool(Context context)
	{
		mContext = context;
		mHandler = new SohuShareHandler(this);
		mHttpClient = new HttpClient();
		// 走系统的代理设置
		String proxyHost = Proxy.getDefaultHost();
		if (proxyHost != null)
			mHttpClient.getHostConfiguration().setProxy(proxyHost, Proxy.getDefaultPort());
	}

	public static Handler getHandler(SohuShareTool tool)
	{
		return tool.mHandler;
	}

	public void showToast(String msg)
	{
		// 发送线程中的提示交给主线程的handler
		if (Looper.myLooper() != Looper.getMainLooper())
		{
			Message m = new Message();
			Bundle b = new Bundle();
			b.putString("MSG", msg);
			m.setData(b);
			mHandler.sendMessage(m);
			return;
		}
		Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * @param picPath 图片的本地路径，为null时只发文字
	 */
	public void share(String msg, String picPath)
	{
		mMsg = msg;
		String sdPath = Environment.getExternalStorageDirectory().getPath();
		mPicPath = picPath != null && picPath.startsWith(sdPath) ? picPath.substring(sdPath.length()) : picPath;
		new Thread(mPicPath == null ? new SohuUploadRunnable(this) : new SohuUploadRunnable2(this)).start();
	}
}
