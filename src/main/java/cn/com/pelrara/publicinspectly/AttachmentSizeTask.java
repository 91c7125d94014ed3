/*
 * Finds an attachment's size in the background and writes it into the attachment button label of a
 * news detail screen. doInBackground measures the local copy if it exists, or else asks the server
 * for the remote size. onPostExecute then labels the button with the file name plus a size in
 * kilobytes, or with the name alone when no size was found.
 */
package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspectly.home.NewsDetailActivity;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.netaccess.HttpTransByBreakPoint;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

public final class AttachmentSizeTask extends AsyncTask<Object, Void, Object> {
	final NewsDetailActivity activity;
	private String localPath;
	private String remoteUrl;
	private String fileName;

	@Override
	protected Object doInBackground(Object... params) {
		return getFileSize();
	}

	@Override
	protected void onPostExecute(Object result) {
		Long fileSize = (Long)result;
		if (fileSize != null && fileSize instanceof Long && fileSize != 0)
		{
			// The division is done on whole numbers before widening to double, so 2560 bytes gives
			// 2 and the label ends "(2.0k)".
			double inKiloBytes = fileSize / 1024;
			NewsDetailActivity.getAttachButton(activity).setText(
					"附件：" + fileName + "(" + inKiloBytes + "k)");
		}
		else
			NewsDetailActivity.getAttachButton(activity).setText("附件：" + fileName);
	}

	public AttachmentSizeTask(NewsDetailActivity activity, String sdcardPath, String remoteUrl,
			String fileName) {
		this.activity = activity;
		this.localPath = sdcardPath;
		this.remoteUrl = remoteUrl;
		this.fileName = fileName;
	}

	/**
	 * 获取文件大小，本地文件不存在时读取远程文件大小
	 */
	private Long getFileSize() {
		Long fileSize = null;
		// Null is returned, and the button then shows only the name, when both paths are null or
		// any step throws.
		if (remoteUrl != null || localPath != null) {
			try {
				File file = new File(localPath);
				if (file.exists())
					fileSize = file.length();
				else
				{
					HttpTransByBreakPoint httpTransByBreakPoint = new HttpTransByBreakPoint();
					URL url = null;
					if (remoteUrl.toLowerCase().startsWith("http://"))
						url = new URL(httpTransByBreakPoint.dealUrlStr(remoteUrl));
					else {
						url = new URL(SysConfig.getServerURL() + "/"
								+ httpTransByBreakPoint.dealUrlStr(remoteUrl));
					}
					fileSize = httpTransByBreakPoint.getRemoteSize(url);
				}
			} catch (MalformedURLException ex) {
				Logger.error(NewsDetailActivity.getTag(),
						"获取文件大小时发生异常，", ex);
			}catch(Exception ex){
				ex.printStackTrace();
			}
		}
		return fileSize;
	}
}
