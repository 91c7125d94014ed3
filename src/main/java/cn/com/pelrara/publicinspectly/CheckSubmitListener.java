/*
 * Confirm handler for submitting a check. At stage 2 with any added photo, sound or video, it
 * first asks whether to append that media; otherwise it runs the photo-size check directly.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.tasks.CheckTaskActivity;
import cn.com.pelrara.publicinspectly.util.MessageBox;

public final class CheckSubmitListener implements DialogInterface.OnClickListener {

	final CheckTaskActivity activity;

	public CheckSubmitListener(CheckTaskActivity activity) {
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
		// ReportCheckThread sets stage 2 after a successful report, and at that stage the thread
		// uploads only media.
		if ((CheckTaskActivity.getReport(activity).getStage() == 2)
				&& (CheckTaskActivity.getReport(activity).getPhotoAddListCount()
						+ CheckTaskActivity.getReport(activity).getSoundAddListCount()
						+ CheckTaskActivity.getReport(activity).getVideoAddListCount() > 0)) {
			MessageBox.showMessage(activity, "是否要追加上报多媒体？", new AddMediaConfirmListener(this), null);
		} else {
			CheckTaskActivity.checkPhotoSizes(activity);
		}
	}
}
