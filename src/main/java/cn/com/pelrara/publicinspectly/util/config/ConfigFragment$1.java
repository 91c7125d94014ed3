/*
 * Routes taps on the system-settings rows to their actions by the tapped view's id: some start an
 * activity, others open the color dialog, ask the fragment to build its cache-clearing dialog,
 * show the voice-input choice, show the about screen or ask to confirm exit. It keeps the owning
 * ConfigFragment, and the dialog listeners it creates receive this object so they can reach that
 * fragment through getFragment. Ids with no case, which include the two switch images the fragment
 * also registers, fall to default and do nothing.
 */
package cn.com.pelrara.publicinspectly.util.config;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.feedback.FeedbackActivity;
import cn.com.pelrara.publicinspectly.selftest.SelfTestingActivity;
import cn.com.pelrara.publicinspectly.ExitAppListener;
import cn.com.pelrara.publicinspectly.DismissDialogListener;
import cn.com.pelrara.publicinspectly.SetGoogleVoiceListener;
import cn.com.pelrara.publicinspectly.SetXunfeiVoiceListener;
import cn.com.pelrara.publicinspectly.widget.XAlertDialog;

/**
 * 系统设置点击事件
 *
 */
public class ConfigFragment$1 implements View.OnClickListener {
	/**
	 * Owning fragment; supplies the context, starts the activities, and is handed back to dialog
	 * listeners through getFragment.
	 */
	final ConfigFragment fragment;

	ConfigFragment$1(ConfigFragment configFragment) {
		fragment = configFragment;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// Self test opens its screen with an explicit intent built against the fragment's
		// activity.
		case R.id.config_rl_selftest:
			Intent selfTestIntent = new Intent();
			selfTestIntent.setClass(fragment.getActivity(), SelfTestingActivity.class);
			fragment.startActivity(selfTestIntent);
			break;
		case R.id.config_rl_version:
			// 版本检测和升级
			intent = new Intent(fragment.getActivity(), VersionCheckActivity.class);
			fragment.startActivity(intent);
			break;
		// The color dialog is launched on the main activity rather than on this fragment.
		case R.id.config_rl_skin:
			ColorDialogFragment.launch(fragment.getMainActivity());
			break;
		// The fragment measures each cache group and shows the multi-choice dialog; nothing is
		// deleted at this point.
		case R.id.config_rl_cache:
			fragment.clearCache();
			break;
		case R.id.config_rl_voiceInput:
			String callerGuide = fragment.getString(R.string.config_voice_input_google);
			String callerNumber = fragment.getString(R.string.config_voice_input_xunfei);
			// The dialog's context comes from the fragment's root view through the static
			// accessor; each button's label is a string resource and each gets its own listener
			// that receives this object.
			AlertDialog dlg = new AlertDialog.Builder(ConfigFragment.getRootView(fragment).getContext())
					.setIcon(R.drawable.xsys_icon_err)
					.setTitle(R.string.dialog_title)
					.setMessage("请选择语音输入方式")
					.setPositiveButton(callerGuide, new SetGoogleVoiceListener(this))
					.setNegativeButton(callerNumber, new SetXunfeiVoiceListener(this))
					.show();

			break;
		case R.id.config_rl_feedback:
			Intent feedbackIntent = new Intent();
			feedbackIntent.setClass(fragment.getActivity(), FeedbackActivity.class);
			fragment.startActivity(feedbackIntent);
			break;
		// The about page is not an activity; it is shown in the main activity's full-screen
		// fragment area.
		case R.id.config_rl_about:
			AboutFragment fb = new AboutFragment();
			fragment.showConfigFragment(fb);
			break;
		case R.id.config_rl_Exit:
			{		
				// Exit only asks for confirmation here; the positive listener gets this object so
				// it can reach the fragment and start the exit work.
				XAlertDialog.Builder builder = new XAlertDialog.Builder(ConfigFragment.getRootView(fragment).getContext());
				builder.setTitle(R.string.exit_app_title).setMessage("是否退出？").setPositiveButton(R.string.dialog_positive, new ExitAppListener(this)).setNegativeButton(R.string.dialog_negative, new DismissDialogListener(this))
						.create().show();
			}
			break;
		default:
			break;

		}
	}

/**
 * Static accessor used by the dialog listeners, which are built with this listener rather than
 * with the fragment.
 */
public static ConfigFragment getFragment(ConfigFragment$1 listener) {
	return listener.fragment;
}
}
