/*
 * Holds a detail row's title, icon, arrow and array of detail text views.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.ImageView;
import android.widget.TextView;

public final class DetailViewHolder {
	public TextView titleView;
	public ImageView iconView;
	public ImageView arrowView;
	public TextView[] detailViews;
}
