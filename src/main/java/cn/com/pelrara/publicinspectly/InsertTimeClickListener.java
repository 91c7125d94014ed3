/*
 * Inserts the time chosen on a wheel picker into the report description at the cursor, keeping the
 * text within 200 characters.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.report.ReportActivity;
import cn.com.pelrara.publicinspectly.widget.datetimepicker.WheelMain;

public final class InsertTimeClickListener implements
		DialogInterface.OnClickListener {
	private final WheelMain picker;
	final ReportActivity activity;

	public InsertTimeClickListener(final ReportActivity activity,
			WheelMain picker) {
		this.activity = activity;
		this.picker = picker;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String time = picker.getTime();
		String str = activity.descEdit.getText().toString();
		int cursor = activity.descEdit.getSelectionStart();
		StringBuffer buffer = new StringBuffer(str.trim());
		// the cursor position refers to the untrimmed text
		cursor = Math.max(0, Math.min(cursor, buffer.length()));
		// Example: the text "ab " with the cursor at 3 trims to "ab", the cursor is clamped to 2,
		// and the time is appended at the end.
		str = buffer.insert(cursor, time).toString();
		if ((str != null) && (!"".equals(str))) {
			// A result that is too long is rejected with a toast, and the field keeps its old
			// text.
			if (str.length() > 200) {
				Toast.makeText(activity, "超过最大长度", Toast.LENGTH_LONG).show();
				return;
			}
			activity.descEdit.setText(str);
			activity.descEdit.requestFocus();
			// The caret moves to the end of the new text, not to just after the inserted time.
			int pos = str.length();
			activity.descEdit.setSelection(pos);
		}
	}
}
