package cn.com.pelrara.publicinspectly.workguide;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;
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
	private BaseAsyn loadTask;

	public static XListView getListView(WorkGuideSubListActivity activity) {return activity.listView;}
	public static WorkGuideTypeListAdapter getListAdapter(WorkGuideSubListActivity activity) {return activity.adapter;}
	public static List getTypeList(WorkGuideSubListActivity activity) {return activity.typeList;}
	public static int getStartId(WorkGuideSubListActivity activity) {return activity.lastTypeId;}
	public static void setLastTypeId(WorkGuideSubListActivity activity, int lastTypeId) {activity.lastTypeId = lastTypeId;}
	public static int getPageSize(WorkGuideSubListActivity activity) {return PAGE_SIZE;}
	public static WorkGuideTypeBO getParentType(WorkGuideSubListActivity activity) {return activity.parentType;}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_rps);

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

		listView = (XListView) findViewById(R.id.rps_wolvMenu);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new WorkGuideTypeListAdapter(this, typeList);
		listView.setAdapter(adapter);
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
