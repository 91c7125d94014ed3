/*
 * Displays a category list in a sliding side menu next to a map panel, and runs nearby
 * point-of-interest searches for the chosen category. onCreate inflates both panels, wires the map
 * controls and the location overlay, then starts a search for the item passed in the launching
 * Intent. Picking another list entry builds a new task and searches again. Results must be stored
 * in overlayItems through setOverlayItems before showSearchItem draws them as map markers and a
 * result list and highlights the first entry that has a point. The mapStatus field decides the
 * pull button's label and whether it shows, and the static accessors give code outside the class
 * access to private fields.
 */
package cn.com.pelrara.publicinspectly.generalsearch;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.CancelDialogListener;
import cn.com.pelrara.publicinspectly.ItemViewHolder;
import cn.com.pelrara.publicinspectly.LocateFinishHandler;
import cn.com.pelrara.publicinspectly.MainActivity;
import cn.com.pelrara.publicinspectly.MapViewListenerAdapter;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.SearchItemOverlay;
import cn.com.pelrara.publicinspectly.data.PublicPOIBO;
import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment.SearchItem;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.widget.MenuHorizontalScrollView;
import cn.com.pelrara.publicinspectly.widget.StepLoadListView;
import cn.com.pelrara.publicinspectly.widget.callback.SizeCallBackForMenu;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/***
 * 模糊搜索 大类下窗体
 * 
 */
public class SwitchActivity extends BaseActivity implements OnClickListener {

	// 武汉市中心坐标
	public static final GeoPoint WUHAN_GEO = new GeoPoint(30457273, 114424659);
	// 搜索半径范围
	public static int SEARCH_RADIUS = 5000;
	// 搜索条数
	public static int SEARCH_LIMIT = 50;
	/***
	 * 地图UI状态机 AUTO定位中...;SEARCH组件搜索,但未出来结果;SEARCH_RES 已出来列表中...
	 */
	public enum MapStatus {
		/**
		 * Within this class only SEARCH_RES and AUTO are passed to switchToStatus: AUTO hides the
		 * pull button, and SEARCH_RES shows it labelled "地图".
		 */
		AUTO, SEARCH, SEARCH_RES
	}

	/**
	 * Starts as AUTO, so clicking the pull button does nothing until showOverlay switches to
	 * SEARCH_RES.
	 */
	private MapStatus mapStatus = MapStatus.AUTO;

	private ViewGroup rootView;
	private ListView itemListView;
	private MyItemListAdaptor itemAdapter;
	private TextView titleView;
	private Button backButton;
	private ImageView locateView;
	private ImageView zoomInView;
	private ImageView zoomOutView;
	
	//抽屉型按钮
	private View pullImgView;
	// 菜单按钮
	private Button menuButton;
	// 菜单 horizontalScrollView
	MenuHorizontalScrollView menuScrollView;
	// 地图View
	private View mapPanelView;
	private TextView titleTextView;
	private String logTag = "[SwitchActivity]";
	// 搜索列表View
	public StepLoadListView searchListView;
	public LinearLayout searchListViewPanel;
	// 当前选中查询项
	SearchItem selectedItem;
	public LocateService locateService;
	private BMapManager mapManager;

	protected MKSearch mMKSearch;
	// 地图 View
	public MyMapView mapView;
	// 我的位置信息
	public BDLocation myLocatoin;
	private List<OverlayItem> overlayItems;
	BaseItemedOverlay poiOverlay;
	/**
	 * A fresh instance is built before each later search, so no task object is executed twice.
	 */
	NearBySearchAsyTask.LoadNearByPOIS nearByTask;
	private Drawable normalMarker;
	private Drawable selectedMarker;
	protected boolean isFirstLoc = true;// 是否首次加载地图时定位
	protected boolean isGetCurrentMap = false;

