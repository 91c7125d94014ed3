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
import cn.com.pelrara.publicinspectly.WorkGuideSubListSearchWatcher;
import cn.com.pelrara.publicinspectly.WorkGuideSubListLoader;
import cn.com.pelrara.publicinspectly.asyn.BaseAsyn;
import cn.com.pelrara.publicinspectly.widget.XListView;
import cn.com.pelrara.publicinspectly.widget.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 办事指南二级分类列表: 显示extra "WorkGuideTypeBO"所指一级分类下的分类, 由WorkGuideSubListLoader分页加载
 */
public class WorkGuideSubListActivity extends BaseActivity implements IXListViewListener {

	private static final int PAGE_SIZE = 10;

	private XListView listView;
	private WorkGuideTypeListAdapter adapter;
	private List<WorkGuideTypeBO> typeList = new ArrayList<WorkGuideTypeBO>();
	private int lastTypeId = 0;// 最后一项的分类ID, 作为下一页的起始ID
	private WorkGuideTypeBO parentType = new WorkGuideTypeBO();// 所属一级分类
	private ImageView clearButton;
	private EditText searchEdit;
	private BaseAsyn loadTask;

	public static XListView getListView(WorkGuideSubListActivity activity) {return activity.listView;}
	public static WorkGuideTypeListAdapter getListAdapter(WorkGuideSubListActivity activity) {return activity.adapter;}
	public static List getTypeList(WorkGuideSubListActivity activity) {return activity.typeList;}
	public static int getStartId(WorkGuideSubListActivity activity) {return activity.lastTypeId;}
	public static void setLastTypeId(WorkGuideSubListActivity activity, int lastTypeId) {activity.lastTypeId = lastTypeId;}
	public static int getPageSize(WorkGuideSubListActivity activity) {return PAGE_SIZE;}
	public static WorkGuideTypeBO getParentType(WorkGuideSubListActivity activity) {return activity.parentType;}
	public static ImageView getClearButton(WorkGuideSubListActivity activity) {return activity.clearButton;}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_guide_list);

		Object type = getIntent().getSerializableExtra("WorkGuideTypeBO");
		if (type != null)
			parentType = (WorkGuideTypeBO) type;

		((TextView) findViewById(R.id.text_main_and_back_title)).setText(parentType.getMainTypeName());
		((Button) findViewById(R.id.rps_btnBack)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		searchEdit = (EditText) findViewById(R.id.et_search);
		clearButton = (ImageView) findViewById(R.id.iv_clear);
		searchEdit.addTextChangedListener(new WorkGuideSubListSearchWatcher(this));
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
				Intent intent = new Intent(WorkGuideSubListActivity.this, WorkProcessListActivity.class);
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
		loadTask.setOnAysnListener(new WorkGuideSubListLoader(this));
		loadTask.execute();
	}
}
