/*
 * Shows the top pull-down area of ListViewRefresh, which resizes it with setHeaderHeight during a
 * drag and moves it between LoadState values with setHeaderState. In pull-to-refresh mode the
 * arrow rotates between NORMAL and WILL_RELEASE, and a progress bar replaces it while LOADING.
 * refreshUpdatedAtValue turns the last refresh time into a relative label in minutes, hours, days,
 * months or years. After setIsPullDownRefresh(false), the arrow and both texts are hidden, and
 * setHeaderState only shows a separate loading bar while LOADING. The time constants use 30-day
 * months and 360-day years.
 */
package cn.com.pelrara.publicinspectly.widget.listrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;

/**
 * 自定义的头部view类，封装了头部拉动的更新文本，箭头动画，更新时间等等功能
 * 
 */
public class HeaderView extends LinearLayout {
	/** 下拉状态 */
	private LoadState state = LoadState.NORMAL;
	/** 头部根view */
	private View rootView = null;
	/** 箭头的view */
	private ImageView arrowImage = null;
	/** 下拉进度条圆形进度条view */
	private ProgressBar progressBar = null;
	/** 刷新进度条view */
	private ProgressBar loadingBar = null;
	/** 状态信息文字*/
	private TextView statusText = null;
	/** 上次更新时间文字view */
	private TextView updatedAtText = null;
	/** 箭头向下转动动画 */
	private RotateAnimation rotateForwardAnimation = null;
	/** 箭头恢复原状动画 */
	private RotateAnimation rotateBackAnimation = null;
	/** 一分钟的毫秒数*/
	private final long minuteMillis = 60 * 1000;
	/** 一小时的毫秒数*/
	private final long hourMillis = 60 * minuteMillis;
	/** 一天的毫秒数*/
	private final long dayMillis = 24 * hourMillis;
	/** 一个月（30天）的毫秒数*/
	private final long monthMillis = 30 * dayMillis;
	/** 一年（12个月）的毫秒数*/
	private final long yearMillis = 12 * monthMillis;
	/**
	 * 是否执行下拉刷新功能
	 */
	private boolean pullDownRefresh = true;

	/**
	 * HeaderView的构造函数，加载资源，初始化UI
	 * @param context 上下文
	 * @param attrs 属性集合
	 */
	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The root is added with zero height, so the header starts collapsed and grows only as the
		// list drags it open.
		LayoutParams params = new LayoutParams(LayoutParams.FILL_PARENT, 0);
		rootView = LayoutInflater.from(context).inflate(R.layout.jg_l_listview_header, null);
		this.addView(rootView, params);
		this.setGravity(Gravity.BOTTOM);

		// 初始化UI
		arrowImage = (ImageView) rootView.findViewById(R.id.listview_header_arrow);
		progressBar = (ProgressBar) rootView.findViewById(R.id.listview_header_progressbar);
		loadingBar = (ProgressBar) rootView.findViewById(R.id.loading_bar);
		statusText = (TextView) rootView.findViewById(R.id.listview_header_status);
		updatedAtText = (TextView) rootView.findViewById(R.id.listview_header_updatedtime);

