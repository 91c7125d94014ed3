/*
 * Maps a chat packet to one of 17 view-holder type numbers, 0 to 16, and getTypeCount gives that
 * count. getViewHolderType compares the packet's real sender ID with the local user's ID. That
 * comparison picks the right-hand variant for the user's own messages and the left-hand one for
 * others. The type then follows the message subtype, and for subtype 14 the AddType argument.
 */
package cn.com.pelrara.publicinspectly.im.chat.viewholder;

import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.im.basetlibrary.util.TypeConvert;
import cn.com.im.socketlibrary.packet.ImPacket;

/**
 * 处理不同 消息类型 对应的 辅助类
 */
public class ViewHolderType {

	/**
	 * Each constant is the previous one plus one, so LEFT_TEXT is 0 and RIGHT_FILE is 16. Left and
	 * right variants sit in adjacent pairs, apart from TIP at 14.
	 */
	public  static final int LEFT_TEXT = 0;
	public  static final int RIGHT_TEXT = LEFT_TEXT + 1;
	public  static final int LEFT_IMAGE = RIGHT_TEXT + 1;
	public  static final int RIGHT_IMAGE = LEFT_IMAGE + 1;
	public  static final int LEFT_AUDIO = RIGHT_IMAGE + 1;
	public  static final int RIGHT_AUDIO = LEFT_AUDIO + 1;
	public  static final int LEFT_MAP = RIGHT_AUDIO + 1;
	public  static final int RIGHT_MAP = LEFT_MAP + 1;
	public  static final int LEFT_CONTACT = RIGHT_MAP + 1;
	public  static final int RIGHT_CONTACT = LEFT_CONTACT + 1;
	public  static final int LEFT_TASK = RIGHT_CONTACT + 1;
	public  static final int RIGHT_TASK = LEFT_TASK + 1;
	public  static final int LEFT_COLLECT = RIGHT_TASK + 1;
	public  static final int RIGHT_COLLECT = LEFT_COLLECT + 1;
	public  static final int TIP = RIGHT_COLLECT + 1;
	public  static final int LEFT_FILE = TIP + 1;
	public  static final int RIGHT_FILE = LEFT_FILE + 1;


	public static int getTypeCount(){
		// RIGHT_FILE + 1 = 17; a constant added after RIGHT_FILE has to become the one used here.
		return RIGHT_FILE+1;
	}

	public static int getViewHolderType(ImPacket packet){
		// Any subtype or AddType not matched below falls back to LEFT_TEXT, even for the local
		// user's own messages.
		int result = LEFT_TEXT;
		boolean right = InfoPersonalDAO.getIDStr().equals(packet.getSendIDReal()) ? true : false;
		// -1 is the default value, and it matches no case in the inner switch.
		int addType = TypeConvert.parseInt(packet.getArg("AddType"), -1);
		switch (packet.getMsgSubType()) {
		case 1: // 文字
			result =right? RIGHT_TEXT: LEFT_TEXT;
			break;
		case 3: // 语音
			result = right ? RIGHT_AUDIO:LEFT_AUDIO ;
			break;
		case 6: // 提示
			result = TIP;
			break;
		case 14: // 业务附件，按 AddType 区分
			// Example: subtype 14 with AddType 4, sent by the local user, gives RIGHT_MAP = 7.
			// AddType 0 and 1 both give an image type, while 6, 7 or -1 leave LEFT_TEXT.
			switch (addType) {
			case 0:
			case 1:
				result = right ? RIGHT_IMAGE : LEFT_IMAGE;
				break;
			case 2:
				result = right ? RIGHT_TASK : LEFT_TASK;
				break;
			case 3:
				result = right ? RIGHT_CONTACT : LEFT_CONTACT;
				break;
			case 4:
				result = right ? RIGHT_MAP : LEFT_MAP;
				break;
			case 5:
				result = right ? RIGHT_COLLECT : LEFT_COLLECT;
				break;
			case 8:
				result = right ? RIGHT_FILE : LEFT_FILE;
				break;
			}

			break;
		}


		return result;
	}
}
