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
import cn.com.pelrara.publicinspectly.WorkProcessListLoader;
import cn.com.pelrara.publicinspectly.WorkProcessSearchWatcher;
import cn.com.pelrara.publicinspectly.asyn.BaseAsyn;
import cn.com.pelrara.publicinspectly.widget.XListView;
import cn.com.pelrara.publicinspectly.widget.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 办事流程列表: 显示extra "WorkGuideTypeBO"所指二级分类下的流程, 由WorkProcessListLoader分页加载, 点击流程打开其详情
 */
public class WorkProcessListActivity extends BaseActivity implements IXListViewListener {

	private static final int PAGE_SIZE = 10;

	private XListView listView;
	private WorkProcessListAdapter adapter;
	private List<WorkProcessBO> processList = new ArrayList<WorkProcessBO>();
	private int lastProcessId = 0;// 最后一项的流程ID, 作为下一页的起始ID
	private WorkGuideTypeBO workGuideType = new WorkGuideTypeBO();// 所属二级分类
	private ImageView clearButton;
	private EditText searchEdit;
	private BaseAsyn loadTask;

	public static XListView getListView(WorkProcessListActivity activity) {return activity.listView;}
	public static WorkProcessListAdapter getListAdapter(WorkProcessListActivity activity) {return activity.adapter;}
	public static List getProcessList(WorkProcessListActivity activity) {return activity.processList;}
	public static int getStartId(WorkProcessListActivity activity) {return activity.lastProcessId;}
	public static void setLastProcessId(WorkProcessListActivity activity, int lastProcessId) {activity.lastProcessId = lastProcessId;}
	public static int getPageSize(WorkProcessListActivity activity) {return PAGE_SIZE;}
	public static WorkGuideTypeBO getWorkGuideType(WorkProcessListActivity activity) {return activity.workGuideType;}
	public static ImageView getClearButton(WorkProcessListActivity activity) {return activity.clearButton;}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_guide_list);

		Object type = getIntent().getSerializableExtra("WorkGuideTypeBO");
		if (type != null)
			workGuideType = (WorkGuideTypeBO) type;

		((TextView) findViewById(R.id.text_main_and_back_title)).setText(workGuideType.getSubTypeName());
		((Button) findViewById(R.id.rps_btnBack)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		searchEdit = (EditText) findViewById(R.id.et_search);
		clearButton = (ImageView) findViewById(R.id.iv_clear);
		searchEdit.addTextChangedListener(new WorkProcessSearchWatcher(this));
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
		adapter = new WorkProcessListAdapter(this, processList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 列表首行为下拉头，故条目下标为position - 1
				if (position < 1 || position > adapter.getCount())
					return;
				Intent intent = new Intent(WorkProcessListActivity.this, WorkProcessDetailActivity.class);
				intent.putExtra("WorkProcessBO", adapter.getItem(position - 1));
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
		loadTask.setOnAysnListener(new WorkProcessListLoader(this));
		loadTask.execute();
	}
}
