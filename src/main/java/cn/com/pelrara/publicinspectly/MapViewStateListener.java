/*
 * Map view listener for MapActivity that only logs: one info line when a map screenshot arrives
 * and one when the map finishes its first load. The bitmap is not kept, and the move, POI click
 * and animation callbacks do nothing.
 */
package cn.com.pelrara.publicinspectly;

import android.graphics.Bitmap;

import cn.com.pelrara.publicinspectly.generalsearch.MapActivity;
import cn.com.pelrara.publicinspectly.util.Logger;

import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;

public final class MapViewStateListener implements MKMapViewListener {
	final MapActivity activity;

	public MapViewStateListener(MapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMapMoveFinish() {
	}

	@Override
	public void onClickMapPoi(MapPoi paramMapPoi) {
	}

	@Override
	public void onGetCurrentMap(Bitmap b) {
		Logger.info("[MapActivity]", "地图截图成功");
	}

	@Override
	public void onMapAnimationFinish() {
	}

	@Override
	public void onMapLoadFinish() {
		Logger.info("[MapActivity]", "地图初始化加载完成");
	}
}
