/*
 * Searches for points of interest near the user and shows them on a map and in a list. onCreate
 * reads the search item from the launching intent, works out the current position and starts an
 * asynchronous load, with a cancellable progress dialog shown meanwhile. Results come back through
 * the static helpers, which take the activity as an argument: the result list is stored first, and
 * showSearchResults then builds the overlay, fills the list and selects the first result that has
 * a point. The selection state (markers, overlay, selected POI) is shared by these helpers and the
 * info-panel click handlers.
 */
package cn.com.pelrara.publicinspectly.generalsearch;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.LoadCancelListener;
import cn.com.pelrara.publicinspectly.NearByItemOverlay;
import cn.com.pelrara.publicinspectly.NearBySearchDataListener;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.data.PublicPOIBO;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;
import cn.com.pelrara.publicinspectly.widget.StepLoadListView;

import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

/**
 * 周边检索
 * 
 */
public class NearBySearchActivity extends MapActivity {
	/**
	 * Marker drawn for unselected results; it and selectedMarker are set only when the intent
	 * carries a search item.
	 */
	private Drawable normalMarker;
	private Drawable selectedMarker;
	/**
	 * Every element is cast to PublicPOIBO when listed or selected, so only PublicPOIBO instances
	 * may be stored here.
	 */
	private List<OverlayItem> poiItems; // poi列表
	private String logTag = "[NearBySearchActivity]";
	/**
	 * Read by the info-panel click handlers when they are clicked, so they always act on the
	 * latest selection.
	 */
	PublicPOIBO selectedPoi;
	/**
	 * Replaced on each addSearchOverlay call; the old one is removed from the map first.
	 */
	private BaseItemedOverlay overlay;
	private ProgressDialog progressDialog;
	/**
	 * Passed to the loader as its third argument, as a string.
	 */
	public static int SEARCH_LIMIT = 50;

	// called when 加载周边检索完成
	public static interface IOnGetDataFinish
	{
		public void onFinish(List<OverlayItem> data);
	}

	public static String getLogTag(NearBySearchActivity activity) {
		return activity.logTag;
	}

	/**
	 * @param poiItems2
	 *            the poiItems to set
	 */
	public static void setPoiItems(NearBySearchActivity activity,
			List poiItems2) {
		// Stores the list without copying or type checks; it must be set before showSearchResults,
		// which iterates it.
		activity.poiItems = poiItems2;
	}

	/**
	 * @return the progressDialog
	 */
	public static ProgressDialog getProgressDialog(
			NearBySearchActivity activity) {
		return activity.progressDialog;
	}

