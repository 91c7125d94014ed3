/*
 * Background service that owns the map engine, a location client and a POI search object, and
 * shares them with bound screens through MyBinder. onCreate initializes the map manager, ties the
 * search object to one MySearchListener, configures the location client and asks for a first fix,
 * which is delivered to a LocateListener built on this service. requestSearch resets the shared
 * listener and myRes before starting a PeriodicSearchTask thread. getListLayout builds a POI list
 * panel bound to myRes only once, and its search button triggers the same path. onDestroy releases
 * the map manager and stops the client.
 */
package cn.com.pelrara.publicinspectly.generalsearch;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.LocateListener;
import cn.com.pelrara.publicinspectly.LocateSearchListener;
import cn.com.pelrara.publicinspectly.MapPermissionListener;
import cn.com.pelrara.publicinspectly.PeriodicSearchTask;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.util.Logger;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.search.MKPoiInfo;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位服务
 * 
 */
public class LocateService extends Service {

	/**
	 * Returned from onBind so a bound client can call getService and use this instance directly.
	 */
	public static class MyBinder extends Binder {
		final LocateService service;

		public MyBinder(LocateService service) {
			this.service = service;
		}

		public LocateService getService() {
			return service;
		}
	}

	/** 接口，定位完成后调用 */
	public static interface ILocateFinish {
		void onfinish(BDLocation locData);
	}

	private BMapManager mapManager;
	private MySearchListener searchListener;
	private MKSearch search;
	private BDLocationListener locationListener;
	private LocationClient locationClient;
	private BDLocation lastLocation;
	private IBinder binder = new MyBinder(this);
	/**
	 * Static, so one finish callback is shared by every service instance and by whoever sets it.
	 */
	public static ILocateFinish locateFinish;
	public static final String ON_LOCATE_SUCCESS = "cn.com.pelrara.publicinspectly.generalsearch.locateService.locate_success";
	public static final String SEARCH_FINISH = "cn.com.pelrara.publicinspectly.generalsearch.searchfinish";
	/**
	 * Static and read only when getListLayout first inflates the panel, so setOnListViewClick has
	 * to be called before that first call.
	 */
	private static AdapterView.OnItemClickListener itemClickListener;
	/**
	 * Results of the POI search; cleared at the start of each array-based requestSearch and handed
	 * to the list adapter.
	 */
	public final ArrayList<MKPoiInfo> myRes = new ArrayList<MKPoiInfo>();
	/**
	 * Set by requestLocation; nothing shown here clears it.
	 */
	public boolean isRequest;
	private static boolean sendBroadcast = false;
	public boolean isFirstLoc = true;
	public boolean isLocateSearch = true;

	public static boolean isSendBroadcast() {
		return sendBroadcast;
	}

	public LinearLayout listLayout;
	private POILocationAdapter poiAdapter;

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	public static BDLocation getLastLocationOf(LocateService service) {
		return service.lastLocation;
	}

	public static void setLastLocationOf(LocateService s, BDLocation lastLocation) {
		s.lastLocation = lastLocation;
	}

	public static MySearchListener getSearchListenerOf(LocateService s) {
		return s.searchListener;
	}

	public static POILocationAdapter getPoiAdapterOf(LocateService ls) {
		return ls.poiAdapter;
	}

	/***
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate() {
		Logger.info("[LocateService]", "创建定位搜索服务");
		// The map manager must be initialized before search.init receives it; the search then
		// reports through searchListener for the service's lifetime.
		mapManager = new BMapManager(getApplicationContext());
		mapManager.init(new MapPermissionListener(this));
		search = new MKSearch();
		searchListener = new MySearchListener();
		search.init(mapManager, searchListener);
		// 定位初始化
		if (locationClient == null) {
			locationClient = new LocationClient(getApplication());
		}

		locationListener = new LocateListener(this);
		locationClient.registerLocationListener(locationListener);
		// Location options: GPS on, address details requested, coordinates in the bd09ll system,
		// and a periodic scan span of 5000.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setAddrType("all");
		option.setCoorType("bd09ll"); // 设置坐标类型
		option.setScanSpan(5000);
		option.setPriority(1);
		option.setIsNeedAddress(true);
		locationClient.setLocOption(option);
		// Both start and requestLocation are guarded. A first fix is requested only if the client
		// reports it is running; otherwise a warning is logged.
		if (!locationClient.isStarted()) {
			locationClient.start();
		}
		if (locationClient != null && locationClient.isStarted()) {
			locationClient.requestLocation();
		} else {
			Logger.warn("[LocateService]", "定位客户端尚未启动");
		}
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Logger.info("[LocateService]", "开始定位搜索服务");
		// Restarts the client on each start command if it has stopped.
		if (!locationClient.isStarted()) {
			locationClient.start();
		}
	}

	/**
	 * @see android.app.Service#onDestroy()
	 */
	@Override
	public void onDestroy() {
		Logger.info("[LocateService]", "销毁定位搜索服务");
		if (mapManager != null) {

			// The map manager is destroyed and cleared before the location client is stopped and
			// dropped.
			mapManager.destroy();
			mapManager = null;
		}
		locationClient.stop();
		locationClient = null;
		super.onDestroy();
	}

