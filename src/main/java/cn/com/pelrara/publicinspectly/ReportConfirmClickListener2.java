/*
 * Confirms a report submission. A stage 2 report with added photos, sounds or videos first gets a
 * prompt about appending media. Other reports go straight to the photo-size check and reporting.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.report.ReportActivity;
import cn.com.pelrara.publicinspectly.util.MessageBox;

public final class ReportConfirmClickListener2 implements
		DialogInterface.OnClickListener {
	final ReportActivity activity;

	public ReportConfirmClickListener2(final ReportActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Example: stage 2 with 1 added photo and 0 sounds or videos sums to 1, so the prompt
		// appears.
		if ((ReportActivity.getReport(activity).getStage() == 2)
				&& (ReportActivity.getReport(activity).getPhotoAddListCount()
						+ ReportActivity.getReport(activity).getSoundAddListCount()
						+ ReportActivity.getReport(activity).getVideoAddListCount() > 0))
			MessageBox.showMessage(activity, "是否要追加上报多媒体？",
					new ReportConfirmYesClickListener(this), null);
		else
			ReportActivity.checkPhotoSizeAndReport(activity);
	}
}
