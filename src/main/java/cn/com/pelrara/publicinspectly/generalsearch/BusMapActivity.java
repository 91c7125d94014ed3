/*
 * Screen for planning a route by car, transit or on foot on the inherited map view. onCreate reads
 * the destination from the launching intent. Positive endLat and endLon switch to coordinate mode,
 * where the start is the current location and walking is preselected. Otherwise start and end text
 * fields are shown and transit is preselected. The three mode buttons update searchType and their
 * selected states, and in coordinate mode they also call searchRoute, which fills two plan nodes
 * and sends the matching request to the inherited search object.
 */
package cn.com.pelrara.publicinspectly.generalsearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BusMapSearchListener;
import cn.com.pelrara.publicinspectly.LocateFinishListener;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;

import com.baidu.mapapi.map.RouteOverlay;
import com.baidu.mapapi.map.TransitOverlay;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * 公交路线Activity
 * 
 */
public class BusMapActivity extends MapActivity {
	private Button backButton;
	private TextView tipView;
	EditText startEdit, endEdit;
	private Button walkButton;
	Button carButton, busButton;
	private LinearLayout listLayout;
	private ListView resultList;
	private ArrayAdapter<String> adapter;
	protected MySearchListener searchListener;
	private MySearchListener.GetSearchPoint searchPointCaller;
	private boolean searchStarted = false;
	int searchType = RouteSearchType.ROUTE_SEARCH_BUS;// 不同搜索方式的查询标志
	/**
	 * Destination latitude and longitude as integer microdegrees, passed unchanged into a
	 * GeoPoint; 0 means no destination was given.
	 */
	int endLat = 0;
	int endLon = 0;
	boolean hasEndCoords = false;// 终点是否包含有效的坐标

	public TransitOverlay transitOverlay = null;
	public RouteOverlay routeOverlay = null;

	/**
	 * Static accessors let other classes, such as the search callbacks, read or set this
	 * activity's private state; setSearchStarted can only set the flag to true.
	 */
	public static Button getWalkButton(BusMapActivity activity) {
		return activity.walkButton;
	}

	public static boolean isSearchStarted(BusMapActivity activity) {
		return activity.searchStarted;
	}

	public static void setSearchStarted(BusMapActivity activity) {
		activity.searchStarted = true;
	}

	public static LinearLayout getListLayout(BusMapActivity activity) {
		return activity.listLayout;
	}

	public static ListView getResultList(BusMapActivity activity) {
		return activity.resultList;
	}

	public static void setAdapter(BusMapActivity activity, ArrayAdapter<String> adapter) {
		activity.adapter = adapter;
	}

	public static ArrayAdapter<String> getAdapter(BusMapActivity activity) {
		return activity.adapter;
	}

	public static int getEndLat(BusMapActivity activity) {
		return activity.endLat;
	}

