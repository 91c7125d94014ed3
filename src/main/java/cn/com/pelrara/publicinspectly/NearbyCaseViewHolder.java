/*
 * Holds the views of one NearbyCaseAdaptor row, such as title, time, address, status, icons and
 * the media grid, so a reused row can be filled again without looking its views up.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.generalsearch.NearbyCaseAdaptor;
import cn.com.pelrara.publicinspectly.widget.XGridView;

public final class NearbyCaseViewHolder {
	public XGridView gridView;
	public TextView timeView;
	public TextView addressView;
	public TextView statusView;
	public TextView titleView;
	public ImageView arrowView;
	public LinearLayout mediaLayout;
	public TextView countView;
	public ImageView photoView;
	public ImageView iconView;
	final NearbyCaseAdaptor adaptor;

	public NearbyCaseViewHolder(NearbyCaseAdaptor paramNearbyCaseAdaptor) {
		this.adaptor = paramNearbyCaseAdaptor;
	}
}
