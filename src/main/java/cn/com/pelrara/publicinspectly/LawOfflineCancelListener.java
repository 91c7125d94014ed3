/*
 * Switches the law screen to offline data when the data-source dialog is cancelled: it clears the
 * static isOnLineData flag, sends the stored message to the activity's handler and dismisses the
 * dialog.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;
import android.os.Message;

import cn.com.pelrara.publicinspectly.law.LawActivity;

/**
 * <pre>
 * 对话框被取消时改用离线数据的事件监听器
 * 
 * 
 * </pre>
 * 
 */
public final class LawOfflineCancelListener implements DialogInterface.OnCancelListener
{
	final LawActivity	activity;
	private final Message message;

	public LawOfflineCancelListener(LawActivity activity, Message message)
	{
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void onCancel(DialogInterface dialog)
	{
		// Set before sending, so the handler already sees offline mode when it processes the
		// message.
		LawActivity.isOnLineData = false;
		LawActivity.getHandler(activity).sendMessage(message);
		dialog.dismiss();
	}
}
