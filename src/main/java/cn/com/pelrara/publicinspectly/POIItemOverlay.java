/*
 * Map overlay of service points. A tap on item i logs it and asks the activity to highlight that
 * item, then returns the base overlay's own tap result.
 */
package cn.com.pelrara.publicinspectly;

import android.graphics.drawable.Drawable;

import cn.com.pelrara.publicinspectly.convenienceservice.ServicePOIMapActivity;
import cn.com.pelrara.publicinspectly.generalsearch.BaseItemedOverlay;
import cn.com.pelrara.publicinspectly.util.Logger;

import com.baidu.mapapi.map.MapView;

public final class POIItemOverlay extends BaseItemedOverlay {

	final ServicePOIMapActivity activity;

	public POIItemOverlay(ServicePOIMapActivity activity, Drawable marker,
			MapView mapView) {
		super(marker, mapView);
		this.activity = activity;
	}

	@Override
	protected boolean onTap(int i) {
		Logger.debug(ServicePOIMapActivity.getLogTag(activity), "兴趣点" + i + "被点击");
		ServicePOIMapActivity.highlightItem(activity, i, POIItemOverlay.this);
		// The superclass handler still runs after the highlight, so its tap behaviour also
		// applies.
		return super.onTap(i);
	}

}
