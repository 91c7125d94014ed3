/*
 * Implements the Baidu map view listener for SwitchActivity with empty handlers for move, POI
 * click, animation and load events. Only the map snapshot callback acts, and it prints a line to
 * standard output.
 */
package cn.com.pelrara.publicinspectly;

import android.graphics.Bitmap;

import cn.com.pelrara.publicinspectly.generalsearch.SwitchActivity;

import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.MapPoi;

/**
 * 地图事件监听器，只在截图回调时输出信息，其余事件不做处理
 */
public final class MapViewListenerAdapter implements MKMapViewListener {
	private final SwitchActivity activity;

	public MapViewListenerAdapter(SwitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onMapMoveFinish() {
	}

	@Override
	public final void onClickMapPoi(MapPoi mapPoiInfo) {
	}

	@Override
	public final void onGetCurrentMap(Bitmap arg0) {
		// The bitmap argument is not read.
		System.out.println("真的 可以截图么？？");
	}

	@Override
	public final void onMapAnimationFinish() {
	}

	@Override
	public final void onMapLoadFinish() {
	}
}