	private MKMapViewListener mapViewListener;
	private LocationData locationData;
	private LocationOverlay locationOverlay;
	private ProgressDialog progressDialog;
	/**
	 * Kept in a field so that onResume can register the same handler again after onPause clears
	 * the static LocateService.locateFinish slot.
	 */
	private LocateService.ILocateFinish locateFinishListener = new LocateFinishHandler(this);
	
	public LinearLayout mapPoiSimpleInfo;
	public View poiSimpleInfo;

	/**
	 * setOverlayItems must run before showSearchItem, because showSearchItem and its helpers
	 * iterate overlayItems.
	 */
	public static String getLogTag(SwitchActivity activity) {
		return activity.logTag;
	}

	public static SearchItem getSelectedItem(SwitchActivity activity) {
		return activity.selectedItem;
	}

	public static LocationData getLocationData(SwitchActivity activity) {
		return activity.locationData;
	}

	public static LocationOverlay getLocationOverlay(SwitchActivity activity) {
		return activity.locationOverlay;
	}

	/**
	 * The raw List is stored unchecked. showSearchResults and showPoiSimpleInfo later cast its
	 * elements to PublicPOIBO, so they must be of that type.
	 */
	@SuppressWarnings("unchecked")
	public static void setOverlayItems(SwitchActivity activity, List items) {
		activity.overlayItems = items;
	}

	public static ProgressDialog getProgressDialog(SwitchActivity activity) {
		return activity.progressDialog;
	}

