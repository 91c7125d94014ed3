/*
 * After a voice file downloads, hides the left loading indicator and plays the file. A new
 * VoicePlayer for the downloaded path replaces the util's current player. It is given a play
 * listener that drives the voice animation, and then playback starts.
 */
package cn.com.pelrara.publicinspectly;

import android.view.View;

import cn.com.pelrara.publicinspectly.im.IMChatListAdapterUtil;
import cn.com.pelrara.publicinspectly.im.IMChatListAdapterUtil.DownloadMediaListener;
import cn.com.pelrara.publicinspectly.im.voice.VoicePlayer;
import cn.com.pelrara.publicinspectly.multimedia.MediaDownloadTask.OnDownloadSuccessListener;

/**
 * 语音下载成功监听器
 *
 */
public final class VoiceDownloadSuccessListener implements OnDownloadSuccessListener
{
	final DownloadMediaListener listener;

	public VoiceDownloadSuccessListener(DownloadMediaListener listener)
	{
		super();
		this.listener = listener;
	}

	@Override
	public void doWhenDownloadSuccess()
	{
		if (null != IMChatListAdapterUtil.getViewHolder(DownloadMediaListener.getUtil(listener)).loadingLeft)
		{
			IMChatListAdapterUtil.getViewHolder(DownloadMediaListener.getUtil(listener)).loadingLeft.setVisibility(View.GONE);
		}

		// The player is stored on the util, so the play listener and later code reach it through
		// that same shared field.
		IMChatListAdapterUtil.setVoicePlayer(DownloadMediaListener.getUtil(listener), new VoicePlayer(IMChatListAdapterUtil.getContext(DownloadMediaListener.getUtil(listener)), DownloadMediaListener.getFilePath(listener)));
		// The listener is set before startPlay, so it is in place when playback begins.
		IMChatListAdapterUtil.getVoicePlayer(DownloadMediaListener.getUtil(listener)).setOnPlayListener(new VoicePlayListener(this));
		IMChatListAdapterUtil.getVoicePlayer(DownloadMediaListener.getUtil(listener)).startPlay();
	}
}
