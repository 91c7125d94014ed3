package cn.com.pelrara.publicinspectly;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;

import cn.com.pelrara.publicinspectly.im.chat.viewholder.BaseViewHolder;
import cn.com.pelrara.publicinspectly.im.relate.IMMsgPacketNum;

/**
 * 消息中号码的点击: 以号码为标题弹出操作菜单
 */
public final class LinkClickSpan extends ClickableSpan
{
	final BaseViewHolder holder;
	private final IMMsgPacketNum packetNum;

	public LinkClickSpan(BaseViewHolder holder, IMMsgPacketNum packetNum)
	{
		this.holder = holder;
		this.packetNum = packetNum;
	}

	@Override
	public void onClick(View v)
	{
		holder.menuWindow.setTitle(packetNum.getContent());
		holder.menuWindow.showAtLocation(((Activity) holder.context).getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}
}
