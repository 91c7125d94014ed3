/*
 * Handles a tap in the political-status list dialog on the registration screen. It stores the
 * chosen PoliticalBO as the activity's selection, shows its name on the political button and
 * closes the dialog.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.infopersonal.V2.PoliticalBO;
import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterConfirmActivity$1;

public final class PoliticalSelectListener implements DialogInterface.OnClickListener
{
	final RegisterConfirmActivity$1 holder;

	public PoliticalSelectListener(RegisterConfirmActivity$1 r)
	{
		this.holder = r;
	}
	
	/*
	 * 选择信息后所执行的方法
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// The tapped row indexes getPoliticals directly, so the dialog's items must follow that
		// list's order and length.
		RegisterConfirmActivity.setSelectedPolitical(RegisterConfirmActivity$1.getActivity(this.holder), (PoliticalBO)RegisterConfirmActivity.getPoliticals(
				RegisterConfirmActivity$1.getActivity(this.holder)).get(which));
		// The label is taken from the stored selection rather than from a names list, which keeps
		// the button and the saved value consistent.
		RegisterConfirmActivity.getPoliticalButton(RegisterConfirmActivity$1.getActivity(this.holder)).setText(
				RegisterConfirmActivity.getSelectedPolitical(RegisterConfirmActivity$1.getActivity(this.holder))
						.getPoliticalName());

		dialog.dismiss();
	}
}
