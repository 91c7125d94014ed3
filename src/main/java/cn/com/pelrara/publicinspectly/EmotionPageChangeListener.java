/*
 * Keeps the emotion page indicator in step with the emotion pager. When a page is selected, its
 * index is passed to the holder's navigation layout, if that layout exists. Scroll callbacks are
 * ignored.
 */
package cn.com.pelrara.publicinspectly;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import cn.com.pelrara.publicinspectly.im.IMChatHolder;

/**
 * 表情页变化监听器
 *
 */
public final class EmotionPageChangeListener implements OnPageChangeListener
{
	final IMChatHolder holder;
	
	public EmotionPageChangeListener(IMChatHolder holder)
	{
		super();
		this.holder = holder;
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{

	}

	@Override
	public void onPageSelected(int arg0)
	{
		if (null != holder.emotionNaviLayout)
		{
			holder.emotionNaviLayout.select(arg0);
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0)
	{

	}
}
