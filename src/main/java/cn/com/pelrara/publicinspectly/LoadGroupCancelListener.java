package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.im.IMRequstHelper;

/**
 * 取消获取群信息: 停止请求, 没有群信息的界面随之结束
 */
public final class LoadGroupCancelListener implements DialogInterface.OnCancelListener
{
	final IMRequstHelper helper;

	public LoadGroupCancelListener(IMRequstHelper helper)
	{
		this.helper = helper;
	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		helper.cancel();
		IMRequstHelper.getActivity(helper).finish();
	}
}
