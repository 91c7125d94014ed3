/*
 * Receives LocateService's located-city broadcast and updates ChooseCityActivity's static current
 * city. A null city sets LocateService's send-broadcast flag to true. A found city sets the flag
 * to false and copies its code and name into display-list entry 1, so that list needs at least two
 * entries, and then refreshes the adapter.
 */
package cn.com.pelrara.publicinspectly;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspectly.generalsearch.LocateService;
import cn.com.pelrara.publicinspectly.home.ChooseCityActivity;
import cn.com.pelrara.publicinspectly.home.ChooseCityActivity.CityBo;

/**
 * 用于接收<code>LocateService</code>定位服务返回给定当前定位城市的广播
 */
public final class LocateSuccessReceiver extends BroadcastReceiver {
	private final ChooseCityActivity activity;

	public LocateSuccessReceiver(ChooseCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent data) {
		// Broadcasts with any other action are ignored.
		if (data.getAction().equals(
				"cn.com.pelrara.publicinspectly.generalsearch.locateService.locate_success")) {
			// A missing "city" extra yields null here, which takes the null branch below.
			ChooseCityActivity.setCurrentCity((ChooseCityActivity.CityBo) data
					.getSerializableExtra("city"));
			if (ChooseCityActivity.getCurrentCity() == null) {
				// 定位到的城市为null：是
				LocateService.setSendBroadcast(true);
			} else {
				// 定位到的城市为null：否
				LocateService.setSendBroadcast(false);
				// 经定位服务获取到当前城市，本Activity的“当前城市”变更，刷新适配器。
				((ChooseCityActivity.CityBo) ChooseCityActivity.getDisplayList(activity).get(1)).setCityCode(
						ChooseCityActivity.getCurrentCity().getCityCode());
				((ChooseCityActivity.CityBo) ChooseCityActivity.getDisplayList(activity).get(1)).setCityName(
						ChooseCityActivity.getCurrentCity().getCityName());
				ChooseCityActivity.getCityAdapter(activity).notifyDataSetChanged();
			}
		}
	}
}
