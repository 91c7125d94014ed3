/*
 * Stand-in for the chat socket library's ImPacket: one chat message or notice. It travels as a JSON
 * object (Gson, field names as below) inside the JSON arrays that SocketConnection writes and reads,
 * and as a Serializable Intent extra inside the app.
 * msgType: 1 one-to-one chat, 2 group chat. msgSubType: 1 text, 3 voice, 6 tip, 8 read confirm,
 * 14 attachment. sendTime: epoch milliseconds. sendNameReal: the person behind a group message.
 * The flags (readFlag, sendFlag, confirmFlag, retry) are kept by the app's own database.
 */
package cn.com.im.socketlibrary.packet;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ImPacket implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String ID;
	private int msgType;
	private int msgSubType;
	private String sendID;
	private String sendName;
	private String sendNameReal;
	private String sendIDReal;
	/** 列表中是否在此消息上方显示发送时间 */
	private boolean showSendTime;
	private String receiveID;
	private String receiveName;
	private String content;
	private Map<String, Object> args = new HashMap<String, Object>();
	private long sendTime;
	private int readFlag;
	private int sendFlag;
	private int confirmFlag;
	private int retry;
	private boolean needConfirm;
	/** 服务端的回应包(如在线用户变化), RRType为其种类, RRSubType为其子类 */
	private boolean replyPacket;
	private int RRType;
	private int RRSubType;

	public ImPacket()
	{
	}

	public String getID()
	{
		return ID;
	}

	public void setID(String iD)
	{
		ID = iD;
	}

	public int getMsgType()
	{
		return msgType;
	}

	public void setMsgType(int msgType)
	{
		this.msgType = msgType;
	}

	public int getMsgSubType()
	{
		return msgSubType;
	}

	public void setMsgSubType(int msgSubType)
	{
		this.msgSubType = msgSubType;
	}

	public String getSendID()
	{
		return sendID;
	}

	public void setSendID(String sendID)
	{
		this.sendID = sendID;
	}

	public String getSendName()
	{
		return sendName;
	}

	public void setSendName(String sendName)
	{
		this.sendName = sendName;
	}

	/** The name of the person behind a group message; the sender's name otherwise. */
	public String getSendNameReal()
	{
		return sendNameReal == null ? sendName : sendNameReal;
	}

	/** The id of the person behind a group message; the sender's id otherwise. */
	public String getSendIDReal()
	{
		return sendIDReal == null ? sendID : sendIDReal;
	}

	public boolean isShowSendTime()
	{
		return showSendTime;
	}

	public void setShowSendTime(boolean showSendTime)
	{
		this.showSendTime = showSendTime;
	}

	public String getReceiveID()
	{
		return receiveID;
	}

	public void setReceiveID(String receiveID)
	{
		this.receiveID = receiveID;
	}

	public String getReceiveName()
	{
		return receiveName;
	}

	public void setReceiveName(String receiveName)
	{
		this.receiveName = receiveName;
	}

	public String getContent()
	{
		return content;
	}

	public void setContent(String content)
	{
		this.content = content;
	}

	public Map<String, Object> getArgs()
	{
		return args;
	}

	public void setArgs(Map<String, Object> args)
	{
		this.args = args;
	}

	public void putArg(String key, Object value)
	{
		args.put(key, value);
	}

	public Object getArg(String key)
	{
		return args == null ? null : args.get(key);
	}

	public long getSendTime()
	{
		return sendTime;
	}

	public void setSendTime(long sendTime)
	{
		this.sendTime = sendTime;
	}

	public int getReadFlag()
	{
		return readFlag;
	}

	public void setReadFlag(int readFlag)
	{
		this.readFlag = readFlag;
	}

	public int getSendFlag()
	{
		return sendFlag;
	}

	public void setSendFlag(int sendFlag)
	{
		this.sendFlag = sendFlag;
	}

	public int getConfirmFlag()
	{
		return confirmFlag;
	}

	public void setConfirmFlag(int confirmFlag)
	{
		this.confirmFlag = confirmFlag;
	}

	public int getRetry()
	{
		return retry;
	}

	public void setRetry(int retry)
	{
		this.retry = retry;
	}

	public boolean isNeedConfirm()
	{
		return needConfirm;
	}

	public boolean isReplyPacket()
	{
		return replyPacket;
	}

	public int getRRType()
	{
		return RRType;
	}

	public int getRRSubType()
	{
		return RRSubType;
	}
}
