/*
 * Android screen that lists the providers of one category, which arrives as a ServerTypeBO extra
 * in the starting Intent. The keyword, the startId paging offset and the serverList are kept in
 * fields, and public static accessors expose them to the listener objects the screen creates with
 * this. The list itself is the same object the adapter shows. Loading runs through XListView's
 * load-more callback into loadServers, which starts a BaseAsyn driven by a ServerListLoader.
 * search resets the keyword, the offset and the list before loading again. At most one task is
 * kept: each new load cancels the previous one first.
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
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.ServerListLoader;
import cn.com.pelrara.publicinspectly.ServerSearchWatcher;
import cn.com.pelrara.publicinspectly.asyn.BaseAsyn;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.widget.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ServerItemListActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener
{
	/**
	 * The static accessors take the activity explicitly so that code outside this class can reach
	 * its private fields.
	 */
	public static ImageView getClearButton(ServerItemListActivity activity)
	{
		return activity.clearButton;
	}

	public static XListView getListView(ServerItemListActivity activity)
	{
		return activity.listView;
	}

	public static ServerItemListAdapter getAdapter(ServerItemListActivity activity)
	{
		return activity.adapter;
	}

	/**
	 * Returns the very list the adapter displays, so rows added through it appear once
	 * notifyDataSetChanged is called.
	 */
	public static List getServerList(ServerItemListActivity activity)
	{
		return activity.serverList;
	}

	public static String getKeyword(ServerItemListActivity activity)
	{
		return activity.keyword;
	}

	/**
	 * Lets outside code advance the paging offset after a page arrives; search sets it back to 0.
	 */
	public static void setStartId(ServerItemListActivity activity, int startId)
	{
		activity.startId = startId;
	}

	public static int getStartId(ServerItemListActivity activity)
	{
		return activity.startId;
	}

	public static ServerTypeBO getServerType(ServerItemListActivity activity)
	{
		return activity.serverType;
	}

	private static String TAG = "[WorkGuideProcessListActivity]";

	private TextView titleView;
	private Button backButton;
	private Button searchButton;
	private ImageView clearButton;
	private EditText searchEdit;
	private XListView listView;

	private ServerItemListAdapter adapter;
	/**
	 * The adapter keeps a reference to this same list, which is why search clears it in place
	 * instead of replacing it.
	 */
	private List<ServerBO> serverList = new ArrayList<ServerBO>();
	private BaseAsyn asyn;

	/**
	 * Starts empty so that the first load is unfiltered.
	 */
	private String keyword = "";
	private int startId = 0;
	/**
	 * Used as-is when the Intent carries no category extra, so later reads of serverType never
	 * meet null, though its fields then hold defaults.
	 */
	private ServerTypeBO serverType = new ServerTypeBO();

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inspect_server_item_list);

		titleView = (TextView) findViewById(R.id.tv_title);
		backButton = (Button) findViewById(R.id.btn_back);
		searchButton = (Button) findViewById(R.id.btn_search);
		clearButton = (ImageView) findViewById(R.id.iv_clear);
		searchEdit = (EditText) findViewById(R.id.et_search);
		listView = (XListView) findViewById(R.id.lv_server);

		Intent intent = getIntent();
		if (intent != null)
		{
			// A Serializable of another type under this key would make the cast below throw
			// ClassCastException.
			Serializable type = intent.getSerializableExtra("ServerTypeBO");
			if (type != null)
			{
				this.serverType = (ServerTypeBO) type;
			}
		}

		// Enables the pull-up footer, whose trigger calls onLoadMore and so fetches the next page.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new ServerItemListAdapter(this, serverList);
		listView.setAdapter(adapter);
		//item的点击形式
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// 点击条目不做处理
			}
		});

		backButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		titleView.setText(this.serverType.getSubTypeName());
		searchEdit.addTextChangedListener(new ServerSearchWatcher(this));
		// Nothing else in onCreate fetches data; this load-more trigger starts the first page.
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
		// Any exception raised while handling a click is swallowed, so a failed search or close
		// leaves the screen as it is.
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
				// The text is cleared before search runs, so search reads an empty field and
				// reloads with keyword "".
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

	/**
	 * Indicators are stopped and the task cancelled before finish, so no load keeps running for a
	 * closed screen.
	 */
	private void close()
	{
		listView.stopRefresh();
		listView.stopLoadMore();
		cancelAsyn();
		finish();
	}

	private void search()
	{
		// Trimming means "  pump " searches for "pump" and a blank field searches with "".
		this.keyword = searchEdit.getText().toString().trim();
		this.startId = 0;
		// Clearing, re-setting and notifying empties the visible list at once, before the new page
		// arrives.
		serverList.clear();
		adapter.setData(serverList);
		adapter.notifyDataSetChanged();
		loadServers();
	}

	private void cancelAsyn()
	{
		// asyn is set to null only when a cancel is issued here; a task that already reports
		// cancelled keeps its reference until the next load replaces it.
		if (asyn != null && !asyn.isCancelled())
		{
			asyn.cancel(true);
			asyn = null;
		}
	}

	private void loadServers()
	{
		// Cancelling first ensures a search during a pending load-more does not leave two loaders
		// filling the same list.
		cancelAsyn();
		asyn = new BaseAsyn(this);
		asyn.setOnAysnListener(new ServerListLoader(this));
		asyn.execute();
	}

	@Override
	public void onRefresh()
	{
		Logger.debug(ServerItemListActivity.TAG, "refresh");
		listView.stopRefresh();
		listView.stopLoadMore();
		// Pull-to-refresh fetches no data; it only stops both list indicators.
		if (asyn != null && asyn.isCancelled())
		{
			asyn.cancel(true);
		}
	}

	@Override
	public void onLoadMore()
	{
		loadServers();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean handled = false;
		switch (keyCode)
		{
		// The back key goes through close so the task is cancelled; returning true keeps the
		// default back handling from also running.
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
