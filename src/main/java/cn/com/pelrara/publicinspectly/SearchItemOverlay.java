/*
 * Map overlay of search points for SwitchActivity. Its tap handler logs the tapped index and
 * passes it, together with this overlay, to SwitchActivity.selectOverlayItem.
 */
package cn.com.pelrara.publicinspectly;

import android.graphics.drawable.Drawable;

import cn.com.pelrara.publicinspectly.generalsearch.BaseItemedOverlay;
import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspectly.generalsearch.SwitchActivity;
import cn.com.pelrara.publicinspectly.util.Logger;

import com.baidu.mapapi.map.MapView;

/**
 * 用于显示兴趣点的<code>itemizedOverlay</code>，响应了给定的兴趣点被单击事件。
 */
public final class SearchItemOverlay extends BaseItemedOverlay {
	private final SwitchActivity activity;
	private final GeneralSearchFragment.SearchItem searchItem;

	public SearchItemOverlay(SwitchActivity activity, Drawable defaultMarker, MapView mMapView,
			GeneralSearchFragment.SearchItem searchItem) {
		super(defaultMarker, mMapView);
		this.activity = activity;
		this.searchItem = searchItem;
	}

	@Override
	protected final boolean onTap(int i) {
		Logger.debug(SwitchActivity.getLogTag(activity), "兴趣点" + i + "被点击");
		SwitchActivity.selectOverlayItem(activity, i, this);
		// The base overlay still handles the tap after the activity has been told, and its result
		// is returned.
		return super.onTap(i);
	}
}
