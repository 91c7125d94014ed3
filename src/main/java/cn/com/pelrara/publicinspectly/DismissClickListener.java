/*
 * Dialog button handler whose only action is to dismiss the dialog that was clicked.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.report.ReportActivity;

public final class DismissClickListener implements
		DialogInterface.OnClickListener {
	final ReportActivity activity;

	public DismissClickListener(final ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismissing closes the dialog without touching the report or the activity.
		dialog.dismiss();
	}
}
