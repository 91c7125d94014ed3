/*
 * Shows the bottom pull-up area of ListViewRefresh: an inflated layout holding an arrow, a
 * progress bar and a status line. The owning list calls setFooterState as a drag moves between
 * LoadState values and setFooterHeight to stretch or shrink the area. getFooterHeight reports the
 * laid-out height, which the list compares with its trigger height. Two 250 ms rotations turn the
 * arrow between its two directions, and show returns the view to its natural size with the arrow
 * hidden.
 */
package cn.com.pelrara.publicinspectly.widget.listrefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.R;

/**
 * 自定义的底部view类，封装了底部上拉后箭头动画移动，显示加载文字等等功能
 * 
 */
public class FooterView extends LinearLayout {

	/** 上拉状态 */
	private LoadState state = LoadState.NORMAL;
	/** 根布局view */
	private View rootView = null;
	/** 箭头View */
	private ImageView arrowImage = null;
	/** 进度条View */
	private ProgressBar progressBar = null;
	/** 提示状态文字view */
	private TextView statusText = null;
	/** 箭头向下转动动画 */
	private RotateAnimation rotateForwardAnimation = null;
	/** 箭头恢复原状动画 */
	private RotateAnimation rotateBackAnimation = null;

	/**
	 * FooterView的构造函数，加载资源，初始化UI
	 * 
	 * @param context
	 *            上下文
	 * @param attrs
	 *            属性集合
	 */
	public FooterView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The inflated root starts at zero height, but show below replaces this with WRAP_CONTENT,
		// so a new footer opens at its natural size.
		LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0);
		rootView = LayoutInflater.from(context).inflate(R.layout.jg_l_listview_footer, null);
		this.addView(rootView, params);

		// 初始化UI
		arrowImage = (ImageView) rootView.findViewById(R.id.listview_footer_arrow);
		progressBar = (ProgressBar) rootView.findViewById(R.id.listview_footer_progressbar);
		statusText = (TextView) rootView.findViewById(R.id.listview_footer_status);

		// 设置箭头转动动画
		rotateForwardAnimation = new RotateAnimation(0, 180f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
			RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateForwardAnimation.setDuration(250);
		// Keeping the end transform leaves the arrow turned after the spin instead of snapping
		// back.
		rotateForwardAnimation.setFillAfter(true);

		// 设置箭头恢复动画
		rotateBackAnimation = new RotateAnimation(180f, 0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
			RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		rotateBackAnimation.setDuration(250);
		rotateBackAnimation.setFillAfter(true);

		show();
	}

	/**
	 * FooterView的构造函数，加载资源，初始化UI
	 * 
	 * @param context
	 *            上下文
	 */
	public FooterView(Context context) {
		this(context, null);
	}

	/**
	 * 设置底部View显示状态
	 * 
	 * @param _state
	 *            底部View状态枚举类型变量
	 */
	public void setFooterState(LoadState _state) {
		// Repeated calls with the current state do nothing, so a rotation plays once per
		// transition rather than on every move event.
		if (state != _state) {
			// Stops any running or held rotation before the new state starts its own.
			arrowImage.clearAnimation();
			if (_state == LoadState.LOADING) {
				progressBar.setVisibility(View.VISIBLE);
				arrowImage.setVisibility(View.GONE);

			}
			else if (_state == LoadState.NODATA) {
				progressBar.setVisibility(View.GONE);
				arrowImage.setVisibility(View.GONE);
			}
			else {
				progressBar.setVisibility(View.GONE);
				arrowImage.setVisibility(View.VISIBLE);
			}
			// LOADING and NODATA start no animation because the arrow is hidden for both, so only
			// NORMAL and WILL_RELEASE rotate it.
			switch (_state) {
				case NORMAL:
					arrowImage.startAnimation(rotateBackAnimation);
					statusText.setText(R.string.jg_pulltoload);
					break;
				case WILL_RELEASE:
					arrowImage.startAnimation(rotateForwardAnimation);
					statusText.setText(R.string.jg_releasetoload);
					break;
				case LOADING:
					statusText.setText(R.string.jg_loading);
					break;
				case NODATA:
					statusText.setText(R.string.jg_listview_footer_nodata);
					break;
			}
			state = _state;
		}
	}

	/**
	 * 获取底部View的状态
	 * 
	 * @return 底部View状态枚举类型变量
	 */
	public LoadState getCurrentState() {
		return state;
	}

	/**
	 * 设置底部View的高度
	 * 
	 * @param _height
	 *            底部View的高度
	 */
	public void setFooterHeight(int _height) {
		// Negative heights are clamped, so -15 becomes 0 and a fast upward drag cannot give an
		// invalid layout height.
		int height = (_height <= 0 ? 0 : _height);
		LayoutParams layoutParams = (LayoutParams) rootView.getLayoutParams();
		layoutParams.height = height;
		rootView.setLayoutParams(layoutParams);
	}

	/**
	 * 获取底部View的高度
	 * 
	 * @return 底部View的高度
	 */
	public int getFooterHeight() {
		// This is the height from the last layout pass, so it can trail a value just given to
		// setFooterHeight until the view is laid out again.
		return rootView.getHeight();
	}

	/**
	 * 显示底部的View，隐藏箭头，显示段文字，高度自适应
	 */
	public void show() {
		// Only the views change here and state keeps its value, so a later setFooterState to that
		// same state does nothing.
		arrowImage.clearAnimation();
		arrowImage.setVisibility(View.GONE);
		statusText.setText(R.string.jg_pulltoload);
		LayoutParams layoutParams = (LayoutParams) rootView.getLayoutParams();
		layoutParams.height = LayoutParams.WRAP_CONTENT;
		rootView.setLayoutParams(layoutParams);
	}

}
