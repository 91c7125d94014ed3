package cn.com.pelrara.publicinspectly.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import cn.com.pelrara.publicinspectly.MenuScrollRunnable;

/**
 * 侧滑菜单: 横向滚动的内容(占位视图 + 页面)盖在菜单上; 滚到0露出菜单, 滚过占位宽度只显示页面。由菜单按钮切换
 */
public class MenuHorizontalScrollView extends HorizontalScrollView
{
	/** 菜单打开时页面在右侧留出的宽度 */
	public static int ENLARGE_WIDTH = 80;
	private View menu;
	private View placeholder;
	private Button menuBtn;
	private boolean menuOut = false;
	/** 页面的起点, 即占位视图的宽度 */
	private int scrollOffset;

	public MenuHorizontalScrollView(Context context)
	{
		super(context);
	}

	public MenuHorizontalScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public MenuHorizontalScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
	}

	/**
	 * 尺寸回调: 第idx个子视图在本视图宽高下的宽高, 写入dims[0], dims[1]
	 */
	public interface SizeCallBack
	{
		void getViewSize(int idx, int width, int height, int[] dims);
	}

	/**
	 * @param children 依次放入滚动内容的子视图, 第一个为占位
	 * @param sizeCallBack 子视图尺寸
	 * @param menu 被内容盖住的菜单
	 */
	public void initViews(View[] children, SizeCallBack sizeCallBack, View menu)
	{
		this.menu = menu;
		ViewGroup parent = (ViewGroup) getChildAt(0);
		for (View child : children)
		{
			child.setVisibility(View.INVISIBLE);
			parent.addView(child);
		}
		placeholder = children[0];
		getViewTreeObserver().addOnGlobalLayoutListener(new MenuOnGlobalLayoutListener(this, children, sizeCallBack));
	}

	public void setMenuBtn(Button menuBtn)
	{
		this.menuBtn = menuBtn;
	}

	/** 打开或收起菜单 */
	public void clickMenuBtn()
	{
		menu.setVisibility(View.VISIBLE);
		scrollTo(menuOut ? scrollOffset : 0, 0);
		menuOut = !menuOut;
	}

	public static HorizontalScrollView getScrollView(MenuHorizontalScrollView owner)
	{
		return owner;
	}

	public static int getScrollOffset(MenuHorizontalScrollView owner)
	{
		return owner.scrollOffset;
	}

	public static View getPlaceholder(MenuHorizontalScrollView owner)
	{
		return owner.placeholder;
	}

	/**
	 * 第一次布局后按回调设定各子视图的宽高, 再滚到页面起点并显示
	 */
	public static class MenuOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
	{
		private final MenuHorizontalScrollView owner;
		private final View[] children;
		private final SizeCallBack sizeCallBack;

		MenuOnGlobalLayoutListener(MenuHorizontalScrollView owner, View[] children, SizeCallBack sizeCallBack)
		{
			this.owner = owner;
			this.children = children;
			this.sizeCallBack = sizeCallBack;
		}

		public static MenuHorizontalScrollView getOwner(MenuOnGlobalLayoutListener listener)
		{
			return listener.owner;
		}

		@Override
		public void onGlobalLayout()
		{
			owner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			int width = owner.getMeasuredWidth();
			int height = owner.getMeasuredHeight();
			int[] dims = new int[2];
			for (int i = 0; i < children.length; i++)
			{
				sizeCallBack.getViewSize(i, width, height, dims);
				children[i].setVisibility(View.VISIBLE);
				children[i].setLayoutParams(new LinearLayout.LayoutParams(dims[0], dims[1]));
				if (i == 0)
				{
					owner.scrollOffset = dims[0];
				}
			}
			owner.menuOut = false;
			owner.post(new MenuScrollRunnable(this));
		}
	}
}
