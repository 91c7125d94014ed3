/*
 * Holds the name and address text views of one POILocationAdapter row, so a reused row can be
 * filled again.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.TextView;

import cn.com.pelrara.publicinspectly.generalsearch.POILocationAdapter;

public final class POILocationViewHolder {
	public TextView nameView;
	public TextView addressView;
	final POILocationAdapter adapter;

	public POILocationViewHolder(POILocationAdapter paramPoiLocationAdapter) {
		this.adapter = paramPoiLocationAdapter;
	}
}
