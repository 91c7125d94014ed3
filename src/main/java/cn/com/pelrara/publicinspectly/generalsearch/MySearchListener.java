/*
 * Receives Baidu map search callbacks and passes each result to whichever caller has been set
 * through the setters. Geocoding results go to the geocoder caller. POI results go one of two
 * ways: in multi-keyword mode to the multi-POI caller with a running index, and in single mode
 * either drawn on the MapActivity's map or, as the first POI, handed to the search-point caller.
 * For driving, transit and walking routes, the first plan and its start node go to the
 * search-point caller. Callers and the mode flag must be set before the search whose result they
 * should handle, because every callback reads them when it fires.
 */
package cn.com.pelrara.publicinspectly.generalsearch;

import cn.com.pelrara.publicinspectly.PoiTapOverlay;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKBusLineResult;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKPoiResult;
import com.baidu.mapapi.search.MKRoutePlan;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.mapapi.search.MKSearchListener;
import com.baidu.mapapi.search.MKShareUrlResult;
import com.baidu.mapapi.search.MKSuggestionResult;
import com.baidu.mapapi.search.MKTransitRoutePlan;
import com.baidu.mapapi.search.MKTransitRouteResult;
import com.baidu.mapapi.search.MKWalkingRouteResult;

import java.util.List;

/*
 * MKSearchListener的实现类
 */
public class MySearchListener implements MKSearchListener {
	public static final String SEARCH_WOED = "市政府";
	private MapActivity mapActivity;
	private MKSearch mkSearch;

	private MutiPoiSearchCaller multiPoiCaller;
	private MySearchListener$GeoDecoderCaller geoDecoderCaller;
	private GetSearchPoint searchPointCaller;
	/**
	 * Counts multi-mode POI responses; each callback increments it before use, so after
	 * setKeyIndex(0) the first response is tagged 1.
	 */
	private int keyIndex = 0;
	/**
	 * Guards the pre-increment of keyIndex so concurrent callbacks never receive the same index.
	 */
	private Object lock = new Object();
	/**
	 * Chooses the multi-keyword branch of onGetPoiResult instead of the single-search branch.
	 */
	private boolean mutiSerach = false;

	/**
	 * Returns the MKSearch given to the two-argument constructor, or null for an instance built
	 * with the no-argument constructor.
	 */
	public static MKSearch getSearch(MySearchListener searchLisener) {
		return searchLisener.mkSearch;
	}

	/**
	 * Leaves mapActivity and mkSearch null, so single-mode map drawing and refreshPoiSimpleInfo
	 * need the other constructor.
	 */
	public MySearchListener() {

	}

	public MySearchListener(MapActivity mapActivity, MKSearch mkSearch) {
		this.mapActivity = mapActivity;
		this.mkSearch = mkSearch;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int iError) {
		// A nonzero error is only logged and the method returns before the result is read, so the
		// geocoder caller never hears about failures.
		if (iError != 0) {
			Logger.error("MySearchListener", "获取地理编码信息失败，百度地图错误号:" + iError);
			return;
		}

		// Types 0 and 1 reach the same caller, which must check result.type itself; the logged E6
		// coordinates become degrees, e.g. 39915000 / 1e6 = 39.915.
		if (result.type == 0) {
			// 地理编码：通过地址检索坐标点
			Logger.debug("MySearchListener", String.format("纬度：%f 经度：%f", result.geoPt.getLatitudeE6() / 1e6, result.geoPt
			        .getLongitudeE6() / 1e6));
			if (geoDecoderCaller != null)
				geoDecoderCaller.onFinish(result);
			else
				Logger.warn("MySearchListener", "地理编码的回调没有设置！");
		}
		if (result.type == 1) {
			// 反地理编码：通过坐标点检索详细地址及周边poi
			Logger.debug("MySearchListener", "strInfo: " + result.strAddr);
			if (geoDecoderCaller != null)
				geoDecoderCaller.onFinish(result);
			else
				Logger.warn("MySearchListener", "反地理编码的回调没有设置！");
		}
	}

