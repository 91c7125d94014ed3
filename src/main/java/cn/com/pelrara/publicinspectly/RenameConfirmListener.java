package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.im.group.GroupInfoActivity;

/**
 * 确认修改群名称: 名称为空时只提示, 与原名相同时不请求
 */
public final class RenameConfirmListener implements DialogInterface.OnClickListener
{
	final GroupInfoActivity activity;

	public RenameConfirmListener(GroupInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		String name = GroupInfoActivity.getNameEditText(activity).getText().toString().trim();
		if (name.length() == 0)
		{
			activity.makeToast("群名称不能为空");
		}
		else if (!name.equals(GroupInfoActivity.getGroup(activity).getName()))
		{
			GroupInfoActivity.getRequestHelper(activity).updateGroupName(GroupInfoActivity.getGroupId(activity), name);
		}
	}
}
