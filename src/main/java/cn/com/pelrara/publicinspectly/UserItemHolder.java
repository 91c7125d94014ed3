/*
 * Keeps one user row's title and time views for reuse when the user list adapter recycles rows.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.TextView;

import cn.com.pelrara.publicinspectly.home.UserListAdapter;

/**
 * 缓存人员列表项的视图，用于listview优化
 */
public final class UserItemHolder {
	public TextView titleView;
	public TextView timeView;
	final UserListAdapter adapter;
	public UserItemHolder(UserListAdapter adapter) {
		this.adapter = adapter;
	}
}