	@Override
	public void onGetPoiResult(MKPoiResult result, int type, int iError) {
		// The index is taken for every response, including failures. With three keywords and a
		// second one that fails with 100, the caller gets indices 1 and 3 and never 2.
		if (mutiSerach) {
			Logger.debug("MySearchListener", "已经进入到多关键字查询");
			int currentIndex;
			synchronized (lock) {
				currentIndex = ++keyIndex;
			}
			if (iError == 100) {

				Logger.info("MySearchListener", "未找到兴趣点信息");
			} else if (iError != 0) {
				Logger.warn("MySearchListener", "搜索出错了");
			} else if (result == null) {
				// A successful response with no result still reports its index, passing a null
				// list.
				multiPoiCaller.onfinish(null, currentIndex);

			} else
				multiPoiCaller.onfinish(result.getAllPoi(), currentIndex);

		} else {// 单次搜索
			if (iError == 100) {
				Logger.info("MySearchListener", "未找到兴趣点信息");
			} else if (iError == 0 && result != null) {
				// With no search-point caller, the results replace every overlay on the map, and
				// the map is refreshed so the new overlay is drawn.
				if (searchPointCaller == null) {
					PoiOverlay poiOverlay = new PoiTapOverlay(this, mapActivity, mapActivity.mapView);
					poiOverlay.setData(result.getAllPoi());
					mapActivity.mapView.getOverlays().clear();
					mapActivity.mapView.getOverlays().add(poiOverlay);
					mapActivity.mapView.refresh();
					if (result.getAllPoi() != null) {
						// Centers on the first POI that has coordinates and skips any POI whose pt
						// is null.
						for (MKPoiInfo info : result.getAllPoi()) {
							if (info.pt != null) {
								mapActivity.mapView.getController().animateTo(info.pt);
								break;
							}
						}
					}
				} else {
					// 搜索收获的结果获取其中一个为当前城市的中心点
					if (result != null && result.getAllPoi() != null && result.getAllPoi().size() > 0) {
						searchPointCaller.onGetPoint(result.getAllPoi().get(0));
					} else {
						Logger.error("MySearchListener", "获取城市的某个点作为中心点失败");
					}
				}
			} else {
				Logger.warn("MySearchListener", "搜索出错了");
			}
		}
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int iError) {
		// Code 4 is dropped without logging. A success with at least one plan passes plan 0 and
		// the start node, and any other outcome is logged.
		if (iError == 4) {
			// 错误号4不处理
		} else if (iError == 0 && result != null) {
			if (searchPointCaller != null) {
				if (result != null && result.getNumPlan() > 0) {
					searchPointCaller.onGetDriving(result.getPlan(0),result.getStart());
				} else {
					Logger.error("MySearchListener", "获取城市的某个点作为中心点失败");
				}
			}
		} else {
			Logger.info("MySearchListener", "未找到公交路线信息");
		}
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult result, int iError) {
		if (iError == 4) {
			// 错误号4不处理
		} else if (iError == 0 && result != null) {
			if (searchPointCaller != null) {
				if (result != null && result.getNumPlan() > 0) {
					searchPointCaller.onGetTransit(result.getPlan(0),result.getStart());
				} else {
					Logger.error("MySearchListener", "获取城市的某个点作为中心点失败");
				}
			}
		} else {
			// Unlike driving and walking, a failed transit search still notifies the caller, with
			// both arguments null.
			if (searchPointCaller != null) {
				searchPointCaller.onGetTransit(null,null);
			}
			Logger.info("MySearchListener", "未找到公交路线信息");
		}
	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult result, int iError) {
		if (iError == 4) {
			// 错误号4不处理
		} else if (iError == 0 && result != null) {
			if (searchPointCaller != null) {
				if (result != null && result.getNumPlan() > 0) {
					searchPointCaller.onGetWalking(result.getPlan(0),result.getStart());
				} else {
					Logger.error("MySearchListener", "获取城市的某个点作为中心点失败");
				}
			}
		} else {
			Logger.info("MySearchListener", "未找到公交路线信息");
		}
	}

	/**
	 * The remaining search callbacks ignore their results.
	 */
	@Override
	public void onGetBusDetailResult(MKBusLineResult result, int iError) {
	}

	@Override
	public void onGetSuggestionResult(MKSuggestionResult result, int iError) {
	}

	@Override
	public void onGetShareUrlResult(MKShareUrlResult result, int type, int iError) {
	}

	@Override
	public void onGetPoiDetailSearchResult(int type, int iError) {
	}

	public boolean isMutiSerach() {
		return mutiSerach;
	}

	public void setMutiSerach(boolean mutiSerach) {
		this.mutiSerach = mutiSerach;
	}

	public void setCaller(MutiPoiSearchCaller multiPoiCaller) {
		this.multiPoiCaller = multiPoiCaller;
	}

	/**
	 * Clearing the container first detaches poiSimpleInfo if it is already shown there, since
	 * addView rejects a child that still has a parent.
	 */
	public static void refreshPoiSimpleInfo(MySearchListener searchListener) {
		searchListener.mapActivity.mapPoiSimpleInfo.removeAllViews();
		searchListener.mapActivity.mapPoiSimpleInfo.addView(searchListener.mapActivity.poiSimpleInfo);
	}

	/**
	 * Resets the response numbering, normally to 0 before a new multi-keyword search so that
	 * responses are tagged 1, 2, ….
	 */
	public void setKeyIndex(int keyIndex) {
		this.keyIndex = keyIndex;
	}

	public void setGeoDecoderCaller(MySearchListener$GeoDecoderCaller geoDecoderCaller) {
		this.geoDecoderCaller = geoDecoderCaller;
	}

	public void setGetSearchPointCaller(GetSearchPoint searchPointCaller) {
		this.searchPointCaller = searchPointCaller;
	}

	/**
	 * Receives one keyword's POI list, which may be null, together with the index the listener
	 * assigned to that response.
	 */
	public interface MutiPoiSearchCaller {
		public void onfinish(List<MKPoiInfo> mkPois, int keyIndex);
	}

	/**
	 * Receives the chosen POI or first route plan; onGetTransit may get null for both arguments
	 * after a failed search.
	 */
	public interface GetSearchPoint {
		public void onGetPoint(MKPoiInfo info);

		public void onGetDriving( MKRoutePlan plan, MKPlanNode node);

		public void onGetTransit(MKTransitRoutePlan plan, MKPlanNode node);

		public void onGetWalking( MKRoutePlan plan, MKPlanNode node);
	}

	/**
	 * Saves a city center point to shared preferences and ignores route results.
	 */
	public static class GetSearchPoinImpl implements GetSearchPoint {
		@Override
	    public void onGetPoint(MKPoiInfo info) {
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
}
