package cn.com.pelrara.publicinspectly.emotion;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import cn.com.pelrara.publicinspectly.PublicInspectApp;

/**
 * 表情页导航: 每页一个圆点, 当前页的点高亮
 */
public class EmotionNaviLayout extends LinearLayout
{
	public EmotionNaviLayout(Context context, int pageCount)
	{
		super(context);
		setOrientation(HORIZONTAL);
		int size = PublicInspectApp.dip2px(6);
		for (int i = 0; i < pageCount; i++)
		{
			View dot = new View(context);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
			lp.setMargins(size, 0, size, 0);
			addView(dot, lp);
		}
		select(0);
	}

	public void select(int page)
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			getChildAt(i).setBackgroundColor(i == page ? Color.DKGRAY : Color.LTGRAY);
		}
	}
}
