/* Stand-in for the Baidu map SDK's ItemizedOverlay: a layer of markers. Each item is drawn with its
 * own marker, or the default one, standing on its point (a dot when there is no drawable). A tap on
 * a marker calls onTap(index) for the nearest such item. */
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {
	/** Half the size of a tap target, in pixels, for items without a drawable. */
	private static final int DOT_RADIUS = 12;

	private final Drawable defaultMarker;
	private final MapView mapView;
	private final ArrayList<Item> items = new ArrayList<Item>();
	private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ItemizedOverlay(Drawable defaultMarker, MapView mapView) {
		this.defaultMarker = defaultMarker;
		this.mapView = mapView;
		dotPaint.setColor(Color.rgb(220, 60, 50));
	}

	public void addItem(Item item) {
		items.add(item);
		mapView.refresh();
	}

	public void addItem(List<Item> list) {
		items.addAll(list);
		mapView.refresh();
	}

	public boolean removeItem(Item item) {
		boolean removed = items.remove(item);
		mapView.refresh();
		return removed;
	}

	/** Redraws an item whose marker was changed. */
	public boolean updateItem(Item item) {
		mapView.refresh();
		return items.contains(item);
	}

	public ArrayList<Item> getAllItem() {
		return new ArrayList<Item>(items);
	}

	/** Called when the item at index is tapped; returns whether the tap was handled. */
	protected boolean onTap(int index) {
		return false;
	}

	/** Called for a tap on the map; passes it on to onTap(index) when it hits a marker. */
	public boolean onTap(GeoPoint point, MapView mapView) {
		Point tap = mapView.toPixels(point);
		int hit = -1;
		long best = Long.MAX_VALUE;
		for (int i = 0; i < items.size(); i++) {
			Item item = items.get(i);
			if (item.getPoint() == null) {
				continue;
			}
			Point p = mapView.toPixels(item.getPoint());
			Drawable marker = markerOf(item);
			int halfWidth = marker == null || marker.getIntrinsicWidth() <= 0 ? DOT_RADIUS : marker.getIntrinsicWidth() / 2;
			int height = marker == null || marker.getIntrinsicHeight() <= 0 ? DOT_RADIUS : marker.getIntrinsicHeight();
			int top = marker == null ? p.y - DOT_RADIUS : p.y - height;
			int bottom = marker == null ? p.y + DOT_RADIUS : p.y;
			if (Math.abs(tap.x - p.x) <= halfWidth && tap.y >= top && tap.y <= bottom) {
				long distance = (long) (tap.x - p.x) * (tap.x - p.x) + (long) (tap.y - p.y) * (tap.y - p.y);
				if (distance < best) {
					best = distance;
					hit = i;
				}
			}
		}
		return hit >= 0 && onTap(hit);
	}

	@Override
	boolean dispatchTap(GeoPoint point, MapView mapView) {
		return onTap(point, mapView);
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		for (Item item : new ArrayList<Item>(items)) {
			if (item.getPoint() == null) {
				continue;
			}
			Point p = mapView.toPixels(item.getPoint());
			Drawable marker = markerOf(item);
			if (marker == null || marker.getIntrinsicWidth() <= 0 || marker.getIntrinsicHeight() <= 0) {
				canvas.drawCircle(p.x, p.y, DOT_RADIUS / 2f, dotPaint);
			} else {
				int w = marker.getIntrinsicWidth();
				int h = marker.getIntrinsicHeight();
				marker.setBounds(p.x - w / 2, p.y - h, p.x + w / 2, p.y);
				marker.draw(canvas);
			}
		}
	}

	private Drawable markerOf(Item item) {
		return item.getMarker() != null ? item.getMarker() : defaultMarker;
	}
}
