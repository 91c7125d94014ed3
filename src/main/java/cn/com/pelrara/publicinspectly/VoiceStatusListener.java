/*
 * Reflects voice message states on the chat holder's views. inReady and onReady post the preparing
 * and ready runnables to the status label. onStop directly hides the animation, resets the label
 * to "按住说话" in black and stops the frame animation.
 */
package cn.com.pelrara.publicinspectly;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import cn.com.pelrara.publicinspectly.im.IMChatHolder;
import cn.com.pelrara.publicinspectly.im.IMVoiceMessageManager.IMVoiceStatusListener;

/**
 * 语音状态监听器
 *
 */
public final class VoiceStatusListener implements IMVoiceStatusListener
{
	final IMChatHolder holder;
	
	public VoiceStatusListener(IMChatHolder holder)
	{
		super();
		this.holder = holder;
	}

	@Override
	public void onStop()
	{
		// onStop changes the views directly instead of posting, so it must be called on the UI
		// thread.
		holder.voiceAnimation.setVisibility(View.GONE);
		holder.voiceStatus.setText("按住说话");
		holder.voiceStatus.setTextColor(Color.BLACK);
		((AnimationDrawable) holder.voiceAnimation.getDrawable()).stop();
	}
	
	@Override
	public void onReady()
	{
		holder.voiceStatus.post(new VoiceReadyRunnable(this));
	}

	@Override
	public void inReady()
	{
		holder.voiceStatus.post(new VoicePreparingRunnable(this));
	}
}
