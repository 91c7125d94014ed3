/*
 * Lets a user sign in with a phone number and password, and links to the set-password and
 * registration screens. The login button checks both fields, copies them into the shared
 * personalInfo and runs sendPersonDataAsyncTask with type 0. That task calls
 * InfoPersonalDAO.userLogin in the background. Back on the main thread it compares the returned
 * password with the one typed. On success it merges the returned user data into the stored record,
 * saves it, broadcasts LOGIN_SUCCESS, sets RESULT_OK, calls LoginDao.login and closes the screen.
 */
package cn.com.pelrara.publicinspectly.infopersonal;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.LoginDao;
import cn.com.pelrara.publicinspectly.MainActivity;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.home.UserBO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;

/**
 * 登录界面
 */
public class InfoPersonalLoginActivity extends BaseActivity {
	static String logTag = "[InfoPersonalLoginActivity]";

	private View.OnClickListener clickListener;

	private Button backButton; // 返回按钮
	private TextView titleText; // 标题
	EditText phoneEdit, passwordEdit; // 手机号和密码编辑框
	private Button loginButton; // 登陆按钮
	private Button registerButton; // 注册按钮
	private TextView setPwdText; // 设置密码textview

	/**
	 * Reused for every login attempt; its phone and password are overwritten before each task
	 * starts.
	 */
	InfoPersonalBO personalInfo = new InfoPersonalBO(); // 用户
	/**
	 * Latest login task. onPostExecute checks this field, not its own instance, to decide whether
	 * to ignore a result.
	 */
	sendPersonDataAsyncTask loginTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.a_infopersonal_login);
		backButton = (Button) findViewById(R.id.infopersonalreset_backbutton);
		titleText = (TextView) findViewById(R.id.infopersonalreset_title);

		phoneEdit = (EditText) findViewById(R.id.infopersonalreset_phonenumberedittext);
		passwordEdit = (EditText) findViewById(R.id.infopersonalreset_psdedittext);

		loginButton = (Button) findViewById(R.id.infopersonalreset_button);
		registerButton = (Button) findViewById(R.id.infopersonalreset_button_register);
		setPwdText = (TextView) findViewById(R.id.infopersonalreset_setpwdtxt);

		phoneEdit.setInputType(InputType.TYPE_CLASS_PHONE);
		// The phone field uses the phone keypad and accepts at most 11 characters.
		phoneEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
				11) }); // 电话号码最长为11个字符
		phoneEdit.setHint(R.string.infopersonal_edittext_hint);

		clickListener = new View.OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.infopersonalreset_backbutton: // 返回按钮
					finish();
					break;
				case R.id.infopersonalreset_setpwdtxt: // 设置密码
					Intent intent = new Intent();
					intent = new Intent(InfoPersonalLoginActivity.this,
							InfoPersonalSetPwdActivity.class);
					startActivity(intent);
					break;
				case R.id.infopersonalreset_button_register:

					// Registration opens the edit screen in register mode, carrying whatever phone
					// has been typed so far, and then closes this screen so Back does not return
					// here.
					Intent intent3 = new Intent();
					// 点击注册后跳转
					intent3 = new Intent(InfoPersonalLoginActivity.this,
							InfoPersonalEditActivity.class);
					intent3.putExtra("个人信息", "注册");
					intent3.putExtra("个人信息内容", phoneEdit.getText().toString());
					startActivity(intent3);
					finish();
					break;
				case R.id.infopersonalreset_button: // 登陆
					String phone = phoneEdit.getText().toString();
					String password = passwordEdit.getText().toString();
					// The phone is checked before the password, so when both are empty only the
					// phone prompt appears and no task starts.
					if (phone == null || "".equals(phone)) {
						Toast.makeText(InfoPersonalLoginActivity.this, "请输入手机号",
								Toast.LENGTH_SHORT).show();
					} else if (password == null || "".equals(password)) {
						Toast.makeText(InfoPersonalLoginActivity.this, "请输入密码",
								Toast.LENGTH_SHORT).show();
					} else {
						// 查询个人信息，登录
						personalInfo.setTelPhone(phone);
						personalInfo.setPassword(password);
						loginTask = new sendPersonDataAsyncTask(personalInfo);
						loginTask.setType(0);
						loginTask.execute();
					}
					break;
				default:
					break;
				}
			}
		};

		backButton.setOnClickListener(clickListener);
		loginButton.setOnClickListener(clickListener);
		registerButton.setOnClickListener(clickListener);
		setPwdText.setOnClickListener(clickListener);

		// A non-empty title extra, such as the switch-button label sent by the personal-centre
		// screen, replaces the heading.
		Intent intent = getIntent();
		if (intent != null) {
			String title = intent.getStringExtra("title");
			if (title != null && !title.equals(""))
				titleText.setText(title);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * type only selects the success text: 0 gives 登录成功 and anything else gives 修改成功. With
	 * showToast set to false, that text goes to the log instead, and on failure the toast is
	 * suppressed but the error is still logged.
	 */
	public class sendPersonDataAsyncTask extends AsyncTask<Object, Object, Object> {
		private ProgressDialog progressDialog;
		private int type = 0; // 类型, 0为登录，其他为修改
		private boolean showToast = true; // 是否显示Toast信息
		private InfoPersonalBO personalInfo;
		private String extraInfo;

		public sendPersonDataAsyncTask() {
			this.personalInfo = new InfoPersonalBO();
		}

		public sendPersonDataAsyncTask(InfoPersonalBO personalInfo) {
			this.personalInfo = personalInfo;
		}

		public sendPersonDataAsyncTask(InfoPersonalBO personalInfo,
				String extraInfo) {
			this.personalInfo = personalInfo;
			this.extraInfo = extraInfo;
		}

		public void setType(int type) {
			this.type = type;
		}

		public void setShowToast(boolean bool) {
			this.showToast = bool;
		}

		@Override
		protected void onPreExecute() {
			// The dialog always reads 正在登录, whatever the type.
			progressDialog = new ProgressDialog(InfoPersonalLoginActivity.this);
			progressDialog.setMessage("正在登录...");
			progressDialog.show();
		}

		@Override
		protected Object doInBackground(Object... params) {
			// A null record returns null, which onPostExecute reports as an unregistered user.
			if (personalInfo == null) {
				return null;
			}
			Object obj = InfoPersonalDAO.userLogin(personalInfo);
			return obj;
		}

		@Override
		protected void onPostExecute(Object result) {
			// Dismissed before any other check, so the dialog closes even when the result is then
			// ignored.
			progressDialog.dismiss();
			if (loginTask == null || loginTask.isCancelled())
				return; // 已被取消
			if (result != null) {
				// A non-null result is cast to UserBO. A null or empty returned password is read
				// as no such account, and a password that differs from the field's current text is
				// read as a wrong login.
				UserBO usr = (UserBO) result;
				if (usr.getPassword() == null || "".equals(usr.getPassword())) { // 返回的密码为空，视为未注册
					Toast.makeText(InfoPersonalLoginActivity.this, "该用户未注册",
							Toast.LENGTH_SHORT).show();
				} else if (!usr.getPassword()
						.equals(passwordEdit.getText().toString())) {
					Toast.makeText(InfoPersonalLoginActivity.this, "用户名或密码错误",
							Toast.LENGTH_SHORT).show();
				} else {
					String _info;
					if (type == 0)
						_info = "登录成功";
					else
						_info = "修改成功";
					// The result intent carries no extras, so a caller that started this screen
					// for a result only sees RESULT_OK.
					Intent intent = new Intent(InfoPersonalLoginActivity.this,
							MainActivity.class);
					InfoPersonalLoginActivity.this.setResult(RESULT_OK, intent);
					// ---------------------------------------------------重要
					// 向主界面发出数据更新的广播---------------------------------------------------
					Intent intent3 = new Intent();
					intent3.setAction(HomeActivity.LOGIN_SUCCESS);
					sendBroadcast(intent3);
					// ---------------------------------------------------
					InfoPersonalDAO infoPersonalDAO = new InfoPersonalDAO();

					// Starts from the stored record, or a new one, so fields not copied below keep
					// their stored values.
					InfoPersonalBO infoPersonalBO = null;

					infoPersonalBO = infoPersonalDAO.queryCurinfoPersonal();
					if (infoPersonalBO == null) {
						infoPersonalBO = new InfoPersonalBO();
					}

					infoPersonalBO.setName(usr.getUserName());
					infoPersonalBO.setHumanName(usr.getHumanname());
					infoPersonalBO.setTelPhone(usr.getCellPhone());
					infoPersonalBO.setPassword(usr.getPassword());
					infoPersonalBO.setDistrictID(usr.getDistrictID());
					infoPersonalBO.setStreetID(usr.getStreetID());
					infoPersonalBO.setCommunityID(usr.getCommunityID());
					infoPersonalBO.setHeadImgPath(usr.getHeadImgPath());

					infoPersonalBO.setAge(usr.getAge());
					infoPersonalBO.setSex(usr.getGender());
					infoPersonalBO.setVolTypes(usr.getVolTypes());
					infoPersonalBO.setVolInfoStr(usr.getVolInfoStr());
					infoPersonalBO.setLevel(usr.getLevel());
					infoPersonalBO.setNativeID(usr.getNativeID());
					infoPersonalBO.setBirthday(usr.getBirthday());
					infoPersonalBO.setPolitycalID(usr.getPolitycalID());

					infoPersonalBO.setPostAddr(usr.getPostAddr());
					infoPersonalBO.setPostCode(usr.getPostCode());

					infoPersonalBO.setId(usr.getUserID());
					infoPersonalBO.setUnitName(usr.getUnitName());
					// The position string is converted with TypeConvert.parseInt, given -1 as its
					// second argument.
					infoPersonalBO.setJobTypeID(TypeConvert.parseInt(
							usr.getPosition(), -1));
					infoPersonalBO.setCertificateNo(usr.getIdentifyID());
					infoPersonalBO.setEmail(usr.getEmail());
					infoPersonalBO.setServiceItems(usr.getServiceItems());
					infoPersonalBO.setServiceIntents(usr.getServiceIntents());

					// Saved through the DAO whose queryCurinfoPersonal the personal-centre screen
					// reads on resume, which is how the new login appears there.
					new InfoPersonalDAO().saveInfoPerson(infoPersonalBO);

					if (showToast)
						Toast.makeText(InfoPersonalLoginActivity.this, _info,
								Toast.LENGTH_SHORT).show();
					else
						Logger.info(logTag, "[sendPersonDataAsyncTask]" + _info);
					// Called after the record is saved and before the screen closes.
					LoginDao.login(InfoPersonalLoginActivity.this);
					// 结束当前界面
					finish();
				}
			} else {
				if (showToast)
					Toast.makeText(InfoPersonalLoginActivity.this, "该用户未注册",
							Toast.LENGTH_SHORT).show();
				Logger.error(logTag, "登录失败");
			}
		}
	}
}
