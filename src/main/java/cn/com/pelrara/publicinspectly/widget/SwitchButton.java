package cn.com.pelrara.publicinspectly.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * 开关按钮: 点击在开、关之间切换，状态变化通过OnCheckedChangeListener通知。
 */
public class SwitchButton extends Switch
{
	public SwitchButton(Context context)
	{
		super(context);
	}

	public SwitchButton(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
}
