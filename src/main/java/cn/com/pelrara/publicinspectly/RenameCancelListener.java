package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.im.group.GroupInfoActivity;

/**
 * 取消修改群名称
 */
public final class RenameCancelListener implements DialogInterface.OnClickListener
{
	final GroupInfoActivity activity;

	public RenameCancelListener(GroupInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
