/*
 * Requests a verification code for the phone typed in the edit screen. It shows a cancelable
 * progress dialog and calls InfoPersonalDAO.requestIdentify off the main thread. On error code 0
 * it stores the returned string and a timestamp in the SP_USER_INFO preferences and starts the
 * activity's resend countdown. SubmitClickListener later compares the typed code with that stored
 * string.
 */
package cn.com.pelrara.publicinspectly.infopersonal;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.RequestIdentifyCancelListener;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import com.tencent.mm.sdk.platformtools.Log;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RequestIdentifyAsyncTask extends
		AsyncTask<Object, Object, CommonResult> {
	private Context context;
	private ProgressDialog progressDialog;
	final InfoPersonalEditActivity activity;

	public static Context getContext(RequestIdentifyAsyncTask task) {
		return task.context;
	}

	public RequestIdentifyAsyncTask(InfoPersonalEditActivity activity,
			Context context) {
		super();
		this.activity = activity;
		this.context = context;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(activity,
				context.getText(R.string.proDia_tite_send).toString(),
				"正在发送...", true);

		// A back-press cancel is handed to RequestIdentifyCancelListener, which receives this
		// task.
		progressDialog.setCancelable(true);
		progressDialog
				.setOnCancelListener(new RequestIdentifyCancelListener(this));
		super.onPreExecute();
	}

	@Override
	protected CommonResult doInBackground(Object... params) {

		return InfoPersonalDAO
				.requestIdentify(activity.inputEdit.getText().toString());
	}

	@Override
	protected void onPostExecute(CommonResult result) {

		// A failure to dismiss is only logged, so the result below is still handled.
		try {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			Log.w(InfoPersonalEditActivity.logTag, e.getMessage());
		}
		// Error code 0 is the only success case, and the stored result string becomes the code the
		// submit check expects.
		if (result.getErrorCode() == 0) {
			SharedPrefTool.setValue("SP_USER_INFO",
					"USER_INFO_IDENTIFY_NUM", result.getResultStr());

			// The send time is stored as 14 digits running from year to second, with no
			// separators.
			Date now = new Date();
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
					"yyyyMMddHHmmss");
			SharedPrefTool.setValue("SP_USER_INFO",
					"USER_INFO_IDENTIFY_TIME",
					simpleDateFormat.format(now));

			activity.countDown.start();
			Toast.makeText(context, "验证码发送成功", Toast.LENGTH_SHORT)
					.show();
		} else
			Toast.makeText(context, "验证码发送失败，请重新发送！",
					Toast.LENGTH_SHORT).show();
		super.onPostExecute(result);
	}
}
