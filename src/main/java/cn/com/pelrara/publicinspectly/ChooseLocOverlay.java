/*
 * Marker overlay for ChooseLocActivity. It passes the marker drawable and map view straight to
 * BaseItemedOverlay and keeps a reference to the activity.
 */
package cn.com.pelrara.publicinspectly;

import android.graphics.drawable.Drawable;

import cn.com.pelrara.publicinspectly.generalsearch.BaseItemedOverlay;
import cn.com.pelrara.publicinspectly.report.ChooseLocActivity;

import com.baidu.mapapi.map.MapView;

public final class ChooseLocOverlay extends BaseItemedOverlay {
	final ChooseLocActivity activity;

	public ChooseLocOverlay(final ChooseLocActivity chooseLocActivity,
			final Drawable markerDrawable, final MapView mapView) {
		super(markerDrawable, mapView);
		this.activity = chooseLocActivity;
	}
}
