package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.im.IMRequstHelper;

/**
 * 取消进度框即停止正在执行的群请求
 */
public final class CancelDialogListener2 implements DialogInterface.OnCancelListener
{
	final IMRequstHelper helper;

	public CancelDialogListener2(IMRequstHelper helper)
	{
		this.helper = helper;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		helper.cancel();
	}
}
