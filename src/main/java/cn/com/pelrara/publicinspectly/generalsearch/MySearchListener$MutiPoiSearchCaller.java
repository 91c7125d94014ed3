package cn.com.pelrara.publicinspectly.generalsearch;

import com.baidu.mapapi.search.MKPoiInfo;

import java.util.List;

public interface MySearchListener$MutiPoiSearchCaller {
	/**
	 * mkPois may be null. keyIndex counts the results received so far, starting at 1.
	 */
	public void onfinish(List<MKPoiInfo> mkPois, int keyIndex);
}
