/*
 * Keeps the report's counter label in step with the description, shown as the current length over
 * 200.
 */
package cn.com.pelrara.publicinspectly;

import android.text.Editable;
import android.text.TextWatcher;

import cn.com.pelrara.publicinspectly.report.ReportActivity;

/**
 * 记录一下字数
 */
public final class ReportTextCounter implements TextWatcher {
	/**
	 * Latest text passed to onTextChanged. afterTextChanged reads its length, so this relies on
	 * onTextChanged running first for each edit.
	 */
	CharSequence text;
	final ReportActivity activity;

	public ReportTextCounter(final ReportActivity activity) {
		this.activity = activity;
		text = "";
	}

	@Override
	public void afterTextChanged(Editable s) {
		activity.tipText.setText(new StringBuilder().append(text.length())
				.append("/200").toString());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		text = s;
	}
}
