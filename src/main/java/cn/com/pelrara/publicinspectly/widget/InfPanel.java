package cn.com.pelrara.publicinspectly.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 信息面板: 纵向排列, 内容视图加入getInfLayout()
 */
public class InfPanel extends LinearLayout
{
	public InfPanel(Context context)
	{
		super(context);
		setOrientation(VERTICAL);
	}

	public InfPanel(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public ViewGroup getInfLayout()
	{
		return this;
	}
}
