/*
 * Handles a tap in the service-item list dialog. It stores the chosen RegisterServiceBO as the
 * activity's selected item, shows its value name on the item button and closes the dialog.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterConfirmActivity$1;
import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterServiceBO;

public final class ServiceSelectListener implements DialogInterface.OnClickListener
{
	final RegisterConfirmActivity$1 holder;

	public ServiceSelectListener(RegisterConfirmActivity$1 r)
	{
		this.holder = r;
	}
	
	/*
	 * 选择信息后所执行的方法
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// The row indexes getSelectedServiceItems, not getServiceItems, so the dialog's rows must
		// be built from that list in the same order.
		RegisterConfirmActivity.setSelectedServiceItem(RegisterConfirmActivity$1.getActivity(this.holder), (RegisterServiceBO)RegisterConfirmActivity
				.getSelectedServiceItems(
						RegisterConfirmActivity$1.getActivity(this.holder)).get(which));
		// The button shows the value name of the object just stored.
		RegisterConfirmActivity.getServiceItemButton(RegisterConfirmActivity$1.getActivity(this.holder)).setText(
				RegisterConfirmActivity.getSelectedServiceItem(RegisterConfirmActivity$1.getActivity(this.holder))
						.getValueName());

		dialog.dismiss();
	}
}
