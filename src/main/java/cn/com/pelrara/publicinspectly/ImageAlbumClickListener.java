/*
 * On dialog confirmation, sends each album image as a separate chat message. Each message's map is
 * built from the image path with AddType 1, and it uses the text "图片" and type 14.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.im.IMChatHolder;

import java.util.HashMap;
import java.util.List;

/**
 * 从相册选择监听器
 *
 */
public final class ImageAlbumClickListener implements DialogInterface.OnClickListener
{
	final IMChatHolder holder;
	private final List images;
	
	public ImageAlbumClickListener(IMChatHolder holder, List images)
	{
		super();
		this.holder = holder;
		this.images = images;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		for (Object o : images)
		{
			// Entries must be path strings, or this cast fails.
			String image = (String) o;
			HashMap addParam = IMChatHolder.createImageMap(image);
			addParam.put("AddType", 1);
			IMChatHolder.sendIMMessage(holder, "图片", addParam, 14);
		}
	}

}
