package cn.com.pelrara.publicinspectly.generalsearch;

import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKRoutePlan;
import com.baidu.mapapi.search.MKTransitRoutePlan;

/**
 * Saves the POI passed to onGetPoint as the chosen city's center point. The route callbacks do
 * nothing.
 */
public class MySearchListener$GetSearchPoinImpl implements MySearchListener$GetSearchPoint {
	@Override
    public void onGetPoint(MKPoiInfo info) {
		// A POI without a coordinate writes nothing, so the earlier stored values stay.
		if (info != null && info.pt != null) {
			// SharedPreferences
			SharedPrefTool.setValue("SP_CHOOSED_CITY", "CHOOSED_CITY_LATITUDE", info.pt.getLatitudeE6()
			        + "");
			SharedPrefTool.setValue("SP_CHOOSED_CITY", "CHOOSED_CITY_LONGITUDE", info.pt.getLongitudeE6()
			        + "");
			SharedPrefTool.setValue("SP_CHOOSED_CITY", "CHOOSED_CITY_ADDR", info.address);
		} else {
			Logger.warn("MySearchListener", "获取城市的中心点失败");
		}
	}

	@Override
    public void onGetDriving(MKRoutePlan plan, MKPlanNode node) {}

	@Override
    public void onGetTransit( MKTransitRoutePlan plan, MKPlanNode node) {}

	@Override
    public void onGetWalking(MKRoutePlan plan, MKPlanNode node) {}


}
