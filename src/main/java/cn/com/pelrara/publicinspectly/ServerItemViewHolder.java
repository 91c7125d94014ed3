/*
 * Holds the title, status and detail text views of one row for the server item list adapter it is
 * created with.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.TextView;

import cn.com.pelrara.publicinspectly.serverprovider.ServerItemListAdapter;

public final class ServerItemViewHolder {
	// labels
	public TextView detailView;
	public TextView statusView;
	public TextView titleView;
	final ServerItemListAdapter adapter;

	public ServerItemViewHolder(final ServerItemListAdapter adapter) {
		this.adapter = adapter;
	}
}
