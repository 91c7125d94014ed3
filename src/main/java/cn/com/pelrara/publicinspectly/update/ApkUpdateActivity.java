/*
 * Shows the progress of an APK download and lets the user pause, resume or stop it. onCreate
 * registers a progress receiver built with this activity for three broadcast actions. It also
 * reads the total size and name from the launching intent and seeds the bar and percentage from
 * the downloaded size saved in shared preferences. The pause button's label doubles as the
 * download state, and clicks compare it to choose between pausing and resuming the shared
 * UpdateService.apkDownLoad object. Close and cancel both stop that object and finish, Back is
 * swallowed with a notice, and onDestroy unregisters the receiver.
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
import cn.com.pelrara.publicinspectly.ApkUpdateProgressReceiver;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.MessageBox;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

/**
 * 显示apk升级下载进度，可暂停、继续或取消下载
 */
public class ApkUpdateActivity extends BaseActivity implements View.OnClickListener
{

	/**
	 * Created and registered in onCreate and unregistered in onDestroy; the two must stay paired,
	 * since unregistering a receiver that was never registered throws.
	 */
	private BroadcastReceiver receiver = null;
	public static int downloadFinished = 100;
	public ProgressBar progressBar;
	public TextView percentText;
	private Button closeButton;
	private Button pauseButton;
	private Button cancelButton;
	/**
	 * Total byte count taken from the launching intent; it is 0 when the extra is absent and also
	 * serves as the progress bar's maximum.
	 */
	private int totalSize = 0;
	private String apkName = "";
	private String downloadingMessage = "正在下载,请耐心等待";
	/**
	 * Bytes already downloaded, read from the "SP_APK" preferences; text that fails to parse falls
	 * back to 0.
	 */
	private int downloadedSize = 0;

	public static int getTotalSize(ApkUpdateActivity activity)
	{
		return activity.totalSize;
	}

	public static String getApkName(ApkUpdateActivity activity)
	{
		return activity.apkName;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_PROGRESS");
		intentFilter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_DONE");
		intentFilter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_UNDONE");

		receiver = new ApkUpdateProgressReceiver(ApkUpdateActivity.this);
		// 注册广播，接受下载进度
		this.registerReceiver(receiver, intentFilter);
		// 去除标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.apkupdate);
		progressBar = (ProgressBar) findViewById(R.id.progressBar1);
		percentText = (TextView) findViewById(R.id.apkUpdatePercent);
		closeButton = (Button) findViewById(R.id.closeButton);
		pauseButton = (Button) findViewById(R.id.pauseButton);
		cancelButton = (Button) findViewById(R.id.cancnelButton);
		closeButton.setOnClickListener(this);
		pauseButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);

		Intent intent = getIntent();
		totalSize = intent.getIntExtra("IntentUpdateSize", 0);
		apkName = intent.getStringExtra("apkName");


		progressBar.setMax(totalSize);

		// 得到apk下载配置文件中的已下载大小
		String apkLoadSize = SharedPrefTool.getValue(
				"SP_APK",
				"APK_VERSION_DOWNLOAD_SIZE", "0");
		downloadedSize = TypeConvert.parseInt(apkLoadSize, 0);
		// The guard avoids dividing by zero when the intent carries no size. The multiply is done
		// in long so large byte counts cannot overflow int, e.g. 5120 of 20480 bytes gives 512000
		// / 20480 = 25%.
		if (totalSize > 0)
		{
			int percent = (int) (downloadedSize * 100L / totalSize);
			
			// A saved size larger than the total is capped at 100%.
			if(percent>=100)
				percent = 100;
			
			percentText.setText(percent + "%");
		}
		else
		{
			percentText.setText("0%");
		}
		// 设置进度条
		progressBar.setProgress(downloadedSize);

		// 按钮状态处理
		if (UpdateService.apkDownLoad != null)
		{
			// The continue label is shown only when the download is neither running nor flagged as
			// paused; every other state shows the pause label. With no download object, the
			// layout's own text stays.
			if (!UpdateService.apkDownLoad.isRun()
					&& !UpdateService.apkDownLoad.ismPauseFlag())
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
	}

	@Override
	protected void onDestroy()
	{
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	/**
	 * 监听Back键按下事件，下载中只提示正在下载
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is consumed by returning true, so the activity stays open during the download;
		// other keys return false without reaching the superclass handler.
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
		case R.id.pauseButton:
			// The button text is the only record of pause state here, so these resource strings
			// must match the ones set in onCreate and in the branches below.
			String buttString = pauseButton.getText().toString();
			{
				if (buttString.equals(getText(R.string.pause_button).toString()))
				{
					Drawable dr = getResources().getDrawable(
							R.drawable.btn_continue);
					dr.setBounds(0, 0, dr.getMinimumWidth(),
							dr.getMinimumHeight());
					pauseButton.setText(getText(R.string.continue_button)
							.toString());
					pauseButton.setCompoundDrawables(dr, null, null, null);
					if (UpdateService.apkDownLoad != null)
					{
						try
						{
							// If the download object throws UnsupportedOperationException, it is
							// only logged and the label change already made is kept.
							UpdateService.apkDownLoad.onPause();
						}
						catch (UnsupportedOperationException e)
						{
							Logger.error("[ApkUpdateActivity]", "暂停");
						}
					}
				}
				else
				{
					Drawable dr = getResources().getDrawable(R.drawable.btn_pause);
					dr.setBounds(0, 0, dr.getMinimumWidth(),
							dr.getMinimumHeight());
					pauseButton.setText(getText(R.string.pause_button)
							.toString());
					pauseButton.setCompoundDrawables(dr, null, null, null);
					if (UpdateService.apkDownLoad != null)
					{
						try
						{
							UpdateService.apkDownLoad.onResume();
						}
						catch (UnsupportedOperationException e)
						{
							Logger.error("[ApkUpdateActivity]", "继续");
						}

					}
				}
			}
			break;
		// Cancel and close share one path: stop the shared download if one exists, then finish.
		case R.id.cancnelButton:
		case R.id.closeButton:
			if (UpdateService.apkDownLoad != null)
			{
				try
				{
					UpdateService.apkDownLoad.setStopState();
				}
				catch (UnsupportedOperationException e)
				{
					Logger.error("[ApkUpdateActivity]", "取消");
				}
			}
			Logger.info("[ApkUpdateActivity]", "第二次finish");
			finish();
			break;

		default:
			break;
		}
	}
}
