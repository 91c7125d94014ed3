package cn.com.pelrara.publicinspectly.infopersonal;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.SetPwdIdentifyCancelListener;
import cn.com.pelrara.publicinspectly.home.UserBO;
import cn.com.pelrara.publicinspectly.util.RegularExpression;
import cn.com.pelrara.publicinspectly.util.config.UpdatePasswordDAO;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import java.util.Hashtable;

/**
 * 设置（找回）密码：手机号收到验证码后设置新密码
 */
public class InfoPersonalSetPwdActivity extends BaseActivity implements View.OnClickListener
{
	private EditText phoneEdit, codeEdit, passwordEdit, confirmPasswordEdit;
	private Button identifyButton, submitButton;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		TextView titleView = new TextView(this);
		titleView.setText("设置密码");
		titleView.setTextSize(20);
		root.addView(titleView);
		phoneEdit = addEdit(root, "请输入手机号", InputType.TYPE_CLASS_PHONE);
		identifyButton = new Button(this);
		identifyButton.setText("发送验证码");
		root.addView(identifyButton);
		codeEdit = addEdit(root, "请输入验证码", InputType.TYPE_CLASS_NUMBER);
		passwordEdit = addEdit(root, "请输入新密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		confirmPasswordEdit = addEdit(root, "请确认新密码", InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		submitButton = new Button(this);
		submitButton.setText("完成");
		root.addView(submitButton);
		setContentView(root);

		identifyButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	private EditText addEdit(LinearLayout root, String hint, int inputType)
	{
		EditText edit = new EditText(this);
		edit.setHint(hint);
		edit.setInputType(inputType);
		root.addView(edit);
		return edit;
	}

	/**
	 * 请求验证码，发送中可取消（SetPwdIdentifyCancelListener）
	 */
	public static class requestIdentifyAsyncTask extends AsyncTask<Object, Object, CommonResult>
	{
		private final InfoPersonalSetPwdActivity activity;
		private final String phone;
		private ProgressDialog progressDialog;

		public static Context getContext(requestIdentifyAsyncTask task)
		{
			return task.activity;
		}

		requestIdentifyAsyncTask(InfoPersonalSetPwdActivity activity, String phone)
		{
			this.activity = activity;
			this.phone = phone;
		}

		@Override
		protected void onPreExecute()
		{
			progressDialog = ProgressDialog.show(activity, activity.getText(R.string.proDia_tite_send).toString(), "正在发送...", true);
			progressDialog.setCancelable(true);
			progressDialog.setOnCancelListener(new SetPwdIdentifyCancelListener(this));
		}

		@Override
		protected CommonResult doInBackground(Object... params)
		{
			return InfoPersonalDAO.requestIdentify(phone);
		}

		@Override
		protected void onPostExecute(CommonResult result)
		{
			if (progressDialog != null && progressDialog.isShowing())
				progressDialog.dismiss();
			if (result.getErrorCode() == 0)
			{
				SharedPrefTool.setValue("SP_USER_INFO", "USER_INFO_IDENTIFY_NUM", result.getResultStr());
				Toast.makeText(activity, "验证码发送成功", Toast.LENGTH_SHORT).show();
			}
			else
				Toast.makeText(activity, "验证码发送失败，请重新发送！", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v)
	{
		final String phone = phoneEdit.getText().toString();
		if (!RegularExpression.isTeleNo(phone))
		{
			Toast.makeText(this, "请填写正确的电话号码！", Toast.LENGTH_LONG).show();
			return;
		}
		if (v == identifyButton)
		{
			new requestIdentifyAsyncTask(this, phone).execute();
			return;
		}
		String code = codeEdit.getText().toString();
		final String password = passwordEdit.getText().toString();
		if ("".equals(code) || !code.equals(SharedPrefTool.getValue("SP_USER_INFO", "USER_INFO_IDENTIFY_NUM", "")))
		{
			Toast.makeText(this, "验证码有误，请检查！", Toast.LENGTH_LONG).show();
			return;
		}
		if ("".equals(password))
		{
			Toast.makeText(this, "请输入密码！", Toast.LENGTH_LONG).show();
			return;
		}
		if (!password.equals(confirmPasswordEdit.getText().toString()))
		{
			Toast.makeText(this, "确认密码有误，请检查！", Toast.LENGTH_LONG).show();
			return;
		}
		new AsyncTask<Object, Object, String>()
		{
			// 返回null表示成功，否则为失败原因
			@Override
			protected String doInBackground(Object... params)
			{
				InfoPersonalBO person = new InfoPersonalBO();
				person.setTelPhone(phone);
				UserBO user = InfoPersonalDAO.userLogin(person);
				if (user == null || user.getPassword() == null || "".equals(user.getPassword()))
					return "该用户未注册";
				Hashtable result = new UpdatePasswordDAO().getUpdateResult(user.getUserID(), user.getPassword(), password);
				if (result != null && Boolean.TRUE.equals(result.get(UpdatePasswordDAO.KEY_PASS)))
					return null;
				return result == null || result.get(UpdatePasswordDAO.KEY_REASON) == null ? "设置密码失败"
						: (String) result.get(UpdatePasswordDAO.KEY_REASON);
			}

			@Override
			protected void onPostExecute(String reason)
			{
				if (reason == null)
				{
					Toast.makeText(InfoPersonalSetPwdActivity.this, "密码设置成功，请登录", Toast.LENGTH_SHORT).show();
					finish();
				}
				else
					Toast.makeText(InfoPersonalSetPwdActivity.this, reason, Toast.LENGTH_SHORT).show();
			}
		}.execute();
	}
}
