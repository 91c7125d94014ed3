/*
 * Orders POIs by their distance from the geocoded point of the stored address result, so the
 * nearest comes first. ChooseLocGeoDecoderListener sorts with it to pick the closest POI.
 */
package cn.com.pelrara.publicinspectly;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.Comparator;

final class PoiDistanceComparator implements Comparator {
	final ChooseLocGeoDecoderListener owner;
	private final MKAddrInfo info;

	PoiDistanceComparator(
			final ChooseLocGeoDecoderListener chooseLocGeoDecoderListener,
			final MKAddrInfo addrInfo) {
		owner = chooseLocGeoDecoderListener;
		info = addrInfo;
	}

	@Override
	public final int compare(final Object poi1, final Object poi2) {
		GeoPoint p1 = ((MKPoiInfo) poi1).pt;
		GeoPoint p2 = ((MKPoiInfo) poi2).pt;

		double distance1 = DistanceUtil.getDistance(p1, info.geoPt);
		double distance2 = DistanceUtil.getDistance(p2, info.geoPt);

		// Returns 1 only when the first POI is farther: 120 m against 80 m gives 1, while equal
		// distances give -1.
		if (distance1 > distance2) {
			return 1;
		}
		return -1;
	}
}
