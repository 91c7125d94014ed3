/*
 * Forwards a callback result to the chat activity as a message to send. The result type is
 * ignored, and the data must be a String or the cast fails.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.im.IMChatActivity;
import cn.com.pelrara.publicinspectly.itf.ICallBack;

public final class ChatActivityCallback implements ICallBack
{
	final IMChatActivity activity;
	public ChatActivityCallback(IMChatActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void onResult(int nType, Object data)
	{
		String content = (String) data;
		IMChatActivity.sendMessage(activity, content);
	}

}