		// 设置箭头转动动画
		rotateForwardAnimation = new RotateAnimation(0, -180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
			RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		// The header arrow turns from 0 to -180 degrees, the opposite way to the footer's 0 to
		// 180. Fill-after keeps it turned once the 250 ms spin ends.
		rotateForwardAnimation.setDuration(250);
		rotateForwardAnimation.setFillAfter(true);

		// 设置箭头恢复动画
		rotateBackAnimation = new RotateAnimation(-180f, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
			RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateBackAnimation.setDuration(250);
		rotateBackAnimation.setFillAfter(true);
	}
	/**
	 * HeaderView的构造函数，加载资源，初始化UI
	 * @param context 上下文
	 */
	public HeaderView(Context context) {
		this(context, null);
	}

	/**
	 * 设置是否启用下拉刷新功能
	 * @param pullDownRefresh 是否启用
	 */
	protected void setIsPullDownRefresh(boolean pullDownRefresh) {
		this.pullDownRefresh = pullDownRefresh;
		// The arrow and both texts are hidden here because setHeaderState stops updating them in
		// this mode.
		if (!pullDownRefresh) {
			updatedAtText.setVisibility(View.GONE);
			statusText.setVisibility(View.GONE);
			arrowImage.setVisibility(View.GONE);
		}
	}


	/**
	 * 设置当前头部View状态
	 * @param _state 头部View枚举类型变量
	 */
	public void setHeaderState(LoadState _state) {
		// Unchanged states are ignored, so a rotation plays once per transition rather than on
		// every move event.
		if (state != _state) {
			// 如果不是下拉刷新方式
			if (!pullDownRefresh) {
				// In load-more mode only the loading bar reflects the state, and the early return
				// skips the arrow and text handling below.
				if (_state != LoadState.LOADING) {
					loadingBar.setVisibility(View.GONE);
				}
				else {
					loadingBar.setVisibility(View.VISIBLE);
				}
				state = _state;
				return;
			}
			// 如果是下拉刷新方式
			arrowImage.clearAnimation();
			if (_state == LoadState.LOADING) {
				arrowImage.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
			}
			else {
				progressBar.setVisibility(View.GONE);
				arrowImage.setVisibility(View.VISIBLE);
			}
			// Android resource ids are positive, so -1 marks states with no label, such as NODATA,
			// and those leave the status text as it was.
			int text = -1;
			switch (_state) {
				case NORMAL:
					arrowImage.startAnimation(this.rotateBackAnimation);
					text = R.string.jg_pulltorefresh;
					break;
				case WILL_RELEASE:
					arrowImage.startAnimation(rotateForwardAnimation);
					text = R.string.jg_releasetorefresh;
					break;
				case LOADING:
					text = R.string.jg_refreshing;
					break;
			}
			if (text > 0) {
				statusText.setText(text);
			}
			state = _state;
		}
	}

	/**
	 * 获取当前头部View状态
	 * @return 头部View枚举类型变量
	 */
	public LoadState getCurrentState() {
		return state;
	}

	/**
	 * 设置头部View的高度
	 * @param _height 头部View要设置的高度
	 */
	public void setHeaderHeight(int _height) {
		// Negative values clamp to 0, so a long upward drag fully collapses the header.
		int height = (_height <= 0 ? 0 : _height);
		LayoutParams layoutParams = (LayoutParams) rootView.getLayoutParams();
		layoutParams.height = height;
		rootView.setLayoutParams(layoutParams);
	}

	/**
	 * 获取当前头部View的高度
	 * @return 头部View的高度
	 */
	public int getHeaderHeight() {
		// This is the height from the last layout pass and can lag behind a value just set through
		// setHeaderHeight.
		return rootView.getHeight();
	}

	/**
	 * 刷新更新时间文本
	 * @param _last 最后一次更新时间
	 */
	protected void refreshUpdatedAtValue(long _last) {
		// Nothing is computed when pull-down refresh is off, since the time text is hidden then.
		if (pullDownRefresh) {
			long nTime = System.currentTimeMillis() - _last;
			String updatedAtValue = null;
			// 计算从上次更新到现在的时间
			if (_last == -1) {
				// -1 is the value ListViewRefresh reads when no time was stored. It must be tested
				// before the difference, because now minus -1 is a large positive value that would
				// otherwise print as years.
				updatedAtValue = getResources().getString(R.string.jg_updateatnever);
			}
			else if (nTime < 0) {
				// A negative difference means the stored time is later than the device clock.
				updatedAtValue = getResources().getString(R.string.jg_timeerror);
			}
			else if (nTime < minuteMillis) {
				updatedAtValue = getResources().getString(R.string.jg_updateatjustnow);
			}
			else if (nTime < hourMillis) {
				// Integer division truncates, so 150,000 ms gives 2 minutes, not 2.5.
				long time = (long) (nTime / minuteMillis);

				String timeFormat = String.valueOf(time) + "分钟";
				updatedAtValue = String.format(getResources().getString(R.string.jg_updateatxx), timeFormat);
			}
			else if (nTime < dayMillis) {
				// For example, 5,400,000 ms (90 minutes) passes the hour check and gives 5,400,000
				// / 3,600,000 = 1, shown as 1 hour.
				long time = (long) (nTime / hourMillis);
				String timeFormat = String.valueOf(time) + "小时";
				updatedAtValue = String.format(getResources().getString(R.string.jg_updateatxx), timeFormat);
			}
			else if (nTime < monthMillis) {
				long time = (long) (nTime / dayMillis);
				String timeFormat = String.valueOf(time) + "天";
				updatedAtValue = String.format(getResources().getString(R.string.jg_updateatxx), timeFormat);
			}
			else if (nTime < yearMillis) {
				// Months are fixed 30-day spans, so 70 days gives 70 / 30 = 2 months.
				long time = (long) (nTime / monthMillis);
				String timeFormat = String.valueOf(time) + "个月";
				updatedAtValue = String.format(getResources().getString(R.string.jg_updateatxx), timeFormat);
			}
			else {
				// Past 360 days the count is in 360-day years, so 400 days shows as 1 year.
				long time = (long) (nTime / yearMillis);
				String timeFormat = String.valueOf(time) + "年";
				updatedAtValue = String.format(getResources().getString(R.string.jg_updateatxx), timeFormat);
			}
			updatedAtText.setText(updatedAtValue);
		}
	}

}
