/*
 * Redraws the radar points for the next item that has data. It clears the panel's points, waits
 * 200 ms, draws the list around the given point, advances the selected index and refreshes the
 * item list. MapRadarLocateTask creates it and posts it on the panel.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.radar.MapRadarActivity;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

final class MapRadarDrawTask implements Runnable {
	final MapRadarLocateTask owner;
	private final List points;
	private final GeoPoint point;

	MapRadarDrawTask(final MapRadarLocateTask mapRadarLocateTask,
			final List list, final GeoPoint geoPoint) {
		owner = mapRadarLocateTask;
		points = list;
		point = geoPoint;
	}

	@Override
	public final void run() {
		MapRadarActivity.getRadarPanel(owner.activity).removeMapRadaroint();

		try {
			// The sleep blocks whichever thread runs this task. An interrupt only prints the
			// trace, and drawing still goes ahead.
			Thread.sleep(200L);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		MapRadarActivity.drawRadarPoints(owner.activity, points, point);
		MapRadarActivity.setSelectedIndex(owner.activity,
				MapRadarActivity.getSelectedIndex(owner.activity) + 1);
		MapRadarActivity.getItemAdapter(owner.activity).notifyDataSetChanged();
	}
}
