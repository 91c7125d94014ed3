/*
 * Handles a tap in the service-intent list dialog. It stores the chosen RegisterServicePeopleBO as
 * the activity's selected intent, shows its value name on the intent button and closes the dialog.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterConfirmActivity$1;
import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterServicePeopleBO;

public final class ServicePeopleSelectListener implements
		DialogInterface.OnClickListener
{
	final RegisterConfirmActivity$1 holder;

	public ServicePeopleSelectListener(RegisterConfirmActivity$1 r)
	{
		this.holder = r;
	}
	
	/*
	 * 选择信息后所执行的方法
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// The tapped row indexes getServiceIntents. ServiceIntentsLoadTask fills that list in the
		// same order as the names list shown in the dialog.
		RegisterConfirmActivity.setSelectedServiceIntent(RegisterConfirmActivity$1.getActivity(this.holder), (RegisterServicePeopleBO)RegisterConfirmActivity
				.getServiceIntents(
						RegisterConfirmActivity$1.getActivity(this.holder)).get(which));
		// The label comes from the stored selection's value name, so it matches the object that
		// was saved.
		RegisterConfirmActivity.getServiceIntentButton(RegisterConfirmActivity$1.getActivity(this.holder)).setText(
				RegisterConfirmActivity.getSelectedServiceIntent(RegisterConfirmActivity$1.getActivity(this.holder))
						.getValueName());

		dialog.dismiss();
	}
}
