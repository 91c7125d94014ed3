package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.im.group.GroupInfoActivity;
import cn.com.pelrara.publicinspectly.im.group.GroupUserCallBack;
import cn.com.im.socketlibrary.bean.User;

import java.util.ArrayList;

/**
 * 群成员格子的点击: 邀请打开联系人选择, 删除移出该成员, 其余打开成员详情
 */
public final class MemberActionCallBack implements GroupUserCallBack
{
	final GroupInfoActivity activity;

	public MemberActionCallBack(GroupInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onAddNewMember()
	{
		GroupInfoActivity.openContactChooser(activity, (ArrayList) GroupInfoActivity.getMembers(activity));
	}

	@Override
	public void onDelMember(User u)
	{
		GroupInfoActivity.getRequestHelper(activity).removeGroupMember(GroupInfoActivity.getGroupId(activity), u);
	}

	@Override
	public void onOpenMemberDetail(User u)
	{
		activity.openHumanDetail(u.getID());
	}
}
