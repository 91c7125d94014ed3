package cn.com.pelrara.publicinspectly.util.config;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.MainActivity;
import cn.com.pelrara.publicinspectly.PublicInspectApp;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.update.UpdateBusiness;
import cn.com.pelrara.publicinspectly.util.MessageBox;
import cn.com.pelrara.publicinspectly.util.monitor.MonitorStatUtil;

/**
 * 设置界面（个人中心进入）：显示当前版本，退出程序
 */
public class ConfigActivity extends BaseActivity
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_config);
		ViewGroup rootView = (ViewGroup) findViewById(android.R.id.content);
		buildTitle("系统设置", true, rootView, R.id.config_title, R.id.config_back);
		((TextView) findViewById(R.id.config_version_text)).setText(UpdateBusiness.getVersionName(this));
		findViewById(R.id.config_item_exit_rlt).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				MessageBox.showMessage(ConfigActivity.this, "是否退出" + SysConfig.getTitle() + "？",
						new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								exitApp(ConfigActivity.this);
							}
						}, null);
			}
		});
	}

	/**
	 * 记录退出时间后关闭程序的所有界面
	 */
	public static void exitApp(Context context)
	{
		MonitorStatUtil.saveActiveExitTime(context);
		MainActivity.isExit = true;
		PublicInspectApp.getInstance().exit();
	}
}
