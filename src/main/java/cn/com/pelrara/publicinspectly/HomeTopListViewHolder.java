/*
 * Row holder keeping the title and count text views, tied to its HomeTopListAdapter.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.TextView;

import cn.com.pelrara.publicinspectly.home.HomeTopListAdapter;

public final class HomeTopListViewHolder {
	final HomeTopListAdapter adapter;
	public TextView titleView;
    public TextView countView;
    
    public HomeTopListViewHolder(HomeTopListAdapter adapter) {
        this.adapter = adapter;
    }
}
