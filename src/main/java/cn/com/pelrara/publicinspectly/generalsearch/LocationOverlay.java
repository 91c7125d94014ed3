/*
 * Builds the map's my-location layer on a given MapView and logs the map's zoom level once it is
 * created. Every tap on this layer is treated as handled.
 */
package cn.com.pelrara.publicinspectly.generalsearch;

import cn.com.pelrara.publicinspectly.util.Logger;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationOverlay;

/**
 * @Description:自定义我的位置覆盖物
 */
public class LocationOverlay extends MyLocationOverlay {

    private MapView mapView;
    private String  logTag = "[LocationOverlay]";

    public LocationOverlay(MapView mapView) {
        super(mapView);
        this.mapView = mapView;
        Logger.debug(logTag, "定位图层创建完成" + this.mapView.getZoomLevel());
    }

    @Override
    protected boolean dispatchTap() {
        // Returning true marks the tap as consumed, and nothing else is done with it.
        return true;
    }
}
