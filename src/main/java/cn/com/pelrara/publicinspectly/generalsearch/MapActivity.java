/*
 * Shows a map screen that borrows the map manager, search object and locator from HomeActivity's
 * shared locateService. It centers the map on a configured point, or on coordinates passed in the
 * Intent, and wires the zoom and locate buttons. The static LocateService.locateFinish slot points
 * at this screen's listener only between onCreate or onResume and onPause. A MapStatus field
 * drives the floating pull button: switchToStatus sets its label or hides it, and onClick uses it
 * to slide the search-result panel in or out with 300 ms horizontal animations.
 */
package cn.com.pelrara.publicinspectly.generalsearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.MapLocateFinishListener;
import cn.com.pelrara.publicinspectly.MapViewStateListener;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.widget.StepLoadListView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.LocationData;
import com.baidu.mapapi.map.MKMapViewListener;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * @Description:地图浏览界面
 */
public class MapActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Static, so it is shared by all instances. It is reloaded from SysConfig.isDBdata() in each
     * onCreate, and when true, requestLocClick moves to the configured center instead of the real
     * fix.
     */
    public static boolean IS_TEST        = false;
    protected boolean     isFirstLoc     = true;
    protected boolean     isGetCurrentMap= false;          //是否获取地图中心点
    protected MKSearch mMKSearch;
    private View          pullButton;                      //悬浮按钮(地图,列表)
    public LinearLayout   mapPoiSimpleInfo;
    public MyMapView      mapView;                         //地图对象
    private MKMapViewListener mapViewListener;             //MapView 事件监听接口
    public LocationData      locData;                      //自定义定位数据
    public BDLocation        myLocatoin;                   //实时位置
    protected RelativeLayout rl_tile;
    protected RelativeLayout rl_bus_tiel;
    /**
     * One listener per activity, placed in the static LocateService.locateFinish slot on create
     * and on resume.
     */
    protected LocateService.ILocateFinish locateFinish = new MapLocateFinishListener(this);
    public LocateService locateService;
    private ImageView zoomInView;
    private ImageView zoomOutView;
    private ImageView locateView;
    public LocationOverlay    myOverLay;                   //我的位置图层
    private BMapManager       mapManager;

    /**
     * Starts at AUTO and changes only through switchToStatus; onClick reads it to decide whether
     * the pull button does anything.
     */
    private MapStatus mapStatus = MapStatus.AUTO;          //地图状态

    public static enum MapStatus {
        AUTO, SEARCH, SEARCH_RES
    }

    /**
     * 搜索结果列表
     */
    public StepLoadListView     searchListView;
    public LinearLayout         searchListViewPanel;

    public View                 poiSimpleInfo;

    /*******************事件**************************************************************/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IS_TEST = SysConfig.isDBdata();
        //初始化定位
        locateService = HomeActivity.locateService;
        // The map manager and search object come from the service taken from HomeActivity's static
        // field, which must already exist when this screen starts.
        mapManager = locateService.getmBMapMan();
        mMKSearch = locateService.getmMKSearch();

        // The layout must be inflated before any findViewById below, or those lookups return null.
        setContentView(R.layout.activity_map);

        rl_tile = (RelativeLayout) findViewById(R.id.rl_main_title1);
        rl_bus_tiel = (RelativeLayout) findViewById(R.id.rl_main_title2);
        // 地图
        mapView = (MyMapView) findViewById(R.id.bmapsView);
        //缩放控件
        zoomInView = (ImageView) findViewById(R.id.zoom_in);
        zoomOutView = (ImageView) findViewById(R.id.zoom_out);
        locateView = (ImageView) findViewById(R.id.mylocate);

        // 标题
        buildTitle("地图浏览", false, null);

        // 悬浮按钮(地图,列表)
        pullButton = findViewById(R.id.pull);

        // Hidden until a search state shows it through switchToStatus or setPullImgState.
        pullButton.setVisibility(View.GONE);
        pullButton.setOnClickListener(MapActivity.this);

        // One listener serves the zoom-in, zoom-out and locate buttons, choosing the action by
        // view id.
        View.OnClickListener zoomClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()){
                    case R.id.zoom_out:
                        mapView.getController().zoomOut();
                        break;

                    case R.id.zoom_in:
                        mapView.getController().zoomIn();
                        break;

                    case R.id.mylocate:
                        requestLocClick(false);
                        break;
                }
            }
        };

        zoomInView.setOnClickListener(zoomClickListener);
        zoomOutView.setOnClickListener(zoomClickListener);
        locateView.setOnClickListener(zoomClickListener);

        mapViewListener = new MapViewStateListener(this);
        // Map events go to a MapViewStateListener bound to this activity, registered against the
        // shared map manager.
        mapView.regMapViewListener(mapManager, mapViewListener);//注册mapView监听事件
        //设置地图属性
        mapView.getController().enableClick(true);
        //设置默认数据中心点
        mapView.getController().setCenter(SysConfig.getMapCenter());
        //传递过来的坐标点
        Intent intent = getIntent();
        // The configured center is the default. The Intent extras coordinateX (longitude) and
        // coordinateY (latitude) override it, and each reads as -1 when absent.
        if (intent != null) {
            double lon = intent.getDoubleExtra("coordinateX", -1);
            double lat = intent.getDoubleExtra("coordinateY", -1);
            // Only strictly positive pairs are used, so a missing extra or any zero or negative
            // coordinate keeps the default center.
            if (lon > 0 && lat > 0) {
                // GeoPoint takes latitude first, in millionths of a degree, truncated: lat 39.5
                // and lon 116.25 become GeoPoint(39500000, 116250000).
                GeoPoint point = new GeoPoint((int) (lat * 1000000),
                        (int) (lon * 1000000));
                mapView.getController().setCenter(point);
            }

        }
        // A fixed starting zoom of 16, applied after the center is chosen.
        mapView.getController().setZoom(16);//比例尺
        myOverLay = new LocationOverlay(mapView);
        myOverLay.enableCompass();//是否显示指南针

        // 定位完成监听
        LocateService.locateFinish = locateFinish;
    }

    /**
     * Passes keyword s, center and radius straight to the shared MKSearch nearby POI search;
     * nothing is returned here.
     */
    public void requestSearch(String s,GeoPoint center,int radius){
        mMKSearch.poiSearchNearBy(s,center,radius);
    }
    //地图定位
    public void requestLocClick(boolean isTrusteeship) {
        // 启动定位请求
        locateService.requestLocation();
        // Reads the stored fix right after requesting a new one. The map moves only if that fix
        // exists and its type code is below 162.
        myLocatoin = locateService.getLastLocation();
        // 有返回并且定位成功
        if (myLocatoin != null && myLocatoin.getLocType() < 162) {// 定位成功需要将地图的中心点移动到当前定位的位置
            // In test mode the real position is ignored and the map animates to the configured
            // center.
            if (IS_TEST) {
                // 测试默认的中心点
                mapView.getController()
                        .animateTo(SysConfig.getMapCenter());
            } else {
                if (myLocatoin == null) {
                    Toast.makeText(MapActivity.this, "定位失败，请检查网络", 0);
                } else {
                        // Degrees are scaled by 1e6 and truncated, latitude first, as in onCreate.
                        mapView.getController().animateTo(
                                new GeoPoint((int) (myLocatoin.getLatitude() * 1e6),
                                        (int) (myLocatoin.getLongitude() * 1e6)));
                }
            }
        }

    }
    @Override
    public void onDestroy() {
        // The map view is torn down before the base class teardown runs.
        mapView.destroy();
        super.onDestroy();

    }

    @Override
    public void onPause() {
        mapView.onPause();
        // Detaches this screen's locate listener from the static slot while paused; onResume puts
        // it back.
        LocateService.locateFinish = null;
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onResume() {
        // 定位完成监听再次生效
        LocateService.locateFinish = locateFinish;

        mapView.onResume();
        super.onResume();
    }

    /**
     * 设置title
     *
     * @param titleName 标题名称
     * @param showRight 是否显示右侧按钮
     * @param rightName 按钮名称
     */
    public void buildTitle(String titleName, boolean showRight, String rightName) {
        // Delegates with no listener, so a right button shown this way just finishes the activity.
        buildTitle(titleName, showRight, rightName, null);
    }

    /**
     * 设置title
     *
     * @param titleName 标题名称
     * @param showRight 是否显示右侧按钮
     * @param rightName 按钮名称
     */
    public void buildTitle(String titleName, boolean showRight, String rightName, View.OnClickListener rightListener) {

        // Both views are looked up in the current layout, so this must run after setContentView.
        TextView tvTitle = (TextView) findViewById(R.id.tvWorkDetailTitle);
        Button btnRight = (Button) findViewById(R.id.btnTitleRight);
        tvTitle.setText(titleName);
        if (showRight) {
            btnRight.setVisibility(View.VISIBLE);
            btnRight.setText(rightName);
            // Without a given listener, the right button closes the screen via finish().
            if (rightListener != null)
                btnRight.setOnClickListener(rightListener);
            else
                btnRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        } else {
            btnRight.setVisibility(View.GONE);
        }
    }

    /**
     * 事件监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pull:
                // The pull button acts only in SEARCH_RES; in AUTO and SEARCH a click does
                // nothing.
                if (mapStatus != MapStatus.AUTO) {
                    if (mapStatus == MapStatus.SEARCH_RES) {

                        // Requires searchListViewPanel to be assigned. If the list is showing, it
                        // slides out to the right, the POI info strip appears, the button becomes
                        // the list label (state 2) and the map redraws. Otherwise the list slides
                        // back in from the right, the strip is hidden and the button becomes the
                        // map label (state 0).
                        if (searchListViewPanel.getVisibility() != View.GONE) {
                            getPanelOut(false, searchListViewPanel);
                            mapPoiSimpleInfo.setVisibility(View.VISIBLE);
                            setPullImgState(2);
                            mapView.refresh();
                        } else {
                            getPanelIn(false, searchListViewPanel);
                            if (mapPoiSimpleInfo != null) {
                                mapPoiSimpleInfo.setVisibility(View.GONE);
                            }
                            setPullImgState(0);
                        }
                    }
                }
                break;
        }
    }

    /**
     * Maps the state to the pull button's label: 0 is map, 1 is search and 2 is list, and each
     * makes the button visible and enabled. Any other value, such as the 100 used by
     * switchToStatus, hides it. States 0 to 2 cast the pull view to Button, so it must be a Button
     * in the layout.
     */
    public void setPullImgState(int state) {
        Logger.info("[MapActivity]", "state:" + state);
        switch (state) {
            case 0:
                ((Button)pullButton).setText("地图");
                pullButton.setVisibility(View.VISIBLE);
                pullButton.setEnabled(true);
                break;
            case 1:
                ((Button)pullButton).setText("搜索");
                pullButton.setVisibility(View.VISIBLE);
                pullButton.setEnabled(true);
                break;
            case 2:
                ((Button)pullButton).setText("列表");
                pullButton.setVisibility(View.VISIBLE);
                pullButton.setEnabled(true);
                break;
            default:

                pullButton.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 设置地图模式
     *
     * @param status 地图模式
     */
    public void switchToStatus(MapStatus status) {
        // The outgoing state is handled first: leaving SEARCH shows the map label, leaving
        // SEARCH_RES hides the button, and leaving AUTO changes nothing.
        switch (mapStatus) {
            case SEARCH:
                setPullImgState(0);
                break;
            case SEARCH_RES:
                setPullImgState(100);
                break;
        }

        // The incoming state then overrides the first step: AUTO hides the button, SEARCH_RES
        // shows the map label, and SEARCH keeps whatever the first step left. For example, SEARCH
        // to SEARCH_RES ends on the map label, while AUTO to SEARCH leaves the button unchanged.
        if (status == MapStatus.AUTO) {
            setPullImgState(100);
        } else if (status == MapStatus.SEARCH_RES) {
            setPullImgState(0);
        }

        // The new state is stored last, so the first switch always sees the previous one.
        mapStatus = status;
    }

    /**
     * 解析POI数据
     *
     * @param json
     * @return
     */
    public List<Object> parsePOI(String json) {

        // 数据条目
        JSONObject c = null;
        // 字符串缓冲输入流
        JSONTokener jtk = new JSONTokener(json);
        // Expects a top-level object holding an array p. Each entry's addr, y, x, dis, tel and
        // name strings are printed to standard output. A JSONException from malformed text or a
        // missing field stops the loop and is logged.
        try {
            c = (JSONObject) jtk.nextValue();
            // 条目列表
            JSONArray poiArr = c.getJSONArray("p");
            for (int i = 0; i < poiArr.length(); i++) {
                JSONObject items = poiArr.optJSONObject(i);

                System.out.println("------------------------------------------");
                System.out.println(items.getString("addr"));
                System.out.println(items.getString("y"));
                System.out.println(items.getString("x"));
                System.out.println(items.getString("dis"));
                System.out.println(items.getString("tel"));
                System.out.println(items.getString("name"));

            }
        } catch (JSONException e) {
            Logger.error("[MapActivity]", "解析POI信息失败:  " + e.getMessage());
        }
        // Returns null on both success and failure.
        return null;
    }

    /**
     * 调整搜索结果面板
     *
     * @param direction true 从左->右;false 从右->左
     * @param view      搜索列表
     */
    public void getPanelIn(boolean direction, View view) {

        // The panel is raised above its siblings before animating, so the slide shows over the
        // map.
        view.bringToFront();
        Animation transAnimation;
        // true slides in from 435 px left of the final spot and false from 435 px right, both over
        // 300 ms. Fill-after keeps the view at the end position.
        if (direction) {
            transAnimation = new TranslateAnimation(-435, 0, 0, 0);
            transAnimation.setDuration(300);
            transAnimation.setFillEnabled(true);
            transAnimation.setFillAfter(true);
        } else {
            transAnimation = new TranslateAnimation(435, 0, 0, 0);
            transAnimation.setDuration(300);
            transAnimation.setFillEnabled(true);
            transAnimation.setFillAfter(true);
        }
        view.startAnimation(transAnimation);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * 调整搜索结果面板
     *
     * @param direction true 从右->左;false 从左->右
     * @param view      搜索列表
     */
    public void getPanelOut(boolean direction, View view) {
        Animation transAnimation;
        // Mirror of getPanelIn: moves 435 px left (true) or right (false) over 300 ms, without
        // fill settings.
        if (direction) {
            transAnimation = new TranslateAnimation(0, -435, 0, 0);
            transAnimation.setDuration(300);
        } else {
            transAnimation = new TranslateAnimation(0, 435, 0, 0);
            transAnimation.setDuration(300);
        }
        view.startAnimation(transAnimation);
        // The view is set GONE right after the animation starts.
        view.setVisibility(View.GONE);
    }
    /**
     * Vertical counterpart of getPanelOut: true moves 435 px down and false 435 px up, then the
     * view is set GONE.
     */
    public void getPanelDownOut(boolean direction, View view) {
        Animation transAnimation;
        if (direction) {
            transAnimation = new TranslateAnimation(0, 0, 0, 435);
            transAnimation.setDuration(300);
        } else {
            transAnimation = new TranslateAnimation(0, 0, 0, -435);
            transAnimation.setDuration(300);
        }
        view.startAnimation(transAnimation);
        view.setVisibility(View.GONE);
    }
    /**
     * Vertical counterpart of getPanelIn: true rises from 435 px below and false drops from 435 px
     * above, ending at the view's own spot, and the view is set VISIBLE.
     */
    public void getPanelDownIn(boolean direction, View view) {
        Animation transAnimation;
        if (direction) {
            transAnimation = new TranslateAnimation(0, 0, 435, 0);
            transAnimation.setDuration(300);
        } else {
            transAnimation = new TranslateAnimation(0, 0, -435, 0);
            transAnimation.setDuration(300);
        }
        view.startAnimation(transAnimation);
        view.setVisibility(View.VISIBLE);
    }
}
