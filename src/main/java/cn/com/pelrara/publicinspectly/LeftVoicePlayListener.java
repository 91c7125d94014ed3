package cn.com.pelrara.publicinspectly;

import android.view.animation.AnimationUtils;

import cn.com.pelrara.publicinspectly.im.chat.viewholder.ViewHolderLeftVoice;
import cn.com.pelrara.publicinspectly.im.voice.VoicePlayer.OnPlayListener;
import cn.com.im.socketlibrary.packet.ImPacket;

/**
 * 语音播放时播放动画, 停止时清除; 播放状态记在消息的VOICE_STATUS参数上
 */
public final class LeftVoicePlayListener implements OnPlayListener
{
	final ViewHolderLeftVoice holder;
	private final ImPacket packet;

	public LeftVoicePlayListener(ViewHolderLeftVoice holder, ImPacket packet)
	{
		this.holder = holder;
		this.packet = packet;
	}

	@Override
	public void onPlayStart()
	{
		packet.putArg("VOICE_STATUS", "0");
		holder.ivPhoto.startAnimation(AnimationUtils.loadAnimation(holder.context, R.anim.translate_view_play_voice));
	}

	@Override
	public void onPlayStop()
	{
		holder.ivPhoto.clearAnimation();
		packet.getArgs().remove("VOICE_STATUS");
	}

	@Override
	public void onPlaying()
	{
	}

	@Override
	public void onPlayEnd()
	{
	}
}
