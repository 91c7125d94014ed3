/*
 * Loads the latest chat packets off the UI thread and replaces the activity's message list with
 * them. The progress bar is shown before the query only when requested, but it is hidden again
 * afterwards in every case.
 */
package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;
import android.view.View;

import cn.com.pelrara.publicinspectly.im.IMChatActivity;
import cn.com.pelrara.publicinspectly.im.dao.PacketDBHelper;
import cn.com.pelrara.publicinspectly.util.Logger;

import java.util.List;

/**
 * 加载聊天信息
 *
 */
public final class ChatMsgLoadTask extends AsyncTask
{
	final IMChatActivity activity;
	private boolean showProgress = false;

	@Override
	protected Object doInBackground(Object... params)
	{
		// Reads up to 10 packets for the current sender and chat partner.
		return PacketDBHelper.getMsgPacketList(activity.sender.getID(), IMChatActivity.getChatUser(activity), 10);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		List list = (List) result;

		Logger.debug("[IMChatActivity]", "获取消息列表成功");
		IMChatActivity.getViewHolder(activity).progressBar.setVisibility(View.GONE);

		// A null result is counted as zero packets. The existing list is cleared before the new
		// packets are added with the true flag.
		int packetsCount = (null == list ? 0 : list.size());
		if (packetsCount >= 0)
		{
			activity.msgpacketList.clear();
			IMChatActivity.addPackets(activity, list, true);
		}
	}

	public ChatMsgLoadTask(IMChatActivity activity, boolean showProgress)
	{
		super();
		this.activity = activity;
		this.showProgress = showProgress;
	}

	@Override
	protected void onPreExecute()
	{
		if (showProgress)
		{
			IMChatActivity.getViewHolder(activity).progressBar.setVisibility(View.VISIBLE);
		}
	}
}
