package cn.com.pelrara.publicinspectly.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 左右两栏的滑动菜单容器: 主屏显示时菜单收起; 收起菜单时通知SlideListViewListener
 */
public class SlideListView extends LinearLayout
{
	/**
	 * 滑动菜单状态的监听
	 */
	public interface SlideListViewListener
	{
		void onMenuClosed();
	}

	private boolean mainScreenShowing = true;
	private SlideListViewListener slideListener;

	public SlideListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setSlideListener(SlideListViewListener slideListener)
	{
		this.slideListener = slideListener;
	}

	public boolean isMainScreenShowing()
	{
		return mainScreenShowing;
	}

	/**
	 * 收起菜单, 回到主屏
	 */
	public void closeMenu()
	{
		mainScreenShowing = true;
		scrollTo(0, 0);
		if (slideListener != null)
		{
			slideListener.onMenuClosed();
		}
	}
}
