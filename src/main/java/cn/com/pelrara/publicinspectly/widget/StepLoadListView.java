package cn.com.pelrara.publicinspectly.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import cn.com.pelrara.publicinspectly.StepLoadTask;

/**
 * 分页加载列表：列表滚动到底部时，若已加载条数少于总数，则通过加载事件<code>StepLoadEvents</code>
 * 在后台加载下一页，加载期间在列表下方显示进度条
 */
public class StepLoadListView extends android.widget.LinearLayout implements AbsListView.OnScrollListener {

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
	private ListView listView;
	private ProgressBarWithText progressBar;
	private StepLoadEvents loader;
	/** 总条数 */
	private int totalNum = 0;

	public StepLoadListView(Context context) {
		super(context);
		init(context);
	}

	public StepLoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		listView = new ListView(context);
		listView.setOnScrollListener(this);
		addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		progressBar = new ProgressBarWithText(context);
		progressBar.setVisibility(View.GONE);
		addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public static ListView getListView(StepLoadListView view) {
		return view.listView;
	}

	public static StepLoadEvents getLoader(StepLoadListView view) {
		return view.loader;
	}

	public static ProgressBarWithText getProgressBar(StepLoadListView view) {
		return view.progressBar;
	}

	public ListView getListView() {
		return listView;
	}

	public void setStepLoadEvents(StepLoadEvents loader) {
		this.loader = loader;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// 滚动到最后一条且还有未加载的数据时加载下一页
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
			loadMore();
		}
	}

	private void loadMore() {
		if (loading || loader == null || listView.getAdapter() == null) {
			return;
		}
		int count = listView.getAdapter().getCount();
		if (count >= totalNum) {
			return;
		}
		new StepLoadTask(this, count + 1).execute();
	}
}
