/*
 * Refreshes the HomeActivity header when a city is chosen. It shows the new city name, empties
 * both banner lists, hands the empty image list to the banner, and then calls loadNews.
 */
package cn.com.pelrara.publicinspectly;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspectly.home.ChooseCityActivity.CityBo;
import cn.com.pelrara.publicinspectly.home.HomeActivity;

public final class HomeCityChangeReceiver extends BroadcastReceiver {
	final HomeActivity activity;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("cn.com.pelrara.publicinspectly.home.ChooseCityActivity.cityend")) {
			// cityBo is used without a null check, so this broadcast must carry a city extra.
			CityBo cityBo = (CityBo) intent.getSerializableExtra("city");
			HomeActivity.getCityNameText(activity).setText(cityBo.getCityName());
			HomeActivity.getBannerSources(activity).clear();
			HomeActivity.getBannerTexts(activity).clear();
			HomeActivity.getBanner(activity).setImageSource(HomeActivity.getBannerSources(activity));
			HomeActivity.loadNews(activity);
		}
	}

	public HomeCityChangeReceiver(final HomeActivity activity) {
		this.activity = activity;
	}
}
