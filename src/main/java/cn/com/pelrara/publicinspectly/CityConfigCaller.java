package cn.com.pelrara.publicinspectly;

import android.widget.Toast;

import cn.com.pelrara.publicinspectly.home.ChooseCityActivity.CityBo;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录界面选定城市后取得城市配置：成功则记住该城市并把数据服务推进到阶段2，
 * LoginReceiver收到阶段变化后进入主页；失败时提示，仍停在登录界面。
 */
final class CityConfigCaller implements MainFunctionDAO.IGetPelraraBtnList {
	final LoginActivity activity;
	private final CityBo city;

	CityConfigCaller(LoginActivity activity, CityBo city) {
		this.activity = activity;
		this.city = city;
	}

	@Override
	public final void onFinish(List<MainFunctionBtnBO> btns) {
		SysConfig.isPelraraData = false;
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		if (btns != null && btns.size() != 0) {
			MainActivity.btnList = (ArrayList<MainFunctionBtnBO>) btns;
			SysConfig.setNowcitycode(city.getCityCode());
			SysConfig.setNowcityName(city.getCityName());
			SysConfig.setNowLocateCitycode(city.getLocateCode());
			SysConfig.setNowLocateCityName(city.getLocateName());
			SharedPrefTool.setValueArray("SP_CHOOSED_CITY",
					new String[] { "CHOOSED_CITY_CODE", "CHOOSED_CITY_NAME", "CHOOSED_LOCATECITY_CODE",
							"CHOOSED_LOCATECITY_NAME" },
					new String[] { city.getCityCode(), city.getCityName(), city.getLocateCode(),
							city.getLocateName() });
			SharedPrefTool.setValue("SP_APK", "APK_FIRST_TIME", "1");
			if (activity.basicDataService != null) {
				activity.basicDataService.setCurrentStage(BasicDataService.STAGE_APKINFO);
			}
		} else {
			Toast.makeText(activity, "获取城市配置信息失败，请稍候重试！", Toast.LENGTH_SHORT).show();
		}
	}
}
