/*
 * Holds the text and icon views of one row in SwitchActivity.MyItemListAdaptor, so a reused row
 * can be refilled directly through these fields.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.generalsearch.SwitchActivity;

/**
 * 用于优化<code>MyItemListAdaptor</code>中<code>getView</code>方法效率的ViewHolder
 */
public final class ItemViewHolder {
	public TextView text;
	public ImageView icon;
	private final SwitchActivity.MyItemListAdaptor adaptor;

	public ItemViewHolder(SwitchActivity.MyItemListAdaptor adaptor) {
		this.adaptor = adaptor;
	}
}
