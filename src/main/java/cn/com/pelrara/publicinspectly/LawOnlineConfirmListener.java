/*
 * Switches the law screen to online data when the dialog's confirm button is pressed: it sets the
 * static isOnLineData flag, then sends the stored message to the activity's handler and dismisses
 * the dialog.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;
import android.os.Message;

import cn.com.pelrara.publicinspectly.law.LawActivity;

/**
 * <pre>
 * 确定使用在线数据时的确定按钮列表事件监听器
 * 
 * 
 * </pre>
 * 
 */
public final class LawOnlineConfirmListener implements DialogInterface.OnClickListener
{
	final LawActivity	activity;
	private final Message message;

	public LawOnlineConfirmListener(LawActivity activity, Message message)
	{
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Set before the message is sent, so the handler reads online mode when the message
		// arrives.
		LawActivity.isOnLineData = true;
		LawActivity.getHandler(activity).sendMessage(message);
		dialog.dismiss();
	}
}
