/*
 * Receives reverse-geocoding results for ChooseLocActivity and stores the address, district and
 * street on it. When the address looks incomplete, it appends the nearest point of interest. It
 * then posts ChooseLocAddressRunnable so the text view is updated through the handler, and clears
 * the searching flag that ChooseLocTouchListener set.
 */
package cn.com.pelrara.publicinspectly;

import android.os.Handler;

import cn.com.pelrara.publicinspectly.generalsearch.MySearchListener$GeoDecoderCaller;
import cn.com.pelrara.publicinspectly.report.ChooseLocActivity;
import cn.com.pelrara.publicinspectly.util.Logger;

import com.baidu.mapapi.search.MKAddrInfo;

import java.util.Collections;

public final class ChooseLocGeoDecoderListener implements
		MySearchListener$GeoDecoderCaller {
	final ChooseLocActivity activity;
	private final Handler handler;

	public ChooseLocGeoDecoderListener(
			final ChooseLocActivity chooseLocActivity, final Handler handler) {
		activity = chooseLocActivity;
		this.handler = handler;
	}

	@Override
	public final void onFinish(final MKAddrInfo result) {
		ChooseLocActivity.setAddress(activity, result.strAddr);
		ChooseLocActivity.setDistrict(activity, result.addressComponents.district);
		ChooseLocActivity.setStreet(activity, result.addressComponents.street);

		if (ChooseLocActivity.getAddress(activity) != null && !ChooseLocActivity.getAddress(activity).equals("")) {
			char c = ChooseLocActivity.getAddress(activity).charAt(
					ChooseLocActivity.getAddress(activity).length() - 1);
			String lastChar = c + "";
			// An address ending in 号 or in a single digit is kept as it is; any other ending, for
			// example 路, gets a POI suffix.
			if (!lastChar.equalsIgnoreCase("号")
					&& !lastChar.matches("^\\d{1}$")) {
				Logger.info("[ChooseLocActivity]", "需要补充兴趣点信息");
				String address = ChooseLocActivity.getAddress(activity);
				String poiText;
				// With no POIs the suffix is empty, so the stored address stays unchanged.
				if (result.poiList == null || result.poiList.isEmpty()) {
					poiText = "";
				} else {
					// 按与当前点的距离排序，取最近的兴趣点
					Collections.sort(result.poiList, new PoiDistanceComparator(this, result));
					// The sort reorders result.poiList in place, so index 0 then holds the nearest
					// POI; a POI 40 m away comes before one 90 m away.
					poiText = result.poiList.get(0).name + "附近";
				}
				ChooseLocActivity.setAddress(activity, address + poiText);
			}
		}
		// The runnable reads the address only when it runs, so it shows the value stored above,
		// including any appended suffix.
		handler.post(new ChooseLocAddressRunnable(this));
		ChooseLocActivity.setSearching(activity, false);
	}
}
