/*
 * Hosts one screen that either edits a single personal-info item or registers a new user, chosen
 * by the "个人信息" string extra read in onCreate. onCreate maps that choice to infoType and shows or
 * hides rows to fit, and onResume fills the field or the sex tick from the "个人信息内容" extra. The
 * separate listener classes and async tasks read and write this screen's package-private fields
 * directly, such as inputValue, personInfo, sendTask, the volunteer-type flags and
 * passwordVisible. Sends go through SubmitClickListener or the sex rows, which keep the running
 * SendPersonDataAsyncTask in sendTask so onDestroy can cancel it.
 */
package cn.com.pelrara.publicinspectly.infopersonal;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.util.TimeCount;

public class InfoPersonalEditActivity extends BaseActivity {
	static String logTag = "[InfoPersonalEditActivity]";
	private Button backButton, registerButton;
	private TextView titleText;
	EditText inputEdit;
	private TextView tipText;
	private RelativeLayout idRow, passwordRow, inviteRow;
	private TextView nameLabel, hintLabel;

	private Button identifyButton;
	EditText codeEdit, passwordEdit, confirmPasswordEdit, inviteCodeEdit;
	private LinearLayout verifyLayout;
	ImageView passwordToggle;
	/**
	 * Set in onCreate from the extra. Listeners branch on it, and SendPersonDataAsyncTask uses it
	 * as the preference key under which the accepted value is saved.
	 */
	String infoType;
	/**
	 * Starts false; PasswordToggleListener picks the input type from this value and then flips it
	 * on every tap.
	 */
	boolean passwordVisible = false;
	// 志愿者类型
	private LinearLayout volTypeLayout;
	private CheckBox volType1Box;
	private CheckBox volType2Box;	
	/**
	 * Written by CheckedChangeListener and read by SubmitClickListener when building the
	 * volunteer-type string.
	 */
	boolean volType1Checked;
	boolean volType2Checked;
	String passwordText;
	String confirmPasswordText;
	String inviteCode;
	Animation shakeAnimation;
	/**
	 * Built on identifyButton in onCreate and started by RequestIdentifyAsyncTask after a code is
	 * sent successfully.
	 */
	TimeCount countDown;	
	SendPersonDataAsyncTask sendTask;
	/**
	 * Field text captured when a listener acts; SendPersonDataAsyncTask saves it under infoType
	 * and compares it with the stored phone.
	 */
	String inputValue;
	private RelativeLayout maleRow, femaleRow;
	ImageView maleIcon, femaleIcon;
	private ImageView sexIcon;

	/**
	 * Listeners replace this with the profile loaded from InfoPersonalDAO before each send.
	 */
	InfoPersonalBO personInfo = new InfoPersonalBO();

	@Override
	public void onCreate(Bundle savedInstanceState) {

		String title = "";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_personal_edit);

		backButton = (Button) findViewById(R.id.headreturnButton);
		registerButton = (Button) findViewById(R.id.headcompleteButton);

		titleText = (TextView) findViewById(R.id.headtitleTextView);

		inputEdit = (EditText) findViewById(R.id.egv_infopersonaledit_inputborder_edt);
		tipText = (TextView) findViewById(R.id.egv_infopersonaledit_tiptext);

		idRow = (RelativeLayout) findViewById(R.id.egv_infoperson_edit_idRow);
		nameLabel = (TextView) findViewById(R.id.name_label);
		hintLabel = (TextView) findViewById(R.id.hint_label);
		passwordRow = (RelativeLayout) findViewById(R.id.egv_infoperson_edit_passwordRow);
		identifyButton = (Button) findViewById(R.id.egv_identifybtn);
		codeEdit = (EditText) findViewById(R.id.identifynum_edit);
		passwordEdit = (EditText) findViewById(R.id.password_edit);
		confirmPasswordEdit = (EditText) findViewById(R.id.password_confirm_edit);
		inviteCodeEdit = (EditText) findViewById(R.id.egv_infopersonaledit_inviteCode_edit);
		verifyLayout = (LinearLayout) findViewById(R.id.egv_infoperson_edit_passwordLayout);
		passwordToggle = (ImageView) findViewById(R.id.egv_infoperson_edit_passwordVisible);

		maleRow = (RelativeLayout) findViewById(R.id.voltype_maleRow);
		maleIcon = (ImageView) findViewById(R.id.male_icon);
		femaleRow = (RelativeLayout) findViewById(R.id.voltype_femaleRow);
		femaleIcon = (ImageView) findViewById(R.id.female_icon);
		sexIcon = (ImageView) findViewById(R.id.egv_sex_icon);
		inviteRow = (RelativeLayout) findViewById(R.id.egv_infoperson_edit_inviteRow);

		// 志愿者类型
		volTypeLayout = (LinearLayout) findViewById(R.id.voltypeLayout);

		volType1Box = (CheckBox) findViewById(R.id.volType1);
		volType2Box = (CheckBox) findViewById(R.id.volType2);
		
		// One listener instance serves both checkboxes and tells them apart by view id.
		CheckedChangeListener ccl = new CheckedChangeListener(this);
		volType1Box.setOnCheckedChangeListener(ccl);
		volType2Box.setOnCheckedChangeListener(ccl);

		inputEdit.setText("");

		backButton.setVisibility(View.VISIBLE);

		// 倒计时控制器
		countDown = new TimeCount(identifyButton, "重新发送", "已发送", 60000L, 1000L);

