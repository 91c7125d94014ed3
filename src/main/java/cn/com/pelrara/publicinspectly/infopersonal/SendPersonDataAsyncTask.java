/*
 * Sends an InfoPersonalBO to the server with setNewUserToServer and handles the reply in one of
 * two modes fixed by the constructor. With an InfoPersonalEditActivity it shows a progress dialog
 * and treats a reply starting "already," as an earlier registration and any other non-null reply
 * as a new registration or edit. In that mode it saves state to preferences and local storage, and
 * may log in and move to RegisterConfirmActivity. With a plain Activity the activity field is
 * null, no dialog is shown, and onPostExecuteForOther only caches name and phone and reports.
 * Callers set type and showToast before execute.
 */
package cn.com.pelrara.publicinspectly.infopersonal;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.LoginDao;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.infopersonal.V2.RegisterConfirmActivity;
import cn.com.pelrara.publicinspectly.RegisterResultDialogListener;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;
import cn.com.pelrara.publicinspectly.widget.XAlertDialog;

/**
 * 发送Person个人信息到后台 进行注册
 * 
 * 由注册/修改界面（InfoPersonalEditActivity）发起时按该界面的流程处理；由其他界面（如单点登录）发起时，
 * 先把个人信息保存在本地，再发送到后台，结果只提示或记录日志。
 */
public class SendPersonDataAsyncTask extends AsyncTask<Object, Object, Object> {

	private static String logTag = SendPersonDataAsyncTask.class.getName();

	private ProgressDialog progressDialog;
	/**
	 * Null when built with the plain-Activity constructors; every callback branches on this.
	 */
	final InfoPersonalEditActivity activity;
	// 个人信息bo
	private InfoPersonalBO personInfo;
	// 修改类型:0为注册,1为修改姓名,2为修改年龄,3为修改性别
	private int type = 0;
	/**
	 * When false, success messages go to the log instead of a toast, and failures are logged in
	 * either case.
	 */
	private boolean showToast = true;
	// 由其他界面发起时的界面，此时activity为null
	private Activity mCxt;

	public static InfoPersonalEditActivity getActivity(SendPersonDataAsyncTask task) {
		return task.activity;
	}

	public SendPersonDataAsyncTask(InfoPersonalEditActivity activity) {
		super();
		this.activity = activity;
		this.personInfo = new InfoPersonalBO();
	}

	public SendPersonDataAsyncTask(InfoPersonalEditActivity activity,
			InfoPersonalBO personInfo) {
		super();
		this.activity = activity;
		this.personInfo = personInfo;
	}

	public SendPersonDataAsyncTask(Activity activity) {
		this.activity = null;
		this.mCxt = activity;
		personInfo = new InfoPersonalBO();
	}

