/*
 * Shows or hides the login activity's start button from messages: what 0 shows it, what 1 hides
 * it, and any other value is ignored.
 */
package cn.com.pelrara.publicinspectly;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * <pre>
 * 登陆活动显示/隐藏按钮用的handler
 * 
 * 
 * </pre>
 * 
 */
final class LoginHandler extends Handler
{
	final LoginActivity	activity;
	
	LoginHandler(LoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		if (msg.what == 0)
		{
			activity.startButton.setVisibility(View.VISIBLE); // 显示登陆按钮
		}
		else if (msg.what == 1)
		{
			activity.startButton.setVisibility(View.GONE); // 隐藏登陆按钮
		}
	}
}
