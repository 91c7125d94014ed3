package cn.com.pelrara.publicinspectly.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 带下拉刷新和上拉加载更多的ListView。
 * 列表首行是下拉头，所以数据项在列表中的位置比在适配器中的下标大1。
 * 下拉超过一定距离后松开触发onRefresh；点击底部的"查看更多"、滚动到底部或调用startLoadMore触发onLoadMore。
 */
public class XListView extends ListView implements AbsListView.OnScrollListener
{
	private static final int PULL_DISTANCE = 60;// 触发刷新的下拉距离(dp)

	private TextView headerView;

	private TextView footerView;

	private IXListViewListener listener;

	private boolean pullLoadEnable = false;

	private boolean refreshing = false;

	private boolean loading = false;

	private float downY = -1;

	public XListView(Context context)
	{
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context)
	{
		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setHeight(0);
		addHeaderView(headerView, null, false);

		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setPadding(0, dip(10), 0, dip(10));
		footerView.setText("查看更多");
		footerView.setVisibility(View.GONE);
		footerView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startLoadMore();
			}
		});
		addFooterView(footerView, null, false);

		setOnScrollListener(this);
	}

	private int dip(int value)
	{
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}

	public void setXListViewListener(IXListViewListener listener)
	{
		this.listener = listener;
	}

	/**
	 * 显示或隐藏底部的加载更多
	 */
	public void setPullLoadEnable(boolean enable)
	{
		pullLoadEnable = enable;
		footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/**
	 * 开始加载更多: 底部显示加载中，并通知监听器
	 */
	public void startLoadMore()
	{
		if (loading)
		{
			return;
		}
		loading = true;
		footerView.setText("正在加载...");
		if (listener != null)
		{
			listener.onLoadMore();
		}
	}

	public void stopLoadMore()
	{
		loading = false;
		footerView.setText("查看更多");
	}

	public void stopRefresh()
	{
		refreshing = false;
		headerView.setHeight(0);
		headerView.setText("");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction())
		{
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (!refreshing && downY >= 0 && getFirstVisiblePosition() == 0)
			{
				int pulled = (int) (ev.getRawY() - downY) / 2;
				if (pulled > 0)
				{
					headerView.setHeight(pulled);
					headerView.setText(pulled > dip(PULL_DISTANCE) ? "松开刷新" : "下拉刷新");
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!refreshing && headerView.getHeight() > dip(PULL_DISTANCE))
			{
				refreshing = true;
				headerView.setHeight(dip(PULL_DISTANCE));
				headerView.setText("正在刷新...");
				if (listener != null)
				{
					listener.onRefresh();
				}
			} else if (!refreshing)
			{
				headerView.setHeight(0);
				headerView.setText("");
			}
			downY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// 停止滚动时已到底部则加载更多
		if (scrollState == SCROLL_STATE_IDLE && pullLoadEnable && getLastVisiblePosition() == getCount() - 1
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount())
		{
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}

	/**
	 * 下拉刷新与加载更多的回调
	 */
	public interface IXListViewListener
	{
		void onRefresh();

		void onLoadMore();
	}
}
