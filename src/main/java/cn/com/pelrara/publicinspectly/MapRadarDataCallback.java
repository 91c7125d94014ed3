/*
 * Receives the count and points found for one radar item and hands them to MapRadarItemUpdateTask.
 * The task is posted on the radar panel, so the item and the map are updated through that view's
 * message queue rather than on the calling thread.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.radar.IMapRadarItem;
import cn.com.pelrara.publicinspectly.radar.MapRadarActivity;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public final class MapRadarDataCallback implements
		IMapRadarItem.CallBackOnGetData {
	final MapRadarActivity activity;
	private final MapRadarActivity.MapRadarItem item;

	public MapRadarDataCallback(final MapRadarActivity mapRadarActivity,
			final MapRadarActivity.MapRadarItem mapRadarItem) {
		activity = mapRadarActivity;
		item = mapRadarItem;
	}

	@Override
	public final void onFinish(final int count, final List<GeoPoint> geoPoints) {
		MapRadarActivity.getRadarPanel(activity).post(
				new MapRadarItemUpdateTask(this, item, count, geoPoints));
	}
}
