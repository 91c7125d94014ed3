/*
 * Handles a tap in the gender list dialog by copying the chosen gender name onto the registration
 * screen's sex button and then closing the dialog.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterConfirmActivity$1;

public final class ArrayValueSelectListener implements DialogInterface.OnClickListener
{
	final RegisterConfirmActivity$1 holder;

	public ArrayValueSelectListener(RegisterConfirmActivity$1 r)
	{
		this.holder = r;
	}
	
	/*
	 * 选择性别后所执行的方法
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{		
		// The tapped row index is used directly on the gender-name array, so that array must match
		// the dialog's items in order and length.
		RegisterConfirmActivity.getSexButton(RegisterConfirmActivity$1.getActivity(this.holder)).setText(
				RegisterConfirmActivity.getGenderNames(
						RegisterConfirmActivity$1.getActivity(this.holder))[which]);
		dialog.dismiss();
	}
}
