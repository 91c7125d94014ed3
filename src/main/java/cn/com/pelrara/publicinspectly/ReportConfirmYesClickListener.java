/*
 * Yes-button handler for the append-media prompt. It runs the photo-size check and report on the
 * activity held by the confirming listener.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.report.ReportActivity;

final class ReportConfirmYesClickListener implements
		DialogInterface.OnClickListener {
	final ReportConfirmClickListener2 confirm;

	ReportConfirmYesClickListener(final ReportConfirmClickListener2 confirm) {
		this.confirm = confirm;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		ReportActivity.checkPhotoSizeAndReport(confirm.activity);
	}
}