	public SendPersonDataAsyncTask(Activity activity, InfoPersonalBO info) {
		this.activity = null;
		this.mCxt = activity;
		this.personInfo = info;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setShowToast(boolean showToast) {
		this.showToast = showToast;
	}

	@Override
	protected void onPreExecute() {
		// No dialog is shown without the edit screen, and onPostExecute then leaves progressDialog
		// untouched.
		if (activity == null)
			return;
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("正在注册...");
		progressDialog.show();
	}

	@Override
	protected Object doInBackground(Object... params) {
		Object result = null;

		if (activity == null) {
			String res = null;
			// Sends only when both name and phone are non-empty. Otherwise the result is null and the
			// failure message follows.
			if (personInfo != null && !personInfo.getName().equals("")
					&& !personInfo.getTelPhone().equals("")) {
				InfoPersonalDAO infoPersonalDAO = new InfoPersonalDAO();
				infoPersonalDAO.saveInfoPerson(personInfo);
				res = infoPersonalDAO.setNewUserToServer(personInfo);
			}
			return res;
		}

		// An empty phone skips the send and leaves result null, which onPostExecute reports as
		// failure.
		if (personInfo != null && !personInfo.getTelPhone().equals("")) {
			String curPhone = SharedPrefTool.getValue(
					"SP_USER_INFO",
					"USER_INFO_PHONE", "");
			// 如果切换了手机号，姓名跟着清空
			if (activity.infoType
					.equalsIgnoreCase("USER_INFO_PHONE")
					&& !curPhone
							.equalsIgnoreCase(activity.inputValue))
				personInfo.setName("");
			// In this path the profile is sent without first being saved locally; saveInfoPerson
			// runs in onPostExecute only after a non-null reply.
			result = InfoPersonalDAO.setNewUserToServer(personInfo);
		}

		return result;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (activity == null) {
			onPostExecuteForOther(result);
			return;
		}
		progressDialog.dismiss();

		// The check reads the activity's current sendTask, so a reply is dropped once onDestroy
		// has cancelled or cleared it.
		if (activity.sendTask == null || activity.sendTask.isCancelled())
			return;
		// For example, "already,123" takes this branch. A bare "already" with no comma does not
		// match, and it is handled as an ordinary success in the else branch.
		if (result != null && result.toString().startsWith("already,")) {
			// The edited value is stored under infoType, for example under USER_INFO_PHONE for
			// registration.
			SharedPrefTool.setValue("SP_USER_INFO",
					activity.infoType, activity.inputValue);
			SharedPrefTool.setValue("SP_USER_INFO",
					"USER_INFO_AGE", personInfo.getAge());
			SharedPrefTool.setValue("SP_USER_INFO",
					"USER_INFO_SEX", personInfo.getSex());

			// The name is stored only after a phone change, where doInBackground may have cleared
			// it.
			if (activity.infoType
					.equalsIgnoreCase("USER_INFO_PHONE"))
				SharedPrefTool.setValue("SP_USER_INFO",
						"USER_INFO_NAME", personInfo.getName());

			if (showToast)
				Toast.makeText(activity, "注册成功", Toast.LENGTH_SHORT)
						.show();
			else
				Logger.info(InfoPersonalEditActivity.logTag,
						"[sendPersonDataAsyncTask]" + "注册成功");

			// 保存个人信息到本地
			InfoPersonalDAO infoPersonalDAO = new InfoPersonalDAO();
			infoPersonalDAO.saveInfoPerson(personInfo);

			// For example, "already,123" splits into ["already","123"], and "123" goes into the
			// message. "already," splits into a single element because Java drops trailing empty
			// strings, so no dialog is shown.
			String msg[] = result.toString().split(",");
			if (msg != null && msg.length > 1) {
				String getString = msg[1];
				new XAlertDialog.Builder(activity)
						.setTitle("")
						.setMessage(
								"恭喜您成为示例市"
										+ getString
										+ "名城市管理志愿者")
						.setPositiveButton(R.string.sure,
								new RegisterResultDialogListener(this))
						.create().show();
			}
		} else {
			// Any other non-null reply counts as success: the value is saved, the user is logged
			// in and this screen is replaced by RegisterConfirmActivity, for edits as well as
			// registration.
			if (result != null) {
				SharedPrefTool.setValue("SP_USER_INFO",
						activity.infoType, activity.inputValue);
				String msg = "";
				if (type == 0)
					msg = "该手机号注册成功！";
				else
					msg = "修改成功！";
				if (showToast)
					Toast.makeText(activity, msg, Toast.LENGTH_SHORT)
							.show();
				else
					Logger.info(InfoPersonalEditActivity.logTag,
							"[sendPersonDataAsyncTask]" + msg);

				// 保存个人信息到本地
				InfoPersonalDAO infoPersonalDAO = new InfoPersonalDAO();
				infoPersonalDAO.saveInfoPerson(personInfo);

				/** 注册成功后自动登录 */
				LoginDao.login(activity);

				Intent it = new Intent(activity,
						RegisterConfirmActivity.class);
				// CLEAR_TOP reuses an existing RegisterConfirmActivity in the task, removing the
				// activities above it, instead of stacking another one.
				it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				it.putExtra("pagetype", 0);
				activity.startActivity(it);
				
				activity.finish();
				
			} else {
				if (showToast) {
					String msg = "";
					if (type == 0)
						msg = "该手机号注册失败！";
					else
						msg = "修改失败！";
					Toast.makeText(activity, msg, Toast.LENGTH_SHORT)
							.show();
				}
				Logger.error(InfoPersonalEditActivity.logTag, "创建新用户失败");
			}
		}
	}

	/**
	 * Handles the reply when no edit screen is attached, taking name and phone from personInfo and
	 * not from any input field. Here "already" must match exactly, unlike the "already," prefix
	 * test of the edit-screen path.
	 */
	private void onPostExecuteForOther(Object result) {
		String msg = "";

		if (result != null) {
			// Name and phone are cached in shared preferences only after a non-null reply.
			SharedPrefTool.setValue("SP_USER_INFO",
					"USER_INFO_NAME", personInfo.getName());
			SharedPrefTool.setValue("SP_USER_INFO",
					"USER_INFO_PHONE", personInfo.getTelPhone());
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
