/*
 * Turns layout size changes on the law screen into handler messages with what set to 1 and arg1
 * telling whether the height shrank.
 */
package cn.com.pelrara.publicinspectly;

import android.os.Message;

import cn.com.pelrara.publicinspectly.law.LawActivity;
import cn.com.pelrara.publicinspectly.law.LawResizeLayout;

/**
 * <pre>
 * 布局尺寸变化时通知法律法规界面的监听器
 * 
 * 
 * </pre>
 * 
 */
public final class LawResizeListener implements LawResizeLayout.OnResizeListener
{
	final LawActivity	activity;
	
	public LawResizeListener(LawActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void OnResize(int w, int h, int oldw, int oldh)
	{
		// 高度变小时为2，否则为1
		int change = 1;
		// For example, a height going from 800 to 500 gives 2; an equal or larger height gives 1.
		if (h < oldh)
		{
			change = 2;
		}

		Message msg = new Message();
		msg.what = 1;
		msg.arg1 = change;
		LawActivity.getHandler(activity).sendMessage(msg);
	}
}
