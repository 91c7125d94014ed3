/*
 * Maps the code from ViewHolderType.getViewHolderType to a new holder of the matching kind: left
 * or right text, photo, voice, map or file, or left contact, collect or tip; any code not listed
 * falls back to a left text holder. Holders come back before findViews has run, and the photo
 * holder's fillData reads fields that findViews sets, so call findViews before fillData.
 */
package cn.com.pelrara.publicinspectly.im.chat.viewholder;

import android.content.Context;

import cn.com.im.socketlibrary.packet.ImPacket;

public class ViewHolderFactory {
    public static IViewHolder getViewHolder(Context context, ImPacket item){ 
    	int tyep = ViewHolderType.getViewHolderType(item);
			if(tyep == 0) {
				return new ViewHolderLeftText(context);
			}else if(tyep == 1) {
				return new ViewHolderRightText(context);
			}else if(tyep == 2) {
				return new ViewHolderLeftPhoto(context);
			}else if(tyep == 2) {
				return new ViewHolderLeftPhoto(context);
			}else if(tyep == 3) {
				return new ViewHolderRightPhoto(context);
			}else if(tyep == 4) {
				return new ViewHolderLeftVoice(context);
			}else if(tyep == 5) {
				return new ViewHolderRightVoice(context);
			}else if(tyep == 6) {
				return new ViewHolderLeftMap(context);
			}else if(tyep == 7) {
				return new ViewHolderRightMap(context);
			}else if(tyep == 8) {
				return new ViewHolderLeftContact(context);
			}else if(tyep == 12) {
				return new ViewHolderLeftCollect(context);
			}else if(tyep == 14) {
				return new ViewHolderTip(context);
			} else if(tyep == 15) {
				return new ViewHolderLeftFile(context);
			} else if(tyep == 16) {
				return new ViewHolderRightFile(context);
			}else {
				return new ViewHolderLeftText(context);
			}
	}
}
