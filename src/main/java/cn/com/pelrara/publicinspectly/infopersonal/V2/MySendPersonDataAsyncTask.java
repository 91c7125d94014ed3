/*
 * Sends a user's personal record to the server in the background, behind a progress dialog. If the
 * send succeeds, the same record is also saved locally. type picks the wording of the result
 * message, registration for 0 and modification for any other value. showToast decides whether the
 * message is shown as a toast or, on success, only logged. In both outcomes the calling activity
 * is finished once the task completes without being cancelled.
 */
package cn.com.pelrara.publicinspectly.infopersonal.V2;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.widget.XProgressDialog;

/**
 * 身份注册提交申请AsyncTask(用户信息创建或修改提交)
 * 
 * 
 */
public class MySendPersonDataAsyncTask extends AsyncTask<Object, Object, Object>
{
	private String logTag = "[MySendPersonDataAsyncTask]";
	private Activity activity;
	private InfoPersonalBO infoPersonal;
	private XProgressDialog progressDialog;
	/**
	 * 0 selects the registration wording and any other value selects the modification wording. It
	 * must be set through setType before execute to take effect.
	 */
	private int type = 0;
	private boolean showToast = true;
	
	public MySendPersonDataAsyncTask(Activity Activity)
	{
		infoPersonal = new InfoPersonalBO();
		this.activity = Activity;
	}
	
	public MySendPersonDataAsyncTask(Activity Activity, InfoPersonalBO info)
	{
		this.activity = Activity;
		this.infoPersonal = info;
	}
	
	public void setType(int type)
	{
		this.type = type;
	}
	
	public void setShowToast(boolean showToast)
	{
		this.showToast = showToast;
	}
	
	@Override
	protected void onPreExecute()
	{
		progressDialog = new XProgressDialog(activity, R.style.xprogressdialog);
		progressDialog.setMessage("正在请求...");
		progressDialog.show();
	}
	
	@Override
	protected Object doInBackground(Object... params)
	{
		// A null record or an empty phone number skips the server call and returns null, which
		// onPostExecute reports as a failure.
		if ((infoPersonal != null) && (!infoPersonal.getTelPhone().equals("")))
		{
			return (InfoPersonalDAO.setNewUserToServer(infoPersonal));
		}
		else
		{
			return null;
		}
		
	}

	@Override
	protected void onPostExecute(Object result)
	{
		// The dialog is dismissed before the cancellation check, so it never stays open on the
		// finished path.
		progressDialog.dismiss();
		if (!isCancelled())
		{
			if (result != null)
			{
				String msg = "";
				if (type == 0)
				{
					msg = "注册完成";
				}
				else
				{
					msg = "修改完成";
				}
				if (showToast)
				{
					Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
				}
				else
				{
					Logger.info(logTag, "[MySendPersonDataAsyncTask]" + msg);
				}
				// The local save happens only after the server call has returned a non-null
				// result, and it stores the object that was sent.
				InfoPersonalDAO infoPersonDAO = new InfoPersonalDAO();
				infoPersonDAO.saveInfoPerson(infoPersonal);
				
			}
			else
			{
				if (showToast)
				{
					String msg = "";
					if (type == 0)
					{
						msg = "注册失败";
					}
					else
					{
						msg = "修改失败";
					}
					Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
				}
				Logger.error(logTag, "创建新用户失败");
				
			}
			// Runs after both success and failure, so the calling screen closes whatever the
			// outcome.
			activity.finish();
		}
	}
	
}
