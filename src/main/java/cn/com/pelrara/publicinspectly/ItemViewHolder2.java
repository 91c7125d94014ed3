/*
 * Holds an item row's title, icon and child container.
 */
package cn.com.pelrara.publicinspectly;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder2 {
	public TextView titleView;
	public ImageView iconView;
	public ViewGroup container;
}
