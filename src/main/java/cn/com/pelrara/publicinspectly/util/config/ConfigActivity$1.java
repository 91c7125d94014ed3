package cn.com.pelrara.publicinspectly.util.config;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import cn.com.pelrara.publicinspectly.ClosePromptListener;
import cn.com.pelrara.publicinspectly.ExitAppClickListener;
import cn.com.pelrara.publicinspectly.GoogleVoiceSelectListener;
import cn.com.pelrara.publicinspectly.OpenFeedbackCallback;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.XunfeiVoiceSelectListener;
import cn.com.pelrara.publicinspectly.home.UserTools;
import cn.com.pelrara.publicinspectly.selftest.SelfTestingActivity;
import cn.com.pelrara.publicinspectly.update.UpdateBusiness;

/**
 * 设置界面（ConfigActivity）的点击事件
 */
public class ConfigActivity$1 implements View.OnClickListener
{
	final ConfigActivity activity;

	ConfigActivity$1(ConfigActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.config_item_selftesting_rlt:
				activity.startActivity(new Intent(activity, SelfTestingActivity.class));
				break;
			case R.id.config_item_version_rlt:
				activity.startActivity(new Intent(activity, VersionCheckActivity.class));
				break;
			case R.id.config_item_clearcache_rlt:
				activity.clearCache();
				break;
			case R.id.config_item_voicetype_rlt:
				new AlertDialog.Builder(activity).setTitle(R.string.dialog_title).setMessage("请选择语音输入方式")
						.setPositiveButton(R.string.voice_google, new GoogleVoiceSelectListener(this))
						.setNegativeButton(R.string.voice_xunfei, new XunfeiVoiceSelectListener(this)).show();
				break;
			case R.id.config_item_feedback_rlt:
				UserTools.isShowLogin(activity, new OpenFeedbackCallback(this));
				break;
			case R.id.config_item_about_rlt:
				new AlertDialog.Builder(activity).setTitle("关于" + SysConfig.getTitle())
						.setMessage(SysConfig.getTitle() + " " + UpdateBusiness.getVersionName(activity))
						.setPositiveButton(R.string.ok, new ClosePromptListener(this)).show();
				break;
			case R.id.config_item_exit_rlt:
				new AlertDialog.Builder(activity).setTitle(R.string.exit_app_title).setMessage("是否退出" + SysConfig.getTitle() + "？")
						.setPositiveButton(R.string.dialog_positive, new ExitAppClickListener(this))
						.setNegativeButton(R.string.dialog_negative, null).show();
				break;
			default:
				break;
		}
	}

	public static ConfigActivity getActivity(ConfigActivity$1 listener)
	{
		return listener.activity;
	}
}
