/*
 * Collects the results of a multi-keyword POI search run by LocateService. Each call appends its
 * results to the service's shared myRes list while holding that list's lock. Once current reaches
 * the keyword count, it puts a current-location entry built from the last fix at the top of the
 * list. It then hands the list to the POI adapter, ends multi-search mode and broadcasts
 * searchfinish.
 */
package cn.com.pelrara.publicinspectly;

import android.content.Intent;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.generalsearch.LocateService;
import cn.com.pelrara.publicinspectly.generalsearch.MySearchListener;

import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public final class LocateSearchListener implements
		MySearchListener.MutiPoiSearchCaller {
	final LocateService service;
	private final String[] keywords;

	public LocateSearchListener(LocateService paramLocateService,
			String[] paramArrayOfString) {
		this.service = paramLocateService;
		this.keywords = paramArrayOfString;
	}

	@Override
	public void onfinish(List<MKPoiInfo> res, int current) {
		// Locked on myRes itself, because several search callbacks may append to the same list.
		synchronized (this.service.myRes) {
			if (res != null)
				this.service.myRes.addAll(res);
		}
		// With 3 keywords, only the call with current 3 or more finishes the search; earlier calls
		// only add their results.
		if (current >= this.keywords.length) {
			MKPoiInfo info = new MKPoiInfo();
			info.address = LocateService.getLastLocationOf(this.service)
					.getAddrStr();
			info.name = "我的当前位置";
			info.ePoiType = 0;
			// GeoPoint takes integer microdegrees, so 30.5 degrees becomes 30500000.
			info.pt = new GeoPoint((int) (1000000.0D * LocateService
					.getLastLocationOf(this.service).getLatitude()),
					(int) (1000000.0D * LocateService
							.getLastLocationOf(this.service).getLongitude()));
			// Inserted at index 0 so the current-location entry is always listed first.
			this.service.myRes.add(0, info);
			LocateService.getPoiAdapterOf(this.service).setmData(
					this.service.myRes);
			if ((this.service.myRes == null)
					|| (this.service.myRes.size() == 0))
				Toast.makeText(this.service.getApplication(), "搜索无结果", 1)
						.show();
			LocateService.getPoiAdapterOf(this.service)
					.notifyDataSetChanged();
			LocateService.getSearchListenerOf(this.service)
					.setMutiSerach(false);
			this.service.isLocateSearch = false;
			Intent intent = new Intent(
					"cn.com.pelrara.publicinspectly.generalsearch.searchfinish");
			this.service.sendBroadcast(intent);
		}
	}
}