		passwordToggle.setOnClickListener(new PasswordToggleListener(this));
		inputEdit.setText("");
		shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
		backButton.setOnClickListener(new BackClickListener(this));
		registerButton.setText("注册");
		registerButton.setOnClickListener(new SubmitClickListener(this));
		maleRow.setOnClickListener(new MaleClickListener(this));
		femaleRow.setOnClickListener(new FemaleClickListener(this));

		// A missing or empty extra skips all of the per-item setup below, so no title is set.
		String msg = getIntent().getStringExtra("个人信息");
		if (msg != null && !"".equalsIgnoreCase(msg)) {
			title = msg;

			// Name editing hides the code, verification and password parts, leaving only the text
			// field and the tip.
			if ("姓名".equals(msg)) {

				identifyButton.setVisibility(View.GONE);
				codeEdit.setVisibility(View.GONE);
				verifyLayout.setVisibility(View.GONE);
				passwordRow.setVisibility(View.GONE);

				inputEdit.setHint("请输入姓名");
				tipText.setVisibility(View.VISIBLE);
				tipText.setText("修改用户名后请点击完成！");
				infoType = "USER_INFO_NAME";
			} else if ("电话".equals(msg)) {

				tipText.setVisibility(View.VISIBLE);
				tipText.setText("切换账号后请点击完成！");
				infoType = "USER_INFO_PHONE";

				inputEdit.setHint("请输入电话号码");
				// Phone keyboard with an 11-character cap on the number.
				inputEdit.setInputType(InputType.TYPE_CLASS_PHONE);
				inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						11) });
				inputEdit.setHint(R.string.insertPhone);
			} else if ("注册".equals(msg)) {

				// Registration shares USER_INFO_PHONE with phone editing, so SubmitClickListener
				// runs the same code, password and invite-code checks for both.
				infoType = "USER_INFO_PHONE";

				inputEdit.setInputType(InputType.TYPE_CLASS_PHONE);
				inputEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						11) });
				inputEdit.setHint(R.string.insertPhone);

				identifyButton.setText("发送验证码");

				// 注册的时候显示CodeEdit
				codeEdit.setInputType(InputType.TYPE_CLASS_PHONE);
				// The verification code is capped at 6 characters.
				codeEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						6) });
				codeEdit.setHint("请输入验证码");
				passwordEdit.setHint(R.string.reg_password);
				confirmPasswordEdit.setHint(R.string.reg_checkpassword);

				tipText.setVisibility(View.VISIBLE);
				// Only this branch makes the invite-code row visible.
				inviteRow.setVisibility(View.VISIBLE);
			} else if ("年龄".equals(msg)) {

				identifyButton.setVisibility(View.GONE);
				codeEdit.setVisibility(View.GONE);
				verifyLayout.setVisibility(View.GONE);
				nameLabel.setVisibility(View.GONE);
				passwordRow.setVisibility(View.GONE);

				inputEdit.setHint("请输入年龄");
				tipText.setVisibility(View.VISIBLE);

				tipText.setText("填写年龄后请点击完成！");
				infoType = "USER_INFO_AGE";
			} else if ("性别".equals(msg)) {

				identifyButton.setVisibility(View.GONE);
				codeEdit.setVisibility(View.GONE);
				verifyLayout.setVisibility(View.GONE);
				passwordRow.setVisibility(View.GONE);
				tipText.setVisibility(View.VISIBLE);
				// Sex editing replaces the text row with the male and female rows and hides the
				// submit button, because a tap on either row sends the change at once.
				idRow.setVisibility(View.GONE);
				maleRow.setVisibility(View.VISIBLE);
				femaleRow.setVisibility(View.VISIBLE);
				sexIcon.setVisibility(View.VISIBLE);
				registerButton.setVisibility(View.GONE);
				tipText.setText("选择性别后请点击完成！");
				infoType = "USER_INFO_SEX";
			} 

			else {
				tipText.setVisibility(View.GONE);
			}

			titleText.setText(title);

		}

		// Attached after the branches, so it is set even when the identify button was hidden.
		identifyButton.setOnClickListener(new IdentifyClickListener(this));
	}

	@Override
	public void onResume() {

		String person_info_content;
		super.onResume();
		// Runs on every resume, so the field is refilled from the launching intent each time,
		// replacing any edits made before the pause.
		String msg = getIntent().getStringExtra("个人信息内容");
		if (msg != null && !"".equalsIgnoreCase(msg)) {
			person_info_content = msg;

			// For sex editing the content picks the tick: "女" shows female and anything else shows
			// male.
			if (infoType.equals("USER_INFO_SEX")) {
				if ("女".equals(person_info_content)) {
					femaleIcon.setVisibility(View.VISIBLE);
					maleIcon.setVisibility(View.GONE);
				} else {
					maleIcon.setVisibility(View.VISIBLE);
					femaleIcon.setVisibility(View.GONE);
				}
			} else if ("未填写".equals(person_info_content)) {
				inputEdit.setText("");
			} else {
				inputEdit.setText(person_info_content);
			}
		}

	}

 
	@Override
	protected void onDestroy() {

		// Cancelling the task and clearing sendTask means its result handler, which checks both,
		// does nothing for this destroyed screen.
		if (sendTask != null && !sendTask.isCancelled()) {
			sendTask.cancel(true);
			sendTask = null;
		}
		super.onDestroy();
	}

}
