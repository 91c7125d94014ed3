/*
 * Validates and submits the edit screen according to activity.infoType. Name edits are saved to
 * preferences at once and sent only when the stored profile has a phone. Phone edits and
 * registration need a valid phone, the code stored by RequestIdentifyAsyncTask, a matching
 * password pair and, optionally, an invite code in phone format; age must be numeric and at most
 * 120. Each accepted submission loads the current profile, changes one field and starts a
 * SendPersonDataAsyncTask kept in activity.sendTask, with type 0 for registration, 1 for name and
 * 2 for age. A failed check shakes the offending field and shows a toast.
 */
package cn.com.pelrara.publicinspectly.infopersonal;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.util.RegularExpression;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

class SubmitClickListener implements OnClickListener {
	final InfoPersonalEditActivity activity;

	SubmitClickListener(InfoPersonalEditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		// Captured once here; SendPersonDataAsyncTask reads this same value when it saves and
		// compares phones.
		activity.inputValue = activity.inputEdit.getText().toString();

		if (activity.infoType.equals("USER_INFO_NAME")) {

			if (!"".equals(activity.inputValue)
					&& activity.inputValue != null) {
				activity.personInfo = new InfoPersonalDAO()
						.queryCurinfoPersonal();
				activity.personInfo.setName(activity.inputValue);
				// The name is written to preferences before the send, so it stays changed locally
				// even if the server call fails.
				SharedPrefTool.setValue("SP_USER_INFO",
						activity.infoType, activity.inputValue);
				// 有手机号才发请求到后台跟新用户信息。 否则只是保存在手机本地
				if (activity.personInfo.getTelPhone() != null
						&& !activity.personInfo.getTelPhone().equals("")) {
					activity.sendTask = new SendPersonDataAsyncTask(
							activity, activity.personInfo);
					activity.sendTask.setType(1);
					activity.sendTask.execute();
				} else {
					// Without a phone there is nothing to send, so the local save above is the
					// whole edit.
					activity.finish();
				}
			} else {
				activity.inputEdit.startAnimation(activity.shakeAnimation);
				Toast.makeText(activity,
						"姓名不能为空！", Toast.LENGTH_LONG).show();
			}
		} else if (activity.infoType.equals("USER_INFO_PHONE")) {
			// This is the code saved by the last successful RequestIdentifyAsyncTask. It is empty
			// when none was requested, so no non-empty typed code can match.
			String identifyNum = SharedPrefTool.getValue(
					"SP_USER_INFO",
					"USER_INFO_IDENTIFY_NUM", "");

			activity.passwordText = activity.passwordEdit.getText().toString();
			activity.confirmPasswordText = activity.confirmPasswordEdit
					.getText().toString();
			activity.inviteCode = activity.inviteCodeEdit.getText().toString();

			if (!"".equals(activity.inputValue)
					&& activity.inputValue != null) {
				if (!RegularExpression.isTeleNo(activity.inputValue)) {
					activity.inputEdit.startAnimation(activity.shakeAnimation);
					Toast.makeText(activity,
							"请填写正确的电话号码！", Toast.LENGTH_LONG).show();
					return;
				} else {
					if (activity.codeEdit.getText().toString() == null
							|| "".equals(activity.codeEdit.getText()
									.toString())) {
						activity.codeEdit.startAnimation(activity.shakeAnimation);
						Toast.makeText(activity,
								"请填写验证码！", Toast.LENGTH_LONG).show();
						return;
					} else if (!activity.codeEdit.getText().toString()
							.equals(identifyNum)) {
						activity.codeEdit.startAnimation(activity.shakeAnimation);
						Toast.makeText(activity,
								"验证码不正确！", Toast.LENGTH_LONG).show();
						return;
					} else {
						if (!"".equals(activity.passwordText)
								&& activity.passwordText != null) {

							if (!"".equals(activity.confirmPasswordText)
									&& activity.confirmPasswordText != null) {

								if (!activity.passwordText
										.equals(activity.confirmPasswordText)) {

									activity.confirmPasswordEdit.startAnimation(activity.shakeAnimation);
									Toast.makeText(
											activity,
											"确认密码有误，请检查！",
											Toast.LENGTH_LONG)
											.show();
									return;

								} else {

									// An empty invite code is accepted as is; only a non-empty one
									// must pass isTeleNo.
									if (activity.inviteCode == null
											|| "".equals(activity.inviteCode)) {

									} else {
										// 否则判断推荐码是不是11位的手机号码格式
										if (!RegularExpression
												.isTeleNo(activity.inviteCode)) {
											activity.inviteCodeEdit
													.startAnimation(activity.shakeAnimation);
											Toast.makeText(
													activity,
													"推荐人号码格式不正确",
													Toast.LENGTH_LONG)
													.show();
											return;
										}
									}

								}
							} else {
								activity.confirmPasswordEdit.startAnimation(activity.shakeAnimation);
								Toast.makeText(
										activity,
										"请确认密码！",
										Toast.LENGTH_LONG)
										.show();
								return;
							}
						} else {
							activity.passwordEdit.startAnimation(activity.shakeAnimation);
							Toast.makeText(
									activity,
									"请输入密码！",
									Toast.LENGTH_LONG).show();
							return;
						}
					}
				}

				// Reached only when every check has passed, because each failing branch above
				// returns.
				activity.personInfo = new InfoPersonalDAO()
						.queryCurinfoPersonal();
				activity.personInfo.setTelPhone(activity.inputValue);
				activity.personInfo.setName("");
				// The password is taken from the confirm field, which the check above has proved
				// equal to the first.
				activity.personInfo.setPassword(activity.confirmPasswordText);

				activity.personInfo.setCommondPhone(activity.inviteCode);

				// 绑定志愿者类型到personInfo
				if (activity.volType1Checked && !activity.volType2Checked) {
					activity.personInfo.setVolTypes("1");
				} else if (!activity.volType1Checked && activity.volType2Checked) {
					activity.personInfo.setVolTypes("2");
				} else if (activity.volType1Checked && activity.volType2Checked) {
					activity.personInfo.setVolTypes("1,2");
				}

				activity.sendTask = new SendPersonDataAsyncTask(activity,
						activity.personInfo);
				activity.sendTask.setType(0);
				activity.sendTask.execute();
				return;
			} else {
				activity.inputEdit.startAnimation(activity.shakeAnimation);
				Toast.makeText(activity,
						"电话不能为空！", Toast.LENGTH_LONG).show();
				return;
			}
		} else if (activity.infoType.equals("USER_INFO_AGE")) {
			if (!"".equals(activity.inputValue)
					&& activity.inputValue != null) {
				// For example, "130" parses to 130, which is over 120, so the shake and toast
				// follow. A value that isNumeric accepts and that is 120 or less goes to the else
				// branch and is sent.
				if (!RegularExpression.isNumeric(activity.inputValue)
						|| TypeConvert.parseInt(activity.inputValue, -1) > 120) {
					// With -1 passed as the fallback, text that does not parse also fails the age
					// < 0 test.
					int age = TypeConvert.parseInt(activity.inputValue, -1);
					if (age < 0 || age > 120) {
						activity.inputEdit.startAnimation(activity.shakeAnimation);
						Toast.makeText(activity,
								"请填写正确的年龄！", Toast.LENGTH_LONG).show();
						return;
					}
				} else {
					// 将个人信息封装成bo 传递参数
					activity.personInfo = new InfoPersonalDAO()
							.queryCurinfoPersonal();
					activity.personInfo.setAge(activity.inputValue);
					activity.sendTask = new SendPersonDataAsyncTask(
							activity, activity.personInfo);
					activity.sendTask.setType(2);
					activity.sendTask.execute();
					return;
				}
			} else {
				activity.inputEdit.startAnimation(activity.shakeAnimation);
				Toast.makeText(activity,
						"年龄不能为空！", Toast.LENGTH_LONG).show();
				return;
			}
		}

	}

}
