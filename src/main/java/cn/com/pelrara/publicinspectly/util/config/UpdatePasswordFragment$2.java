package cn.com.pelrara.publicinspectly.util.config;

import android.view.View;

/**
 * 修改密码界面确认按钮的点击事件监听器（界面中的匿名实现继承此类），对话框的监听器通过它取得界面
 */
public abstract class UpdatePasswordFragment$2 implements View.OnClickListener
{
	private final UpdatePasswordFragment owner;

	public UpdatePasswordFragment$2(UpdatePasswordFragment owner)
	{
		this.owner = owner;
	}

	public static UpdatePasswordFragment getFragment(UpdatePasswordFragment$2 listener)
	{
		return listener.owner;
	}
}
