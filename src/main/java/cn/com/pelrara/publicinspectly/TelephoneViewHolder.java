/*
 * Holds the name, phone and icon views of one row for CGTelephoneActivity$MyAdapter, so a reused
 * row can be refilled through these fields.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.home.CGTelephoneActivity$MyAdapter;

public final class TelephoneViewHolder {
	public TextView name;
	public TextView phone;
	public ImageView icon;
	private final CGTelephoneActivity$MyAdapter adapter;

	public TelephoneViewHolder(CGTelephoneActivity$MyAdapter adapter) {
		this.adapter = adapter;
	}
}
