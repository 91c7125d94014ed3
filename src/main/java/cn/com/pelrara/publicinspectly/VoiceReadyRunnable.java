/*
 * Switches the voice status views to the ready look: it clears the label, colours it green, shows
 * the animation view and starts its frame animation.
 */
package cn.com.pelrara.publicinspectly;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;

final class VoiceReadyRunnable implements Runnable
{
	final VoiceStatusListener listener;
	
	VoiceReadyRunnable(VoiceStatusListener listener)
	{
		super();
		this.listener = listener;
	}

	@Override
	public void run()
	{
		listener.holder.voiceStatus.setText("");
		listener.holder.voiceStatus.setTextColor(Color.GREEN);
		// The view's drawable must be an AnimationDrawable, or the cast on the next line fails.
		listener.holder.voiceAnimation.setVisibility(View.VISIBLE);
		((AnimationDrawable) listener.holder.voiceAnimation.getDrawable()).start();
	}
}
