/* Stand-in for the Baidu map SDK's MyLocationOverlay: the user's position as a blue dot. A tap on
 * the dot calls dispatchTap(). The stand-in has no compass to show. */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MyLocationOverlay extends Overlay {
	private static final int DOT_RADIUS = 8;

	private final MapView mapView;
	private LocationData data;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MyLocationOverlay(MapView mapView) {
		this.mapView = mapView;
		paint.setColor(Color.rgb(40, 100, 220));
	}

	public void setData(LocationData data) {
		this.data = data;
		mapView.refresh();
	}

	public void enableCompass() {
	}

	/** Called when the location dot is tapped; returns whether the tap was handled. */
	protected boolean dispatchTap() {
		return false;
	}

	@Override
	boolean dispatchTap(GeoPoint point, MapView mapView) {
		if (data == null) {
			return false;
		}
		Point dot = mapView.toPixels(locationPoint());
		Point tap = mapView.toPixels(point);
		return Math.abs(tap.x - dot.x) <= 2 * DOT_RADIUS && Math.abs(tap.y - dot.y) <= 2 * DOT_RADIUS && dispatchTap();
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		if (data == null) {
			return;
		}
		Point p = mapView.toPixels(locationPoint());
		canvas.drawCircle(p.x, p.y, DOT_RADIUS, paint);
	}

	private GeoPoint locationPoint() {
		return new GeoPoint((int) (data.latitude * 1e6), (int) (data.longitude * 1e6));
	}
}
