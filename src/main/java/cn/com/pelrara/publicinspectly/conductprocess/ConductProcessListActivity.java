package cn.com.pelrara.publicinspectly.conductprocess;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.asyn.BaseAsyn;
import cn.com.pelrara.publicinspectly.generalsearch.ConductProcessSearchListener;
import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment.SearchItem;
import cn.com.pelrara.publicinspectly.generalsearch.GeneralSearchFragment.SearchItemsAdapter;
import cn.com.pelrara.publicinspectly.widget.XListView;
import cn.com.pelrara.publicinspectly.widget.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 办理流程列表: 从服务器分页加载, 点击条目由ConductProcessSearchListener打开详情
 */
public class ConductProcessListActivity extends BaseActivity implements IXListViewListener {

	private static final int PAGE_SIZE = 10;

	private XListView listView;
	private SearchItemsAdapter adapter;
	private List<SearchItem> items = new ArrayList<SearchItem>();
	private int startId = 0;// 下一页的起始ID
	private BaseAsyn loadTask;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_rps);

		((TextView) findViewById(R.id.text_main_and_back_title)).setText("操作流程");
		((Button) findViewById(R.id.rps_btnBack)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		listView = (XListView) findViewById(R.id.rps_wolvMenu);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new SearchItemsAdapter(this, R.layout.search_item2, items);
		adapter.setiSeachClick(new ConductProcessSearchListener(this));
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
		loadTask.setOnAysnListener(new BaseAsyn.OnAysnListener() {
			@Override
			public Object doInBackground() {
				return ConductProcessDAO.getConductProcessList(startId, PAGE_SIZE);
			}

			@Override
			public void onPostExecute(Object result) {
				listView.stopRefresh();
				listView.stopLoadMore();
				if (result == null)
					return;
				for (Object o : (List<?>) result) {
					ConductProcessBO process = (ConductProcessBO) o;
					items.add(new SearchItem(process, process.getName(), process.getId() + ""));
					startId = process.getId();
				}
				adapter.notifyDataSetChanged();
			}
		});
		loadTask.execute();
	}
}
