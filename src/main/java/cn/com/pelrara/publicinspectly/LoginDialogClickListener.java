/*
 * Exits the app through the login activity whenever any button of the attached dialog is clicked,
 * because the button index is ignored.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

/**
 * 登录界面对话框按钮监听器
 */
final class LoginDialogClickListener implements DialogInterface.OnClickListener
{
	final LoginActivity activity;
	
	LoginDialogClickListener(LoginActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		activity.exitApp();
	}
}
