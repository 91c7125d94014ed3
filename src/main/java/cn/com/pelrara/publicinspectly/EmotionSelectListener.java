/*
 * Applies a tapped emotion to the chat input. The delete entry acts like one press of the delete
 * key, and any other entry appends its pattern text through the emotion utility.
 */
package cn.com.pelrara.publicinspectly;

import android.view.KeyEvent;

import cn.com.pelrara.publicinspectly.emotion.EmotionBO;
import cn.com.pelrara.publicinspectly.emotion.EmotionUtil;
import cn.com.pelrara.publicinspectly.emotion.OnSelectEmotion;
import cn.com.pelrara.publicinspectly.im.IMChatHolder;

/**
 * 表情选中监听器
 *
 */
public final class EmotionSelectListener implements OnSelectEmotion
{
	final IMChatHolder holder;
	
	public EmotionSelectListener(IMChatHolder holder)
	{
		super();
		this.holder = holder;
	}

	@Override
	public void onSelect(EmotionBO bo)
	{
		if (bo.isDeleteEmotion())
		{
			KeyEvent KeyEventDown = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
			// Only a key-down event is dispatched, which is enough for the field's key handling to
			// delete backwards once.
			holder.message.onKeyDown(KeyEvent.KEYCODE_DEL, KeyEventDown);
		} 
		else 
		{
			EmotionUtil.appendThambnailEmotionText(holder.activity, holder.message, bo.getPatternString());
		}
	}

}
