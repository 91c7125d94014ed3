package cn.com.pelrara.publicinspectly;

import android.app.ProgressDialog;

import cn.com.pelrara.publicinspectly.im.IMManager;
import cn.com.pelrara.publicinspectly.im.IMRequstHelper;
import cn.com.pelrara.publicinspectly.im.dao.GroupDAO;
import cn.com.im.socketlibrary.bean.Group;
import cn.com.im.socketlibrary.bean.Result;

/**
 * 创建群: 向聊天服务器请求, 成功后更新本地群信息, 结果经IMRequstHelper的Handler提示
 */
public final class CreateGroupTask implements Runnable
{
	final IMRequstHelper helper;
	private final Group group;
	private final ProgressDialog dialog;

	public CreateGroupTask(IMRequstHelper helper, Group group, ProgressDialog dialog)
	{
		this.helper = helper;
		this.group = group;
		this.dialog = dialog;
	}

	@Override
	public void run()
	{
		Result<Group> result = IMManager.getInstance().getConnection().getGroupManager().create(group);
		dialog.dismiss();
		// 已取消的请求不再提示
		if (Thread.currentThread().isInterrupted())
		{
			IMRequstHelper.postMessage(helper, IMRequstHelper.MSG_CODE_CACEL, "");
		}
		else if (result.isSuccess())
		{
			Group created = result.getData();
			GroupDAO.addGroup(created);
			IMRequstHelper.savePelraraGroupMessage(helper, created);
			IMRequstHelper.postMessage(helper, IMRequstHelper.MSG_CODE_TIP, IMRequstHelper.getSuccessMessage(helper));
		}
		else
		{
			IMRequstHelper.postMessage(helper, IMRequstHelper.MSG_CODE_TIP, IMRequstHelper.getFailureMessage(helper) + ": " + result.getMessage());
		}
	}
}
