/*
 * Uploads the user's head image from the path held by the activity, then closes the progress
 * dialog and shows a success or failure toast.
 */
package cn.com.pelrara.publicinspectly;

import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.infopersonal.V2.InfoPersonActivity;
import cn.com.pelrara.publicinspectly.multimedia.MultimediaDAO;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;

// 上传头像任务，在后台执行以免阻塞主线程
public final class UploadHeadTask extends AsyncTask<Object, Object, Object>
{
	final InfoPersonActivity activity;

	public UploadHeadTask(InfoPersonActivity activity2)
	{
		this.activity = activity2;
	}

	/*
	 * 后台运行的方法，可以运行非UI线程，可以执行耗时的方法。
	 */
	@Override
	protected final Object doInBackground(Object... params) {
		// 上传头像。并返回执行结果
		CommonResult result = MultimediaDAO.uploadHead(InfoPersonActivity
				.getHeadImagePath(this.activity));

		// A null result and a non-zero error code both count as failure.
		if (result != null && result.getErrorCode() == 0) {
			return true;
		} else {
			return false;
		}
	}

	/*
	 * 执行完毕后，在主线程中运行
	 */
	@Override
	protected final void onPostExecute(Object result) {
		// If LoadCancelListener2 cancels the task, AsyncTask calls onCancelled instead, so this
		// method and its dialog dismissal do not run.
		boolean isSuccess = (Boolean) result;
		if (isSuccess) {
			// 取消进度框
			InfoPersonActivity.getProgressDialog(this.activity).dismiss();
			// 显示成功信息
			Toast.makeText(this.activity.getApplicationContext(),
					"上传头像成功！", Toast.LENGTH_SHORT).show();
		} else {
			// 取消进度框
			InfoPersonActivity.getProgressDialog(this.activity).dismiss();
			// 显示失败信息
			Toast.makeText(this.activity.getApplicationContext(),
					"上传头像失败！", Toast.LENGTH_SHORT).show();
		}
	}
}
