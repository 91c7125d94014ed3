/*
 * Sends camera images into the chat when the dialog button is clicked, one message per path in the
 * list. Each message uses the image map for that path with AddType 0, the text "图片" and type 14.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.im.IMChatHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 选择相机监听器
 * 
 *
 */
public final class ImageCaptureClickListener implements DialogInterface.OnClickListener
{
	final IMChatHolder holder;
	private final List images;

	public ImageCaptureClickListener(IMChatHolder holder, List images)
	{
		super();
		this.holder = holder;
		this.images = images;
	}

	/**
	 * 点击对话框按钮时逐张发送图片
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		for (Object o : images)
		{
			String image = (String) o;
			HashMap addParam = IMChatHolder.createImageMap(image);
			// This AddType value is the only difference from the album listener.
			addParam.put("AddType", 0);
			IMChatHolder.sendIMMessage(holder, "图片", addParam, 14);
		}
	}
}
