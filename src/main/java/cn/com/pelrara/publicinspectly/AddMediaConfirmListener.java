/*
 * Positive-button handler for the "append media" prompt that CheckSubmitListener shows; accepting
 * it continues into the activity's photo-size check for that listener's activity.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;

import cn.com.pelrara.publicinspectly.tasks.CheckTaskActivity;

final class AddMediaConfirmListener implements DialogInterface.OnClickListener {

	final CheckSubmitListener parentListener;

	AddMediaConfirmListener(CheckSubmitListener checkSubmitListener) {
		parentListener = checkSubmitListener;
	}

	public void onClick(DialogInterface dialog, int which) {
		CheckTaskActivity.checkPhotoSizes(parentListener.activity);
	}
}
