/*
 * Displays and controls the download of one named update. onCreate reads size, version, name,
 * remark and URL from the intent and fills the title and info text. It seeds progress from a
 * preferences file chosen by the update name and sets the pause button from the state of the
 * object UpdateDAO returns for that name. Finally it registers an UpdateListReceiver for progress
 * and completion broadcasts and starts UpdateService. The pause button's text records state, and
 * clicks toggle it while calling onPause or onResume on the DAO object. Close and cancel stop that
 * object and finish, Back is swallowed, and onDestroy unregisters the receiver.
 */
package cn.com.pelrara.publicinspectly.update;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.UpdateListReceiver;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.MessageBox;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

/**
 * 显示更新下载进度，可暂停、继续或取消下载
 */
public class UpdateActivity extends BaseActivity implements View.OnClickListener
{
	private BroadcastReceiver receiver = null;
	public static int downloadFinished = 100;
	public ProgressBar progressBar;
	public TextView percentText;
	TextView titleText;
	TextView infoText;
	private Button closeButton;
	private Button pauseButton;
	private Button cancelButton;
	/**
	 * Total size in bytes from the intent; it is used as the bar maximum, as the KB figure and as
	 * the percent divisor, and is 0 when the extra is missing.
	 */
	private int totalSize = 0;
	/**
	 * Selects the title, the preferences file and the UpdateDAO download object, so every lookup
	 * in this class depends on it.
	 */
	private String updateName = "";
	private String updateRemark = "";
	private String updateVersion = "";
	private String updateUrl = "";
	private int downloadedSize = 0;
	private String downloadingMessage = "正在下载,请耐心等待";

	public static int getTotalSize(UpdateActivity activity)
	{
		return activity.totalSize;
	}

	public static String getUpdateName(UpdateActivity activity)
	{
		return activity.updateName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.update_downlod);
		titleText = (TextView) findViewById(R.id.updateTitle);
		progressBar = (ProgressBar) findViewById(R.id.updateProBar);
		infoText = (TextView) findViewById(R.id.updateRemark);
		percentText = (TextView) findViewById(R.id.updatePercent);
		closeButton = (Button) findViewById(R.id.updateCloseButton);
		pauseButton = (Button) findViewById(R.id.updatePauseButton);
		cancelButton = (Button) findViewById(R.id.updateCancelButton);
		closeButton.setOnClickListener(this);
		pauseButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		Intent intent = getIntent();
		totalSize = intent.getIntExtra("IntentUpdateSize", 0);
		updateVersion = intent.getStringExtra("IntentUpdateVersion");
		updateName = intent.getStringExtra("IntentUpdateName");
		updateRemark = intent.getStringExtra("IntentUpdateRemark");
		updateUrl = intent.getStringExtra("IntentUpdateUrl");

		progressBar.setMax(totalSize);
		titleText.setText(UpdateDAO.getUpdateTitle(updateName) + "更新");
		// Size is printed in KB to two decimals, e.g. 3072 bytes becomes 3072 / 1024.0 = 3.00KB;
		// an empty remark is replaced by a placeholder word.
		infoText.setText("更新大小: " + String.format("%.2fKB", totalSize / 1024.0)
				+ "\n更新详情:" + (("".equals(updateRemark)) ? "无" : updateRemark));

