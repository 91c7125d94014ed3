/*
 * Confirm handler for the date-time picker: it inserts the wheel picker's time string into the
 * activity's description box at the cursor, then focuses the box.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.tasks.CheckTaskActivity;
import cn.com.pelrara.publicinspectly.widget.datetimepicker.WheelMain;

public final class InsertTimeListener implements DialogInterface.OnClickListener {

	private final WheelMain wheelMain;
	final CheckTaskActivity activity;

	public InsertTimeListener(CheckTaskActivity checkTaskActivity, WheelMain main) {
		activity = checkTaskActivity;
		wheelMain = main;
	}

	public void onClick(DialogInterface dialog, int which) {
		String str = wheelMain.getTime();

		String content = activity.descEdit.getText().toString();

		int pos = activity.descEdit.getSelectionStart();
		StringBuffer sb = new StringBuffer(content.trim());
		// the cursor position refers to the untrimmed text
		pos = Math.max(0, Math.min(pos, sb.length()));
		sb.insert(pos, str);
		content = sb.toString();
		activity.descEdit.setText(content);

		activity.descEdit.requestFocus();
		// The caret goes to the end of the whole text, not just after the inserted time.
		activity.descEdit.setSelection(content.length());
	}
}
