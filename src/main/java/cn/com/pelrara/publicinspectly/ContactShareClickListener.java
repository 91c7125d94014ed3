/*
 * On dialog confirmation, sends each selected contact as its own chat message, so n contacts give
 * n messages. Each message gets a fresh map with the contact's string form and AddType 3, the text
 * "联系人 " plus the user name, and type 14.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.home.UserBO;
import cn.com.pelrara.publicinspectly.im.IMChatHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 联系人分享监听器
 *
 */
public final class ContactShareClickListener implements DialogInterface.OnClickListener
{
	final IMChatHolder holder;
	
	private final List contacts;
	
	public ContactShareClickListener(IMChatHolder holder, List contacts)
	{
		super();
		this.holder = holder;
		this.contacts = contacts;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{			
		for (Object o : contacts)
		{
			UserBO user = (UserBO) o;
			HashMap addParam = new HashMap();
			addParam.put("AddContactInfo", user.toString());
			addParam.put("AddType", 3);
			IMChatHolder.sendIMMessage(holder, "联系人 " + user.getUserName(), addParam, 14);
		}
	}

}
