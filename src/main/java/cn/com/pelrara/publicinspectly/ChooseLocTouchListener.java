/*
 * Lets the user pick a location on ChooseLocActivity's map by long press; single and double clicks
 * do nothing. A long press hides the tip, marks a search as running, shows a loading text and
 * records the point. It then starts reverse geocoding and moves the single marker to the pressed
 * point.
 */
package cn.com.pelrara.publicinspectly;

import android.os.Handler;
import android.view.View;

import cn.com.pelrara.publicinspectly.report.ChooseLocActivity;

import com.baidu.mapapi.map.MKMapTouchListener;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class ChooseLocTouchListener implements MKMapTouchListener {
	final ChooseLocActivity activity;
	private final Handler handler;

	public ChooseLocTouchListener(final ChooseLocActivity chooseLocActivity,
			final Handler handler) {
		activity = chooseLocActivity;
		this.handler = handler;
	}

	@Override
	public final void onMapClick(final GeoPoint geopoint) {

	}

	@Override
	public final void onMapDoubleClick(final GeoPoint geopoint) {

	}

	@Override
	public final void onMapLongClick(final GeoPoint geopoint) {
		ChooseLocActivity.getTipView(activity).setVisibility(View.INVISIBLE);
		// 隐藏tip信息
		ChooseLocActivity.hideTip(activity);
		// The flag stays true until ChooseLocGeoDecoderListener.onFinish clears it.
		ChooseLocActivity.setSearching(activity, true);
		handler.post(new ChooseLocLoadingRunnable(this));
		ChooseLocActivity.setSelectedPoint(activity, geopoint);
		ChooseLocActivity.getSearch(activity).reverseGeocode(geopoint);

		// 显示选择点，只保留单一marker点
		ChooseLocActivity.getOverlay(activity).removeItem(ChooseLocActivity.getOverlayItem(activity));
		ChooseLocActivity.setOverlayItem(activity, new OverlayItem(geopoint, "", ""));
		ChooseLocActivity.getOverlay(activity).addItem(ChooseLocActivity.getOverlayItem(activity));
		// The map is refreshed so the new marker is drawn, then the view is animated to centre on
		// it.
		activity.mapView.refresh();
		activity.mapView.getController().animateTo(geopoint);
	}
}
