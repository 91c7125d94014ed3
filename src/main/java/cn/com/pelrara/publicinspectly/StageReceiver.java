package cn.com.pelrara.publicinspectly;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.generalsearch.MySearchListener.GetSearchPoinImpl;
import cn.com.pelrara.publicinspectly.home.ChooseCityActivity.CityBo;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

/**
 * MainActivity's broadcasts from the data service and the city chooser. A failed resource
 * initialisation closes the screen; a newly chosen city becomes the current one, as on the home
 * screen. The other actions are only logged.
 */
final class StageReceiver extends BroadcastReceiver {
	final MainActivity activity;

	StageReceiver(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (BasicDataService.BC_INITIAL_END.equals(action)) {
			if (!intent.getBooleanExtra("result", false)) {
				Toast.makeText(activity.getApplicationContext(), "资源初始化失败", Toast.LENGTH_LONG).show();
				activity.finish();
			}
		} else if ("cn.com.pelrara.publicinspectly.home.ChooseCityActivity.cityend".equals(action)) {
			CityBo cityBo = (CityBo) intent.getSerializableExtra("city");
			if (cityBo != null && !cityBo.getCityCode().equalsIgnoreCase(SysConfig.getNowcitycode())) {
				if (activity.basicDataService != null) {
					activity.basicDataService.setCurrentStage(BasicDataService.STAGE_APKINFO, true);
				}
				SysConfig.setNowcitycode(cityBo.getCityCode());
				SysConfig.setNowcityName(cityBo.getCityName());
				SysConfig.setNowLocateCitycode(cityBo.getLocateCode());
				SysConfig.setNowLocateCityName(cityBo.getLocateName());
				SharedPrefTool.setValueArray("SP_CHOOSED_CITY",
						new String[] { "CHOOSED_CITY_CODE", "CHOOSED_CITY_NAME", "CHOOSED_LOCATECITY_CODE",
								"CHOOSED_LOCATECITY_NAME" },
						new String[] { cityBo.getCityCode(), cityBo.getCityName(), cityBo.getLocateCode(),
								cityBo.getLocateName() });
				// 定位城市变化了才需要重新检索市政府位置
				if (MainActivity.locateService != null && !cityBo.getLocateCode().equals(
						SharedPrefTool.getValue("SP_LOCATE_CITY", "LOCATE_CITY_CODE", ""))) {
					MainActivity.locateService.getSearchListener().setGetSearchPointCaller(new GetSearchPoinImpl());
					MainActivity.locateService.getmMKSearch().poiSearchInCity(cityBo.getLocateName(), "市政府");
				}
			}
		} else {
			Logger.debug("[MainActivity]", "收到广播:" + action);
		}
	}
}
