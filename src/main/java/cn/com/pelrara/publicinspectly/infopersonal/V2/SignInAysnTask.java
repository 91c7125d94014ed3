package cn.com.pelrara.publicinspectly.infopersonal.V2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.itf.IDone;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.util.netaccess.DataAccessFacade;

/**
 * 每日签到领积分。签到成功后执行回调（如刷新个人信息）
 */
public class SignInAysnTask extends AsyncTask<Object, Object, CommonResult>
{
	private static String logTag = "[SignInAysnTask]";
	private Activity activity;
	private IDone done;
	private ProgressDialog progressDialog;

	public SignInAysnTask(Activity activity)
	{
		this(activity, null);
	}

	public SignInAysnTask(Activity activity, IDone done)
	{
		this.activity = activity;
		this.done = done;
	}

	@Override
	protected void onPreExecute()
	{
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage("正在签到...");
		progressDialog.show();
	}

	/**
	 * 服务端 signIn：成功时resultStr为连续签到天数
	 */
	@Override
	protected CommonResult doInBackground(Object... params)
	{
		String phone = InfoPersonalDAO.queryCurinfoPersonal().getTelPhone();
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?><request><function name='signIn'/><params><cellPhone>")
				.append(phone.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"))
				.append("</cellPhone></params></request>");
		return DataAccessFacade.getInstance().requestServer(sb.toString());
	}

	@Override
	protected void onPostExecute(CommonResult result)
	{
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		if (result != null && result.getErrorCode() == 0)
		{
			InfoPersonalDAO infoPersonalDAO = new InfoPersonalDAO();
			InfoPersonalBO person = InfoPersonalDAO.queryCurinfoPersonal();
			person.setIsSigned(1);
			person.setContinueDate(TypeConvert.parseInt(result.getResultStr(), 1));
			infoPersonalDAO.saveInfoPerson(person);
			Toast.makeText(activity, "签到成功", Toast.LENGTH_SHORT).show();
			if (done != null)
				done.doCallBack();
		}
		else
		{
			Logger.error(logTag, "签到失败:" + result);
			String reason = result == null ? "" : result.getErrorDesc();
			Toast.makeText(activity, "签到失败" + (reason == null || "".equals(reason) ? "" : "，" + reason),
					Toast.LENGTH_SHORT).show();
		}
	}
}
