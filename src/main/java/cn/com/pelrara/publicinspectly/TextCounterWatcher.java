/*
 * Text watcher that shows the description's length out of 200 in the activity's timeText view.
 * onTextChanged stores the latest text, and afterTextChanged, which follows it, writes the count;
 * for example, 37 characters shows "37/200".
 */
package cn.com.pelrara.publicinspectly;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.pelrara.publicinspectly.tasks.CheckTaskActivity;

public final class TextCounterWatcher implements TextWatcher {
	final CheckTaskActivity activity;
	/**
	 * Text from the last onTextChanged; it starts empty, so the count would be 0.
	 */
	CharSequence text;

	public TextCounterWatcher(CheckTaskActivity activity) {
		this.activity = activity;
		text = "";
	}

	public void afterTextChanged(Editable editable) {
		activity.timeText.setText(text.length() + "/200");
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
		text = s;
	}
}
