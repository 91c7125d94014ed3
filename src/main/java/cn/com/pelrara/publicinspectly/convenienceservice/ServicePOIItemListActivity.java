package cn.com.pelrara.publicinspectly.convenienceservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.POIListLoadListener;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.SearchTextWatcher;
import cn.com.pelrara.publicinspectly.asyn.BaseAsyn;
import cn.com.pelrara.publicinspectly.generalsearch.LocateService;
import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.serverprovider.ServerTypeBO;
import cn.com.pelrara.publicinspectly.widget.XListView;

import com.baidu.location.BDLocation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 服务点列表(ServerConstance.server_mode为SERVER_LIST时): 读取extra "ServerTypeBO", 按关键字分页查询该分类离当前位置最近的服务点
 */
public class ServicePOIItemListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

	private TextView titleView;
	private Button backButton;
	private Button searchButton;
	private ImageView clearImage;
	private EditText searchEdit;
	private XListView listView;

	private ServicePOIItemListAdapter adapter;
	private List<ServicePOIBO> poiList = new ArrayList<ServicePOIBO>();
	private BaseAsyn asyn;

	private String keyword = "";
	private int startId = 0;
	private ServerTypeBO serverType = new ServerTypeBO();
	private double latitude = 0;
	private double longitude = 0;

	public static ImageView getClearImage(ServicePOIItemListActivity activity) {return activity.clearImage;}
	public static XListView getListView(ServicePOIItemListActivity activity) {return activity.listView;}
	public static ServicePOIItemListAdapter getAdapter(ServicePOIItemListActivity activity) {return activity.adapter;}
	public static List getPoiList(ServicePOIItemListActivity activity) {return activity.poiList;}
	public static String getKeyword(ServicePOIItemListActivity activity) {return activity.keyword;}
	public static void setStartId(ServicePOIItemListActivity activity, int startId) {activity.startId = startId;}
	public static int getStartId(ServicePOIItemListActivity activity) {return activity.startId;}
	public static ServerTypeBO getServerType(ServicePOIItemListActivity activity) {return activity.serverType;}
	public static double getLatitude2(ServicePOIItemListActivity activity) {return activity.latitude;}
	public static double getLongitude2(ServicePOIItemListActivity activity) {return activity.longitude;}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inspect_server_item_list);

		titleView = (TextView) findViewById(R.id.tv_title);
		backButton = (Button) findViewById(R.id.btn_back);
		searchButton = (Button) findViewById(R.id.btn_search);
		clearImage = (ImageView) findViewById(R.id.iv_clear);
		searchEdit = (EditText) findViewById(R.id.et_search);
		listView = (XListView) findViewById(R.id.lv_server);

		Intent intent = getIntent();
		Serializable type = intent == null ? null : intent.getSerializableExtra("ServerTypeBO");
		if (type != null)
			serverType = (ServerTypeBO) type;
		// 以当前定位为中心查询
		LocateService locateService = HomeActivity.locateService;
		BDLocation location = locateService == null ? null : locateService.getLastLocation();
		if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
		}

		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new ServicePOIItemListAdapter(this, poiList);
		listView.setAdapter(adapter);

		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		clearImage.setOnClickListener(this);
		titleView.setText(serverType.getSubTypeName());
		searchEdit.addTextChangedListener(new SearchTextWatcher(this));
		listView.startLoadMore();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_search:
			search();
			break;
		case R.id.iv_clear:
			searchEdit.setText("");
			clearImage.setVisibility(View.GONE);
			search();
			break;
		default:
			break;
		}
	}

	private void search() {
		keyword = searchEdit.getText().toString().trim();
		startId = 0;
		poiList.clear();
		adapter.setData(poiList);
		adapter.notifyDataSetChanged();
		loadPOIs();
	}

	private void loadPOIs() {
		asyn = new BaseAsyn(this);
		asyn.setOnAysnListener(new POIListLoadListener(this));
		asyn.execute();
	}

	@Override
	public void onRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onLoadMore() {
		loadPOIs();
	}
}
