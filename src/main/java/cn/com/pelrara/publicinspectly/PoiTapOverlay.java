/*
 * POI overlay for MySearchListener's search results. Tapping POI i logs the index and refreshes
 * the listener's brief POI info. When that POI has catering details, it also starts a detail
 * search by its uid before the default tap handling.
 */
package cn.com.pelrara.publicinspectly;

import android.app.Activity;

import cn.com.pelrara.publicinspectly.generalsearch.MySearchListener;
import cn.com.pelrara.publicinspectly.util.Logger;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.search.MKPoiInfo;

public final class PoiTapOverlay extends PoiOverlay {
	final MySearchListener listener;

	public PoiTapOverlay(MySearchListener paramMySearchListener,
			Activity paramActivity, MapView paramMapView) {
		super(paramActivity, paramMapView);
		this.listener = paramMySearchListener;
	}

	@Override
	protected final boolean onTap(int i) {
		Logger.debug("MySearchListener", "兴趣点" + i + "被点击");
		MKPoiInfo poi = getPoi(i);
		MySearchListener.refreshPoiSimpleInfo(this.listener);
		if (poi.hasCaterDetails)
			MySearchListener.getSearch(this.listener).poiDetailSearch(poi.uid);
		return super.onTap(i);
	}
}
