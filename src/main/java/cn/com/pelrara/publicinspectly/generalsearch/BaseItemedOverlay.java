/*
 * Map item overlay base that consumes every tap on an item but, for a tap on the map itself, runs
 * the parent handling and then reports the tap as unconsumed.
 */
package cn.com.pelrara.publicinspectly.generalsearch;

import android.graphics.drawable.Drawable;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 覆盖物基类，统一覆盖物点击行为
 * 
 */
public abstract class BaseItemedOverlay extends ItemizedOverlay<OverlayItem> {
	public BaseItemedOverlay(Drawable defaultMarker, MapView mapView) {
		super(defaultMarker, mapView);
	}

	@Override
	protected boolean onTap(int index) {
		return true;
	}

	@Override
	public boolean onTap(GeoPoint point, MapView mapView) {
		super.onTap(point, mapView);
		return false;
	}
}
