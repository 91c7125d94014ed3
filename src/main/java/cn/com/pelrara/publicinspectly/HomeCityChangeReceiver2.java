/*
 * Listens for the city-selection broadcast and shows the chosen city's name in the fragment's city
 * label, reading the CityBo from the Serializable extra "city".
 */
package cn.com.pelrara.publicinspectly;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspectly.home.ChooseCityActivity.CityBo;
import cn.com.pelrara.publicinspectly.home.HomeFragment;

public final class HomeCityChangeReceiver2 extends BroadcastReceiver {
	final HomeFragment fragment;

	public HomeCityChangeReceiver2(HomeFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// Only this action updates the label; any other broadcast delivered to this receiver is
		// ignored.
		if(intent.getAction().equals("cn.com.pelrara.publicinspectly.home.ChooseCityActivity.cityend")){
			CityBo newCity = (CityBo) intent.getSerializableExtra("city");
			HomeFragment.getCityNameView(fragment).setText(newCity.getCityName());
		}
	}

}
