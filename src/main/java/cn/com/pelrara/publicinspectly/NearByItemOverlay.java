/*
 * Item overlay for NearBySearchActivity's map. A tap on item i logs the index and asks the
 * activity to highlight that item through this overlay. It then returns the base overlay's tap
 * result.
 */
package cn.com.pelrara.publicinspectly;

import android.graphics.drawable.Drawable;

import cn.com.pelrara.publicinspectly.generalsearch.BaseItemedOverlay;
import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspectly.generalsearch.NearBySearchActivity;
import cn.com.pelrara.publicinspectly.util.Logger;

import com.baidu.mapapi.map.MapView;

public final class NearByItemOverlay extends BaseItemedOverlay {
	final NearBySearchActivity activity;
	private final GeneralSearchFragment.SearchItem item;

	public NearByItemOverlay(NearBySearchActivity paramNearBySearchActivity,
			Drawable paramDrawable, MapView paramMapView,
			GeneralSearchFragment.SearchItem paramSearchItem) {
		super(paramDrawable, paramMapView);
		this.activity = paramNearBySearchActivity;
		this.item = paramSearchItem;
	}

	@Override
	protected final boolean onTap(int i) {
		Logger.debug(NearBySearchActivity.getLogTag(this.activity), "兴趣点" + i + "被点击");
		// This runs before super.onTap, so the activity's highlight is set before the default tap
		// handling happens.
		NearBySearchActivity.highlightItem(this.activity, i, this);
		return super.onTap(i);
	}
}
