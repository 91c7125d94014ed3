package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.im.group.GroupInfoActivity;

/**
 * 确认解散该群
 */
public final class DissolveGroupConfirm implements DialogInterface.OnClickListener
{
	final GroupInfoActivity activity;

	public DissolveGroupConfirm(GroupInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		GroupInfoActivity.getRequestHelper(activity).dismissGroup(GroupInfoActivity.getGroupId(activity));
	}
}
