/*
 * Handles a tap in the job-type list dialog. It writes the chosen type's ID and name onto the
 * registration person-info object, shows the name on the job-type button and closes the dialog.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterConfirmActivity$1;

public final class JobTypeSelectListener implements
		DialogInterface.OnClickListener
{
	final RegisterConfirmActivity$1 holder;

	public JobTypeSelectListener(RegisterConfirmActivity$1 r)
	{
		this.holder = r;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// The same BaseBO supplies both the ID and the name, so the pair stored on the person info
		// always describes one job type.
		BaseBO jobType = (BaseBO) RegisterConfirmActivity.getJobTypes(
				RegisterConfirmActivity$1.getActivity(this.holder)).get(which);
		RegisterConfirmActivity.getPersonInfo(
				RegisterConfirmActivity$1.getActivity(this.holder)).setJobTypeID(
						jobType.getID());
		RegisterConfirmActivity.getPersonInfo(
				RegisterConfirmActivity$1.getActivity(this.holder)).setJobTypeName(
						jobType.getName());
		// The button label comes from a separate names list at the same index. getJobTypes and
		// getJobTypeNames must therefore stay aligned in order.
		RegisterConfirmActivity.getJobTypeButton(RegisterConfirmActivity$1.getActivity(this.holder)).setText(
				(CharSequence) RegisterConfirmActivity.getJobTypeNames(
						RegisterConfirmActivity$1.getActivity(this.holder)).get(which));
		dialog.dismiss();
	}
}
