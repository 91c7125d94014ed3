/*
 * Sends a shared address into the current chat when the user confirms the dialog. The message text
 * is "地址 " plus the address, it carries the caller's parameter map unchanged, and it uses message
 * type 14.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.im.IMChatHolder;

import java.util.HashMap;

/**
 * 地址分享监听器
 *
 */
public final class AddressShareClickListener implements DialogInterface.OnClickListener
{
	final IMChatHolder holder;

	private final String address;
	private final HashMap addressParams;
	public AddressShareClickListener(IMChatHolder holder, String address, HashMap addressParam)
	{
		super();
		this.holder = holder;
		this.address = address;
		addressParams = addressParam;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		IMChatHolder.sendIMMessage(holder, "地址 " + address, addressParams, 14);
	}

}
