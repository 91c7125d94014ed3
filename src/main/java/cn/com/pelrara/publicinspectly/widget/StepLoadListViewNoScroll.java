package cn.com.pelrara.publicinspectly.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.StepLoadNoScrollTask;

/**
 * 不滚动的分页加载列表，用于放在ScrollView中：列表按全部条目的高度展开，
 * 已加载条数少于总数时在列表下方显示"点击加载更多"，点击后通过<code>StepLoadEvents</code>加载下一页
 */
public class StepLoadListViewNoScroll extends LinearLayout {

	/**
	 * 分页加载事件：LoadAction在后台线程取数据（startNo为下一条记录的序号，从1开始），
	 * DealLoadResult在UI线程处理结果，返回true时刷新列表
	 */
	public interface StepLoadEvents {
		Object LoadAction(int startNo, int loadNum);

		boolean DealLoadResult(Object result);
	}

	/** 是否正在加载 */
	public boolean loading = false;
	private ExpandedListView listView;
	private ProgressBarWithText progressBar;
	private TextView moreView;
	private StepLoadEvents loader;
	/** 总条数 */
	private int totalNum = 0;

	public StepLoadListViewNoScroll(Context context) {
		super(context);
		init(context);
	}

	public StepLoadListViewNoScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		listView = new ExpandedListView(context);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		progressBar = new ProgressBarWithText(context);
		progressBar.setVisibility(View.GONE);
		addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		moreView = new TextView(context);
		moreView.setText("点击加载更多");
		moreView.setGravity(Gravity.CENTER);
		int padding = (int) (10 * context.getResources().getDisplayMetrics().density);
		moreView.setPadding(padding, padding, padding, padding);
		moreView.setVisibility(View.GONE);
		moreView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loadMore();
			}
		});
		addView(moreView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public static ListView getListView(StepLoadListViewNoScroll view) {
		return view.listView;
	}

	public static StepLoadEvents getLoader(StepLoadListViewNoScroll view) {
		return view.loader;
	}

	public static ProgressBarWithText getProgressBar(StepLoadListViewNoScroll view) {
		return view.progressBar;
	}

	public ListView getListView() {
		return listView;
	}

	public void setStepLoadEvents(StepLoadEvents loader) {
		this.loader = loader;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
		updateMoreView();
	}

	public void setListViewOnTouchListener(OnTouchListener listener) {
		listView.setOnTouchListener(listener);
	}

	private int getLoadedNum() {
		return listView.getAdapter() == null ? 0 : listView.getAdapter().getCount();
	}

	private void updateMoreView() {
		moreView.setVisibility(loader != null && getLoadedNum() > 0 && getLoadedNum() < totalNum ? View.VISIBLE : View.GONE);
	}

	private void loadMore() {
		if (loading || loader == null) {
			return;
		}
		int count = getLoadedNum();
		if (count >= totalNum) {
			return;
		}
		new StepLoadNoScrollTask(this, count + 1).execute();
	}

	/** 按全部条目高度展开的列表，数据变化时更新"加载更多" */
	private class ExpandedListView extends ListView {
		private ListAdapter observed;
		private final DataSetObserver observer = new DataSetObserver() {
			@Override
			public void onChanged() {
				updateMoreView();
			}
		};

		ExpandedListView(Context context) {
			super(context);
		}

		@Override
		public void setAdapter(ListAdapter adapter) {
			if (observed != null) {
				observed.unregisterDataSetObserver(observer);
			}
			super.setAdapter(adapter);
			observed = adapter;
			if (adapter != null) {
				adapter.registerDataSetObserver(observer);
			}
			updateMoreView();
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
		}
	}
}
