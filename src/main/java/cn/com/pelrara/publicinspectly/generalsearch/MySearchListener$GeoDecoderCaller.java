/*
 * Callback that receives a geocoding or reverse-geocoding result from the search listener.
 */
package cn.com.pelrara.publicinspectly.generalsearch;

import com.baidu.mapapi.search.MKAddrInfo;

public interface MySearchListener$GeoDecoderCaller {
	void onFinish(MKAddrInfo result);
}
