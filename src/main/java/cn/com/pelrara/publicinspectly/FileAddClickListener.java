/*
 * Sends the file at the given path into the chat when the dialog is confirmed. It uses the
 * holder's file parameter map with AddType 8 added, the text "文件" and type 14.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.im.IMChatHolder;

import java.util.HashMap;

public final class FileAddClickListener implements DialogInterface.OnClickListener
{
	final IMChatHolder holder;
	private final String path;
	public FileAddClickListener(IMChatHolder holder, String path)
	{
		super();
		this.holder = holder;
		this.path = path;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		HashMap addParam = IMChatHolder.createFileMap(path);
		// This is set after createFileMap, so it replaces any AddType already in the returned map.
		addParam.put("AddType", 8);
		IMChatHolder.sendIMMessage(holder, "文件", addParam, 14);
	}
}
