/*
 * Applies one radar item's finished search. It stores the count and finish flag, keeps a non-empty
 * point list in the activity's data map under the item name, draws the points around the user's
 * location and logs the drawing time. Once every item has finished, it shows the success status
 * and stops the scan. It then either schedules the scan timer over the stored data or shows the
 * no-data status, and finally disables first launch.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.radar.MapRadarActivity;
import cn.com.pelrara.publicinspectly.util.Logger;

import java.util.List;

final class MapRadarItemUpdateTask implements Runnable {
	final MapRadarDataCallback owner;
	private final MapRadarActivity.MapRadarItem item;
	private final int count;
	private final List points;

	MapRadarItemUpdateTask(final MapRadarDataCallback mapRadarDataCallback,
			final MapRadarActivity.MapRadarItem mapRadarItem, final int i, final List list) {
		owner = mapRadarDataCallback;
		item = mapRadarItem;
		count = i;
		points = list;
	}

	@Override
	public final void run() {
		item.setItemNum(count);
		item.setIsFinish(true);
		MapRadarActivity.getItemAdapter(owner.activity).notifyDataSetChanged();

		// Null or empty lists are not stored, so the data map only holds items that produced
		// points; the no-data check below relies on this.
		if (points != null && points.size() > 0) {
			MapRadarActivity.getItemDataMap(owner.activity).put(item.getItemName(), points);
		}

		Logger.info("[MapRadar]", item.getItemName() + "count:" + count
				+ " :Finished");
		long t = System.currentTimeMillis();
		MapRadarActivity.drawRadarPoints(owner.activity, points, MapRadarActivity.getMyLocation(owner.activity));
		Logger.debug("[MapRadar]",
				item.getItemName() + "画点耗时：" + (System.currentTimeMillis() - t));

		if (MapRadarActivity.allItemsFinished(owner.activity)) {
			Logger.info("[MapRadar]", "MapRadarItemsAllFinshed");
			// The success status is shown first and is replaced straight after by the no-data
			// status when no item produced points.
			MapRadarActivity.showRadarStatus(owner.activity, MapRadarStatus.MAP_RADAR_STATU_SUCCESS);
			MapRadarActivity.stopScan(owner.activity);

			if (MapRadarActivity.getItemDataMap(owner.activity) != null
					&& MapRadarActivity.getItemDataMap(owner.activity).size() > 0) {
				// 显示相关资源
				MapRadarActivity.scheduleScanTimer(owner.activity,
						MapRadarActivity.getMyLocation(owner.activity));
			} else {
				// 显示暂无数据
				MapRadarActivity.showRadarStatus(owner.activity,
						MapRadarStatus.MAP_RADAR_STATU_NO_DATA);
			}
			MapRadarActivity.disableFirstLaunch(owner.activity);
		}
	}
}
