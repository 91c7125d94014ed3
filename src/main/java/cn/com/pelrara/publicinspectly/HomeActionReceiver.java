/*
 * Handles four HomeActivity broadcasts, told apart by action string: a data-service stage change,
 * the end of resource initialisation, a city chosen in ChooseCityActivity, and a successful login.
 * The city branch writes the new city into SysConfig and shared preferences, and can start a point
 * search through the static HomeActivity.locateService, which HomeLocateServiceConnection sets.
 * The stage and city branches use activity.basicDataService, which HomeBasicDataServiceConnection
 * fills in.
 */
package cn.com.pelrara.publicinspectly;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.generalsearch.MySearchListener.GetSearchPoinImpl;
import cn.com.pelrara.publicinspectly.home.ChooseCityActivity.CityBo;
import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.home.XGridViewAdapter;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

public final class HomeActionReceiver extends BroadcastReceiver {
	final HomeActivity activity;

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("cn.com.pelrara.publicinspectly.BasicDataService.STAGE_CHANGE".equals(action)) {
			String.valueOf(activity.basicDataService.getCurrentStage());
			if (activity.basicDataService.getCurrentStage() >= 2) {
			}
		} else if ("cn.com.pelrara.publicinspectly.BasicDataService.INITIAL_END".equals(action)) {
			// A missing result extra counts as false, so the failure toast is shown and the
			// activity is closed.
			boolean result = intent.getBooleanExtra("result", false);
			if (!result) {
				Toast.makeText(activity.getApplicationContext(), "资源初始化失败", Toast.LENGTH_LONG).show();
				HomeActivity.finishActivity(activity);
			}
		} else if ("cn.com.pelrara.publicinspectly.home.ChooseCityActivity.cityend".equals(action)) {
			CityBo cityBo = (CityBo) intent.getSerializableExtra("city");
			// Work is done only when the chosen code differs from the current one; the comparison
			// ignores case, so a code that differs only in letter case changes nothing.
			if (cityBo != null) {
				if (!cityBo.getCityCode().equalsIgnoreCase(SysConfig.getNowcitycode())) {
					activity.basicDataService.setCurrentStage(2, true);
					SysConfig.setNowcitycode(cityBo.getCityCode());
					SysConfig.setNowcityName(cityBo.getCityName());
					SysConfig.setNowLocateCitycode(cityBo.getLocateCode());
					SysConfig.setNowLocateCityName(cityBo.getLocateName());
					// Names and values are index-aligned arrays: the nth name is stored with the
					// nth value in SP_CHOOSED_CITY.
					String value_name[] = { "CHOOSED_CITY_CODE", "CHOOSED_CITY_NAME", "CHOOSED_LOCATECITY_CODE",
							"CHOOSED_LOCATECITY_NAME" };
					String value_values[] = { cityBo.getCityCode(), cityBo.getCityName(), cityBo.getLocateCode(),
							cityBo.getLocateName() };
					SharedPrefTool.setValueArray("SP_CHOOSED_CITY", value_name, value_values);
					// A search runs only when the chosen locate code differs from the one saved
					// under SP_LOCATE_CITY.
					String locateCityCode = SharedPrefTool.getValue("SP_LOCATE_CITY", "LOCATE_CITY_CODE", "");
					if (!cityBo.getLocateCode().equals(locateCityCode)) {
						// The callback is set before poiSearchInCity is called, so its results go
						// to a new GetSearchPoinImpl; the search uses the locate city name and a
						// fixed keyword.
						HomeActivity.locateService.getSearchListener().setGetSearchPointCaller(
								new GetSearchPoinImpl());
						HomeActivity.locateService.getmMKSearch().poiSearchInCity(
								cityBo.getLocateName(), "市政府");
					}
				}
			}
		} else if (HomeActivity.LOGIN_SUCCESS.equals(action)) {
			// On login, the grid adapter gets the current personal info, read fresh through a new
			// InfoPersonalDAO.
			XGridViewAdapter gridAdapter = HomeActivity.getGridAdapter(activity);
			InfoPersonalDAO infoPersonalDAO = new InfoPersonalDAO();
			gridAdapter.setInfoPerson(infoPersonalDAO.queryCurinfoPersonal());
		}
	}

	public HomeActionReceiver(final HomeActivity activity) {
		this.activity = activity;
	}
}
