/*
 * General map-engine listener for LocateService. It logs an error when the permission state is
 * 300, logs a warning for network state 2 and shows a toast asking for correct search conditions
 * for network state 3. Other codes are ignored.
 */
package cn.com.pelrara.publicinspectly;

import android.widget.Toast;

import cn.com.pelrara.publicinspectly.generalsearch.LocateService;
import cn.com.pelrara.publicinspectly.util.Logger;

import com.baidu.mapapi.MKGeneralListener;

public final class MapPermissionListener implements MKGeneralListener {
	final LocateService service;

	public MapPermissionListener(LocateService paramLocateService) {
		this.service = paramLocateService;
	}

	@Override
	public void onGetPermissionState(int result) {
		if (result == 300)
			Logger.error("[LocateService]",
					"百度地图授权错误,错误码为 ERROR_PERMISSION_DENIED ：" + result);
	}

	@Override
	public void onGetNetworkState(int result) {
		if (result == 2) {
			Logger.warn("[LocateService]", "网络错误，定位失败");
		} else if (result == 3) {
			Toast.makeText(this.service.getApplicationContext(), "输入正确的检索条件！",
					1).show();
		}
	}
}
