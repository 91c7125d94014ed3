package cn.com.pelrara.publicinspectly.workguide;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.SearchTextWatcher2;
import cn.com.pelrara.publicinspectly.WorkGuideListLoader;
import cn.com.pelrara.publicinspectly.asyn.BaseAsyn;
import cn.com.pelrara.publicinspectly.widget.XListView;
import cn.com.pelrara.publicinspectly.widget.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 办事指南一级分类列表: 由WorkGuideListLoader分页加载, 点击分类打开其二级分类列表
 */
public class WorkGuideListActivity extends BaseActivity implements IXListViewListener {

	private static final int PAGE_SIZE = 10;

	private XListView listView;
	private WorkGuideTypeListAdapter adapter;
	private List<WorkGuideTypeBO> typeList = new ArrayList<WorkGuideTypeBO>();
	private int lastTypeId = 0;// 最后一项的分类ID, 作为下一页的起始ID
	private int typeLevel = 0;// 0: 一级分类
	private ImageView clearButton;
	private EditText searchEdit;
	private BaseAsyn loadTask;

	public static XListView getListView(WorkGuideListActivity activity) {return activity.listView;}
	public static WorkGuideTypeListAdapter getListAdapter(WorkGuideListActivity activity) {return activity.adapter;}
	public static List getTypeList(WorkGuideListActivity activity) {return activity.typeList;}
	public static int getStartId(WorkGuideListActivity activity) {return activity.lastTypeId;}
	public static void setLastTypeId(WorkGuideListActivity activity, int lastTypeId) {activity.lastTypeId = lastTypeId;}
	public static int getPageSize(WorkGuideListActivity activity) {return PAGE_SIZE;}
	public static int getTypeLevel(WorkGuideListActivity activity) {return activity.typeLevel;}
	public static ImageView getClearButton(WorkGuideListActivity activity) {return activity.clearButton;}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_guide_list);

		((TextView) findViewById(R.id.text_main_and_back_title)).setText("办事指南");
		((Button) findViewById(R.id.rps_btnBack)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		searchEdit = (EditText) findViewById(R.id.et_search);
		clearButton = (ImageView) findViewById(R.id.iv_clear);
		searchEdit.addTextChangedListener(new SearchTextWatcher2(this));
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				searchEdit.setText("");
				clearButton.setVisibility(View.GONE);
			}
		});

		listView = (XListView) findViewById(R.id.rps_wolvMenu);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new WorkGuideTypeListAdapter(this, typeList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 列表首行为下拉头，故条目下标为position - 1
				if (position < 1 || position > adapter.getCount())
					return;
				Intent intent = new Intent(WorkGuideListActivity.this, WorkGuideSubListActivity.class);
				intent.putExtra("WorkGuideTypeBO", adapter.getItem(position - 1));
				startActivity(intent);
			}
		});
		listView.startLoadMore();
	}

	@Override
	public void onRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
	}

	@Override
	public void onLoadMore() {
		loadTask = new BaseAsyn(this);
		loadTask.setOnAysnListener(new WorkGuideListLoader(this));
		loadTask.execute();
	}
}