		// 从下载配置文件中取得已下载大小
		String spName = "";
		// "apk" reads the shared APK preferences, and "Law" reads a per-city file named by
		// appending the current city code; any other name leaves spName empty.
		if ("apk".equals(updateName))
		{
			spName = "SP_APK";
		}
		else if ("Law".equals(updateName))
		{
			spName = "SP_NEW_RULE" + SysConfig.getNowcitycode();
		}
		String apkLoadSize = SharedPrefTool.getValue(spName,
				"APK_VERSION_DOWNLOAD_SIZE", "0");
		downloadedSize = TypeConvert.parseInt(apkLoadSize, 0);
		if (totalSize > 0)
		{
			// The long multiply avoids int overflow, e.g. 10240 of 40960 bytes gives 1024000 /
			// 40960 = 25%; a saved size above the total is capped at 100.
			int percent = (int) (downloadedSize * 100L / totalSize);
			if (percent >= 100)
				percent = 100;
			percentText.setText(percent + "%");
		}
		else
		{
			percentText.setText("0%");
		}
		// 设置进度条
		progressBar.setProgress(downloadedSize);
		// 设置按钮状态
		if (UpdateDAO.getUpdateObject(updateName) != null)
		{
			// The continue label appears only when the object is neither running nor flagged
			// paused. getUpdateObject is called again for each check rather than held in a local.
			if (!UpdateDAO.getUpdateObject(updateName).isRun()
					&& !UpdateDAO.getUpdateObject(updateName).ismPauseFlag())
			{
				// 暂停下载
				Drawable dr = getResources()
						.getDrawable(R.drawable.btn_continue);
				dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
				pauseButton.setText(getText(R.string.continue_button).toString());
				pauseButton.setCompoundDrawables(dr, null, null, null);
			}
			else
			{
				// 正在下载
				Drawable dr = getResources().getDrawable(R.drawable.btn_pause);
				dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
				pauseButton.setText(getText(R.string.pause_button).toString());
				pauseButton.setCompoundDrawables(dr, null, null, null);
			}
		}
		// 接收下载，显示下载进度
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.com.pelrara.publicinspectly.update.UPDATE_ITEM_PROGRESS");
		intentFilter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_DONE");
		intentFilter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_UNDONE");
		// 法律法规更新广播
		intentFilter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_RULEITEM_DONE");
		intentFilter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_RULEITEM_UNDONE");
		// The receiver is registered after all views and fields are set and before the service
		// starts, so broadcasts the service sends once running can be received.
		receiver = new UpdateListReceiver(UpdateActivity.this);

		// 注册广播，接受下载进度
		this.registerReceiver(receiver, intentFilter);
		Intent startIntent = new Intent(this, UpdateService.class);
		startService(startIntent);
	}

	@Override
	protected void onDestroy()
	{
		// Matches the registration at the end of onCreate; that registration must stay
		// unconditional for this call to succeed.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * 监听Back键按下事件，下载中只提示正在下载
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed so the activity stays open and only shows the downloading notice; other
		// keys return false without calling the superclass handler.
		switch (keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				MessageBox.showMessage(this, downloadingMessage);
				return true;
		}
		return false;
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
		case R.id.updatePauseButton:
			String buttString = pauseButton.getText().toString();
			// The label set in onCreate and in these branches is the pause state, so the compared
			// string must be the same resource.
			if (buttString.equals(getText(R.string.pause_button).toString()))
			{
				Drawable dr = getResources().getDrawable(R.drawable.btn_continue);
				dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
				pauseButton.setText(getText(R.string.continue_button).toString());
				pauseButton.setCompoundDrawables(dr, null, null, null);
				// A null object means no download exists for this name; then only the button label
				// changes and nothing is paused.
				if (UpdateDAO.getUpdateObject(updateName) != null)
				{
					try
					{
						UpdateDAO.getUpdateObject(updateName).onPause();
						Logger.error("[UpdateActivity]", "暂停更新");
					}
					catch (UnsupportedOperationException e)
					{
						Logger.error("[UpdateActivity]", "暂停更新异常");
					}
				}
			}
			else
			{
				Drawable dr = getResources().getDrawable(R.drawable.btn_pause);
				dr.setBounds(0, 0, dr.getMinimumWidth(), dr.getMinimumHeight());
				pauseButton.setText(getText(R.string.pause_button).toString());
				pauseButton.setCompoundDrawables(dr, null, null, null);
				if (UpdateDAO.getUpdateObject(updateName) != null)
				{
					try
					{
						// An UnsupportedOperationException from resuming is logged, and the pause
						// label already set is kept.
						UpdateDAO.getUpdateObject(updateName).onResume();
						Logger.error("[UpdateActivity]", "继续更新");
					}
					catch (UnsupportedOperationException e)
					{
						Logger.error("[UpdateActivity]", "继续更新异常");
					}

				}
			}
			break;
		// Cancel and close share one path: stop the named download if it exists, then finish the
		// activity.
		case R.id.updateCancelButton:
		case R.id.updateCloseButton:
			if (UpdateDAO.getUpdateObject(updateName) != null)
			{
				try
				{
					UpdateDAO.getUpdateObject(updateName).setStopState();
				}
				catch (UnsupportedOperationException e)
				{
					Logger.error("[UpdateActivity]", "取消");
				}
			}
			Logger.info("[UpdateActivity]", "第二次finish");
			finish();
			break;

		default:
			break;
		}

	}
}