	/**
	 * If the intent has no "key" extra, nothing beyond super is set up: no views, markers, load or
	 * dialog.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent mIntent = getIntent();
		GeneralSearchFragment.SearchItem item = null;
		item = (GeneralSearchFragment.SearchItem) mIntent
				.getSerializableExtra("key");

		if (item != null) {
			normalMarker = getResources().getDrawable(R.drawable.pin_pink);
			selectedMarker = getResources().getDrawable(R.drawable.publicpoi);
			// 初始化搜索过渡view

			searchListViewPanel = (LinearLayout) findViewById(R.id.listview_panel);
			searchListView = (StepLoadListView) findViewById(R.id.lv_poiList);
			mapPoiSimpleInfo = (LinearLayout) findViewById(R.id.map_poi_simpleInfo);
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			poiSimpleInfo = layoutInflater.inflate(
					R.layout.view_general_search_map_baiduinfo, null);
			// A title is set only for names of four or more characters, and only those first four
			// are used, e.g. "ABCDEFG" gives "ABCD".
			if (item.getName() != null && item.getName().length() > 3)
				super.buildTitle(item.getName().substring(0, 4), true, "");

			// 初始化加载器
			Handler handler = new Handler();
			NearBySearchAsyTask.LoadNearByPOIS para = new NearBySearchAsyTask.LoadNearByPOIS(
					new NearBySearchDataListener(this, handler, item));

			// Coordinates are sent as integer microdegree strings, e.g. 39.915 becomes "39915000".
			// The order tried is last location, then myLocatoin, then saved city values defaulting
			// to "-1". In the middle case the strings stay empty if myLocatoin is still null.
			String curLatitude = "";
			String curLongitude = "";
			if (locateService != null && locateService.getLastLocation() != null) {
				curLatitude = (int) (locateService.getLastLocation().getLatitude()
						* 1E6) + "";
				curLongitude = (int) (locateService.getLastLocation().getLongitude()
						* 1E6) + "";

			} else if (locateService != null) {
				this.requestLocClick(false);
				if (this.myLocatoin != null) {
					curLatitude = (int) (this.myLocatoin.getLatitude() * 1E6)
							+ "";
					curLongitude = (int) (this.myLocatoin.getLongitude() * 1E6)
							+ "";
				}

			} else {
				curLatitude = SharedPrefTool.getValue(
						"SP_LOCATE_CITY",
						"LOCATE_CITY_LATITUDE", "-1");
				curLongitude = SharedPrefTool.getValue(
						"SP_LOCATE_CITY",
						"LOCATE_CITY_LONGITUDE", "-1");
			}

			// A key that parses to a positive number is sent as the first argument; any other key
			// sends an empty string.
			if (TypeConvert
					.parseInt(item.getKey() + "", 0) > 0)
				para.execute(item.getKey() + "", "10000", SEARCH_LIMIT+"",
						curLatitude, curLongitude);
			else {
				para.execute("", "10000",  SEARCH_LIMIT+"",
						curLatitude, curLongitude);
			}
			// The dialog is built once; cancelling it hands the running task to
			// LoadCancelListener.
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(this);
				progressDialog.setTitle("请稍候...");
				progressDialog.setMessage("正在查询,请稍候...");
				progressDialog.setOnCancelListener(new LoadCancelListener(this,
						para));
			}
			progressDialog.show();
		}
	}

	public static void showSearchResults(final NearBySearchActivity activity,
			GeneralSearchFragment.SearchItem item) {
		// A positive numeric skey, CG_JIGUAN or CG_ANJIAN fills the list; "ALL" only draws the
		// overlay; any other skey returns without touching the map.
		if (TypeConvert.parseInt(item.getSkey(), 0) > 0 || item.getSkey().equalsIgnoreCase("CG_JIGUAN")
				|| item.getSkey().equalsIgnoreCase("CG_ANJIAN")) {
			activity.addSearchOverlay(item);

			// Copies the results into a typed list for the adapters; a non-PublicPOIBO element
			// throws ClassCastException here.
			List<PublicPOIBO> pois = new ArrayList<PublicPOIBO>();
			for (OverlayItem overlayItem : activity.poiItems) {
				pois.add((PublicPOIBO) overlayItem);
			}

			// CG_JIGUAN and positive numeric skeys both use NearByCGJiguanAdapter; only CG_ANJIAN
			// uses the case adapter.
			if (item.getSkey().equalsIgnoreCase("CG_JIGUAN")) {
				NearByCGJiguanAdapter adaptor = new NearByCGJiguanAdapter(activity);
				adaptor.setMdata(pois);
				activity.searchListView.getListView().setAdapter(adaptor);
			} else if (item.getSkey().equalsIgnoreCase("CG_ANJIAN")) {
				NearbyCaseAdaptor adaptor = new NearbyCaseAdaptor(activity, pois);
				activity.searchListView.getListView().setAdapter(adaptor);
			} else if (TypeConvert.parseInt(item.getSkey() + "", 0) > 0) // 公共POI

			{
				NearByCGJiguanAdapter adaptor = new NearByCGJiguanAdapter(activity);
				adaptor.setMdata(pois);
				activity.searchListView.getListView().setAdapter(adaptor);

			}

			// A tap opens the detail screen with the tapped POI, the same intent the info panel's
			// "more" action builds.
			activity.searchListView.getListView().setOnItemClickListener(
					new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> adapterView,
								View view, int position, long id) {
							ListView listView = ((ListView) adapterView);
							OverlayItem item = (OverlayItem) listView
									.getItemAtPosition(position);
							PublicPOIBO publicPOIBO = (PublicPOIBO) item;
							Intent i = new Intent();
							i.setClass(activity,
									PublicPOIDetailActivity.class);
							i.putExtra("pageType", 0);
							Bundle b = new Bundle();
							b.putParcelable("publicPOIBO", publicPOIBO);
							i.putExtras(b);
							activity.startActivity(i);
						}
					});
		} else if (item.getSkey().equalsIgnoreCase("ALL")) {
			activity.addSearchOverlay(item);
			// Runs after addSearchOverlay has switched to SEARCH_RES, so for "ALL" the final
			// status is AUTO.
			activity.switchToStatus(MapStatus.AUTO);
		} else {
			return;
		}
		// Selects only the first result with a non-null point, centring the map on it. If no
		// result has a point, the map is just refreshed.
		for (OverlayItem overlayItem : activity.poiItems) {
			if (overlayItem.getPoint() == null)
				continue;
			overlayItem.setMarker(activity.selectedMarker);
			activity.selectedPoi = (PublicPOIBO) overlayItem;
			activity.overlay.updateItem(overlayItem);
			activity.showPoiInfo(overlayItem);
			activity.mapView.getController().setCenter(overlayItem.getPoint());
			break;
		}
		activity.mapView.refresh();

	}

	/**
	 * 添加搜索结果图层
	 * 
	 * @param item
	 */
	private void addSearchOverlay(GeneralSearchFragment.SearchItem item) {

		// Without this removal, repeated searches would stack overlays on the map.
		if (overlay != null) {
			mapView.getOverlays().remove(overlay);
		}
		overlay = new NearByItemOverlay(this, normalMarker, mapView, item);
		overlay.addItem(poiItems);
		mapView.getOverlays().add(overlay);
		super.switchToStatus(MapStatus.SEARCH_RES);
		mapView.refresh();

	}

