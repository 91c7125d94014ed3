/*
 * Completes a city selection once that city's function-button list arrives. The callback dismisses
 * the progress dialog and keeps a non-empty list in MainActivity.btnList. On first launch it saves
 * the city in SysConfig and shared preferences, moves the data service to stage 2, re-runs a point
 * search if the located city changed, and opens HomeActivity. On later launches it broadcasts the
 * chosen city instead; in both cases the activity then finishes.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.generalsearch.MySearchListener;
import cn.com.pelrara.publicinspectly.home.ChooseCityActivity;
import cn.com.pelrara.publicinspectly.home.ChooseCityActivity.CityBo;
import cn.com.pelrara.publicinspectly.home.ChooseCityActivity$ServerAsyncTask;
import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于处理根据用户选择城市获取对应城市功能列表的列表回调
 */
public final class CityBtnListCallback implements MainFunctionDAO.IGetPelraraBtnList {
	private final ChooseCityActivity activity;
	private final ChooseCityActivity.CityBo cityBo;
	
	public CityBtnListCallback(ChooseCityActivity activity, ChooseCityActivity.CityBo cityBo) {
		this.activity = activity;
		this.cityBo = cityBo;
	}

	@Override
	public final void onFinish(List<MainFunctionBtnBO> result) {
		// The flag is reset before any branch, so it is false after success and failure alike.
		SysConfig.isPelraraData = false;
		// Errors while dismissing are swallowed so they cannot stop the result handling.
		try {
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
		} catch (Exception ex) {
		}

		if (result != null && result.size() != 0) {
			// 成功获取到功能列表，添加到内存中
			MainActivity.btnList = (ArrayList<MainFunctionBtnBO>) result;
			if (ChooseCityActivity.isFirstTime(activity)) {
				// 设置当前城市code为选择的城市code
				SysConfig.setNowcitycode(cityBo.getCityCode());
				SysConfig.setNowcityName(cityBo.getCityName());
				SysConfig.setNowLocateCitycode(cityBo.getLocateCode());
				SysConfig.setNowLocateCityName(cityBo.getLocateName());
				// 写入文件
				SharedPrefTool.setValueArray(
						"SP_CHOOSED_CITY",
						new String[] { "CHOOSED_CITY_CODE", "CHOOSED_CITY_NAME", "CHOOSED_LOCATECITY_CODE",
								"CHOOSED_LOCATECITY_NAME" },
						new String[] { cityBo.getCityCode(),
								cityBo.getCityName(), cityBo.getLocateCode(),
								cityBo.getLocateName() });
				// Records that the first-launch city choice has been made.
				SharedPrefTool.setValue(
						"SP_APK", "APK_FIRST_TIME", "1");
				// 第一次进入要做的工作：
				// 当前数据获取阶段设置为2
				ChooseCityActivity.getDataService(activity).setCurrentStage(2);
				// With the empty default, a device that has no stored located city always gets a
				// code mismatch, so the search runs.
				String locate_city_code = SharedPrefTool.getValue("SP_LOCATE_CITY",
						"LOCATE_CITY_CODE", "");
				if (!cityBo.getLocateCode().equals(locate_city_code))
				// 定位城市变化了才需要重新请求附近地点
				{
					// The caller is set before the search starts, so the results reach
					// MySearchListener.GetSearchPoinImpl.
					ChooseCityActivity.getLocateService(activity).getSearchListener()
							.setGetSearchPointCaller(
									new MySearchListener.GetSearchPoinImpl());
					ChooseCityActivity.getLocateService(activity).getmMKSearch().poiSearchInCity(cityBo.getLocateName(),
							"市政府");
				}
				// 第一次登陆的话，在选择城市后跳转主页面
				Intent intent = new Intent(activity, HomeActivity.class);
				activity.startActivity(intent);
			} else {
				// 不是第一次进入要做的工作：
				// 将用户选择的城市对象以广播发送出去
				Intent intent = new Intent();
				// Receivers registered for this action get the CityBo under the extra key "city".
				intent.setAction("cn.com.pelrara.publicinspectly.home.ChooseCityActivity.cityend");
				intent.putExtra("city", cityBo);
				activity.sendBroadcast(intent);
			}
			// Both success branches reach this line, so the chooser closes after either navigation
			// or broadcast.
			activity.finish();
		} else {
			// With no usable list, a first launch only shows a toast and stays on the chooser. A
			// later launch starts ChooseCityActivity$ServerAsyncTask again for the same city.
			if (ChooseCityActivity.isFirstTime(activity)) {
				Toast.makeText(activity,
						"获取城市配置信息失败，请稍候重试！",
						Toast.LENGTH_SHORT).show();
			} else {
				//根据用户选择的城市获取对应的城市配置信息
				new ChooseCityActivity$ServerAsyncTask(activity, cityBo).execute();
			}
		}
	}
}
