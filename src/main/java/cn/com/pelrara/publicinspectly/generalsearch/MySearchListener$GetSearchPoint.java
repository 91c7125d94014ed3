package cn.com.pelrara.publicinspectly.generalsearch;

import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKRoutePlan;
import com.baidu.mapapi.search.MKTransitRoutePlan;

/**
 * onGetPoint receives the first POI. The route methods receive plan 0 and the start node, and
 * onGetTransit may receive (null, null) on failure.
 */
public interface MySearchListener$GetSearchPoint {
	public void onGetPoint(MKPoiInfo info);

	public void onGetDriving( MKRoutePlan plan, MKPlanNode node);

	public void onGetTransit(MKTransitRoutePlan plan, MKPlanNode node);

	public void onGetWalking( MKRoutePlan plan, MKPlanNode node);
}
