/*
 * Dialog button handler with an empty click method; any effect of the click comes from the dialog
 * itself.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.report.ReportActivity;

public final class NoOpClickListener implements
		DialogInterface.OnClickListener {
	final ReportActivity activity;

	public NoOpClickListener(final ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
