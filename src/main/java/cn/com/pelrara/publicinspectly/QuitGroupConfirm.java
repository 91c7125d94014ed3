package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.im.group.GroupInfoActivity;

/**
 * 确认退出该群
 */
public final class QuitGroupConfirm implements DialogInterface.OnClickListener
{
	final GroupInfoActivity activity;

	public QuitGroupConfirm(GroupInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		GroupInfoActivity.getRequestHelper(activity).exitGroup(GroupInfoActivity.getGroupId(activity));
	}
}
