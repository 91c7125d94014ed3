/*
 * Downloads a multimedia file to a local path in the background and optionally shows a cancelable
 * progress dialog while it runs. The caller passes a request and a target path to execute.
 * doInBackground skips the network when the target already exists; otherwise the static download
 * method fetches bytes and saves them. onPostExecute then closes the dialog and notifies whichever
 * listener has been set.
 */
package cn.com.pelrara.publicinspectly.multimedia;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import cn.com.pelrara.publicinspectly.MediaDownloadCancelListener;
import cn.com.pelrara.publicinspectly.util.FileUtil;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.netaccess.DataAccessFacade;

import java.io.File;

/**
 * 下载多媒体任务
 */
public class MediaDownloadTask extends AsyncTask<String, Void, Boolean>
{

	ProgressDialog progressDialog;
	private Context context;
	private String previewTitle = "正在下载多媒体";
	private OnDownloadSuccessListener successListener;
	private OnDownloadFailListener failListener;
	private boolean showDialog = true;

	public MediaDownloadTask(Context context)
	{
		this.context = context;
	}

	public void setShowDialog(boolean showDialog)
	{
		this.showDialog = showDialog;
	}

	public void setPreViewTitle(String title)
	{
		this.previewTitle = title;
	}

	@Override
	protected void onPreExecute()
	{
		// The dialog's cancel listener receives this task. setShowDialog must be called before
		// execute, because onPostExecute reads the same flag to decide whether there is a dialog
		// to dismiss.
		if (this.showDialog)
			progressDialog = ProgressDialog.show(context, previewTitle, "请稍候...", true, true,
					new MediaDownloadCancelListener(this));
	}

	@Override
	protected Boolean doInBackground(String... param)
	{
		// param[0] is the request passed to the data-access facade and param[1] is the local path.
		// An existing file counts as success without any download.
		File turnFile = new File(param[1]);
		if (turnFile.exists())
			return true;

		return download(param[0], param[1]);
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		if (this.showDialog)
			progressDialog.dismiss();
		if (result)
		{
			if (successListener != null)
				successListener.doWhenDownloadSuccess();
		}
		else if (failListener != null)
			failListener.doWhenDownloadFail();
	}

	public void setOnDownloadSuccessListener(OnDownloadSuccessListener listener)
	{
		successListener = listener;
	}

	public void setOnDownloadFailListener(OnDownloadFailListener listener)
	{
		failListener = listener;
	}

	public static boolean download(String httpParam, String turnFileName)
	{
		boolean blnDownloadResult = false;
		byte[] bData;
		Logger.debug("[MultimediaListDAO]", "[download]httpParam=" + httpParam);

		try
		{
			bData = DataAccessFacade.getInstance().getData(httpParam);
			// A null or empty response is treated as a network failure. Only payloads longer than
			// one byte are saved, and the result then comes from save2File.
			if (bData == null || bData.length <= 0)
			{
				Logger.warn("[MultimediaListDAO]", "因网络问题, 下载多媒体失败.");

			}
			else if (bData.length == 1)
			{
				Logger.warn("[MultimediaListDAO]", "下载多媒体失败, 服务端错误.");//服务端错误,服务端返回1个字节.
			}
			else
			{
				String downloadInfo = "文件下载HTTP:" + httpParam + "文件存储" + turnFileName;
				blnDownloadResult = FileUtil.save2File(bData, turnFileName);
			}
		}
		catch (Exception e)
		{
			// Any exception leaves the result false, so callers see it as an ordinary failure.
			Logger.error("[MultimediaListDAO]", "[download]下载多媒体时异常，" + e.getMessage());
		}
		return blnDownloadResult;
	}

	/**
	 * 下载多媒体失败触发接口
	 */
	public interface OnDownloadFailListener
	{
		void doWhenDownloadFail();
	}

	/**
	 * 下载多媒体成功触发接口
	 */
	public interface OnDownloadSuccessListener
	{
		void doWhenDownloadSuccess();
	}
}
