package cn.com.pelrara.publicinspectly.infopersonal.V2;

import android.view.View;

/**
 * 个人信息界面的点击事件监听器（界面中的匿名实现继承此类），回调可通过它取得界面
 */
public abstract class InfoPersonActivity$1 implements View.OnClickListener
{
	private final InfoPersonActivity owner;

	public InfoPersonActivity$1(InfoPersonActivity owner)
	{
		this.owner = owner;
	}

	public static InfoPersonActivity getActivity(InfoPersonActivity$1 listener)
	{
		return listener.owner;
	}
}
