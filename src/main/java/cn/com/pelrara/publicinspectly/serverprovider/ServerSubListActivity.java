/*
 * Shows the second-level service categories under the category passed in the launching intent as a
 * list that loads more on pull and can be filtered by a typed keyword. The static accessors hand
 * the list, adapter, keyword, page and selected category to helper classes that receive this
 * activity, such as the search watcher and the load listener. Each load runs on a BaseAsyn with a
 * ServerSubListLoadListener, and startLoad cancels any earlier task first, so at most one task is
 * referenced at a time. Tapping a row opens the next-level list for that category.
 */
package cn.com.pelrara.publicinspectly.serverprovider;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.ServerSubListSearchWatcher;
import cn.com.pelrara.publicinspectly.ServerSubListLoadListener;
import cn.com.pelrara.publicinspectly.asyn.BaseAsyn;
import cn.com.pelrara.publicinspectly.convenienceservice.ServicePOIItemListActivity;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.widget.XListView;
import cn.com.pelrara.publicinspectly.widget.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 *******************************************************************
 * @Description: 本类的主要功能描述:服务分类下的二级分类的列表，可在此分类查询
 */
public class ServerSubListActivity extends BaseActivity implements OnClickListener,IXListViewListener {
	private static String TAG="[WorkGuideListActivity]";
	private Button backButton,searchButton;//后退和搜索按钮
	private EditText searchEdit;//查询条件
	private TextView titleText;//抬头
	private ImageView clearImage;//清空编辑框
	private XListView listView;//数据列表
	/**
	 * The same list instance is given to the adapter, so clearing or filling it here changes what
	 * the adapter shows once notifyDataSetChanged runs.
	 */
	private List <ServerTypeBO>typeList=new ArrayList<ServerTypeBO>();//数据列表
    private ServerTypeListAdapter adapter;
    /**
     * Stays empty until search() reads the edit box, so loads started before any search carry an
     * empty keyword.
     */
    private String keyword="";//查询条件
    /**
     * search() resets this to 0, and setPage lets outside helpers move it forward between loads.
     */
    private int page=0;
	private int loadedCount = 0;//已经加载过的数据数量
	/**
	 * These static accessors are the only route by which code outside this class reaches its
	 * private state; setPage is the only one that writes.
	 */
	public static ImageView getClearImage(ServerSubListActivity activity) {return activity.clearImage;}
	public static XListView getListView(ServerSubListActivity activity) {return activity.listView;}
	public static ServerTypeListAdapter getAdapter(ServerSubListActivity activity) {return activity.adapter;}
	public static List getTypeList(ServerSubListActivity activity) {return activity.typeList;}
	public static String getKeyword(ServerSubListActivity activity) {return activity.keyword;}
	public static void setPage(ServerSubListActivity activity, int page) {activity.page = page;}
	public static int getPage(ServerSubListActivity activity) {return activity.page;}
	public static ServerTypeBO getSelectedType(ServerSubListActivity activity) {return activity.selectedType;}
	/**
	 * Stays as this default object when the intent carries no category, in which case its main
	 * type name is unset.
	 */
	private ServerTypeBO selectedType=new ServerTypeBO();//当前一级服务分类
	/**
	 * Holds the latest started load task; cancelLoad clears it only when it was not already
	 * cancelled.
	 */
	private BaseAsyn loadTask;
	//====================================================================================================
	//功能: 系统在首次启动Activity时调用的方法
	//      主要用来初始化数据显示界面和各控件
	//====================================================================================================
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.serverlist);
		
        titleText=(TextView) this.findViewById(R.id.server_list_title);
        backButton=(Button) this.findViewById(R.id.server_list_back);
        searchButton=(Button) this.findViewById(R.id.BtnSearch);
        clearImage=(ImageView) this.findViewById(R.id.serverlist_right_to_left_image);
        searchEdit=(EditText) this.findViewById(R.id.edtSearch);
        //数据列表
        listView = (XListView)this.findViewById(R.id.lvServerList);
        Intent fIntent =this.getIntent();
        if (fIntent != null){//取得服务大类
        	Object o = fIntent.getSerializableExtra("ServerTypeBO");
			if (o != null){
				selectedType = (ServerTypeBO)o;
			}
		}
		
        // Pull-load must be enabled for the widget to report load-more requests to this activity
        // through the listener set next.
        listView.setPullLoadEnable(true);
        listView.setXListViewListener(this); 
		adapter= new ServerTypeListAdapter(this,typeList);
		listView.setAdapter(adapter);
				
        listView.setOnItemClickListener(new OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The code treats list positions as one past adapter indexes, so tapping position
				// 1 reads adapter item 0.
				if(position>getAdapter(ServerSubListActivity.this).getCount())return;
				ServerTypeBO typeBO = (ServerTypeBO)(getAdapter(ServerSubListActivity.this)).getItem(position-1);
				//进入该分类的服务列表
				Intent intent;
				// When server_mode is 1 the tap opens the POI list screen; any other mode opens
				// the service item list.
				if(ServerConstance.server_mode==1)
				    intent = new Intent(ServerSubListActivity.this, ServicePOIItemListActivity.class);	
				else
					 intent = new Intent(ServerSubListActivity.this, ServerItemListActivity.class);
				intent.putExtra("ServerTypeBO", typeBO);
				startActivity(intent);
				
			}});
        
        backButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);
        clearImage.setOnClickListener(this);
        
        this.titleText.setText(selectedType.getMainTypeName());//设置一级服务分类名称
        // The watcher is given the activity so it can use the static accessors while the text
        // changes.
        searchEdit.addTextChangedListener(new ServerSubListSearchWatcher(this));
		// Starts the first load through the list widget instead of calling startLoad directly.
		listView.startLoadMore();//开始加载数据
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	

	//====================================================================================================
	//功能: 在页面上点击按钮后调用的方法
	//====================================================================================================
	@Override
	public void onClick(View btnView) {
		try {
			switch (btnView.getId()) {
			case R.id.server_list_back://返回
				finishActivity();
				break;
			case R.id.BtnSearch://搜索
				search();
				break;
			case R.id.serverlist_right_to_left_image://清空查询条件
				// The box is emptied before search() runs, so search() reads an empty keyword and
				// the full list loads again.
				searchEdit.setText("");
				clearImage.setVisibility(View.GONE);
				search();
				break;
		  }
		} catch (Exception e) {
			}
	}
	//====================================================================================================
	//功能: 退出方法
	//====================================================================================================
	private void finishActivity() 
	{  
		// Both indicators are stopped and the running task is cancelled before finish(), so no
		// load is left going after the screen closes.
		listView.stopRefresh();//停止更新数据
		listView.stopLoadMore();//停止更新数据
		cancelLoad();//停止加载
		this.finish();
	}
	//====================================================================================================
	//功能: 查询
	//====================================================================================================
	private void search()
	{
		//重置参数
		keyword = searchEdit.getText().toString().trim();
		// Paging restarts from the first page for the new keyword.
		page = 0;
		//重新加载数据
		typeList.clear();
		// The old rows are removed from the screen before the new load starts, so results for
		// different keywords never show together.
		adapter.setData(typeList);
		adapter.notifyDataSetChanged();
		startLoad();
	}
	
	private void cancelLoad()
	{
		// A task that is already cancelled is left in the field and not cancelled twice.
		if(loadTask!= null && !loadTask.isCancelled()){
			loadTask.cancel(true);
			loadTask= null;
		}
	}
	private void startLoad() {
		// Cancelling first keeps the field pointing to the one task now started.
		cancelLoad();//停止加载
		loadTask= new BaseAsyn(this);
		// The listener receives this activity so it can reach the list state through the static
		// accessors.
		loadTask.setOnAysnListener(new ServerSubListLoadListener(this));
		loadTask.execute();//执行异步任务
	}
	
	@Override
	public void onRefresh() {
		// A refresh only stops both indicators and starts no new load.
		Logger.debug(TAG,"refresh");//日志输入“refresh”
		listView.stopRefresh();//停止更新数据
		listView.stopLoadMore();//停止更新数据
		if(loadTask!= null && loadTask.isCancelled()){
			loadTask.cancel(true);
			}
		
	}

	@Override
	public void onLoadMore() {
		// Each load-more request starts a fresh task, and any earlier one is cancelled inside
		// startLoad.
		startLoad();
		
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// The back key goes through finishActivity, so the load is cancelled before the
				// activity ends, and returning true consumes the key.
				finishActivity();
				return true;
			}
		return super.onKeyDown(keyCode, event);
	}

	
}
