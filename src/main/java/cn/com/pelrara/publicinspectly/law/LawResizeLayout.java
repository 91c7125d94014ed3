package cn.com.pelrara.publicinspectly.law;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 尺寸变化（如软键盘弹出、收起）时通知监听器的根布局
 */
public class LawResizeLayout extends RelativeLayout
{
	private OnResizeListener resizeListener;

	public interface OnResizeListener
	{
		void OnResize(int w, int h, int oldw, int oldh);
	}

	public LawResizeLayout(Context context)
	{
		super(context);
	}

	public LawResizeLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setOnResizeListener(OnResizeListener listener)
	{
		this.resizeListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh)
	{
		super.onSizeChanged(w, h, oldw, oldh);
		if (resizeListener != null)
			resizeListener.OnResize(w, h, oldw, oldh);
	}
}