	public static NearBySearchAsyTask.LoadNearByPOIS getNearByTask(SwitchActivity activity) {
		return activity.nearByTask;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see cn.com.pelrara.publicinspectly.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		LayoutInflater mInflater = LayoutInflater.from(this);
		rootView = (ViewGroup) mInflater.inflate(
				R.layout.activity_switch_menu_with_map_list, null);
		setContentView(rootView);
		// Intent传值
		Intent intent = getIntent();
		// The "key" extra must be a SearchItem whose getKey() is a List of SearchItem, because the
		// adapter below casts it to that type.
		selectedItem = (SearchItem) intent.getSerializableExtra("key");
		itemListView = (ListView) rootView.findViewById(R.id.lv_main_layout);

		itemAdapter = new MyItemListAdaptor(this,
				(List<SearchItem>) selectedItem.getKey());

		itemListView.setAdapter(itemAdapter);
		menuScrollView = (MenuHorizontalScrollView) rootView
				.findViewById(R.id.menu_horiscroll);
		// This is a static field, so the width applies to every MenuHorizontalScrollView and not
		// only to this one.
		MenuHorizontalScrollView.ENLARGE_WIDTH = 100;
		titleView = (TextView) rootView.findViewById(R.id.tv_title);
		titleView.setText(intent.getStringExtra("titieName"));
		backButton = (Button) rootView.findViewById(R.id.btn_back);
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		backButton.setVisibility(View.VISIBLE);
		// The map manager and the search object come from the LocateService held statically by
		// MainActivity, so that service must exist before this activity is created.
		locateService = MainActivity.locateService;
		mapManager = locateService.getmBMapMan();
		mMKSearch = locateService.getmMKSearch();
		mapPanelView = LayoutInflater.from(this).inflate(
				R.layout.activity_switch_menu_map, null);
		// 初始化控件
		mapView = (MyMapView) mapPanelView.findViewById(R.id.bmapsView);
		// 放大缩小及比例尺
		zoomInView = (ImageView) mapPanelView.findViewById(R.id.btn_zoomup);
		zoomOutView = (ImageView) mapPanelView.findViewById(R.id.btn_zoomout);
		// 更新本地位置
		locateView = (ImageView) mapPanelView.findViewById(R.id.btn_location);
		normalMarker = getResources().getDrawable(R.drawable.ic_marka_normal);
		selectedMarker = getResources().getDrawable(R.drawable.ic_marka_select);

		// 初始化 List
		// 搜索列表面板
		searchListViewPanel = (LinearLayout) mapPanelView
				.findViewById(R.id.map_listpanel);
		searchListView = (StepLoadListView) mapPanelView.findViewById(R.id.searchlist);
		
		// POISimpleInfo 在 map 上弹出
		mapPoiSimpleInfo = (LinearLayout) mapPanelView
				.findViewById(R.id.map_tips_panel);
		poiSimpleInfo = LayoutInflater.from(this).inflate(
				R.layout.map_poi_tips_view, null);
		titleTextView =  (TextView) mapPanelView
				.findViewById(R.id.text1);
		menuButton = (Button) mapPanelView.findViewById(R.id.btn_menu);
		// Called with null button text and no listener, so buildTitle installs its default
		// side-menu toggle.
		buildTitle("地图浏览", true, null);
		// 抽拉按钮
		pullImgView =  mapPanelView.findViewById(R.id.pull_img);
		pullImgView.setVisibility(View.GONE);
		pullImgView.setOnClickListener(this);
		// 初始化地图事件
		OnClickListener clickListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.btn_zoomup:
					mapView.getController().zoomIn();
					break;
				case R.id.btn_zoomout:
					mapView.getController().zoomOut();
					break;
				case R.id.btn_location:
					requestLocClick(false);
					break;
				default:
					break;
				}
			}

		};
		zoomInView.setOnClickListener(clickListener);
		zoomOutView.setOnClickListener(clickListener);
		locateView.setOnClickListener(clickListener);
		// 地图状态监听
		mapViewListener = new MapViewListenerAdapter(this);
		mapView.regMapViewListener(mapManager, mapViewListener);
		mapView.getController().enableClick(true);
		// The map first centres on WUHAN_GEO at zoom 16. showSearchItem later recentres it on the
		// first result that has a point.
		mapView.getController().setCenter(WUHAN_GEO);
		mapView.getController().setZoom(16);
		// 当前位置
		locationOverlay = new LocationOverlay(mapView);
		locationData = new LocationData();
		locationOverlay.setData(locationData);
		// Storing the handler in the static slot makes this activity the receiver of
		// location-finished callbacks. onPause clears the slot and onResume sets it again.
		LocateService.locateFinish = locateFinishListener;
		locationOverlay.enableCompass();
		mapView.setLocOverlay(locationOverlay);
		mapView.updateMapView();

		View emptyView = new View(this);
		emptyView.setBackgroundColor(Color.TRANSPARENT);
		menuScrollView.initViews(new View[] { emptyView, mapPanelView },
				new SizeCallBackForMenu(menuButton), itemListView);
		menuButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				menuScrollView.clickMenuBtn();
			}
		});

		// 提供给 menuScrollView 一个切换 Button
		menuScrollView.setMenuBtn(menuButton);
		// clickMenuBtn is called once here and again at the start of every startSearch, including
		// the first one at the end of onCreate.
		menuScrollView.clickMenuBtn();

		final Handler handler = new Handler();

		// Built once for the first search. The item-click handler below builds a new one before
		// each later search.
		nearByTask = newNearByTask(handler);
		itemListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> l, View v, int position, long id) {
				// 获得对应的SearchItem
				selectedItem = (SearchItem) l.getItemAtPosition(position);
				// The tapped row's SearchItem becomes selectedItem before startSearch reads its
				// skey.
				nearByTask = newNearByTask(handler);
				startSearch();
			}
		});
		startSearch();
	}

	private NearBySearchAsyTask.LoadNearByPOIS newNearByTask(Handler handler) {
		return new NearBySearchAsyTask.LoadNearByPOIS(new cn.com.pelrara.publicinspectly.SearchResultCallback(this, handler));
	}

	/**
	 * Maps the selected skey to a type argument and executes the task with five strings: type,
	 * radius in metres, limit, latitude E6 and longitude E6. For "CG_JIGUAN" these are "3",
	 * "5000", "50", "30457273", "114424659". The centre is always WUHAN_GEO, never the device
	 * location. Any other skey returns before the progress dialog, so no task runs and no dialog
	 * shows, although the menu has already been toggled.
	 */
	final void startSearch() {
		// 收起菜单
		menuScrollView.clickMenuBtn();

		if (selectedItem.getSkey().equals("CG_ANJIAN")) {
			nearByTask.execute(new String[] { "1,2" /* TYPE */,
					SEARCH_RADIUS + "" /* RADIUS */, SEARCH_LIMIT + "" /* LIMIT */,
					WUHAN_GEO.getLatitudeE6() + "", WUHAN_GEO.getLongitudeE6() + "" });
		} else if (selectedItem.getSkey().equals("CG_JIGUAN")) {
			nearByTask.execute(new String[] { "3", SEARCH_RADIUS + "", SEARCH_LIMIT + "",
					WUHAN_GEO.getLatitudeE6() + "", WUHAN_GEO.getLongitudeE6() + "" });
		} else {
			return;
		}

		// The dialog is created on first use and then reused for every later search. Its cancel
		// listener receives this activity.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setTitle("请稍候...");
			progressDialog.setMessage("正在查询,请稍候...");
			progressDialog.setOnCancelListener(new CancelDialogListener(this));
		}
		progressDialog.show();
	}

	/**
	 * @param searchPattern
	 *            查询关键字
	 * @param center
	 *            查询中心点坐标
	 * @param distance
	 *            查询半径，单位米
	 */
	public void requestSearch(final String searchPattern, final GeoPoint center, final int distance) {
		// 从组件查询
		mMKSearch.poiSearchNearBy(searchPattern, center, distance);

	}

	/***
	 * 设备定位
	 */
	public void requestLocClick(boolean isByResume) {
		// 定位
		locateService.requestLocation();
		myLocatoin = locateService.getLastLocation();
		// 定位成功
		if (myLocatoin != null && myLocatoin.getLocType() < 162) {
			// Degrees are converted to the integer microdegrees that GeoPoint takes, with
			// truncation. For example, latitude 30.457273 becomes 30457273.
			mapView.getController().animateTo(new GeoPoint((int) (myLocatoin.getLatitude() * 1e6),
					(int) (myLocatoin.getLongitude() * 1e6)));

		}
	}

	@Override
	public void onDestroy() {
		// The map view is destroyed before the superclass tears the activity down.
		mapView.destroy();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		mapView.onPause();
		// While the activity is paused, the static callback slot is empty, so location results
		// don't reach this activity until onResume sets it again.
		LocateService.locateFinish = null;
		super.onPause();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onResume() {
		LocateService.locateFinish = locateFinishListener;
		mapView.onResume();
		super.onResume();
	}

	/**
	 * 设置标题
	 * 
	 * @param mTitle
	 * @param flag
	 * @param mLeftBtnContent
	 */
	public void buildTitle(String mTitle, boolean flag, String mLeftBtnContent) {
		buildTitle(mTitle, flag, mLeftBtnContent, null);
	}

	/**
	 * If flag is false, the menu button is hidden and the text and listener are ignored. If flag
	 * is true, the button shows the given text, and a null listener is replaced by one that
	 * toggles the side menu.
	 */
	public void buildTitle(String mTitle, boolean flag, String mLeftBtnContent, OnClickListener mLeftBtnClick) {
		titleTextView.setText(mTitle);
		if (flag) {
			menuButton.setVisibility(View.VISIBLE);
			menuButton.setText(mLeftBtnContent);
			if (mLeftBtnClick != null) {
				menuButton.setOnClickListener(mLeftBtnClick);
			} else {
				menuButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						menuScrollView.clickMenuBtn();
					}
				});
			}
		} else {
			menuButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		Logger.info(logTag, "pull_img");
		switch (v.getId()) {
		case R.id.pull_img:
			// In AUTO and SEARCH the pull button does nothing. In SEARCH_RES it toggles between
			// two views. Hiding the result list shows the POI tip and labels the button "列表".
			// Showing the list hides the tip and labels the button "地图".
			if (mapStatus == MapStatus.AUTO) {

			} else if (mapStatus == SwitchActivity.MapStatus.SEARCH_RES) {
				if(searchListViewPanel.getVisibility() != View.GONE){
					// 收起及切换图标 文字
					getPanelOut(false,searchListViewPanel);
					mapPoiSimpleInfo.setVisibility(View.VISIBLE);
					setPullImgState(2);
					mapView.refresh();
				} else {
					// 弹出 搜索结果
					getPanelIn(false,searchListViewPanel);
					if(mapPoiSimpleInfo != null)
						mapPoiSimpleInfo.setVisibility(View.GONE);
					// 收起及切换图标 文字
					setPullImgState(0);
				}
			}
			break;
		default:
			break;
		}
	}
	/***
	 * 设置抽拉按钮状态
	 * @param state 0：地图 1：搜索 2：列表 其他：隐藏
	 */
	public void setPullImgState(int state) {
		Logger.info(logTag, "state:"+state);
		switch (state) {
		case 0:
			((Button) pullImgView).setText("地图");
			pullImgView.setVisibility(View.VISIBLE);
			pullImgView.setEnabled(true);
			break;
		case 1:
			((Button) pullImgView).setText("搜索");
			pullImgView.setVisibility(View.VISIBLE);
			pullImgView.setEnabled(true);
			break;
		case 2:
			((Button) pullImgView).setText("列表");
			pullImgView.setVisibility(View.VISIBLE);
			pullImgView.setEnabled(true);
			break;
		default:
			pullImgView.setVisibility(View.GONE);
			break;

		}
	}

	/**
	 * Applies the old state's button change first and then the new state's, so the new state wins
	 * when it sets one. From SEARCH_RES to AUTO, both steps give 100 and the button hides. From
	 * SEARCH to SEARCH_RES, both give 0, "地图". Switching to SEARCH keeps whatever the old state's
	 * branch set.
	 */
	public void switchToStatus(MapStatus status) {
		// 旧状态
		switch (mapStatus) {
		case AUTO:
			break;
		case SEARCH:
			setPullImgState(0);
			break;
		case SEARCH_RES:
			setPullImgState(100);
			break;
		default:
			break;
		}
		if (status == MapStatus.AUTO) {
			setPullImgState(100);
		} else if (status == MapStatus.SEARCH_RES) {
			setPullImgState(0);
		}
		mapStatus = status;
	}
	
	/**
	 * For "CG_ANJIAN" and "CG_JIGUAN", redraws the marker overlay and the result list; "CG_JIGUAN"
	 * also zooms out to 13. "ALL" (any case) only switches to AUTO, and any other key returns
	 * without drawing anything. After drawing, slides the list panel in, marks the first overlay
	 * item that has a point as selected, shows its tip and centres the map on it.
	 */
	public static void showSearchItem(SwitchActivity activity, SearchItem item) {
		// The title is the first four characters of the item's name, so the name needs at least
		// four characters or substring throws.
		activity.buildTitle(item.getName().substring(0, 4), true, "");

		if (item.getSkey().equals("CG_ANJIAN")) {
			activity.showOverlay(item);
			activity.showSearchResults(item);
		
		}else if (item.getSkey().equals("CG_JIGUAN")) {
			activity.showOverlay(item);
			activity.showSearchResults(item);
			activity.mapView.getController().setZoom(13);
		} else if (item.getSkey().equalsIgnoreCase("ALL")) {
			activity.switchToStatus(MapStatus.AUTO);
			return;
		} else {
			return;
		}
		activity.getPanelIn(false,activity.searchListViewPanel);
		// 选中覆盖物中第一个有坐标的item并居中
		List<OverlayItem> items = activity.overlayItems;
		// Items without a point are skipped. If none has a point, or the list is empty, only the
		// refresh below happens.
		for (OverlayItem overlayItem : items) {
			if (overlayItem.getPoint() == null)
				continue;

			overlayItem.setMarker(activity.selectedMarker);
			activity.poiOverlay.updateItem(overlayItem);
			activity.showPoiSimpleInfo(overlayItem);
			activity.mapView.getController().setCenter(overlayItem.getPoint());
			break;
		}
		activity.mapView.refresh();
	}

	/**
	 * 显示搜索结果
	 * 
	 * @param item
	 */
	private void showSearchResults(final SearchItem item) {
		// Each overlay item is cast to PublicPOIBO for the adapters, so the list rows keep the
		// same order as overlayItems.
		List<PublicPOIBO> poiBos = new ArrayList<PublicPOIBO>();
		for (OverlayItem overlayItem : overlayItems) {
			poiBos.add((PublicPOIBO) overlayItem);
		}
		// "CG_JIGUAN" results use NearByCGJiguanAdapter, and every other key uses
		// NearbyCaseAdaptor.
		if (item.getSkey().equals("CG_JIGUAN")) {
			NearByCGJiguanAdapter poiListAdapter = new NearByCGJiguanAdapter(this);
			poiListAdapter.setMdata(poiBos);
			searchListView.getListView().setAdapter(poiListAdapter);
		} else {
			NearbyCaseAdaptor poiSearchAdaptor = new NearbyCaseAdaptor(this, poiBos);
			searchListView.getListView().setAdapter(poiSearchAdaptor);
		}

		searchListView.getListView().setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> l, View v, int position, long id) {
				// A row tap slides the list out to the left, shows that row's tip, labels the pull
				// button "列表", and uses the row position as the overlay index for the highlighted
				// marker.
				OverlayItem poi = (OverlayItem) l.getItemAtPosition(position);

				// 收起面板,显示 普通信息
				getPanelOut(true,searchListViewPanel);
				showPoiSimpleInfo(poi);
				setPullImgState(2);

				mapView.getController().animateTo(poi.getPoint());
				selectOverlayItem(SwitchActivity.this, position, poiOverlay);
			}
		});

	}

	/**
	 * Removes the previous results overlay before adding the new one, so markers from an earlier
	 * search don't stay on the map. The switch to SEARCH_RES turns on the pull button.
	 */
	private void showOverlay(SearchItem item) {
		if (poiOverlay != null) {
			mapView.getOverlays().remove(poiOverlay);
		}
		// 新建 Overlay
		poiOverlay = new SearchItemOverlay(SwitchActivity.this, normalMarker, mapView, item);
		poiOverlay.addItem(overlayItems);
		mapView.getOverlays().add(poiOverlay);
		switchToStatus(MapStatus.SEARCH_RES);
		mapView.refresh();

	}
	
	/***
	 * 选取 overlay 中一个 item
	 * 
	 * @param activity
	 *            事件监听者
	 * @param selectIndex
	 *            选取 index
	 * @param overlay
	 *            操作 Overlay
	 */
	public static void selectOverlayItem(SwitchActivity activity,
			int selectIndex, BaseItemedOverlay overlay) {
		// Only the item at selectIndex gets the selected marker, the tip and the map move. Every
		// other item is reset to the normal marker, which clears an earlier highlight. An index
		// past the end leaves all markers normal.
		ArrayList<OverlayItem> overlayItems = overlay.getAllItem();
		for (int i = 0; i < overlayItems.size(); i++) {
			OverlayItem item = overlayItems.get(i);
			if (i == selectIndex) {
				item.setMarker(activity.selectedMarker);
				activity.showPoiSimpleInfo(item);
				activity.mapView.getController().animateTo(item.getPoint());

			} else {
				item.setMarker(activity.normalMarker);
			}
			overlay.updateItem(item);
		}
		activity.mapView.refresh();
	}
	/***
	 * 在地图poi点击打开显示部分 poi简要信息
	 * 
	 * @param item
	 */
	private void showPoiSimpleInfo(OverlayItem item) {
		// The one inflated tip view is reused. The container's children are removed before it is
		// added again, because a view can have only one parent.
		mapPoiSimpleInfo.removeAllViews();
		TextView poiName = (TextView) poiSimpleInfo.findViewById(R.id.poi_name);
		PublicPOIBO publicPOIBO = (PublicPOIBO) item;
		poiName.setText(publicPOIBO.getPOIName());
		TextView poiAddr = (TextView) poiSimpleInfo
				.findViewById(R.id.poi_addr);
		poiAddr.setText(publicPOIBO.getAddress());
		mapPoiSimpleInfo.addView(poiSimpleInfo);
		mapPoiSimpleInfo.setVisibility(View.VISIBLE);
		mapPoiSimpleInfo.bringToFront();
	}
	/***
	 * 
	 * @param isFromRight
	 * @param view
	 */
	public void getPanelIn(boolean isFromRight,View view){
		view.bringToFront();
		Animation ani;
		if(isFromRight){
			ani = new TranslateAnimation(-435, 0, 0, 0);
			ani.setDuration(300);
			ani.setFillEnabled(true);
			ani.setFillAfter(true);
		}else{
			ani = new TranslateAnimation(435, 0, 0, 0);
			ani.setDuration(300);
			ani.setFillEnabled(true);
			ani.setFillAfter(true);
		}
		view.startAnimation(ani);
		view.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Starts a 300 ms horizontal slide of 435 pixels, leftward if true and rightward if false, and
	 * at once sets the view to GONE.
	 */
	public void getPanelOut(boolean isToLeft,View view){
		Animation ani;
		if(isToLeft){
			ani = new TranslateAnimation(0, -435, 0, 0);
			ani.setDuration(300);
		}else{
			ani = new TranslateAnimation(0, 435, 0, 0);
			ani.setDuration(300);
		}
		view.startAnimation(ani);
		view.setVisibility(View.GONE);;
	}
	
	/**
	 * Starts a 300 ms vertical slide of 435 pixels, downward if true and upward if false, and at
	 * once sets the view to GONE.
	 */
	public void getPanelDownOut(boolean isToUp,View view){
		Animation ani;
		if(isToUp){
			ani = new TranslateAnimation(0, 0, 0, 435);
			ani.setDuration(300);
		}else{
			ani = new TranslateAnimation(0, 0, 0, -435);
			ani.setDuration(300);
		}
		view.startAnimation(ani);
		view.setVisibility(View.GONE);;
	}
	
	/**
	 * Slides the view vertically into place over 300 ms. If true, it starts 435 pixels below; if
	 * false, 435 pixels above. The view ends visible.
	 */
	public void getPanelDownIn(boolean isFromDown,View view){
		Animation ani;
		if(isFromDown){
			ani = new TranslateAnimation(0, 0, 435, 0);
			ani.setDuration(300);
		}else{
			ani = new TranslateAnimation(0, 0, -435, 0);
			ani.setDuration(300);
		}
		
		view.startAnimation(ani);
		view.setVisibility(View.VISIBLE);
	}

	/**
	 * Lists the category's sub-items by name. A recycled row keeps its ItemViewHolder in its tag,
	 * so each row view is inflated only once. The holder's icon is looked up but never set here.
	 */
	public static class MyItemListAdaptor extends BaseAdapter {

		protected Context context;
		private List<SearchItem> searchItems;

		public MyItemListAdaptor(Context context, List<SearchItem> items) {
			this.context = context;
			this.searchItems = items;
		}

		@Override
		public int getCount() {
			return searchItems.size();
		}

		@Override
		public SearchItem getItem(int position) {
			return searchItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports id 0. The click handler uses the position with getItemAtPosition,
			// not the id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ItemViewHolder holder;
			if (null == convertView) {
				convertView = LayoutInflater.from(context).inflate(R.layout.bind_relation_item, null);
				holder = new ItemViewHolder(this);
				holder.text = (TextView) convertView.findViewById(R.id.tv_bind_item);
				holder.icon = (ImageView) convertView.findViewById(R.id.iv_bind_item);
				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}
			SearchItem item = getItem(position);
			holder.text.setText(item.getName());

			return convertView;
		}
	}
}
