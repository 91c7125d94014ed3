/*
 * Handles a tap in the nation list dialog on the registration screen. It stores the chosen
 * NationBO as the activity's selection, shows its nation name on the nation button and closes the
 * dialog.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.infopersonal.V2.NationBO;
import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterConfirmActivity$1;

public final class NationSelectListener implements DialogInterface.OnClickListener
{
	final RegisterConfirmActivity$1 holder;

	public NationSelectListener(RegisterConfirmActivity$1 r)
	{
		this.holder = r;
	}
	
	/*
	 * 选择信息后所执行的方法
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// The tapped row indexes getNations directly, so the dialog's items must be listed in the
		// same order as that list.
		RegisterConfirmActivity.setSelectedNation(RegisterConfirmActivity$1.getActivity(this.holder), (NationBO)RegisterConfirmActivity.getNations(
				RegisterConfirmActivity$1.getActivity(this.holder)).get(which));

		// The text is read back from the stored selection, so the button always reflects what was
		// saved.
		RegisterConfirmActivity.getNationButton(RegisterConfirmActivity$1.getActivity(this.holder)).setText(
				RegisterConfirmActivity.getSelectedNation(RegisterConfirmActivity$1.getActivity(this.holder))
						.getNationName());

		dialog.dismiss();
	}
}
