package cn.com.pelrara.publicinspectly.im.voice;

import android.content.Context;
import android.media.MediaPlayer;

import cn.com.pelrara.publicinspectly.util.Logger;

/**
 * 播放一个语音文件, 开始、结束和停止时通知监听器
 */
public class VoicePlayer
{
	private static final String LOG_TAG = "[VoicePlayer]";
	private final Context context;
	private final String filePath;
	private MediaPlayer player;
	private OnPlayListener onPlayListener;

	public VoicePlayer(Context context, String filePath)
	{
		this.context = context;
		this.filePath = filePath;
	}

	public void setOnPlayListener(OnPlayListener onPlayListener)
	{
		this.onPlayListener = onPlayListener;
	}

	public void startPlay()
	{
		try
		{
			player = new MediaPlayer();
			player.setDataSource(filePath);
			player.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
			{
				@Override
				public void onCompletion(MediaPlayer mp)
				{
					stopPlay();
					if (onPlayListener != null)
					{
						onPlayListener.onPlayEnd();
					}
				}
			});
			player.prepare();
			player.start();
			if (onPlayListener != null)
			{
				onPlayListener.onPlayStart();
				onPlayListener.onPlaying();
			}
		}
		catch (Exception e)
		{
			Logger.error(LOG_TAG, "播放语音异常:" + filePath, e);
			stopPlay();
		}
	}

	public boolean isPlaying()
	{
		return player != null;
	}

	public void stopPlay()
	{
		if (player != null)
		{
			player.release();
			player = null;
			if (onPlayListener != null)
			{
				onPlayListener.onPlayStop();
			}
		}
	}

	/**
	 * 播放状态回调
	 */
	public interface OnPlayListener
	{
		void onPlayStart();

		void onPlayStop();

		void onPlaying();

		void onPlayEnd();
	}
}
