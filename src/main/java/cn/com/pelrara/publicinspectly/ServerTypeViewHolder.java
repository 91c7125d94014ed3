/*
 * Holds one list row's name, description and count TextViews for ServerTypeListAdapter, so a
 * recycled row reuses them without looking them up again.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.TextView;

import cn.com.pelrara.publicinspectly.serverprovider.ServerTypeListAdapter;

public final class ServerTypeViewHolder {
	public TextView nameText;
	public TextView descriptionText;
	public TextView countText;
	final ServerTypeListAdapter adapter;
	
	public ServerTypeViewHolder(ServerTypeListAdapter adapter) {
		this.adapter = adapter;
	}

}
