package cn.com.pelrara.publicinspectly;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspectly.im.group.GroupInfoActivity;

/**
 * 群信息变化的广播: 重新显示群信息
 */
public final class GroupInfoChangeReceiver extends BroadcastReceiver
{
	final GroupInfoActivity activity;

	public GroupInfoChangeReceiver(GroupInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent)
	{
		activity.refresh();
	}
}
