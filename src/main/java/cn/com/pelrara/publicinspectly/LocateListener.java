/*
 * Receives location fixes from the Baidu location client for LocateService. On a failed fix it
 * shows a toast, but only while the service flags a pending request. A usable fix is stored on the
 * service and passed to the static locateFinish callback. It may be broadcast as a CityBo with the
 * city name stripped of 市, and on the service's first fix it is saved to the SP_LOCATE_CITY
 * preferences. POI callbacks are ignored.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.generalsearch.LocateService;
import cn.com.pelrara.publicinspectly.home.ChooseCityActivity;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public final class LocateListener implements BDLocationListener {
	final LocateService service;

	public LocateListener(LocateService paramLocateService) {
		this.service = paramLocateService;
	}

	@Override
	public void onReceivePoi(BDLocation localBDLocation) {
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location != null) {
			// Location types 63 and 162 or above count as failure; any other type counts as a
			// usable fix.
			if ((location == null) || (location.getLocType() == 63)
					|| (location.getLocType() >= 162)) {
				// Clearing isRequest keeps later failures silent until the service sets the flag
				// again, so the toast appears once per request.
				if (this.service.isRequest) {
					this.service.isRequest = false;
					Toast.makeText(this.service.getApplicationContext(),
							"定位失败，请稍后再试", 1).show();
				}
			} else {
				// Stored first, because the callback, broadcast and preference writes below all
				// read the stored location back from the service.
				LocateService.setLastLocationOf(this.service, location);
				if (LocateService.locateFinish != null)
					LocateService.locateFinish.onfinish(LocateService
							.getLastLocationOf(this.service));
				String str = LocateService.getLastLocationOf(this.service)
						.getCity();
				// Removes every 市, so "杭州市" becomes "杭州"; this stripped name is used both in the
				// broadcast and in the saved city name.
				if ((str != null) && (str.contains("市")))
					str = str.replace("市", "");
				if (LocateService.isSendBroadcast()) {
					Intent localIntent = new Intent();
					localIntent
							.setAction("cn.com.pelrara.publicinspectly.generalsearch.locateService.locate_success");
					localIntent
							.putExtra(
									"city",
									new ChooseCityActivity.CityBo(
											LocateService.getLastLocationOf(
													this.service)
													.getCityCode(), str));
					this.service.sendBroadcast(localIntent);
				}
				if (this.service.isFirstLoc) {
					// Coordinates are saved as integer microdegrees in string form: latitude 30.5
					// becomes "30500000", which MapLocateFinishListener divides by 1E6 to read
					// back.
					SharedPrefTool
							.setValue(
									"SP_LOCATE_CITY",
									"LOCATE_CITY_LATITUDE",
									(int)
											(1000000.0D * LocateService
													.getLastLocationOf(service)
													.getLatitude())
											+ "");
					SharedPrefTool
							.setValue(
									"SP_LOCATE_CITY",
									"LOCATE_CITY_LONGITUDE",
									(int)
											(1000000.0D * LocateService
													.getLastLocationOf(service)
													.getLongitude())
											+ "");
					// City code and name are saved only when the fix has location type 161; other
					// usable fixes save coordinates only.
					if (LocateService.getLastLocationOf(this.service)
							.getLocType() == 161) {
						SharedPrefTool.setValue(
								"SP_LOCATE_CITY",
								"LOCATE_CITY_CODE",
								LocateService.getLastLocationOf(this.service)
										.getCityCode());
						SharedPrefTool.setValue("SP_LOCATE_CITY",
								"LOCATE_CITY_NAME", str);
					}
					// Cleared after the first usable fix, so later fixes still reach the callback
					// and broadcast but no longer overwrite the saved preferences.
					this.service.isFirstLoc = false;
				}
			}
		}
	}
}
