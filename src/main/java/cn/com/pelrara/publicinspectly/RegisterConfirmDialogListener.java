/*
 * Handles the buttons of the volunteer-type selection dialog on the register screen. Confirm
 * copies the adapter's new status map into the activity, cancel dismisses the dialog, and any
 * other button does nothing.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterConfirmActivity;

/**
 * <pre>
 * 注册确认界面的选择对话框的按钮响应回调
 * 
 * 
 * </pre>
 * 
 */
public final class RegisterConfirmDialogListener implements DialogInterface.OnClickListener
{
	final RegisterConfirmActivity	activity;
	
	public RegisterConfirmDialogListener(RegisterConfirmActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int index)
	{
		switch (index)
		{
			case DialogInterface.BUTTON_POSITIVE: // 确定
				// The adapter's pending selections reach the activity only here, so cancelling
				// leaves the activity's map as it was.
				RegisterConfirmActivity.setVolTypeMap(activity, RegisterConfirmActivity.getVolTypeAdapter(activity).getNewStatusMap());
			break;
			case DialogInterface.BUTTON_NEGATIVE: // 取消
				dialog.dismiss();
			break;
		}
	}
}
