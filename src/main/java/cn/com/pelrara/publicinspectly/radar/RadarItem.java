/*
 * RadarItem only wraps the nested RadarItemCase. RadarItemCase links one POI type, fixed at
 * construction, to the radar. It starts a NearBySearchAsyTask task to load nearby counts and data,
 * can cancel the task it started last, and opens NearBySearchActivity for a chosen type key.
 */
package cn.com.pelrara.publicinspectly.radar;

import android.content.Context;
import android.content.Intent;

import cn.com.pelrara.publicinspectly.data.NameValueBO;
import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment;
import cn.com.pelrara.publicinspectly.generalsearch.NearBySearchActivity;
import cn.com.pelrara.publicinspectly.generalsearch.NearBySearchAsyTask;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public class RadarItem {

	public static class RadarItemCase implements IMapRadarItem{

		private  Context context;
		private  int poiType;

		private NearBySearchAsyTask.LoadNearbyPOINumsAndData searchTask;

		public RadarItemCase(int poiType, Context context){
			this.poiType = poiType;
			this.context = context;
		}

		@Override
		public void getItemDataCount(int key, GeoPoint center, double currentRandus,
				int range, IMapRadarItem.CallBackOnGetData callBack) {
			// Each call replaces searchTask, so stopGetItemDataCount can cancel only the most
			// recent task.
			searchTask = new NearBySearchAsyTask.LoadNearbyPOINumsAndData( callBack);
			// All arguments go in as strings, in this order: type, radius cut down to an int
			// (1500.7 becomes "1500"), range, then latitude and longitude in microdegrees.
			searchTask.execute(poiType+"",((int)currentRandus)+"",range+"",center.getLatitudeE6()+"",center.getLongitudeE6()+"");

		}

		@Override
		public void stopGetItemDataCount(int key) {
	        // searchTask is still null if no search has been started, so stopping before any
	        // search does nothing.
	        if (searchTask != null) {
	            searchTask.cancel(true);
	        }
		}

		@Override
		public void gotoItemPage(int key, GeoPoint center, double currentRandus) {

	        Intent intent = new Intent(context, NearBySearchActivity.class);
	        // A key of 0 or less starts no activity.
	        if (key>0) {
	            GeneralSearchFragment.SearchItem item = new GeneralSearchFragment.SearchItem();
	            item.setKey(key);
	            item.setSkey(key + "");
	            String strName = "";
	            // The display name is the value of the saved POI type entry whose name parses to
	            // key. If several entries match, the last one wins. A name that cannot be parsed
	            // counts as 0 and never matches a positive key. With no match, the name stays
	            // empty.
	            List<NameValueBO> lst = SharedPrefTool.getValueList("SP_PUBLIC_POI_TYPE", "SP_PUBLIC_POI_TYPE");
	            if (lst != null && lst.size() > 0) {
	                for (int i = 0; i < lst.size(); i++) {

	                    if(TypeConvert.parseInt(lst.get(i).getName(), 0) == key){
	                        strName = lst.get(i).getValue();
	                    }
	                }
	            }
	            item.setName(strName);
	            intent.putExtra("key", item);
	            context.startActivity(intent);
	        }
		}

	}
}
