/*
 * Sends the feedback text typed in the activity off the UI thread, then shows a short toast saying
 * whether the submission worked. The DAO's return value passes unchanged from doInBackground to
 * onPostExecute.
 */
package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.feedback.FeedbackActivity;
import cn.com.pelrara.publicinspectly.feedback.FeedbackDAO;

public final class FeedbackSubmitTask extends AsyncTask {

	final FeedbackActivity activity;

	public FeedbackSubmitTask(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// Reads the edit text on the worker thread and hands it, with the submitter id, to the
		// DAO; the DAO's return value becomes the task result.
		return FeedbackDAO.sumbit(activity.getApplicationContext(),
				FeedbackActivity.getContentEdit(activity).getText().toString(),
				FeedbackActivity.getSubmitterId(activity));
	}

	@Override
	protected final void onPostExecute(Object result) {
		// Only a result of 0 counts as success; any other integer shows the failure toast.
		if ((Integer) result == 0) {
			Toast.makeText(activity.getApplicationContext(), "反馈成功，谢谢您的反馈！",
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity.getApplicationContext(), "反馈失败，请您稍后再试！",
					Toast.LENGTH_SHORT).show();
		}
	}

}
