/*
 * Shows a list of service links and opens the tapped entry's address with whatever app handles
 * that URI. onCreate hands the adapter the same websites list the activity keeps, wires the list's
 * load callbacks to this class, and asks the list to start loading. Each onLoadMore runs a fresh
 * BaseAsyn with a WebsitePoiLoadListener built on this activity. The static accessors expose the
 * adapter, list view, list, page index and parsed document to code outside the class, such as that
 * listener.
 */
package cn.com.pelrara.publicinspectly.website;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.WebsiteMenuLoadTask;
import cn.com.pelrara.publicinspectly.WebsitePoiLoadListener;
import cn.com.pelrara.publicinspectly.asyn.BaseAsyn;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.widget.XListView;
import cn.com.pelrara.publicinspectly.widget.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

/**
 * 便民服务
 */
@SuppressLint("UseSparseArrays")
public class SimpleServiceWebsiteActivity extends BaseActivity implements IXListViewListener {

	public final static int GROUPID = 5;

	private WebsiteListAdapter adapter;
	private XListView listView;
	private Button backButton;
	/**
	 * This instance is passed to the adapter in onCreate, so entries added through getWebsites
	 * appear once the adapter is told to redraw.
	 */
	private List<WebsiteBO> websites = new ArrayList<WebsiteBO>();;
	/**
	 * Starts at 0 and changes only through setPageIndex.
	 */
	private int pageIndex = 0;// 每次加载的起始位置
	/**
	 * Holds the latest load so a later onLoadMore or onRefresh can check and cancel it.
	 */
	private BaseAsyn loadTask;
	AsyncTask<Object, Void, Object> itemClickTask;

	private Document document;

	public static WebsiteListAdapter getAdapter(SimpleServiceWebsiteActivity activity) {
		return activity.adapter;
	}

	public static XListView getListView(SimpleServiceWebsiteActivity activity) {
		return activity.listView;
	}

	public static List getWebsites(SimpleServiceWebsiteActivity activity) {
		return activity.websites;
	}

	public static void setPageIndex(SimpleServiceWebsiteActivity activity, int pageIndex) {
		activity.pageIndex = pageIndex;
	}

	public static int getPageIndex(SimpleServiceWebsiteActivity activity) {
		return activity.pageIndex;
	}

	public static void setDocument(SimpleServiceWebsiteActivity activity, Document document) {
		activity.document = document;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_rps);

		backButton = (Button) findViewById(R.id.rps_btnBack);
		listView = (XListView) findViewById(R.id.rps_wolvMenu);

		TextView titleTextView = (TextView) findViewById(R.id.text_main_and_back_title);
		titleTextView.setText("便民服务");

		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		// The adapter reads this exact list rather than a copy.
		adapter = new WebsiteListAdapter(this, websites);
		listView.setAdapter(adapter);
		// 设置列表点击事件
		listView.setOnItemClickListener(new SimpleServiceWebsiteActivity$1(this) {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				itemClickTask = new WebsiteMenuLoadTask(this);
				if (position <= adapter.getCount()) {
					// The list position is shifted down by one before indexing the data, so
					// position 1 opens websites.get(0).
					WebsiteBO website = adapter.getItem(position - 1);
					// A null or empty address makes the tap do nothing.
					if (website.getAddress() != null && !"".equalsIgnoreCase(website.getAddress())) {
						// If no installed app can handle the URI, startActivity throws; the
						// exception is logged here rather than ending the activity.
						try {
							Intent intent2 = new Intent(Intent.ACTION_VIEW);
							intent2.setData(Uri.parse(website.getAddress()));
							SimpleServiceWebsiteActivity.this.startActivity(intent2);
						} catch (Exception e) {
							Logger.debug("[DialFragment]", e.getMessage());
						}

					}
				}
			}
		});

		// 关闭窗口
		backButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Called after the adapter and listener are in place, so the first load has somewhere to
		// deliver its rows.
		listView.startLoadMore();
	}

	public static void parseDocument(SimpleServiceWebsiteActivity activity) {
		Elements es = activity.document
				.select("table")
				.eq(4)
				.select("tr");
		es = activity.document
				.select("strong")
				.eq(3)
				.select("span");
		es.html();
	}

	/**
	 * 刷新
	 */
	@Override
	public void onRefresh() {
		// Refresh only stops the list's pull indicators; it fetches nothing and leaves websites
		// and pageIndex as they are.
		Logger.debug("[DialFragment]", "refresh");
		listView.stopRefresh();
		listView.stopLoadMore();
		if (this.loadTask != null && this.loadTask.isCancelled()) {
			this.loadTask.cancel(true);
		}
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		if (this.loadTask != null && this.loadTask.isCancelled()) {
			this.loadTask.cancel(true);
			this.loadTask = null;
		}
		// A new task is built on every call, so the field always refers to the most recent load.
		this.loadTask = new BaseAsyn(SimpleServiceWebsiteActivity.this);
		this.loadTask.setOnAysnListener(new WebsitePoiLoadListener(SimpleServiceWebsiteActivity.this));
		this.loadTask.execute();
	}
}
