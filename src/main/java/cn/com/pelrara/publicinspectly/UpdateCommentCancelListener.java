/*
 * Cancel handler for the comment upload dialog. If the UpdatePOIComment task is neither cancelled
 * nor finished, it cancels the task with interruption. It then shows a toast on the task's
 * activity saying the comment was cancelled.
 */
package cn.com.pelrara.publicinspectly;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.generalsearch.PublicPOICommentActivity;

public final class UpdateCommentCancelListener implements DialogInterface.OnCancelListener {
	final PublicPOICommentActivity.UpdatePOIComment comment;

	public UpdateCommentCancelListener(PublicPOICommentActivity.UpdatePOIComment paramUpdatePOIComment) {
		this.comment = paramUpdatePOIComment;
	}

	@Override
	public void onCancel(DialogInterface paramDialogInterface) {
		// A task that is already cancelled or finished is left alone, and no toast appears.
		if ((!this.comment.isCancelled()) && (this.comment.getStatus() != AsyncTask.Status.FINISHED)) {
			this.comment.cancel(true);
			Toast.makeText(PublicPOICommentActivity.UpdatePOIComment.getActivityOf(this.comment), "已取消评论", Toast.LENGTH_SHORT).show();
		}
	}
}
