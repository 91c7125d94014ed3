/*
 * Dialog button handler with an empty body; a button that uses it runs no code of its own when
 * pressed.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.report.ReportActivity;

public final class ReportEmptyClickListener implements DialogInterface.OnClickListener {
	final ReportActivity activity;

	public ReportEmptyClickListener(final ReportActivity reportActivity) {
		activity = reportActivity;
	}

	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	}
}
