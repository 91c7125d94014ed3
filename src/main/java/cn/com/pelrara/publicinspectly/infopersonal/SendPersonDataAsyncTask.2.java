package cn.com.pelrara.publicinspectly.infopersonal;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

/**
 * Saves the profile locally and sends it to the server. The result is the server reply, or null
 * when nothing was sent.
 */
public class SendPersonDataAsyncTask extends AsyncTask<Object, Object, Object> {

	private static String logTag = SendPersonDataAsyncTask.class.getName();

	private InfoPersonalBO info;
	private Activity mCxt;

	/**
	 * 请求类型 ，0为注册 ，1为修改
	 */
	private int type = 0;

	public void setType(int type) {
		this.type = type;
	}

	public void setShowToast(boolean showToast) {
		this.showToast = showToast;
	}

	/**
	 * 是否提示数据发送情况
	 */
	private boolean showToast = true;

	public SendPersonDataAsyncTask(Activity activity) {
		this.mCxt = activity;
		info = new InfoPersonalBO();
	}

	public SendPersonDataAsyncTask(Activity activity, InfoPersonalBO info) {
		this.mCxt = activity;
		this.info = info;
	}

	@Override
	protected Object doInBackground(Object... arg0) {
		String res = null;
		// Sends only when both name and phone are non-empty. Otherwise the result is null and the
		// failure message follows.
		if (info != null && !info.getName().equals("")
				&& !info.getTelPhone().equals("")) {
			InfoPersonalDAO infoPersonalDAO = new InfoPersonalDAO();
			infoPersonalDAO.saveInfoPerson(info);
			res = infoPersonalDAO.setNewUserToServer(info);
		}
		return res;

	}

	@Override
	protected void onPostExecute(Object result) {
		String msg = "";

		if (result != null) {
			// Name and phone are cached in shared preferences only after a non-null reply.
			SharedPrefTool.setValue("SP_USER_INFO",
					"USER_INFO_NAME", info.getName());
			SharedPrefTool.setValue("SP_USER_INFO",
					"USER_INFO_PHONE", info.getTelPhone());
		}

		// A reply of "already" means the phone is already registered when type is 0. When type is
		// 1 it counts as a successful edit.
		if (result != null && ((String) result).equals("already")) {
			if (type == 0)

				msg = "该手机号已经注册了";
			else
				msg = "修改成功";
			if (showToast)
				Toast.makeText(mCxt, msg, Toast.LENGTH_SHORT).show();
			else
				Logger.info(logTag, "[sendPersonDataAsyncTask]" + msg);

		} else if (result != null) {
			if (type == 0)

				msg = "该手机号注册成功";
			else
				msg = "修改成功";
			if (showToast)
				Toast.makeText(mCxt, msg, Toast.LENGTH_SHORT).show();
			else
				Logger.info(logTag, "[sendPersonDataAsyncTask]" + msg);

		} else {
			if (showToast)
				Toast.makeText(mCxt, "注册失败", Toast.LENGTH_SHORT).show();
			// The failure is always logged, even when toasts are off.
			Logger.error(logTag, "创建新用户失败");
		}
	}

}
