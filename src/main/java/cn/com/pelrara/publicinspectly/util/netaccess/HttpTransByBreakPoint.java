package cn.com.pelrara.publicinspectly.util.netaccess;

import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 断点续传下载(HTTP GET + Range).<br/>
 * 下载内容先写入 本地路径 + ".tmp", 完成后改名为本地路径; 暂停时断开连接, 继续时从.tmp已有长度处重新请求.
 */
public class HttpTransByBreakPoint
{
	/** 下载进度回调 */
	public interface OnOperating
	{
		/**
		 * @param downloadLen 已下载的字节数
		 * @param fileSize 文件总字节数(未知时为-1)
		 */
		void doWhenOperating(long downloadLen, long fileSize);
	}

	private static final String TAG = "[HttpTransByBreakPoint]";
	private static final String TEMP_SUFFIX = ".tmp";

	private OnOperating onOperating;
	/** 正在下载 */
	private volatile boolean run = false;
	/** 已暂停 */
	private volatile boolean mPauseFlag = false;
	/** 已取消 */
	private volatile boolean stop = false;

	public void setOnOperating(OnOperating onOperating)
	{
		this.onOperating = onOperating;
	}

	/** 下载前调用: 清除暂停和取消状态 */
	public void setStartState()
	{
		stop = false;
		mPauseFlag = false;
	}

	/** 取消下载, download返回false, 已下载的部分保留以便下次续传 */
	public synchronized void setStopState()
	{
		stop = true;
		notifyAll();
	}

	public synchronized void onPause()
	{
		mPauseFlag = true;
	}

	public synchronized void onResume()
	{
		mPauseFlag = false;
		notifyAll();
	}

	public boolean isRun()
	{
		return run;
	}

	public boolean ismPauseFlag()
	{
		return mPauseFlag;
	}

	/**
	 * 对url中的中文字符编码
	 */
	public String dealUrlStr(String url)
	{
		return UrlDealer.dealUrlCn(url, "UTF-8");
	}

	/**
	 * 取远程文件大小(响应头Content-Length), 取不到时返回null
	 */
	public Long getRemoteSize(URL url)
	{
		HttpURLConnection conn = null;
		try
		{
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				long size = conn.getContentLengthLong();
				return size >= 0 ? Long.valueOf(size) : null;
			}
		}
		catch (IOException e)
		{
			Logger.error(TAG, "[getRemoteSize]" + url, e);
		}
		finally
		{
			if (conn != null)
			{
				conn.disconnect();
			}
		}
		return null;
	}

	/**
	 * 下载url到localPath; url不带协议头时以当前服务器地址为前缀
	 */
	public boolean download(String localPath, String url)
	{
		return download(localPath, url, SysConfig.getServerURL());
	}

	/**
	 * 下载url到localPath; url不带协议头时为 baseUrl + "/" + url
	 * 
	 * @return 下载完成为true; 网络错误或被取消为false
	 */
	public boolean download(String localPath, String url, String baseUrl)
	{
		String fileUrl = url;
		if (UrlDealer.Scheme.ofUri(url) == UrlDealer.Scheme.UNKNOWN)
		{
			fileUrl = baseUrl + UrlDealer.addSlash(url);
		}
		File file = new File(localPath);
		File tempFile = new File(localPath + TEMP_SUFFIX);
		if (file.getParentFile() != null && !file.getParentFile().exists())
		{
			file.getParentFile().mkdirs();
		}
		run = true;
		try
		{
			while (!stop)
			{
				if (waitWhilePaused())
				{
					continue;
				}
				if (transfer(new URL(dealUrlStr(fileUrl)), tempFile))
				{
					if (file.exists())
					{
						file.delete();
					}
					return tempFile.renameTo(file);
				}
			}
			Logger.info(TAG, "[download]已取消:" + fileUrl);
		}
		catch (Exception e)
		{
			Logger.error(TAG, "[download]下载失败:" + fileUrl, e);
		}
		finally
		{
			run = false;
		}
		return false;
	}

	/** 暂停时等待继续或取消, 返回是否等待过 */
	private synchronized boolean waitWhilePaused() throws InterruptedException
	{
		boolean waited = false;
		while (mPauseFlag && !stop)
		{
			wait();
			waited = true;
		}
		return waited;
	}

	/**
	 * 从tempFile已有长度处继续下载; 读完返回true, 被暂停或取消时返回false
	 */
	private boolean transfer(URL url, File tempFile) throws IOException
	{
		long downloaded = tempFile.exists() ? tempFile.length() : 0;
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try
		{
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(30000);
			if (downloaded > 0)
			{
				conn.setRequestProperty("Range", "bytes=" + downloaded + "-");
			}
			int code = conn.getResponseCode();
			long fileSize;
			if (code == HttpURLConnection.HTTP_PARTIAL)
			{
				fileSize = conn.getContentLengthLong() < 0 ? -1 : downloaded + conn.getContentLengthLong();
			}
			else if (code == HttpURLConnection.HTTP_OK)
			{
				// 服务端不支持续传, 从头下载
				downloaded = 0;
				fileSize = conn.getContentLengthLong();
			}
			else
			{
				throw new IOException("HTTP状态" + code + ":" + url);
			}
			InputStream in = conn.getInputStream();
			FileOutputStream out = new FileOutputStream(tempFile, downloaded > 0);
			try
			{
				byte[] buffer = new byte[8192];
				int count;
				while ((count = in.read(buffer)) != -1)
				{
					out.write(buffer, 0, count);
					downloaded += count;
					if (onOperating != null)
					{
						onOperating.doWhenOperating(downloaded, fileSize);
					}
					if ((mPauseFlag || stop) && downloaded != fileSize)
					{
						return false;
					}
				}
			}
			finally
			{
				out.close();
				in.close();
			}
			return true;
		}
		finally
		{
			conn.disconnect();
		}
	}
}
