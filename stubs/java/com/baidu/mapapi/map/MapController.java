/* Stand-in for the Baidu map SDK's MapController: the centre and zoom level of a MapView. Moves are
 * immediate (no animation); the zoom level runs from 3 to 19. */
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {
	static final float MIN_ZOOM = 3;
	static final float MAX_ZOOM = 19;

	private final MapView mapView;
	private GeoPoint center = new GeoPoint(0, 0);
	private float zoom = 12;
	private boolean clickEnabled = true;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void enableClick(boolean enabled) {
		clickEnabled = enabled;
	}

	public void setCenter(GeoPoint point) {
		if (point != null) {
			center = point;
			mapView.refresh();
		}
	}

	public void animateTo(GeoPoint point) {
		setCenter(point);
	}

	public float setZoom(float level) {
		zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, level));
		mapView.refresh();
		return zoom;
	}

	public boolean zoomIn() {
		if (zoom >= MAX_ZOOM) {
			return false;
		}
		setZoom(zoom + 1);
		return true;
	}

	public boolean zoomOut() {
		if (zoom <= MIN_ZOOM) {
			return false;
		}
		setZoom(zoom - 1);
		return true;
	}

	/** Picks the largest zoom level at which the given span fits into the view. */
	public void zoomToSpan(int latSpanE6, int lonSpanE6) {
		int width = mapView.getWidth();
		int height = mapView.getHeight();
		if (width <= 0 || height <= 0 || (latSpanE6 <= 0 && lonSpanE6 <= 0)) {
			return;
		}
		double pixelsPerDegree = Math.min(width / Math.max(lonSpanE6 / 1e6, 1e-6),
				height / Math.max(latSpanE6 / 1e6 / Math.cos(Math.toRadians(center.getLatitudeE6() / 1e6)), 1e-6));
		setZoom((float) Math.floor(Math.log(pixelsPerDegree * 360 / 256) / Math.log(2)));
	}

	GeoPoint getCenter() {
		return center;
	}

	float getZoom() {
		return zoom;
	}

	boolean isClickEnabled() {
		return clickEnabled;
	}
}