	public static int getEndLon(BusMapActivity activity) {
		return activity.endLon;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = this.getIntent();
		// Missing extras default to 0, which fails the positive check below and selects the
		// text-entry mode.
		endLat = intent.getIntExtra("endLat", 0);
		endLon = intent.getIntExtra("endLon", 0);
		
		rl_tile.setVisibility(View.GONE);
		rl_bus_tiel.setVisibility(View.VISIBLE);
		
		backButton = (Button) findViewById(R.id.back_btn);
		carButton = (Button) findViewById(R.id.car_btn);
		busButton = (Button) findViewById(R.id.bus_btn);
		walkButton = (Button) findViewById(R.id.walk_btn);
		
		listLayout = (LinearLayout) findViewById(R.id.bus_list);
		resultList = (ListView) findViewById(R.id.result_list);
		tipView = (TextView) findViewById(R.id.bus_tip_view);
		startEdit = (EditText) findViewById(R.id.bus_start_edit);
		endEdit = (EditText) findViewById(R.id.bus_end_edit);
		// Both values must be positive, e.g. 39915000 and 116404000; a destination with a zero or
		// negative coordinate is handled as if none were given.
		if (endLat > 0 && endLon > 0) {
			hasEndCoords = true;
			searchType = RouteSearchType.ROUTE_SEARCH_WALKING;
		} else {
			tipView.setVisibility(View.VISIBLE);
			endEdit.setVisibility(View.VISIBLE);
			startEdit.setHint("起始位置");
			endEdit.setHint("目标位置");
		}

		// Each mode button selects itself and deselects the other two. The search reruns at once
		// only in coordinate mode, so in text mode a click only changes searchType.
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				switch (view.getId()) {
				case R.id.back_btn:
					finish();
					break;
				case R.id.bus_btn:
					searchType = RouteSearchType.ROUTE_SEARCH_BUS;
					carButton.setSelected(false);
					busButton.setSelected(true);
					getWalkButton(BusMapActivity.this).setSelected(false);
					if (hasEndCoords) {
						searchRoute();
					}
					break;
				case R.id.car_btn:
					searchType = RouteSearchType.ROUTE_SEARCH_CAR;
					carButton.setSelected(true);
					busButton.setSelected(false);
					getWalkButton(BusMapActivity.this).setSelected(false);
					if (hasEndCoords) {
						searchRoute();
					}
					break;
				case R.id.walk_btn:
					searchType = RouteSearchType.ROUTE_SEARCH_WALKING;
					carButton.setSelected(false);
					busButton.setSelected(false);
					getWalkButton(BusMapActivity.this).setSelected(true);
					if (hasEndCoords) {
						searchRoute();
					}
					break;
				default:
					break;
				}
			}
		};

		if (hasEndCoords) {
			walkButton.setSelected(true);
		} else {
			busButton.setSelected(true);
		}

		backButton.setOnClickListener(listener);
		carButton.setOnClickListener(listener);
		busButton.setOnClickListener(listener);
		walkButton.setOnClickListener(listener);

		// Hands a BusMapSearchListener built on this activity to the service's shared search
		// listener as its search-point caller; locateService must already be set by the parent's
		// onCreate.
		searchListener = locateService.getSearchListener();
		searchPointCaller = new BusMapSearchListener(this);
		searchListener.setGetSearchPointCaller(searchPointCaller);
		locateFinish = new LocateFinishListener(this);

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * 路线搜索的类型
	 * 
	 */
	public static class RouteSearchType {
		public static int ROUTE_SEARCH_CAR = 0;// 自驾
		public static int ROUTE_SEARCH_BUS = 1;// 公交
		public static int ROUTE_SEARCH_WALKING = 2;// 步行
	}

	/**
	 * 搜索路线
	 */
	private void searchRoute() {
		// 设置起点、终点并检索
		MKPlanNode stNode = new MKPlanNode();
		MKPlanNode enNode = new MKPlanNode();

		// In coordinate mode the start is the current location converted from degrees to integer
		// microdegrees (latitude 30.5 becomes 30500000), and the end reuses endLat and endLon as
		// is. If there is no valid current location, neither node gets a point. In text mode both
		// nodes carry the typed place names instead.
		if (endLat > 0 && endLon > 0) {
			if (locData != null && locData.longitude > 0
					&& locData.latitude > 0) {
				stNode.pt = new GeoPoint((int) (locData.latitude * 1E6),
						(int) (locData.longitude * 1E6));
				enNode.pt = new GeoPoint(endLat, endLon);
			}
		} else {
			stNode.name = startEdit.getText().toString();
			enNode.name = endEdit.getText().toString();
		}

		// 驾车路线搜索：
		if (searchType == RouteSearchType.ROUTE_SEARCH_CAR) {
			// All three searches use the current city from SysConfig; driving and walking take it
			// for both ends, while transit takes it once.
			mMKSearch.drivingSearch(SysConfig.getNowcityName(), stNode,
					SysConfig.getNowcityName(), enNode);
		} else if (searchType == RouteSearchType.ROUTE_SEARCH_BUS) {
			// 公交车路线搜索：
			mMKSearch.transitSearch(SysConfig.getNowcityName(), stNode, enNode);
		} else if (searchType == RouteSearchType.ROUTE_SEARCH_WALKING) {
			// 步行路线搜索
			mMKSearch.walkingSearch(SysConfig.getNowcityName(), stNode,
					SysConfig.getNowcityName(), enNode);
		}
	}

}