	/**
	 * 高亮显示地图上的某个item
	 * 
	 * @param position
	 */
	public static void highlightItem(NearBySearchActivity activity,
			int position, BaseItemedOverlay overlay) {
		// Updates every item so that the previous selection reverts to the normal marker. A
		// position outside the list leaves all items normal and shows no info panel.
		ArrayList<OverlayItem> allItems = overlay.getAllItem();
		for (int i = 0; i < allItems.size(); i++) {
			OverlayItem item = allItems.get(i);
			if (i != position) {
				item.setMarker(activity.normalMarker);
			} else {
				item.setMarker(activity.selectedMarker);
				activity.selectedPoi = (PublicPOIBO) item;
				activity.showPoiInfo(item);
				activity.mapView.getController().animateTo(item.getPoint());
			}
			overlay.updateItem(item);
		}
		activity.mapView.refresh();
	}

	/**
	 * 显示公共poi简单信息
	 * 
	 * @param item
	 *            公共poi
	 */
	private void showPoiInfo(OverlayItem item) {
		// The same inflated poiSimpleInfo view is added again on each call; clearing the container
		// first detaches it, because adding a view that still has a parent throws
		// IllegalStateException.
		mapPoiSimpleInfo.removeAllViews();
		TextView poiSimpleInfo_title = (TextView) poiSimpleInfo
				.findViewById(R.id.maptips_txt_title);
		PublicPOIBO poiBO = (PublicPOIBO) item;
		poiSimpleInfo_title.setText(poiBO.getPOIName());

		TextView poiSimpleInfo_address = (TextView) poiSimpleInfo
				.findViewById(R.id.maptips_txt_snippet);
		poiSimpleInfo_address.setText(poiBO.getAddress());

		TextView poiMoreInfo = (TextView) poiSimpleInfo
				.findViewById(R.id.maptips_txt_more);

		ImageView poiSimpleInfo_route = (ImageView) poiSimpleInfo
				.findViewById(R.id.maptips_img_route);
		// Listeners are reassigned on each call but read selectedPoi only when clicked.
		poiSimpleInfo_route.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				GeoPoint point = selectedPoi.getPoint();
				Intent intent = new Intent();
				intent.setClass(NearBySearchActivity.this, BusMapActivity.class);
				// Passes the destination as integer microdegrees taken from the point.
				intent.putExtra("endLat", point.getLatitudeE6());
				intent.putExtra("endLon", point.getLongitudeE6());

				startActivity(intent);

			}
		});
		poiMoreInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				PublicPOIBO bo = selectedPoi;
				Intent i = new Intent();
				i.setClass(NearBySearchActivity.this,
						PublicPOIDetailActivity.class);
				i.putExtra("pageType", 0);
				Bundle b = new Bundle();
				b.putParcelable("publicPOIBO", bo);
				i.putExtras(b);
				startActivity(i);
			}
		});
		mapPoiSimpleInfo.addView(poiSimpleInfo);
		mapPoiSimpleInfo.setVisibility(View.VISIBLE);
		mapPoiSimpleInfo.bringToFront();
	}

	/**
	 * These lifecycle overrides only delegate to the superclass.
	 */
	public void onDestroy() {
		super.onDestroy();
	}

	public void onPause() {
		super.onPause();
	}

	public void onResume() {
		super.onResume();
	}

}
