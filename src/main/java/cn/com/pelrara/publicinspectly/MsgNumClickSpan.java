/*
 * Makes a message-number span clickable. A click sets the shared popup's title to the packet's
 * content and shows the popup at the bottom center of the activity window.
 */
package cn.com.pelrara.publicinspectly;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;

import cn.com.pelrara.publicinspectly.im.IMChatListAdapterUtil;
import cn.com.pelrara.publicinspectly.im.relate.IMMsgPacketNum;

public final class MsgNumClickSpan extends ClickableSpan
{
	final IMChatListAdapterUtil util;
	private final IMMsgPacketNum packetNum;
	
	public MsgNumClickSpan(IMChatListAdapterUtil util, IMMsgPacketNum packetNum)
	{
		super();
		this.util = util;
		this.packetNum = packetNum;
	}

	@Override
	public void onClick(View v)
	{
		IMChatListAdapterUtil.getPopupWindow(util).setTitle(packetNum.getContent());
		// The context must be an Activity, because the popup is anchored to its window's decor
		// view. The zero offsets keep it flush with the chosen gravity.
		IMChatListAdapterUtil.getPopupWindow(util).showAtLocation(((Activity) IMChatListAdapterUtil.getContext(util)).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

}
