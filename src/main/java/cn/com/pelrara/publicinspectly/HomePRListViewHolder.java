/*
 * Row holder for HomePRListAdapter, keeping the title, time and count text views along with the
 * owning adapter.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.TextView;

import cn.com.pelrara.publicinspectly.home.HomePRListAdapter;

public final class HomePRListViewHolder {
	final HomePRListAdapter adapter;
	public TextView titleView;
	public TextView timeView;
    public TextView countView;
    
    public HomePRListViewHolder(HomePRListAdapter adapter) {
        this.adapter = adapter;
    }
}
