package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;

import cn.com.pelrara.publicinspectly.im.chat.viewholder.ViewHolderLeftFile;

/**
 * 下载聊天中收到的文件: 参数为本地路径和下载地址
 */
public final class FileDownloadTask extends AsyncTask<String, Void, Boolean>
{
	final ViewHolderLeftFile holder;

	public FileDownloadTask(ViewHolderLeftFile holder)
	{
		this.holder = holder;
	}

	@Override
	protected Boolean doInBackground(String... params)
	{
		return holder.download(params[0], params[1]);
	}
}
