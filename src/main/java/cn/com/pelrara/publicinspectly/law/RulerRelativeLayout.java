package cn.com.pelrara.publicinspectly.law;

import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.PublicInspectApp;

import java.util.ArrayList;

/**
 * 列表右侧的标尺：标尺上的滑块表示列表当前位置，在标尺上按住滑动时显示对应项的标题并定位列表
 */
public class RulerRelativeLayout extends RelativeLayout
{
	private ListView contentListView;
	private ArrayList<String> displayList = new ArrayList<String>();
	private View rulerView;// 标尺
	private View thumbView;// 滑块
	private TextView titleView;// 滑动时显示的标题
	private int topStretchHeight = 0;

	public RulerRelativeLayout(BaseActivity activity)
	{
		super(activity);
		rulerView = new View(activity);
		rulerView.setBackgroundColor(0x33000000);
		RelativeLayout.LayoutParams rulerParams = new RelativeLayout.LayoutParams(PublicInspectApp.dip2px(16),
				RelativeLayout.LayoutParams.MATCH_PARENT);
		rulerParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(rulerView, rulerParams);

		thumbView = new View(activity);
		thumbView.setBackgroundColor(0x88000000);
		RelativeLayout.LayoutParams thumbParams = new RelativeLayout.LayoutParams(PublicInspectApp.dip2px(16),
				PublicInspectApp.dip2px(30));
		thumbParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(thumbView, thumbParams);

		titleView = new TextView(activity);
		titleView.setBackgroundColor(0xcc000000);
		titleView.setTextColor(Color.WHITE);
		titleView.setGravity(Gravity.CENTER);
		titleView.setPadding(20, 20, 20, 20);
		titleView.setVisibility(View.GONE);
		RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		addView(titleView, titleParams);

		rulerView.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				if (displayList.isEmpty())
					return false;
				int position = (int) (event.getY() * displayList.size() / Math.max(1, v.getHeight()));
				position = Math.max(0, Math.min(displayList.size() - 1, position));
				if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				{
					titleView.setVisibility(View.GONE);
					return true;
				}
				titleView.setText(displayList.get(position));
				titleView.setVisibility(View.VISIBLE);
				if (contentListView != null)
					contentListView.setSelection(position);
				setRulerStretchPos(position);
				return true;
			}
		});
	}

	public void setContentListView(ListView listView)
	{
		this.contentListView = listView;
	}

	/**
	 * 标尺距顶部的高度（dp）
	 */
	public void setTopStretchHeight(int height)
	{
		this.topStretchHeight = height;
		((RelativeLayout.LayoutParams) rulerView.getLayoutParams()).topMargin = PublicInspectApp.dip2px(height);
		rulerView.requestLayout();
		setRulerStretchPos(0);
	}

	/**
	 * 设置每个列表项在标尺上显示的标题，有标题时显示标尺
	 */
	public void setDisplayList(ArrayList<String> list)
	{
		displayList = list == null ? new ArrayList<String>() : list;
		setVisibility(displayList.isEmpty() ? View.GONE : View.VISIBLE);
	}

	public ArrayList<String> getDisplayList()
	{
		return displayList;
	}

	public void refreshDisplayList(ArrayList<String> list)
	{
		setDisplayList(list);
		invalidate();
	}

	public void applyDisplayList(ArrayList<String> list)
	{
		refreshDisplayList(list);
	}

	/**
	 * 把滑块移到列表项position对应的位置
	 */
	public void setRulerStretchPos(int position)
	{
		int count = Math.max(1, displayList.size());
		int trackHeight = rulerView.getHeight() > 0 ? rulerView.getHeight() : getHeight()
				- PublicInspectApp.dip2px(topStretchHeight);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) thumbView.getLayoutParams();
		int topMargin = PublicInspectApp.dip2px(topStretchHeight) + Math.max(0, trackHeight) * position / count;
		if (params.topMargin != topMargin)
		{
			params.topMargin = topMargin;
			thumbView.setLayoutParams(params);
		}
	}
}
