/*
 * Drives the voice bubble animation for a downloaded voice message. On play start, it animates the
 * left voice icon and sets the packet's VOICE_STATUS arg to "0". On stop, under the util's lock,
 * it clears the animations on both icons, cancels the shared animation and removes that arg. The
 * playing and end callbacks do nothing.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.im.IMChatListAdapterUtil;
import cn.com.pelrara.publicinspectly.im.IMChatListAdapterUtil.DownloadMediaListener;
import cn.com.pelrara.publicinspectly.im.voice.VoicePlayer.OnPlayListener;

final class VoicePlayListener implements OnPlayListener
{
	final VoiceDownloadSuccessListener downloadSuccess;
	
	VoicePlayListener(VoiceDownloadSuccessListener downloadSuccess)
	{
		super();
		this.downloadSuccess = downloadSuccess;
	}

	@Override
	public void onPlayStart() 
	{
		// Without a left icon nothing happens, including the VOICE_STATUS update.
		if (null != IMChatListAdapterUtil.getViewHolder(DownloadMediaListener.getUtil(downloadSuccess.listener)).ivVoiceLeft) 
		{
			// startAnimation is followed by reset and startNow, so the shared animation restarts
			// from the beginning even if it was used before.
			IMChatListAdapterUtil.getViewHolder(DownloadMediaListener.getUtil(downloadSuccess.listener)).ivVoiceLeft.startAnimation(IMChatListAdapterUtil.getVoiceAnimation(DownloadMediaListener.getUtil(downloadSuccess.listener)));
			DownloadMediaListener.getPacket(downloadSuccess.listener).putArg("VOICE_STATUS", "0");
			IMChatListAdapterUtil.getVoiceAnimation(DownloadMediaListener.getUtil(downloadSuccess.listener)).reset();
			IMChatListAdapterUtil.getVoiceAnimation(DownloadMediaListener.getUtil(downloadSuccess.listener)).startNow();
		}
	}

	@Override
	public void onPlayStop()
	{
		try 
		{
			// Locking on the util's lock object serialises this cleanup with any other code that
			// takes the same lock.
			synchronized (IMChatListAdapterUtil.getLock(DownloadMediaListener.getUtil(downloadSuccess.listener))) 
			{
				if (null != IMChatListAdapterUtil.getVoiceAnimation(DownloadMediaListener.getUtil(downloadSuccess.listener))) 
				{
					IMChatListAdapterUtil.getViewHolder(DownloadMediaListener.getUtil(downloadSuccess.listener)).ivVoiceLeft.clearAnimation();
					IMChatListAdapterUtil.getViewHolder(DownloadMediaListener.getUtil(downloadSuccess.listener)).ivVoiceRight.clearAnimation();
					IMChatListAdapterUtil.getVoiceAnimation(DownloadMediaListener.getUtil(downloadSuccess.listener)).cancel();
					// Removing the arg reverses the "0" set at start, so the packet no longer
					// carries a playing status.
					DownloadMediaListener.getPacket(downloadSuccess.listener).getArgs().remove("VOICE_STATUS");
				}
			}
		} 
		catch (Exception e)
		{
			
		}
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
