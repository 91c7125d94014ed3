package cn.com.pelrara.publicinspectly.infopersonal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.VolunteerUpdateCancelListener;

import com.tencent.mm.sdk.platformtools.Log;

/**
 * Sends the volunteer choices behind a cancelable progress dialog. The local save and closing of
 * the page happen only after a non-null server reply.
 */
public class VolunteerSetActvity$UpdateVoluntterInfo extends AsyncTask<Object, Object, String> {
	final VolunteerSetActvity volunteerActivity;
	private Activity activity;
	private ProgressDialog progressDialog;

	public VolunteerSetActvity$UpdateVoluntterInfo(final VolunteerSetActvity volunteersetactvity,
			Activity activity) {
		super();
		this.volunteerActivity = volunteersetactvity;
		this.activity = activity;
	}

	protected void onPreExecute() {
		progressDialog = ProgressDialog.show(volunteerActivity, activity.getText(
				R.string.commitVolinfoTitle).toString(), "正在发送...", true);
		// Back cancels the dialog through VolunteerUpdateCancelListener, which receives this task.
		progressDialog.setCancelable(true);
		progressDialog
				.setOnCancelListener(new VolunteerUpdateCancelListener(this));
		super.onPreExecute();
	}

	protected String doInBackground(Object aobj[]) {
		// A null reply is reported as failure in onPostExecute.
		return InfoPersonalDAO.setNewUserToServer(volunteerActivity.info);
	}

	protected void onPostExecute(String s) {

		try {
			// dismiss can throw once the activity's window is gone. The error is only logged, so
			// the result is still handled.
			if (progressDialog != null)
				progressDialog.dismiss();
		} catch (Exception exception) {
			Log.w("UpdatePOIComment", exception.getMessage());
		}
		if (s != null) {
			Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
			// The local copy is written only on success, so a failed send leaves the stored
			// choices unchanged.
			InfoPersonalDAO infoPersonalDAO = new InfoPersonalDAO();
			infoPersonalDAO.saveInfoPerson(volunteerActivity.info);
			activity.finish();
		} else
			Toast.makeText(activity, "修改失败", Toast.LENGTH_SHORT).show();
		super.onPostExecute(s);
	}

	public static Activity getActivity(VolunteerSetActvity$UpdateVoluntterInfo updatevoluntterinfo) {
		return updatevoluntterinfo.activity;
	}
}
