/*
 * A map view that claims every touch after the base map handles it. It keeps up to three overlays
 * (location, POI results, route), which updateMapView rebuilds into the map's overlay list.
 */
package cn.com.pelrara.publicinspectly.generalsearch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PoiOverlay;
import com.baidu.mapapi.map.RouteOverlay;

/**
 * @Description:自定义Mapview
 */
public class MyMapView extends MapView {
    private LocationOverlay    locOverlay;            //用于显示定位
    private PoiOverlay         poiOverlay;            //用于显示搜索结果
    private RouteOverlay       routeOverlay;        //用于显示导航路线

    public MyMapView(Context context) {
        super(context);
    }

    public MyMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        // Base handling runs first, and returning true then claims the event even when the map
        // itself did not use it.
        super.onTouchEvent(motionEvent);
        return true;
    }


    public LocationOverlay getLocOverlay() {
        return locOverlay;
    }

    public void setLocOverlay(LocationOverlay locOverlay) {
        this.locOverlay = locOverlay;
    }

    public PoiOverlay getPoiOverlay() {
        return poiOverlay;
    }

    public void setPoiOverlay(PoiOverlay poiOverlay) {
        this.poiOverlay = poiOverlay;
    }

    /**
     * 地图刷新
     */
    public void updateMapView() {

        // Clears every overlay, including ones added elsewhere, then re-adds the stored non-null
        // ones in the order location, POI, route.
        getOverlays().clear();

        //添加overlay
        if (locOverlay != null) {
            getOverlays().add(locOverlay);
        }
        if (poiOverlay != null) {
            getOverlays().add(poiOverlay);
        }
        if (routeOverlay != null) {
            getOverlays().add(routeOverlay);
        }
        refresh();
    }
    /**
     * Removes and redraws only if the overlay is present; otherwise nothing happens, and no
     * refresh is made.
     */
    public void removeOverlay(Overlay overlay){
        if (getOverlays().contains(overlay)){
            getOverlays().remove(overlay);
            refresh();
        }
    }
}
