package cn.com.pelrara.publicinspectly.infopersonal.V2;

import android.view.View;

/**
 * 注册确认界面的点击事件监听器（界面中的匿名实现继承此类），各选择对话框的监听器通过它取得界面
 */
public abstract class RegisterConfirmActivity$1 implements View.OnClickListener
{
	private final RegisterConfirmActivity owner;

	public RegisterConfirmActivity$1(RegisterConfirmActivity owner)
	{
		this.owner = owner;
	}

	public static RegisterConfirmActivity getActivity(RegisterConfirmActivity$1 listener)
	{
		return listener.owner;
	}
}