	/**
	 * 请求兴趣点
	 * 
	 * @return null
	 */
	public List<Object> getPOIList() {
		// Only asks the client for POIs; the return value is always null.
		locationClient.requestPoi();
		return null;
	}

	public BDLocation getLastLocation() {
		return lastLocation;
	}

	public GeoPoint getLastGeoPoint() {
		// Gives a point only when a fix exists and its location type is at most 162; a latitude of
		// 31.2 becomes 31200000 microdegrees.
		if (lastLocation != null && lastLocation.getLocType() <= 162) {
			return new GeoPoint((int) (lastLocation.getLatitude() * 1e6),
					(int) (lastLocation.getLongitude() * 1e6));
		}
		return null;
	}

	public void requestLocation() {
		isRequest = true;
		locationClient.requestLocation();
	}

	public void requestSearch(String keyWord, GeoPoint myLocateGeoPoint,
			int mutiSearch) {
		// Runs one nearby keyword search directly on the search object, without resetting the
		// listener or myRes.
		search.poiSearchNearBy(keyWord, myLocateGeoPoint, mutiSearch);
	}

	public List<MKPoiInfo> requestSearch(final String[] poiTypes,
			GeoPoint locationGeoPoint, int mutiSearch) {
		Logger.info("[LocateService]", "开始查询周边兴趣点");
		// Without a point, nothing is reset or started and only a log line is written. Either way
		// the method returns null, since the search work runs on the new thread.
		if (locationGeoPoint != null) {
			isLocateSearch = true;// 设置此查询是定位查询,默认设置为定位查询
			searchListener.setMutiSerach(true);
			searchListener.setKeyIndex(0);
			myRes.clear();
			searchListener.setCaller(new LocateSearchListener(this, poiTypes));
			Thread t = new Thread(new PeriodicSearchTask(this, poiTypes,
					locationGeoPoint, mutiSearch));
			t.start();
		} else {
			Logger.info("[LocateService]", "没有定位信息，不能查询兴趣点");
		}
		return null;
	}

	public MKSearch getmMKSearch() {
		return search;
	}

	public BMapManager getmBMapMan() {
		return mapManager;
	}

	public MySearchListener getSearchListener() {
		return searchListener;
	}

	public LinearLayout getListLayout(final Context context) {
		// Built once per service: later calls return the same panel even if another context is
		// passed.
		if (listLayout == null) {
			listLayout = (LinearLayout) LayoutInflater.from(context).inflate(
					R.layout.poi_list_layout, null);
			ListView listView = (ListView) listLayout.findViewById(R.id.lvPoi);
			listView.setOnItemClickListener(itemClickListener);
			poiAdapter = new POILocationAdapter(context, myRes);
			final EditText searchText = (EditText) listLayout
					.findViewById(R.id.tvQueryKey);
			ImageView btnSearch = (ImageView) listLayout
					.findViewById(R.id.btnSearch);
			btnSearch.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String keyWord = searchText.getText().toString();
					if (keyWord == null || keyWord.trim().equals("")) {
						Toast.makeText(context, "请输入搜索的内容", Toast.LENGTH_LONG)
								.show();
						return;
					}
					// 尚无定位结果时传入空坐标，由查询方法记录日志
					BDLocation location = getLastLocationOf(LocateService.this);
					// Builds the search point from the last fix in microdegrees, or passes null
					// when there is none; 5000 is passed as mutiSearch.
					GeoPoint point = location == null ? null : new GeoPoint(
							(int) (location.getLatitude() * 1e6),
							(int) (location.getLongitude() * 1e6));
					requestSearch(new String[] { keyWord }, point, 5000);
				}
			});
			listView.setAdapter(poiAdapter);
		}
		return listLayout;
	}

	public void setOnListViewClick(AdapterView.OnItemClickListener itemClick) {
		itemClickListener = itemClick;
	}

	public static void setSendBroadcast(boolean sendBroadcast) {
		LocateService.sendBroadcast = sendBroadcast;
	}
}
