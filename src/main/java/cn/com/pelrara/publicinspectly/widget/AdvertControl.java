package cn.com.pelrara.publicinspectly.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * 滚动广告控件：按间隔时间轮播一组图片（headViews），底部栏显示当前图片的文字、置顶标记和页码圆点，
 * 点击图片时回调<code>OnUserClickListener</code>
 */
public class AdvertControl extends FrameLayout {

	/** 图片点击监听 */
	public interface OnUserClickListener {
		void OnUserClick(View view);
	}

	private ViewPager viewPager;
	private LinearLayout footView;
	private ImageView topView;
	private TextView textView;
	private LinearLayout pointLayout;

	private ArrayList<View> headViews = new ArrayList<View>();
	private ArrayList<String> viewTexts = new ArrayList<String>();
	private ArrayList<Boolean> viewTops = new ArrayList<Boolean>();

	private OnUserClickListener onUserClickListener;
	/** 圆点大小(dp) */
	private int pointSize = 5;
	/** 轮播间隔(毫秒) */
	private int interTime = 4000;
	private Handler handler = new Handler();
	private boolean attached = false;

	private Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			if (headViews.size() > 1) {
				viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % headViews.size(), true);
			}
			startScroll();
		}
	};

	public AdvertControl(Context context) {
		super(context);
		init(context);
	}

	public AdvertControl(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		viewPager = new ViewPager(context);
		viewPager.setAdapter(new HeadPagerAdapter());
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				updateFoot();
			}
		});
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, dip2px(200)));

		footView = new LinearLayout(context);
		footView.setOrientation(LinearLayout.HORIZONTAL);
		footView.setGravity(Gravity.CENTER_VERTICAL);
		footView.setBackgroundColor(0x66000000);
		footView.setPadding(dip2px(8), 0, dip2px(8), 0);

		topView = new ImageView(context);
		topView.setVisibility(View.GONE);
		footView.addView(topView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		textView = new TextView(context);
		textView.setTextColor(Color.WHITE);
		textView.setSingleLine(true);
		footView.addView(textView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));

		pointLayout = new LinearLayout(context);
		pointLayout.setOrientation(LinearLayout.HORIZONTAL);
		footView.addView(pointLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		addView(footView, new LayoutParams(LayoutParams.MATCH_PARENT, dip2px(35), Gravity.BOTTOM));
	}

	/** 设置底部栏高度(dp) */
	public void setFootViewHeight(int height) {
		footView.getLayoutParams().height = dip2px(height);
		footView.requestLayout();
	}

	/** 设置图片区高度(dp) */
	public void setViewHeight(int height) {
		viewPager.getLayoutParams().height = dip2px(height);
		viewPager.requestLayout();
	}

	/** 设置页码圆点大小(dp) */
	public void setPointSize(int size) {
		this.pointSize = size;
		updateFoot();
	}

	/** 设置置顶标记图片 */
	public void setTopSource(Drawable drawable) {
		topView.setImageDrawable(drawable);
	}

	/** 设置轮播间隔(毫秒) */
	public void setInterTime(int interTime) {
		this.interTime = interTime;
		startScroll();
	}

	public void setOnUserClickListener(OnUserClickListener listener) {
		this.onUserClickListener = listener;
	}

	public void setHeadViews(ArrayList views) {
		this.headViews = views;
		for (int i = 0; i < headViews.size(); i++) {
			bindClick(headViews.get(i));
		}
		refresh();
	}

	public void setHeadView(int position, ImageView view) {
		if (position < 0 || position >= headViews.size()) {
			return;
		}
		headViews.set(position, view);
		bindClick(view);
		refresh();
	}

	public void setViewTexts(ArrayList texts) {
		this.viewTexts = texts;
		updateFoot();
	}

	public void setViewText(int position, String text) {
		if (position >= 0 && position < viewTexts.size()) {
			viewTexts.set(position, text);
			updateFoot();
		}
	}

	public void setViewTops(ArrayList tops) {
		this.viewTops = tops;
		updateFoot();
	}

	public void setViewTop(int position, boolean top) {
		if (position >= 0 && position < viewTops.size()) {
			viewTops.set(position, top);
			updateFoot();
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		startScroll();
	}

	@Override
	protected void onDetachedFromWindow() {
		attached = false;
		handler.removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}

	private void bindClick(View view) {
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (onUserClickListener != null) {
					onUserClickListener.OnUserClick(v);
				}
			}
		});
	}

	private void refresh() {
		viewPager.getAdapter().notifyDataSetChanged();
		updateFoot();
		startScroll();
	}

	private void startScroll() {
		handler.removeCallbacks(scrollTask);
		if (attached && headViews.size() > 1) {
			handler.postDelayed(scrollTask, interTime);
		}
	}

	/** 更新底部栏：当前图片的文字、置顶标记和页码圆点 */
	private void updateFoot() {
		int current = viewPager.getCurrentItem();
		textView.setText(current < viewTexts.size() ? viewTexts.get(current) : "");
		boolean top = current < viewTops.size() && Boolean.TRUE.equals(viewTops.get(current));
		topView.setVisibility(top ? View.VISIBLE : View.GONE);

		pointLayout.removeAllViews();
		if (headViews.size() < 2) {
			return;
		}
		for (int i = 0; i < headViews.size(); i++) {
			View point = new View(getContext());
			GradientDrawable shape = new GradientDrawable();
			shape.setShape(GradientDrawable.OVAL);
			shape.setColor(i == current ? Color.WHITE : Color.GRAY);
			point.setBackgroundDrawable(shape);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dip2px(pointSize), dip2px(pointSize));
			params.leftMargin = dip2px(3);
			pointLayout.addView(point, params);
		}
	}

	private int dip2px(float dp) {
		return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
	}

	private class HeadPagerAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return headViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = headViews.get(position);
			if (view.getParent() != null) {
				((ViewGroup) view.getParent()).removeView(view);
			}
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
}
