/* Stand-in for the Baidu map SDK's MapView, the map renderer. It draws no base map: a plain
 * background with its overlays on top, placed by a simple projection around the controller's centre
 * (256 pixels per 360 degrees of longitude at zoom 0, doubling per level; latitude stretched by
 * 1/cos of the centre latitude). A drag moves the centre; a tap goes to the overlays from the top
 * down and then to the touch listener as onMapClick; double tap and long press go to the touch
 * listener as well. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.BMapManager;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends View {
	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private MKMapViewListener viewListener;
	private MKMapTouchListener touchListener;
	private final GestureDetector gestureDetector;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setBackgroundColor(Color.rgb(236, 234, 226));
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				Point c = toPixels(controller.getCenter());
				controller.setCenter(fromPixels((int) (c.x + distanceX), (int) (c.y + distanceY)));
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				GeoPoint point = fromPixels((int) e.getX(), (int) e.getY());
				if (controller.isClickEnabled()) {
					for (int i = overlays.size() - 1; i >= 0; i--) {
						if (overlays.get(i).dispatchTap(point, MapView.this)) {
							return true;
						}
					}
				}
				if (touchListener != null) {
					touchListener.onMapClick(point);
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				if (touchListener != null) {
					touchListener.onMapDoubleClick(fromPixels((int) e.getX(), (int) e.getY()));
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e) {
				if (touchListener != null) {
					touchListener.onMapLongClick(fromPixels((int) e.getX(), (int) e.getY()));
				}
			}
		});
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	/** Redraws the map; callable from any thread. */
	public void refresh() {
		postInvalidate();
	}

	public float getZoomLevel() {
		return controller.getZoom();
	}

	public void regMapViewListener(BMapManager manager, MKMapViewListener listener) {
		viewListener = listener;
	}

	public void regMapTouchListner(MKMapTouchListener listener) {
		touchListener = listener;
	}

	public void onPause() {
	}

	public void onResume() {
		refresh();
	}

	public void destroy() {
		overlays.clear();
		viewListener = null;
		touchListener = null;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (viewListener != null) {
			viewListener.onMapLoadFinish();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (Overlay overlay : new ArrayList<Overlay>(overlays)) {
			overlay.draw(canvas, this);
		}
	}

	private double pixelsPerDegree() {
		return 256 * Math.pow(2, controller.getZoom()) / 360;
	}

	private double latitudeStretch() {
		return 1 / Math.cos(Math.toRadians(controller.getCenter().getLatitudeE6() / 1e6));
	}

	/** Screen position of a point, in view coordinates. */
	Point toPixels(GeoPoint point) {
		GeoPoint center = controller.getCenter();
		double k = pixelsPerDegree();
		double x = getWidth() / 2.0 + (point.getLongitudeE6() - center.getLongitudeE6()) / 1e6 * k;
		double y = getHeight() / 2.0 - (point.getLatitudeE6() - center.getLatitudeE6()) / 1e6 * k * latitudeStretch();
		return new Point((int) Math.round(x), (int) Math.round(y));
	}

	/** The point under a screen position. */
	GeoPoint fromPixels(int x, int y) {
		GeoPoint center = controller.getCenter();
		double k = pixelsPerDegree();
		double lon = center.getLongitudeE6() / 1e6 + (x - getWidth() / 2.0) / k;
		double lat = center.getLatitudeE6() / 1e6 - (y - getHeight() / 2.0) / (k * latitudeStretch());
		return new GeoPoint((int) Math.round(lat * 1e6), (int) Math.round(lon * 1e6));
	}
}
