/*
 * Shows nearby places for the user to pick from. onCreate asks the shared locateService to search
 * around the last known location, or (-1,-1) when there is none, with a radius of 5000. It then
 * shows a progress dialog, attaches the service's list view, and registers a receiver for the
 * search-finish broadcast that is given this activity. getProgressDialog exposes the dialog to
 * other classes. finish() removes the receiver, the click listener and the list view again.
 */
package cn.com.pelrara.publicinspectly.report;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.LocationSearchFinishReceiver;
import cn.com.pelrara.publicinspectly.MainActivity;
import cn.com.pelrara.publicinspectly.R;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class LocationActivity extends BaseActivity{

    /**
     * Built when the activity is constructed, set on the shared service in onCreate and cleared in
     * finish.
     */
    private AdapterView.OnItemClickListener itemClickListener = new LocationActivity$1(this);
    private BroadcastReceiver searchFinishReceiver; 	
    private View listView;
    private ViewGroup listContainer;    
    private ProgressDialog progressDialog;
    public static ProgressDialog getProgressDialog(LocationActivity activity){
    	return activity.progressDialog;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location);        
        GeoPoint gp=null;
        if(MainActivity.locateService.getLastLocation()!=null){
        	gp=new GeoPoint((int) (MainActivity.locateService.getLastLocation().getLatitude() * 1E6),
                    (int) (MainActivity.locateService.getLastLocation().getLongitude() * 1E6));
        }else{
        	// Without a fix, the search still runs around (-1,-1).
        	gp = new GeoPoint(-1,-1);
        }
        // The search starts before the list view is fetched. The keywords are "美食" and "公司", with
        // radius 5000.
        MainActivity.locateService.requestSearch(new String[]{"美食", "公司"}, gp, 5000);      
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("请稍候...");
        progressDialog.setMessage("正在查询,请稍候...");
        progressDialog.show();
        buildTitle("选取位置", true, "");
        listContainer =(ViewGroup)findViewById(R.id.location_listview_container);
        // The listener is set on the shared service, which outlives this activity, so finish must
        // clear it.
        MainActivity.locateService.setOnListViewClick(itemClickListener);
        MainActivity.locateService.listLayout=null;//之前有值，此处清空
        listView = MainActivity.locateService.getListLayout(this);
        // The list fills the container's width and wraps its content's height.
        listContainer.addView(listView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.WRAP_CONTENT));
        IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction("cn.com.pelrara.publicinspectly.generalsearch.searchfinish");
		searchFinishReceiver = new LocationSearchFinishReceiver(this);
		// Registered last in onCreate; finish unregisters it.
		registerReceiver(searchFinishReceiver, intentFilter);
 
    }
    
    public void buildTitle(String title, boolean showBack, String back) {
		TextView tv = (TextView) findViewById(R.id.location__textView_title);
		Button btnBack = (Button) findViewById(R.id.location_button_back);
		tv.setText(title);
		
		if (showBack) {
			btnBack.setVisibility(View.VISIBLE);
			// The back listener is attached only when showBack is true.
			btnBack.setOnClickListener(new LocationActivity$3(this));
		}else {
			btnBack.setVisibility(View.GONE);
		}
	}
    
    @Override
    public void finish() {    	
    	// The null check and reset stop a second finish call from unregistering twice, which
    	// Android rejects with an IllegalArgumentException.
    	if(searchFinishReceiver!=null){
    		unregisterReceiver(searchFinishReceiver);
    		searchFinishReceiver = null;
    	}    		
    	MainActivity.locateService.setOnListViewClick(null);
    	// Detaching the view frees it for the next activity that fetches it from the shared
    	// service.
    	listContainer.removeView(listView);    	
    	super.finish();
    }

	@Override
	public void onBackPressed() {
		// The dialog is dismissed only if it is showing, so it does not outlive the activity
		// window.
		if(progressDialog.isShowing()){
			progressDialog.dismiss();
		}	
		super.onBackPressed();
	}
   
}
