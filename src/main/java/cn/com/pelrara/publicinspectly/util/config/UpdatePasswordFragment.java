/*
 * Lets the current user change their password. onCreate inflates the layout once and wires the
 * return and confirm buttons, and onCreateView hands back that prebuilt view. On confirm, the
 * three entries are read and cleared and the new password is checked. updatePassword then starts
 * an UpdatePasswordTask and shows a progress dialog. The server's Hashtable comes in through
 * setResult, and update then closes the dialog and reports success or the failure reason, so
 * update must follow updatePassword.
 */
package cn.com.pelrara.publicinspectly.util.config;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.BaseFragment;
import cn.com.pelrara.publicinspectly.EmptyDialogListener;
import cn.com.pelrara.publicinspectly.MainActivity.BackButtonBO;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.UpdatePasswordTask;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.RegularExpression;

import java.util.Hashtable;

public class UpdatePasswordFragment extends BaseFragment
{
	ViewGroup rootView;
	EditText oldPasswordEdit;
	EditText newPasswordEdit;
	String newPassword;
	EditText confirmPasswordEdit;
	
	private View.OnClickListener confirmClickListener;

	private Button confirmButton;
	private ProgressDialog progressDialog;
	private AsyncTask task = null;

	/**
	 * Starts as an empty table, not null, so an update call before any setResult takes the else
	 * branch and reports the parse error.
	 */
	private Hashtable result = new Hashtable();

	/**
	 * 保存从服务端获得的修改密码结果返回值
	 */
	public static void setResult(UpdatePasswordFragment fg, Hashtable result)
	{
		// Replaces the whole table, so update reads only the latest result; a null table is
		// accepted and makes update report the parse error.
		fg.result = result;
	}

	public ViewGroup onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		// rootView is built in onCreate, which the fragment lifecycle runs before onCreateView, so
		// the same inflated view is returned each time the view is requested.
		return rootView;
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		rootView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.updatepassword, null);

		Button btnReturn = (Button) rootView.findViewById(R.id.btnReturn);
		btnReturn.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Leaves this screen through the main activity's back stack instead of finishing
				// the activity.
				getMainActivity().popBackStack();
			}
		});
		// The button label is the name of the BackButtonBO returned from registering it with the
		// main activity; loaded as a tab from the city configuration there is none, and it reads 返回.
		BackButtonBO lastBackButton = getMainActivity().addBackButton(new BackButtonBO("关于", null));
		btnReturn.setText(lastBackButton != null ? lastBackButton.name : "返回");
		
		oldPasswordEdit = (EditText) rootView.findViewById(R.id.oldPasswordEdit);
		newPasswordEdit = (EditText) rootView.findViewById(R.id.newPasswordEdit);
		confirmPasswordEdit = (EditText) rootView.findViewById(R.id.confirmPasswordEdit);
		confirmButton = (Button) rootView.findViewById(R.id.confirmButton);
		
		confirmClickListener = new UpdatePasswordFragment$2(this)
		{
			public void onClick(View v)
			{
				switch (v.getId())
				{
					case R.id.confirmButton:
						String oldPassword = oldPasswordEdit.getText().toString();
						// The old password is taken as typed, but both new entries are trimmed, so
						// "abc " and "abc" count as the same new password.
						String firstNewPassword = newPasswordEdit.getText().toString().trim();
						String confirmNewPassword = confirmPasswordEdit.getText().toString().trim();
						// 清空输入框
						oldPasswordEdit.setText("");
						// Clearing happens before any check, so every press empties all three
						// boxes whether or not the entries pass.
						newPasswordEdit.setText("");
						confirmPasswordEdit.setText("");

						// An empty new entry, or one that breaks the character rule, is rejected.
						if (firstNewPassword.equals("") || confirmNewPassword.equals("")
								|| RegularExpression.isUserName(firstNewPassword) == false
								|| RegularExpression.isUserName(confirmNewPassword) == false)
						{
							Logger.warn("[UpdatePasswordFragment]", "invalid user name");
							Toast.makeText(getActivity(), "密码只能由汉字、数字、字母、下划线组成", Toast.LENGTH_SHORT).show();
						}
						else if (firstNewPassword.equals(confirmNewPassword) == false)
						{
							// 两次输入密码不一样
							AlertDialog.Builder ab2 = new AlertDialog.Builder(rootView.getContext());
							ab2.setIcon(R.drawable.icon_warning);
							ab2.setTitle(R.string.dialog_warning);
							ab2.setMessage("两次密码输入不一致，请重新输入！");
							ab2.setPositiveButton(R.string.dialog_btn_ok, new EmptyDialogListener(this));
							ab2.show();
						}
						else
						{
							// Reached only when both non-empty entries match after trimming.
							newPassword = firstNewPassword;
							// The current person's id, read from InfoPersonalDAO, is passed as the
							// first argument of updatePassword.
							updatePassword(InfoPersonalDAO.queryCurinfoPersonal().getId(), oldPassword, newPassword);
						}
						break;
				}
			}
		};
		confirmButton.setOnClickListener(confirmClickListener);
	}
	
	
	// 发送更新口令请求
	public void updatePassword(int userType, String oldPassword, String newPassword)
	{
		UpdatePasswordDAO dao = new UpdatePasswordDAO();

		// The task reports back through setResult and update, and those calls depend on the
		// progressDialog opened just below.
		task = new UpdatePasswordTask(this, dao, userType, oldPassword, newPassword);
		task.execute();
		// Indeterminate dialog that stays on screen until update dismisses it.
		progressDialog = ProgressDialog.show(getActivity(), "请稍候...", "正在修改,请稍候...", true);
	}

	// 修改口令的处理
	public Boolean update()
	{
		// Dismissing first closes the dialog on every outcome, including the parse-error branch.
		progressDialog.dismiss();
		Boolean isOk = false;

		if (result != null && result.containsKey("iSuccess"))
		{
			// The cast expects the iSuccess entry to hold a Boolean.
			isOk = (Boolean) result.get("iSuccess");

			if (isOk)
			{
				// 修改成功
				Toast.makeText(getActivity(), "修改密码成功.", Toast.LENGTH_SHORT).show();
			}
			else
			{
				// Unboxing expects an nCode entry whenever iSuccess is false.
				int nCode = (Integer) result.get("nCode");
				String strReason = (String) result.get("strReason");

				Logger.debug("[UpdatePasswordFragment]", "Error code:" + nCode);
				Logger.debug("[UpdatePasswordFragment]", "更新失败原因:" + strReason);

				// Codes -999 (network), -1, 1 and 2 show the DAO's reason to the user. Other codes
				// are only logged.
				switch (nCode)
				{
					case -999:
					case -1:
					case 1:
					case 2:
						Toast.makeText(getActivity(), strReason, Toast.LENGTH_SHORT).show();
						break;

					default:
						break;
				}
			}
		}
		else
		{
			Toast.makeText(getActivity(), "解析登录结果错误,无法修改密码.", Toast.LENGTH_SHORT).show();
			Logger.error("[UpdatePasswordFragment]", "登录结果Hashtable不包含KEY_PASS.");
			isOk = false;
		}

		// Only an iSuccess of true yields true, and every other path returns false.
		return isOk;
	}

}
