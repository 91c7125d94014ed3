/*
 * Lets the user fix a location on a map and hands it back to the caller. onCreate picks the first
 * point in this order: from the "location" intent extra; else from the last device location if the
 * current city matches the chosen city; else from the saved city address and the configured map
 * centre. It then centres the map, adds a marker overlay, and registers a long-touch listener and
 * a geo-decoder caller that share one Handler. Static accessors let those helpers and the confirm
 * handler read and change the activity's private state. The geo-decoder caller is removed in
 * onPause and onStop and put back in onResume.
 */
package cn.com.pelrara.publicinspectly.report;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.ChooseLocGeoDecoderListener;
import cn.com.pelrara.publicinspectly.ChooseLocOverlay;
import cn.com.pelrara.publicinspectly.ChooseLocTouchListener;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.generalsearch.BaseItemedOverlay;
import cn.com.pelrara.publicinspectly.generalsearch.MapActivity;
import cn.com.pelrara.publicinspectly.generalsearch.MySearchListener;
import cn.com.pelrara.publicinspectly.generalsearch.MySearchListener$GeoDecoderCaller;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class ChooseLocActivity extends MapActivity {
	
	private Button confirmButton;
	private TextView addressView;
	private TextView tipView;	
	private BaseItemedOverlay overlay;
	private OverlayItem overlayItem;
	private String address="";
	private boolean showTip = true;
	protected MySearchListener searchListener;
	private MySearchListener$GeoDecoderCaller geoDecoderCaller;

	/**
	 * Static accessors exist because the fields are private, while the touch, overlay, decoder and
	 * confirm classes need to reach them.
	 */
	public static MKSearch getSearch(ChooseLocActivity activity){
		return activity.mMKSearch;
	}
	
	public static TextView getAddressView(ChooseLocActivity activity){
		return activity.addressView;
	}
	
	public static TextView getTipView(ChooseLocActivity activity){
		return activity.tipView;
	}
	
	public static BaseItemedOverlay getOverlay(ChooseLocActivity activity){
		return activity.overlay;
	}
	
	public static void setOverlayItem(ChooseLocActivity activity,OverlayItem overlayItem){
		activity.overlayItem = overlayItem;
	}
	
	public static OverlayItem getOverlayItem(ChooseLocActivity activity){
		return activity.overlayItem;
	}
	
	public static void setSelectedPoint(ChooseLocActivity activity,GeoPoint selectedPoint){
		activity.selectedPoint = selectedPoint;
	}
	
	public static void setAddress(ChooseLocActivity activity,String address){
		activity.address = address;
	}
	
	public static String getAddress(ChooseLocActivity activity){
		return activity.address;
	}
	
	public static void hideTip(ChooseLocActivity activity){
		activity.showTip = false;
	}
	
	/**
	 * Package-private so ChooseLocActivity$4 can read it. It is null until onCreate sets it.
	 */
	GeoPoint selectedPoint;
	/**
	 * While this is true, the confirm button shows a wait toast instead of returning a result.
	 */
	boolean searching;
	
	public static void setSearching(ChooseLocActivity activity, boolean searching) {
		activity.searching = searching;
	}
	
	String district;
	String street;
	
	public static void setDistrict(ChooseLocActivity activity,String district) {
		activity.district = district;
	}
	
	public static void setStreet(ChooseLocActivity activity,String street) {
		activity.street = street;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		buildTitle("选择位置", true, "");
		mapPoiSimpleInfo = (LinearLayout)findViewById(R.id.layout_mapPoiSimpleInfo);	
		poiSimpleInfo = LayoutInflater.from(this).inflate(R.layout.map_chooseloc_poiinfo, mapPoiSimpleInfo); 
		addressView = (TextView)poiSimpleInfo.findViewById(R.id.tv_address);
		tipView = (TextView)poiSimpleInfo.findViewById(R.id.tv_tip);
		confirmButton = (Button)poiSimpleInfo.findViewById(R.id.btn_confirm);
		// showTip is read only here, so calling hideTip after onCreate does not hide the tip view.
		if(showTip){
			tipView.setText("长按地图可以修改位置");
			tipView.setVisibility(View.VISIBLE);
		}else{
			tipView.setVisibility(View.GONE);
		}
	
		// Taken before any early return below, so onPause, onStop and onResume always have a
		// listener to work with.
		searchListener = locateService.getSearchListener();
		
		confirmButton.setOnClickListener(new ChooseLocActivity$4(this));
		
		String[] locArray = getIntent().getStringArrayExtra("location");
		// Expects exactly three strings: latitude and longitude in microdegrees, then the address.
		// Coordinates that cannot be parsed become -1. Any value that is not positive leaves
		// selectedPoint null; a southern latitude such as -33868800 is rejected too.
		if(locArray!=null && locArray.length==3){				
			address = locArray[2];		
			int latitude=TypeConvert.parseInt(locArray[0],-1);
			int longitude=TypeConvert.parseInt(locArray[1],-1);			
			if(latitude > 0 && longitude > 0){
				selectedPoint = new GeoPoint(latitude,longitude);
			}
		}
		
		// The fallback runs when either the address or the point is missing. It overwrites an
		// address that came from the intent.
		if(address==null || selectedPoint==null){
			// The device location is used only when the current city code or the senior city code
			// matches the chosen city code, ignoring case.
			if(SysConfig.getNowcitycode().equalsIgnoreCase(SharedPrefTool.getValue("SP_CHOOSED_CITY", "CHOOSED_CITY_CODE", ""))
					|| SysConfig.getNowSeniorCityCode().equalsIgnoreCase(SharedPrefTool.getValue
					("SP_CHOOSED_CITY", "CHOOSED_CITY_CODE", "")))
			{						
				BDLocation lastLocation = locateService.getLastLocation();			
				// A missing location, type 62, type 63 or any type above 162 counts as a failed
				// fix. The early return leaves the map uncentred, adds no overlay and registers no
				// touch or decoder listener. geoDecoderCaller then stays null, so onResume
				// registers null.
				if(lastLocation==null || lastLocation.getLocType()==62
						|| lastLocation.getLocType()==63
						|| lastLocation.getLocType()>162){
					Toast.makeText(this, "位置初始化失败，请检查网络", Toast.LENGTH_LONG).show();
					Logger.warn("[ChooseLocActivity]","上报问题选择位置我的位置获取失败");
					return;
				}
				address = lastLocation.getAddrStr();
				district = lastLocation.getDistrict();
				street = lastLocation.getStreet();
				// Degrees are converted to microdegrees and truncated, for example 31.2304 becomes
				// 31230400.
				selectedPoint = new GeoPoint((int)(lastLocation.getLatitude()*1e6),(int)(lastLocation.getLongitude()*1e6));
			}else{
				address = SharedPrefTool.getValue("SP_CHOOSED_CITY", "CHOOSED_CITY_ADDR", "");
				selectedPoint = SysConfig.getMapCenter();
			}
		}
		
		mapView.getController().setCenter(selectedPoint);
		addressView.setText(address);
		// The marker is created at the same point the map was centred on. Later long touches
		// replace it through setOverlayItem.
		overlayItem = new OverlayItem(selectedPoint, "", "");
		
		mapPoiSimpleInfo.setVisibility(View.VISIBLE);
		
		//注册地图触屏监听
		Handler longTouchHandler = new Handler();
		// One main-thread Handler is shared by the touch listener and the geo-decoder listener.
		mapView.regMapTouchListner(new ChooseLocTouchListener(this, longTouchHandler));
	
		geoDecoderCaller = new ChooseLocGeoDecoderListener(this, longTouchHandler);
		// From here on, reverse-geocode results are delivered to this activity's caller.
		searchListener.setGeoDecoderCaller(geoDecoderCaller);
		
		Drawable marker = getResources().getDrawable(R.drawable.choose_loc_marker);
		overlay = new ChooseLocOverlay(this,marker,mapView);
		overlay.addItem(overlayItem);
		mapView.getOverlays().add(overlay);
		mapView.refresh();
		Toast.makeText(this, "长按地图可以修改位置", Toast.LENGTH_LONG).show();
		
	}
	
	@Override
	public void onPause() {		
		// Detaching stops geocode results from reaching this activity while it is paused. IS_TEST
		// is set back from SysConfig.isDBdata() here and cleared again in onResume.
		searchListener.setGeoDecoderCaller(null);
		IS_TEST = SysConfig.isDBdata();
		super.onPause();
	}
	
	@Override
	public void onStop() {
		// Detached again in case onStop runs without a matching detach having stayed in effect.
		searchListener.setGeoDecoderCaller(null);
		super.onStop();		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Puts back the caller created in onCreate, which is null if onCreate returned early.
		searchListener.setGeoDecoderCaller(geoDecoderCaller);
		
		IS_TEST = false;		
	}

}
