package cn.com.pelrara.publicinspectly;

import android.app.ProgressDialog;

import cn.com.pelrara.publicinspectly.im.IMRequstHelper;
import cn.com.im.socketlibrary.bean.Group;
import cn.com.im.socketlibrary.bean.Result;

/**
 * 获取群信息: 向聊天服务器请求, 成功后更新本地群信息, 结果经IMRequstHelper的Handler提示
 */
public final class LoadGroupInfoTask implements Runnable
{
	final IMRequstHelper helper;
	private final String groupID;
	private final ProgressDialog dialog;

	public LoadGroupInfoTask(IMRequstHelper helper, String groupID, ProgressDialog dialog)
	{
		this.helper = helper;
		this.groupID = groupID;
		this.dialog = dialog;
	}

	@Override
	public void run()
	{
		Result<Group> result = helper.loadGroupInfoWithNoThread(groupID);
		dialog.dismiss();
		// 已取消的请求不再提示
		if (Thread.currentThread().isInterrupted())
		{
			IMRequstHelper.postMessage(helper, IMRequstHelper.MSG_CODE_CACEL, "");
		}
		else if (result.isSuccess())
		{
			IMRequstHelper.postMessage(helper, IMRequstHelper.MSG_CODE_NO_TIP, "获取群信息成功");
		}
		else
		{
			IMRequstHelper.postMessage(helper, IMRequstHelper.MSG_CODE_TIP_FINISH, "获取群信息失败" + ": " + result.getMessage());
		}
	}
}
