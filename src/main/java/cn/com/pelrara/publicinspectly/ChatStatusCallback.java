/*
 * Passes each callback's result type to the chat holder's add-item handling. The data argument is
 * not used.
 */
package cn.com.pelrara.publicinspectly;

import cn.com.pelrara.publicinspectly.im.IMChatHolder;
import cn.com.pelrara.publicinspectly.itf.ICallBack;

public final class ChatStatusCallback implements ICallBack
{
	final IMChatHolder holder;
	
	public ChatStatusCallback(IMChatHolder holder)
	{
		super();
		this.holder = holder;
	}

	@Override
	public void onResult(int nType, Object data)
	{
		IMChatHolder.handleAddItem(holder, nType);
	}
}
