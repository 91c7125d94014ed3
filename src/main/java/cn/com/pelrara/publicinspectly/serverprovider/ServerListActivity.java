/*
 * Top-level Android screen that lists provider categories as ServerTypeBO rows, paged by
 * XListView's load-more and filtered by a keyword. It keeps the keyword, the startId offset and a
 * typeList shared by reference with ServerTypeListAdapter. Public static accessors expose these to
 * the ServerListLoadListener and ServerListSearchWatcher it creates with this. Only one BaseAsyn
 * is kept at a time, and each load cancels the previous one. Tapping a category opens
 * ServerSubListActivity with that ServerTypeBO as the "ServerTypeBO" extra.
 */
package cn.com.pelrara.publicinspectly.serverprovider;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.ServerListLoadListener;
import cn.com.pelrara.publicinspectly.ServerListSearchWatcher;
import cn.com.pelrara.publicinspectly.asyn.BaseAsyn;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class ServerListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener
{
	public static ImageView getClearButton(ServerListActivity activity)
	{
		return activity.clearButton;
	}

	public static XListView getListView(ServerListActivity activity)
	{
		return activity.listView;
	}

	public static ServerTypeListAdapter getAdapter(ServerListActivity activity)
	{
		return activity.adapter;
	}

	public static List getTypeList(ServerListActivity activity)
	{
		return activity.typeList;
	}

	public static String getKeyword(ServerListActivity activity)
	{
		return activity.keyword;
	}

	public static void setStartId(ServerListActivity activity, int startId)
	{
		activity.startId = startId;
	}

	public static int getStartId(ServerListActivity activity)
	{
		return activity.startId;
	}
	
	/**
	 * selectedId starts at 0 and no code in this class assigns it again.
	 */
	public static int getSelectedId(ServerListActivity activity)
	{
		return activity.selectedId;
	}

	private static String TAG = "[ServerListActivity]";

	private Button backButton;
	private Button searchButton;
	private ImageView clearButton;
	private EditText searchEdit;
	private XListView listView;

	private ServerTypeListAdapter adapter;
	/**
	 * The adapter holds this same list object, so search clears it in place to keep that reference
	 * valid.
	 */
	private List<ServerTypeBO> typeList = new ArrayList<ServerTypeBO>();
	private BaseAsyn asyn;

	private String keyword = "";
	private int startId = 0;
	private int selectedId = 0;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inspect_server_type_list);

		backButton = (Button) findViewById(R.id.btn_back);
		searchButton = (Button) findViewById(R.id.btn_search);
		clearButton = (ImageView) findViewById(R.id.iv_clear);
		searchEdit = (EditText) findViewById(R.id.et_search);
		listView = (XListView) findViewById(R.id.lv_server);

		// The pull-up footer calls onLoadMore, which fetches the next page of categories.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new ServerTypeListAdapter(this, typeList);
		listView.setAdapter(adapter);
		//item的点击形式
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// 列表首行为下拉头，故条目下标为position - 1
				if (position <= getAdapter(ServerListActivity.this).getCount())
				{
					ServerTypeBO item = getAdapter(ServerListActivity.this).getItem(position - 1);
					Intent intent = new Intent(ServerListActivity.this, ServerSubListActivity.class);
					// The category travels as a Serializable extra, so the receiving screen gets
					// its own deserialized copy rather than this list's object.
					intent.putExtra("ServerTypeBO", item);
					startActivity(intent);
				}
			}
		});

		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		searchEdit.addTextChangedListener(new ServerListSearchWatcher(this));
		// This load-more trigger is the only fetch started in onCreate and brings in the first
		// page.
		listView.startLoadMore();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();
	}

	@Override
	public void onClick(View v)
	{
		try
		{
			switch (v.getId())
			{
			case R.id.btn_back:
				close();
				break;
			case R.id.btn_search:
				search();
				break;
			case R.id.iv_clear:
				// Clearing first makes search read an empty field, so the reload is unfiltered.
				searchEdit.setText("");
				clearButton.setVisibility(View.GONE);
				search();
				break;
			default:
				break;
			}
		} catch (Exception e)
		{
			// 忽略点击处理中的异常
		}
	}

	private void close()
	{
		listView.stopRefresh();
		listView.stopLoadMore();
		cancelAsyn();
		finish();
	}

	private void search()
	{
		// Trims the field, so text of only spaces searches with "".
		this.keyword = searchEdit.getText().toString().trim();
		// A new search restarts paging at offset 0 and empties the shown list before the first
		// page returns.
		this.startId = 0;
		typeList.clear();
		adapter.setData(typeList);
		adapter.notifyDataSetChanged();
		loadTypes();
	}

	private void cancelAsyn()
	{
		// The reference is dropped only when a cancel is actually issued here.
		if (asyn != null && !asyn.isCancelled())
		{
			asyn.cancel(true);
			asyn = null;
		}
	}

	private void loadTypes()
	{
		// Cancelling the running task first stops two loaders from appending to typeList at once.
		cancelAsyn();
		asyn = new BaseAsyn(this);
		asyn.setOnAysnListener(new ServerListLoadListener(this));
		asyn.execute();
	}

	@Override
	public void onRefresh()
	{
		Logger.debug(ServerListActivity.TAG, "refresh");
		listView.stopRefresh();
		listView.stopLoadMore();
		// Refresh loads nothing; it only stops the header and footer indicators.
		if (asyn != null && asyn.isCancelled())
		{
			asyn.cancel(true);
		}
	}

	@Override
	public void onLoadMore()
	{
		loadTypes();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = false;
		switch (keyCode)
		{
		// Back runs close, which cancels the task; returning true suppresses the default back
		// handling.
		case KeyEvent.KEYCODE_BACK:
			close(); // 退出服务商搜索界面
			handled = true;
			break;
		default:
			handled = super.onKeyDown(keyCode, event);
			break;
		}
		return handled;
	}
}
