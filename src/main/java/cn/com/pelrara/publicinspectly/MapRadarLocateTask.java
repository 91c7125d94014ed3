/*
 * Timer task that picks the next radar item with data and updates the item selection. It then
 * posts a MapRadarDrawTask to the radar panel, so drawing goes through the panel's queue instead
 * of the timer thread.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.radar.MapRadarActivity;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;
import java.util.TimerTask;

public final class MapRadarLocateTask extends TimerTask {
	final MapRadarActivity activity;
	private final GeoPoint point;

	public MapRadarLocateTask(final MapRadarActivity mapRadarActivity,
			final GeoPoint geoPoint) {
		activity = mapRadarActivity;
		point = geoPoint;
	}

	@Override
	public final void run() {
		List list = MapRadarActivity.findNextItemWithData(activity);
		MapRadarActivity.refreshItemSelection(activity);
		MapRadarActivity.getRadarPanel(activity).post(
				new MapRadarDrawTask(this, list, point));
	}
}
