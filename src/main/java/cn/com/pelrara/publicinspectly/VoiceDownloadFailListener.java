/*
 * Handles a failed voice download for a chat list item. It hides the left loading indicator if the
 * view holder has one, then shows a short toast asking the user to retry. The holder and the
 * context are both reached through the download listener's adapter util.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.im.IMChatListAdapterUtil;
import cn.com.pelrara.publicinspectly.im.IMChatListAdapterUtil.DownloadMediaListener;
import cn.com.pelrara.publicinspectly.multimedia.MediaDownloadTask.OnDownloadFailListener;

/**
 * 语音下载失败监听器
 *
 */
public final class VoiceDownloadFailListener implements OnDownloadFailListener
{
	final DownloadMediaListener listener;

	public VoiceDownloadFailListener(DownloadMediaListener listener)
	{
		super();
		this.listener = listener;
	}

	@Override
	public void doWhenDownloadFail()
	{
		if(null != IMChatListAdapterUtil.getViewHolder(DownloadMediaListener.getUtil(listener)).loadingLeft)
		{
			IMChatListAdapterUtil.getViewHolder(DownloadMediaListener.getUtil(listener)).loadingLeft.setVisibility(View.GONE);
		}
		Toast.makeText(IMChatListAdapterUtil.getContext(DownloadMediaListener.getUtil(listener)), "语音文件下载失败，请重试！", Toast.LENGTH_SHORT).show();
	}
}
