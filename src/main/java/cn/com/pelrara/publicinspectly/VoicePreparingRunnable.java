/*
 * Shows "正在准备中" in red on the holder's voice status label. It is posted to that label, so the
 * change runs on the UI thread.
 */
package cn.com.pelrara.publicinspectly;

import android.graphics.Color;

final class VoicePreparingRunnable implements Runnable
{
	final VoiceStatusListener listener;
	VoicePreparingRunnable(VoiceStatusListener listener)
	{
		super();
		this.listener = listener;
	}

	@Override
	public void run()
	{
		listener.holder.voiceStatus.setTextColor(Color.RED);
		listener.holder.voiceStatus.setText("正在准备中");
	}
}
