/*
 * Holds the title, subtitle and time text views of one service point row, so the adapter can reuse
 * them.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.TextView;

import cn.com.pelrara.publicinspectly.convenienceservice.ServicePOIItemListAdapter;

public final class POIItemViewHolder {

	public TextView titleText;
	public TextView subtitleText;
	public TextView timeText;
	final ServicePOIItemListAdapter adapter;

	public POIItemViewHolder(ServicePOIItemListAdapter adapter) {
		this.adapter = adapter;
	}

}
