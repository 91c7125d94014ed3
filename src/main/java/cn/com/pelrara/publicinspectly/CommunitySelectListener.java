/*
 * Handles a tap in the community list dialog on the registration screen. It stores the chosen
 * CommunityBO as the activity's selected community, shows its name on the community button and
 * closes the dialog.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.infopersonal.V2.CommunityBO;
import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterConfirmActivity$1;

public final class CommunitySelectListener implements
DialogInterface.OnClickListener
{
	final RegisterConfirmActivity$1 holder;

	public CommunitySelectListener(RegisterConfirmActivity$1 r)
	{
		this.holder = r;
	}
	
/*
 * 选择信息后所执行的方法
 */
@Override
public final void onClick(DialogInterface dialog, int which)
{
	// The community list is rebuilt by StreetSelectListener in step with the names shown in the
	// dialog, so row i and element i are the same community.
	RegisterConfirmActivity.setSelectedCommunity(RegisterConfirmActivity$1.getActivity(this.holder), (CommunityBO)RegisterConfirmActivity
			.getCommunities(
					RegisterConfirmActivity$1.getActivity(this.holder)).get(which));
	// The label is read back from the stored selection, so it comes from the CommunityBO object
	// and not from the names list.
	RegisterConfirmActivity.getCommunityButton(RegisterConfirmActivity$1.getActivity(this.holder)).setText(
			RegisterConfirmActivity.getSelectedCommunity(RegisterConfirmActivity$1.getActivity(this.holder))
					.getCommunityName());
	// 取消列表框
	dialog.dismiss();
}
}
