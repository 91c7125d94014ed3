package cn.com.pelrara.publicinspectly;

import android.app.ProgressDialog;

import cn.com.pelrara.publicinspectly.im.IMManager;
import cn.com.pelrara.publicinspectly.im.IMRequstHelper;
import cn.com.pelrara.publicinspectly.im.dao.GroupDAO;
import cn.com.im.socketlibrary.bean.Group;
import cn.com.im.socketlibrary.bean.Result;

/**
 * 修改群介绍: 向聊天服务器请求, 成功后更新本地群信息, 结果经IMRequstHelper的Handler提示
 */
public final class UpdateGroupInfoTask implements Runnable
{
	final IMRequstHelper helper;
	private final String groupID;
	private final String description;
	private final ProgressDialog dialog;

	public UpdateGroupInfoTask(IMRequstHelper helper, String groupID, String description, ProgressDialog dialog)
	{
		this.helper = helper;
		this.groupID = groupID;
		this.description = description;
		this.dialog = dialog;
	}

	@Override
	public void run()
	{
		Result<Group> result = IMManager.getInstance().getConnection().getGroupManager().updateInfo(groupID, description);
		dialog.dismiss();
		// 已取消的请求不再提示
		if (Thread.currentThread().isInterrupted())
		{
			IMRequstHelper.postMessage(helper, IMRequstHelper.MSG_CODE_CACEL, "");
		}
		else if (result.isSuccess())
		{
			GroupDAO.addGroup(result.getData());
			IMRequstHelper.postMessage(helper, IMRequstHelper.MSG_CODE_TIP, "修改成功");
		}
		else
		{
			IMRequstHelper.postMessage(helper, IMRequstHelper.MSG_CODE_TIP, "修改失败" + ": " + result.getMessage());
		}
	}
}
