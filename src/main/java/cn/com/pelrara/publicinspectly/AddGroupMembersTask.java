package cn.com.pelrara.publicinspectly;

import android.app.ProgressDialog;

import cn.com.pelrara.publicinspectly.im.IMManager;
import cn.com.pelrara.publicinspectly.im.IMRequstHelper;
import cn.com.pelrara.publicinspectly.im.dao.GroupDAO;
import cn.com.im.socketlibrary.bean.Group;
import cn.com.im.socketlibrary.bean.Result;
import cn.com.im.socketlibrary.bean.User;

import java.util.List;

/**
 * 添加群成员: 向聊天服务器请求, 成功后更新本地群信息, 结果经IMRequstHelper的Handler提示
 */
public final class AddGroupMembersTask implements Runnable
{
	final IMRequstHelper helper;
	private final String groupID;
	private final List<User> users;
	private final ProgressDialog dialog;

	public AddGroupMembersTask(IMRequstHelper helper, String groupID, List<User> users, ProgressDialog dialog)
	{
		this.helper = helper;
		this.groupID = groupID;
		this.users = users;
		this.dialog = dialog;
	}

	@Override
	public void run()
	{
		Result<Group> result = IMManager.getInstance().getConnection().getGroupManager().addMembers(groupID, users);
		dialog.dismiss();
		// 已取消的请求不再提示
		if (Thread.currentThread().isInterrupted())
		{
			IMRequstHelper.postMessage(helper, IMRequstHelper.MSG_CODE_CACEL, "");
		}
		else if (result.isSuccess())
		{
			GroupDAO.addGroup(result.getData());
			IMRequstHelper.postMessage(helper, IMRequstHelper.MSG_CODE_TIP, "添加成功");
		}
		else
		{
			IMRequstHelper.postMessage(helper, IMRequstHelper.MSG_CODE_TIP, "添加失败" + ": " + result.getMessage());
		}
	}
}
