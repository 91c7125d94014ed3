/*
 * Swaps the chat input's buttons as the text changes. Non-empty text shows the send button and
 * hides the add button, and empty text does the reverse.
 */
package cn.com.pelrara.publicinspectly;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import cn.com.pelrara.publicinspectly.im.IMChatHolder;

public final class MessageInputWatcher implements TextWatcher
{
	final IMChatHolder holder;
	public MessageInputWatcher(IMChatHolder holder)
	{
		super();
		this.holder = holder;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
		// Reads the holder's input field rather than the callback's text, so it assumes this
		// watcher is attached to that field.
		String message = holder.message.getText().toString();
		if (message != null && !message.equals(""))
		{
			holder.sendMsg.setVisibility(View.VISIBLE);
			holder.btnAdd.setVisibility(View.GONE);
		}
		else
		{
			holder.sendMsg.setVisibility(View.GONE);
			holder.btnAdd.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void afterTextChanged(Editable s)
	{

	}

}
