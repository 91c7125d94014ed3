package cn.com.pelrara.publicinspectly;

import android.view.View;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.im.group.GroupInfoActivity;

/**
 * 群信息界面的视图: 人数、群名称、群主, 可点击的各行和退出行的文字
 */
public final class GroupInfoViews
{
	final GroupInfoActivity activity;
	public TextView memberCountText;
	public TextView groupNameText;
	public TextView creatorNameText;
	public View nameRow;
	public View creatorRow;
	public View quitRow;
	public TextView quitText;

	public GroupInfoViews(GroupInfoActivity activity)
	{
		this.activity = activity;
	}
}
