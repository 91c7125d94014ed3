/*
 * Fragment form of the same link list. It builds its view in onCreate rather than onCreateView,
 * registers a back-stack entry with the main activity, hides the layout's back button, and loads
 * pages through a BaseAsyn with a WebsiteLoadListener. Tapping a row with a non-empty address
 * opens it with ACTION_VIEW. The static accessors expose the adapter, list view, list and start
 * index to code outside the class; the index is reached through setLastId and getLastId.
 */
package cn.com.pelrara.publicinspectly.website;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;

import cn.com.pelrara.publicinspectly.BaseFragment;
import cn.com.pelrara.publicinspectly.MainActivity.BackButtonBO;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.WebsiteLoadListener;
import cn.com.pelrara.publicinspectly.asyn.BaseAsyn;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.widget.XListView;
import cn.com.pelrara.publicinspectly.widget.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 快速拨号
 */
@SuppressLint("UseSparseArrays")
public class WebsiteFragment extends BaseFragment implements OnClickListener, IXListViewListener {

	/**
	 * Inflated once in onCreate and returned from every onCreateView call, so the same view lives
	 * as long as this fragment instance.
	 */
	ViewGroup rootView = null;
	private WebsiteListAdapter adapter;
	private XListView listView;
	private Button button;
	private List<WebsiteBO> websites = new ArrayList<WebsiteBO>();;
	/**
	 * Starts at 0 and is read and written only through getLastId and setLastId.
	 */
	private int pageIndex = 0;// 每次加载的起始位置
	private BaseAsyn loadTask;

	public static WebsiteListAdapter getAdapter(WebsiteFragment fragment) {
		return fragment.adapter;
	}

	public static XListView getListView(WebsiteFragment fragment) {
		return fragment.listView;
	}

	public static List getWebsites(WebsiteFragment fragment) {
		return fragment.websites;
	}

	public static void setLastId(WebsiteFragment fragment, int pageIndex) {
		fragment.pageIndex = pageIndex;
	}

	public static int getLastId(WebsiteFragment fragment) {
		return fragment.pageIndex;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Inflated with no parent, so the root's XML layout params are not applied until the
		// returned view is attached.
		rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.layout_rps, null);

		// 添加返回事件处理的对象
		getMainActivity().addBackButton(new BackButtonBO("快速拨号", null));

		button = (Button) rootView.findViewById(R.id.rps_btnBack);
		listView = (XListView) rootView.findViewById(R.id.rps_wolvMenu);

		// 去掉返回键
		button.setVisibility(View.GONE);

		// Enables pull-to-load and routes the list's refresh and load-more callbacks to this
		// fragment.
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		adapter = new WebsiteListAdapter(getActivity(), websites);
		listView.setAdapter(adapter);
		// 设置列表点击事件
		listView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Position 0 is skipped, and the rest are shifted down by one; position 3 opens
				// websites.get(2).
				if (position > 0 && position <= adapter.getCount()) {
					WebsiteBO website = adapter.getItem(position - 1);

					// A null or empty address makes the tap do nothing.
					if (website.getAddress() != null && !"".equalsIgnoreCase(website.getAddress())) {
						try {
							Intent intent2 = new Intent(Intent.ACTION_VIEW);
							intent2.setData(Uri.parse(website.getAddress()));
							// If no app can handle the URI, the exception is caught and logged
							// instead of crashing the host.
							startActivity(intent2);
						} catch (Exception e) {
							Logger.debug("[DialFragment]", e.getMessage());
						}
					}
				}
			}
		});
		button.setOnClickListener(this);

		listView.startLoadMore();
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The superclass result is ignored and the view built in onCreate is returned instead.
		super.onCreateView(inflater, container, savedInstanceState);

		return rootView;
	}

	
	/** 刷新 */
	@Override
	public void onRefresh() {
		Logger.debug("[DialFragment]", "refresh");
		// Refresh only stops the list's pull indicators; no data is reloaded and the start index
		// is kept.
		listView.stopRefresh();
		listView.stopLoadMore();
		if (this.loadTask != null && this.loadTask.isCancelled()) {
			this.loadTask.cancel(true);
		}
	}
 
	/**  加载更多 */
	@Override
	public void onLoadMore() {
		if (this.loadTask != null && this.loadTask.isCancelled()) {
			this.loadTask.cancel(true);
			this.loadTask = null;
		}
		// Each load gets a new task built on the host activity, and the field is replaced by it.
		this.loadTask = new BaseAsyn(getActivity());
		this.loadTask.setOnAysnListener(new WebsiteLoadListener(this));
		this.loadTask.execute();
	}
}
