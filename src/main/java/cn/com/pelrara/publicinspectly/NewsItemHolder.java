/*
 * Keeps one news row's icon, title and content views for reuse when a row is recycled.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 缓存新闻列表项的视图，用于listview优化
 */
public final class NewsItemHolder {
	public ImageView iconView;
	public TextView titleView;
	public TextView contentView;

}
