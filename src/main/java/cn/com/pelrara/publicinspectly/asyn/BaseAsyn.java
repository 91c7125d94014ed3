package cn.com.pelrara.publicinspectly.asyn;

import android.app.Activity;
import android.os.AsyncTask;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.widget.XProgressDialog;

/**
 * 通用异步任务: 后台工作与界面处理都交给OnAysnListener。
 * 设置了preExecuteMsg时, 执行期间显示带该文字的等待框。
 */
public class BaseAsyn extends AsyncTask<Object, Object, Object>
{
	private Activity activity;

	private String preExecuteMsg;

	private OnAysnListener onAysnListener;

	private XProgressDialog progressDialog;

	public BaseAsyn(Activity activity)
	{
		this.activity = activity;
	}

	public void setPreExecuteMsg(String preExecuteMsg)
	{
		this.preExecuteMsg = preExecuteMsg;
	}

	public void setOnAysnListener(OnAysnListener onAysnListener)
	{
		this.onAysnListener = onAysnListener;
	}

	@Override
	protected void onPreExecute()
	{
		if (preExecuteMsg != null && activity != null && !activity.isFinishing())
		{
			progressDialog = new XProgressDialog(activity, R.style.common_progress_dialog);
			progressDialog.setMessage(preExecuteMsg);
			progressDialog.setCancelable(false);
			progressDialog.show();
		}
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		if (onAysnListener == null)
		{
			return null;
		}
		return onAysnListener.doInBackground();
	}

	@Override
	protected void onPostExecute(Object result)
	{
		dismissDialog();
		if (onAysnListener != null)
		{
			onAysnListener.onPostExecute(result);
		}
	}

	@Override
	protected void onCancelled()
	{
		dismissDialog();
	}

	private void dismissDialog()
	{
		if (progressDialog != null && progressDialog.isShowing())
		{
			progressDialog.dismiss();
		}
		progressDialog = null;
	}

	/**
	 * 异步任务的回调: doInBackground在后台线程执行, 其结果交给在界面线程执行的onPostExecute。
	 */
	public interface OnAysnListener
	{
		Object doInBackground();

		void onPostExecute(Object result);
	}
}
