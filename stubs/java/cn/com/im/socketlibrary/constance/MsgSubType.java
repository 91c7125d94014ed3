/*
 * Stand-in for the chat socket library's MsgSubType: the packet sub types (1 text, 3 voice, 6 tip,
 * 8 read confirm, 14 attachment) and which of them are conversation messages that also go into the
 * app's message list.
 */
package cn.com.im.socketlibrary.constance;

public class MsgSubType
{
	public static boolean isAddPelraraMsg(int msgSubType)
	{
		// 文字、语音、附件是会话消息; 提示(6)、已读确认(8)不是
		return msgSubType == 1 || msgSubType == 3 || msgSubType == 14;
	}
}
