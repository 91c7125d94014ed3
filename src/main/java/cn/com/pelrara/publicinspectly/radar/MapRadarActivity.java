/*
 * Shows a radar screen that counts nearby public POIs by type and plots them around the user.
 * onCreate loads the type list, then initMapRadar builds one MapRadarItem per type, binds the
 * items to a grid adapter and starts a scan. The scan asks each item's helper for up to 20 points,
 * passing a MapRadarDataCallback bound to this activity and that item. Static methods take the
 * activity as an argument so that other classes can change its selection, draw its points, set its
 * status and stop or restart scanning. A Timer runs a MapRadarLocateTask; it is cancelled on
 * close, pause and stop, and restarted in onResume only after data has arrived.
 */
package cn.com.pelrara.publicinspectly.radar;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.MainActivity;
import cn.com.pelrara.publicinspectly.MapRadarDataCallback;
import cn.com.pelrara.publicinspectly.MapRadarLocateTask;
import cn.com.pelrara.publicinspectly.MapRadarStatus;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.data.NameValueBO;
import cn.com.pelrara.publicinspectly.tasks.ExecSqlDAO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.monitor.MonitorStatUtil;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;
import cn.com.pelrara.publicinspectly.widget.MapRadarPanel;

import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class MapRadarActivity extends BaseActivity{
	/**
	 * 雷达item ID
	 */
	public enum MapRadarItemID { JIGOU,ANJIAN,CANYIN,JIUDIAN,YINHANG,JINGDIAN,DIANYING,GONGJIAO,V2_GONGCE,V2_GUAGUO,V2_GONGYUAN }
	
	//radar
	private final String logTag = "[MapRadar]";
	private TextView radarTipView;
	private Button closeButton;
    private MapRadarPanel radarPanel;
    /**
     * Passed to the panel, to every helper search and to gotoItemPage, and formatted into the
     * success tip.
     */
    private int searchRadius = 10000;
    /**
     * Centre for every search and for plotting points; initMapRadar sets it, and setMyLocation can
     * replace it later.
     */
    private GeoPoint myLocation = null; 
    /**
     * List order fixes the indices used by selectedIndex, the adapter grid and gotoMapRadarItem.
     */
    private ArrayList<MapRadarItem> radarItems = null;
    private ListView itemListView;
    private MapRadarItemListAdapter itemAdapter;
    /**
     * Point lists read by item name in findNextItemWithData; startScan clears it, and a non-empty
     * map makes onResume restart the timer.
     */
    private Hashtable<String, List<GeoPoint>> itemDataMap;
    /**
     * Replaced by a new Timer on each startScanTimer call; a cancelled Timer cannot be
     * rescheduled.
     */
    public Timer mapRadarTimer;
    /**
     * Must stay below radarItems.size() when refreshItemSelection runs; findNextItemWithData wraps
     * it back to 0.
     */
    private int selectedIndex = 0;//当前雷达锁定选中项
    /**
     * Only disableFirstLaunch clears it; while it is true, onResume does not start the timer.
     */
    private boolean firstLaunch = true;//处于第一次打开雷达尚未扫描的状态
	/**
	 * Type ids given to the three fallback items when no type list could be loaded.
	 */
	public final static int publicPOITypeShiJian=1;
	public final static int publicPOITypeBuJian=2;
	public final static int publicPOITypeJiGuan=3;
	
	// public POI type data
	ArrayList<Integer> itemTypeIds=new ArrayList<Integer>();	ArrayList<String> itemTypeNames=new ArrayList<String>();
    /**
     * 雷达item
     */
    public static class MapRadarItem {
        /**
         * Type id passed to the helper calls and compared by addMapRadarItem to reject duplicates.
         */
        private int itemID;//设置ID
        private String itemName;
        private boolean imgSelected;
        /**
         * Holds 0 when initMapRadar's getIdentifier lookup finds no matching drawable.
         */
        private int drawableID;
        /**
         * resetItemStates sets it to false, and allItemsFinished requires it to be true on every
         * item.
         */
        private boolean finished;
        /**
         * Starts at -1 until setBindItemIndex runs; startScan only logs it.
         */
        private int bindIndex;
        /**
         * Count shown in the grid cell; a value of 0 or less hides the number and disables the
         * cell.
         */
        private int itemNum;
        private IMapRadarItem itemHelper;
        final MapRadarActivity owner;
        
        /**
         * A new item starts unbound, unfinished and unselected, with a count of 0.
         */
        public MapRadarItem(MapRadarActivity activity,String name,int drawableID,int itemID,IMapRadarItem helper) {
        	owner = activity;
        	this.bindIndex = -1;
        	this.finished = false;
        	this.imgSelected = false;
            this.itemName = name;
            this.drawableID = drawableID;
            this.itemID = itemID;
            this.itemHelper = helper;
        }
        public int getItemID(){
            return itemID;
        }
        public IMapRadarItem getItemHelper(){
            return itemHelper;
        }
        public void setItemNum(int num){
            this.itemNum = num;
        }
        public String getItemName(){
            return itemName;
        }
        public int getItemDrawableID(){
            return drawableID;
        }
        public void setBindItemIndex(int index){
            this.bindIndex = index;
        }
        public int getMapRadarItemBindIndex(){
            return this.bindIndex;
        }
        public int getItemNum(){
            return itemNum;
        }
        public boolean isImgSelect() {
            return imgSelected;
        }
        public void setImgSelect(boolean imgSelected) {
            this.imgSelected = imgSelected;
        }
        public void setIsFinish(boolean isfinish) {
            this.finished = isfinish;
        }
        public boolean getIsFinsih(){
            return this.finished;
        }
    }
    
    /**
     * These static accessors expose private state to classes that hold an activity reference.
     */
    public static MapRadarPanel getRadarPanel(MapRadarActivity instance) {
    	return instance.radarPanel;
    }
    
    public static GeoPoint getMyLocation(MapRadarActivity instance) {
    	return instance.myLocation;
    }
    
    public static MapRadarItemListAdapter getItemAdapter(MapRadarActivity instance) {
        return instance.itemAdapter;
    }
    
    public static Hashtable getItemDataMap(MapRadarActivity instance) {
    	return instance.itemDataMap;
    }
    
    public static void setSelectedIndex(MapRadarActivity instance,int value) {
	    instance.selectedIndex = value;
	}
    
    public static int getSelectedIndex(MapRadarActivity instance) {
    	return instance.selectedIndex;
    }
    
    /**
     * Once called, onResume may restart the scan timer if itemDataMap holds data.
     */
    public static void disableFirstLaunch(MapRadarActivity instance) {
    	instance.firstLaunch = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_radar);
        // Must run before initMapRadar, which builds its items from itemTypeIds and itemTypeNames.
        initMapRadarItemID();
        initMapRadar();
        MonitorStatUtil.updateActiveNum("radarNum");//雷达数量加1 
    }
	public void initMapRadarItemID()
	{
		// load public POI type ids and names from tcDicPublicPOIType, falling back to the cached list
		List<Map<String,String>> list=ExecSqlDAO.instance().execSql("select typeid,typename from  dlsys.tcDicPublicPOIType order by typeid");
		// Collects each row as NameValueBO(name = type id text, value = type name) so the cache
		// branch can parse the id back out of the name.
		List<NameValueBO> nvList=new ArrayList<NameValueBO>();
		if(list!=null&&list.size()>0)
		{
			for(int i=0;i<list.size();i++)
			{
				// TypeConvert.parseInt is called with 0 as the fallback, so a bad typeid is stored
				// as 0.
				itemTypeIds.add(TypeConvert.parseInt(list.get(i).get("typeid"), 0));
				itemTypeNames.add(list.get(i).get("typename"));	
				nvList.add(new NameValueBO(String.valueOf(TypeConvert.parseInt(list.get(i).get("typeid"), 0)), list.get(i).get("typename")));
			}
		   if(nvList.size()  >0)
		   {
			   // A successful query overwrites the cached list, keeping the fallback current.
			   SharedPrefTool.setValueList("SP_PUBLIC_POI_TYPE", "SP_PUBLIC_POI_TYPE", nvList);
		   }
		   
		   
		}
		else
		{
			// Used when the query returns null or no rows; if the cache is also empty, both lists
			// stay empty and initMapRadar falls back to three fixed items.
			List<NameValueBO> nvListCache=SharedPrefTool.getValueList("SP_PUBLIC_POI_TYPE", "SP_PUBLIC_POI_TYPE"); 
			if(nvListCache!=null&&nvListCache.size()>0)
			{
				for(int i=0;i<nvListCache.size();i++)
				{
					int typeClassId=TypeConvert.parseInt(nvListCache.get(i).getName(), 0);
					String typeClassName=nvListCache.get(i).getValue();
					itemTypeIds.add(typeClassId);
					itemTypeNames.add(typeClassName);	
				}
			 
		    }
			
		}
		
		
		
		
		
	}
	
	
    /**
     * 初始化雷达
     */
    public void initMapRadar() {
    	// use the last located point, otherwise the configured map center
    	if(!SysConfig.isDBdata()&&MainActivity.locateService.getLastGeoPoint()!=null)
    		myLocation =MainActivity. locateService.getLastGeoPoint();
    	else
    		myLocation = SysConfig.getMapCenter();
        // The panel must be found before setSearchRadius and the list lookup below, which both use
        // it.
        radarPanel = (MapRadarPanel)findViewById(R.id.map_radar_panel);
        radarItems = new ArrayList<MapRadarItem>();
        // 设置搜索半径
        radarPanel.setSearchRadius(searchRadius);
        radarTipView=(TextView)findViewById(R.id.map_radar_tip_view);
        radarTipView.setText(R.string.select_radar_type);
        
        //单击关闭操作
        closeButton=(Button)findViewById(R.id.map_radar_tip_btn_close);
        closeButton.setVisibility(View.VISIBLE);
        // Cancels the timer before finishing so the locate task stops running once the screen
        // closes.
        closeButton.setOnClickListener(new View.OnClickListener() {        	
			public void onClick(View v) {
				if(mapRadarTimer!=null)
		          	  mapRadarTimer.cancel();
				finish();				
			}
		});
        // register the public POI types
       if(itemTypeIds!=null&&itemTypeIds.size()!=0)
       {
    	   // Resolves each icon by name in the app package, so type id 7 looks up icon_publicpoi7;
    	   // each item's helper is a RadarItemCase built from the same id.
    	   for(int i=0;i<itemTypeIds.size();i++)
           {
    		   MapRadarActivity.MapRadarItem shijian =new MapRadarItem(this,itemTypeNames.get(i),
    				   getResources().getIdentifier("icon_publicpoi"+String.valueOf(itemTypeIds.get(i)), "drawable","cn.com.pelrara.publicinspectly"),
                       itemTypeIds.get(i),new RadarItem.RadarItemCase(itemTypeIds.get(i),this));
               radarItems.add(shijian);
           }
       }else
       {
    	   // Fallback when no types loaded: three items with the fixed ids 1, 2 and 3.
    	   MapRadarActivity.MapRadarItem shijian =new MapRadarItem(this,"城管事件",R.drawable.icon_gce_detail,publicPOITypeShiJian,new RadarItem.RadarItemCase(publicPOITypeShiJian,this));
           radarItems.add(shijian);
           MapRadarActivity.MapRadarItem bujian =new MapRadarItem(this,"城管部件",R.drawable.icon_gce_detail,publicPOITypeBuJian,new RadarItem.RadarItemCase(publicPOITypeBuJian,this));
           radarItems.add(bujian);
           MapRadarActivity.MapRadarItem jigou =new MapRadarItem(this,"城管机关",R.drawable.icon_publicpoi14,publicPOITypeJiGuan,new RadarItem.RadarItemCase(publicPOITypeJiGuan,this));
           radarItems.add(jigou);
       }

        itemListView = (ListView)radarPanel.findViewById(R.id.map_radar_item_list);
        // The adapter shares radarItems itself, so count and selection changes appear after the
        // adapter is refreshed.
        itemAdapter = new MapRadarItemListAdapter(this, radarItems,this);
        itemListView.setAdapter(itemAdapter);
        // Runs after the items exist; it shows an empty tip and zeroes every count and finished
        // flag.
        resetItemStates();
        // The map must exist before startScan, which clears it.
        if (itemDataMap == null) {
        	itemDataMap = new Hashtable<String, List<GeoPoint>>();
        } else {
        	itemDataMap.clear();
        }
        
        startScan();
    }
    
    /**
     * Sets the scanning tip and starts the animation, then clears old results before issuing new
     * searches. The try wraps the whole loop, so an exception from one helper is logged and the
     * items after it are not queried.
     */
    private void startScan() {
    	applyRadarStatus(MapRadarStatus.MAP_RADAR_STATU_SCANNING);
    	radarPanel.startRadarAnim();
    	itemDataMap.clear();
        try {
            for (MapRadarItem item : radarItems) 
            {
                int index = item.getMapRadarItemBindIndex();
                Logger.info(logTag,index + " :start");
                item.getItemHelper().getItemDataCount(item.getItemID(), myLocation, searchRadius, 20, new MapRadarDataCallback(this,item));
            }
        } catch (Exception e) {    
        	Logger.error(logTag, e.getMessage(),e);
        } 
    }
    
    public static void scheduleScanTimer(MapRadarActivity instance,GeoPoint location) {
    	instance.startScanTimer(location);
    }

   private void startScanTimer(GeoPoint location) {
        // java.util.Timer runs its tasks on a background thread, not the UI thread.
        mapRadarTimer = new Timer();
        // run the locate task every 2.5 s after a 1.5 s delay
        mapRadarTimer.schedule(new MapRadarLocateTask(this,location), 1500, 2500);
    }
    
    /**
     * Clears every highlight and then sets only the item at selectedIndex.
     */
    public static void refreshItemSelection(MapRadarActivity instance) {
    	for (MapRadarItem item : instance.radarItems) {
            item.setImgSelect(false);
        }
    	instance.radarItems.get(instance.selectedIndex).setImgSelect(true);
    }
    
    /**
     * 找到下一个有数据的项
     * @return 返回下一个有数据的项的数据list
     */
    public static List findNextItemWithData(MapRadarActivity instance) {
    	// Starts at selectedIndex, wrapping to 0 if it is past the end, and advances past items
    	// with no points. With 3 items, selectedIndex 1, and only item 0 holding points, it steps
    	// 1, 2, 0 and returns item 0's list. selectedIndex is left on the returned item. At least
    	// one item must have points, or the loop never exits.
    	int itemCount = instance.radarItems.size();
    	
    	if (instance.selectedIndex >= itemCount) {
    		instance.selectedIndex = 0;
        }
    	
    	List<GeoPoint> pointArray;
    	for(;;) { 
            MapRadarItem item = instance.radarItems.get(instance.selectedIndex);
            pointArray = (List<GeoPoint>)instance.itemDataMap.get(item.getItemName());
            if ((pointArray == null) || (pointArray.size() == 0)) {//利用selectedIndex进行循环找出包含数据的项，没数据则切换到下一个
            	instance.selectedIndex ++;
            	if (instance.selectedIndex >= itemCount) {
            		instance.selectedIndex = 0;
                }
            }
            
            if (pointArray == null || pointArray.size() == 0) {
                continue;//当前item无数据，寻找下一个雷达项
            }
            
            break;
        }
    	
    	return pointArray;
    }
    
    /**
     * 绘制雷达点
     */
    public static void drawRadarPoints(MapRadarActivity instance,List list,GeoPoint myLocation) {
    	// A null list draws nothing. For each point, the north-south and east-west distances are
    	// measured separately from myLocation.
    	if (list != null) {//点数据需要转换到屏幕锚点坐标系
            for (Object obj : list) {      
                GeoPoint point = (GeoPoint)obj;      
                //2、算距离
                double YDistance = DistanceUtil.getDistance(myLocation, new GeoPoint(point.getLatitudeE6(),myLocation.getLongitudeE6()));
                double XDistance = DistanceUtil.getDistance(myLocation, new GeoPoint(myLocation.getLatitudeE6(),point.getLongitudeE6()));
                //3、分象限复值
                if(myLocation.getLatitudeE6() - point.getLatitudeE6() < 0) {
                    YDistance = -YDistance;
                }
                if(myLocation.getLongitudeE6() - point.getLongitudeE6() > 0) {
                    XDistance = -XDistance;
                }
                //4、设置X与Y
                int[] mapPoint = new int[2];
                double scale = instance.radarPanel.getScale();
                // Distances are scaled by the panel's scale and truncated to ints. For example,
                // 400 east and 300 north at scale 0.01 give (4, -3).
                mapPoint[0] = (int) (XDistance * scale);
                mapPoint[1] = (int) (YDistance * scale);
                
                if(instance == null) {
					return;
				}
                
                MapRadarPoint mapRadarPoint = new MapRadarPoint(instance,mapPoint[0],mapPoint[1]);
                ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mapRadarPoint.setLayoutParams(param);
                // Each point view is added to the panel's background layout and plays the shared
                // inAnimation.
                instance.radarPanel.map_radar_layout_bg.addView(mapRadarPoint);
                mapRadarPoint.setVisibility(View.VISIBLE);
                mapRadarPoint.startAnimation(MapRadarPoint.inAnimation);
            }
        }
    }
    /**
     * 设置雷达状态
     */
    public static void showRadarStatus(MapRadarActivity instance,MapRadarStatus status) {
    	// Public entry to applyRadarStatus for classes holding the activity.
    	instance.applyRadarStatus(status);
    }
    
    /**
     * 设置雷达状态
     */
    private void applyRadarStatus(MapRadarStatus mapRadarStatus)
    {
       // Most states set the panel tip. SUCCESS formats searchRadius into the text, WAITING clears
       // the tip, and FAST_CLICK and OPENING_MAP show a long toast instead. Exceptions, such as a
       // format mismatch, are logged and not rethrown.
       try {
            switch (mapRadarStatus) {
            case MAP_RADAR_STATU_LOCATING: 
                radarPanel.setRadarTip(getString(R.string.radar_locationing));
                break;
            case MAP_RADAR_STATU_SCANNING: 
                radarPanel.setRadarTip(getString(R.string.radar_scanning));
                break;
            case MAP_RADAR_STATU_SUCCESS: 
                String msg = String.format(getString(R.string.radar_scan_success), searchRadius);
                radarPanel.setRadarTip(msg);
                break;
            case MAP_RADAR_STATU_WAITING: 
            	radarPanel.setRadarTip("");
                break;
            case MAP_RADAR_STATU_LOCATE_ERROR:
            	radarPanel.setRadarTip(getString(R.string.radar_locate_exception));
                break;
            case MAP_RADAR_STATU_NET_FAIL:
            	radarPanel.setRadarTip(getString(R.string.radar_network_exception));
                break;
            case MAP_RADAR_STATU_SEARCH_FAIL:
            	radarPanel.setRadarTip(getString(R.string.radar_server_exception));
                break;
            case MAP_RADAR_STATU_FAST_CLICK:
                Toast.makeText(this, getString(R.string.radar_loading_doing), Toast.LENGTH_LONG).show();
                break;
            case MAP_RADAR_STATU_OPENING_MAP:
                Toast.makeText(this, getString(R.string.radar_loading_doing), Toast.LENGTH_LONG).show();
                break;
            case MAP_RADAR_STATU_NO_DATA:
                radarPanel.setRadarTip(getString(R.string.radar_no_data));
                break;
            default:
                break;
            }
       } catch (Exception e) {
    	   Logger.error(logTag, "setRadarStatus异常！" + e.getMessage(),e);
       }
    }
    
    public static void stopScan(MapRadarActivity instance) {
    	/* 结束扫描 */
    	try {
    		// Cancels each helper's search by item id; if one helper throws, the rest are skipped,
    		// but the animation below still stops.
    		for (MapRadarItem item : instance.radarItems) {       
                item.getItemHelper().stopGetItemDataCount(item.getItemID());
            }
             
        } catch (Exception e) {
        	Logger.error(instance.logTag, "停止获取雷达搜索项数据个数异常!" + e.getMessage(),e);
        }
        if (instance.radarPanel != null) {
        	instance.radarPanel.stopRadarAnim();
        }
    }
    
    public boolean getRadarIsShow() {
        // isShown is true only while the panel and all its ancestors are visible and attached.
        return radarPanel.isShown();
    }
    
    @Override
    protected void onPause() {
    	// The timer is cancelled here, and onResume builds a new one because a cancelled Timer
    	// cannot be reused.
    	if(mapRadarTimer!=null)
          	  mapRadarTimer.cancel();
        super.onPause();
    }
    
    @Override
     protected void onStop()
     {
         if(mapRadarTimer!=null)
         	  mapRadarTimer.cancel();
         super.onStop();
     }
    
    @Override
    protected void onResume() {
        super.onResume();
        // restart the timer once a scan has run and produced data
        if(!firstLaunch && itemDataMap != null && itemDataMap.size() > 0){
        	startScanTimer(myLocation);
        }
    }
    
    public void setMyLocation(GeoPoint mylocation){
        this.myLocation = mylocation;
    }
    
    /**
     * Ignores an item whose id is already present; the adapter is not notified here.
     */
    public void addMapRadarItem(MapRadarItem item){
        for(MapRadarItem ri : radarItems) {
            if(ri.getItemID() == item.getItemID()) {
                //已经存在 禁止重复添加
                return;
            }
        }
        radarItems.add(item);
    }
   
    public void gotoMapRadarItem(int index) {
        // Out-of-range grid indices are ignored; the helper receives the item's type id, not the
        // list index.
        if(index >= radarItems.size() || index < 0) {
            //超出范围
            return; 
        }
        MapRadarItem item = radarItems.get(index);
        Logger.info(logTag, "gotoMapRadarItem:"+item.itemName);
        item.getItemHelper().gotoItemPage(item.getItemID(), myLocation, searchRadius);
    }
    
    public int getMapRadarItemCount(){
        // Returns 0 before initMapRadar has created the list.
        return radarItems == null?0:radarItems.size();
    }
    
    private void resetItemStates(){
        applyRadarStatus(MapRadarStatus.MAP_RADAR_STATU_WAITING);
        for(MapRadarItem item : radarItems){
            item.setIsFinish(false);
            item.setItemNum(0);
        }
    }
    
    /**
     * Returns true for an empty list; otherwise stops at the first unfinished item.
     */
    public static boolean allItemsFinished(MapRadarActivity instance) {
        boolean flag = true;
        for(MapRadarItem item: instance.radarItems){
            if(!item.getIsFinsih())
            {
                flag = false;
                break;
            }
        }
        return flag;
    }
}
