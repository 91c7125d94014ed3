package cn.com.pelrara.publicinspectly.convenienceservice;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.POIItemOverlay;
import cn.com.pelrara.publicinspectly.POIMapLoadListener;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.asyn.BaseAsyn;
import cn.com.pelrara.publicinspectly.generalsearch.MapActivity;

import com.baidu.mapapi.map.OverlayItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务点地图: 读取extra "poiList"(ServicePOIBO列表), 在地图上标出各服务点, 点击标记显示其名称和地址
 */
public class ServicePOIMapActivity extends MapActivity {
	private String logTag = "[ServicePOIMapActivity]";
	private List<ServicePOIBO> poiList = new ArrayList<ServicePOIBO>();
	private POIItemOverlay overlay;
	private Drawable normalMarker;
	private Drawable selectedMarker;

	public static String getLogTag(ServicePOIMapActivity activity) {return activity.logTag;}
	public static List getPoiList(ServicePOIMapActivity activity) {return activity.poiList;}
	public static POIItemOverlay getOverlay(ServicePOIMapActivity activity) {return activity.overlay;}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		buildTitle("服务网点", false, null);
		List<ServicePOIBO> pois = (List<ServicePOIBO>) getIntent().getSerializableExtra("poiList");
		if (pois != null)
			poiList.addAll(pois);
		normalMarker = getResources().getDrawable(R.drawable.pin_pink);
		selectedMarker = getResources().getDrawable(R.drawable.publicpoi);
		mapPoiSimpleInfo = (LinearLayout) findViewById(R.id.map_poi_simpleInfo);
		poiSimpleInfo = LayoutInflater.from(this).inflate(R.layout.view_general_search_map_baiduinfo, null);
		overlay = new POIItemOverlay(this, normalMarker, mapView);
		BaseAsyn asyn = new BaseAsyn(this);
		asyn.setOnAysnListener(new POIMapLoadListener(this));
		asyn.execute();
	}

	public static void addOverlayToMap(ServicePOIMapActivity activity) {
		activity.mapView.getOverlays().add(activity.overlay);
		activity.mapView.refresh();
	}

	/**
	 * 高亮显示地图上的某个服务点, 并显示其名称和地址
	 */
	public static void highlightItem(ServicePOIMapActivity activity, int position, POIItemOverlay overlay) {
		ArrayList<OverlayItem> allItems = overlay.getAllItem();
		for (int i = 0; i < allItems.size(); i++) {
			OverlayItem item = allItems.get(i);
			if (i != position) {
				item.setMarker(activity.normalMarker);
			} else {
				item.setMarker(activity.selectedMarker);
				ServicePOIBO poi = activity.poiList.get(i);
				((TextView) activity.poiSimpleInfo.findViewById(R.id.maptips_txt_title)).setText(poi.getName());
				((TextView) activity.poiSimpleInfo.findViewById(R.id.maptips_txt_snippet)).setText(poi.getAddress());
				activity.mapPoiSimpleInfo.removeAllViews();
				activity.mapPoiSimpleInfo.addView(activity.poiSimpleInfo);
				activity.mapPoiSimpleInfo.setVisibility(View.VISIBLE);
				activity.mapView.getController().animateTo(item.getPoint());
			}
			overlay.updateItem(item);
		}
		activity.mapView.refresh();
	}
}
