/*
 * Shows the app's current version and lets the user check for, download and install APK and law
 * updates for the current city. onCreate reads cached update records from shared preferences into
 * apkInfo and lawInfo, fills the views, and registers an update receiver that onDestroy
 * unregisters. Tapping the check row first reveals panels from cached data. It then runs
 * VersionCheckActivity$GetUpdateItemsAsyTask, which fetches what is still hidden, writes those
 * arrays and posts to the handler. The buttons either install the downloaded APK or start
 * ApkUpdateActivity or UpdateActivity with the cached item's details.
 */
package cn.com.pelrara.publicinspectly.util.config;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.pelrara.publicinspectly.BaseActivity;
import cn.com.pelrara.publicinspectly.R;
import cn.com.pelrara.publicinspectly.VersionUpdateReceiver;
import cn.com.pelrara.publicinspectly.law.LawActivity;
import cn.com.pelrara.publicinspectly.law.LawActivity.LawUpdateState;
import cn.com.pelrara.publicinspectly.update.ApkUpdateActivity;
import cn.com.pelrara.publicinspectly.update.UpdateActivity;
import cn.com.pelrara.publicinspectly.update.UpdateBusiness;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.constance.Directory;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import java.io.File;

public class VersionCheckActivity extends BaseActivity {
	private TextView versionText;
	private RelativeLayout checkUpdateLayout;
	private LinearLayout apkUpdateLayout;
    /**
     * Package-visible so the update task's onPostExecute can set these texts directly.
     */
    TextView apkVersionText;
    TextView apkDetailText;
	TextView apkSizeText;
	private Button apkInstallButton;

	private LinearLayout lawUpdateLayout;
	private Button lawUpdateButton;
	private TextView lawSizeText;
    private TextView lawDetailText;

	/**
	 * Set in onCreate from whether the local APK file exists, and cleared by the task through
	 * setApkDownloaded; the install button reads it at click time to choose between installing and
	 * downloading.
	 */
	boolean apkDownloaded = false;
 
	private BroadcastReceiver updateReceiver;
	private TextView checkHintText;
	/**
	 * The update task posts its runnables here.
	 */
	Handler handler;
	/**
	 * Slot order shared by apkInfo and lawInfo: version, name, size, remark, URL. The task writes
	 * both cached records in this same order.
	 */
	String[] versionKeys = { "APK_VERSION_ID",
			"APK_VERSION_NAME", "APK_VERSION_SIZE",
			"APK_VERSION_REMARK", "APK_VERSION_URL" };
	/**
	 * These initial arrays are replaced in onCreate by the arrays read from preferences.
	 */
	String[] apkInfo = new String[5];
	String[] lawInfo = new String[5];

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.setup_version);
		setTitleBackgroundColor();
		TextView textTitle = (TextView) findViewById(R.id.textTitle);
 		StringBuilder sb = new StringBuilder();
		sb.append("关于");
		sb.append(SysConfig.getTitle());
		textTitle.setText(sb.toString());

		Button returnButton = (Button) findViewById(R.id.returnButton);
		// Created here on the UI thread, before the check click that starts the task can happen.
		handler = new Handler();
		returnButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		apkInfo = SharedPrefTool.getValueArray("SP_APK",
				versionKeys);
		// Checked once here; the task may later set the flag back to false.
		apkDownloaded = new File(Directory.getApkLocalPath()).exists();

		// 获取新法规版本信息
		lawInfo = SharedPrefTool.getValueArray("SP_NEW_RULE" + SysConfig.getNowcitycode(),
				versionKeys);

		try {
			// 版本版本状态
			versionText = (TextView) findViewById(R.id.versionText);
			versionText.setText(SysConfig.curAPKVersion);

			checkHintText = (TextView) findViewById(R.id.checkHintText);
			checkHintText.setText(new StringBuilder("检查")
					.append(SysConfig.getTitle()).append("是否有版本更新")
					.toString());

			checkUpdateLayout = (RelativeLayout) findViewById(R.id.checkVersionLayout);
			checkUpdateLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reveals the APK panel straight from cached data, without a network call,
					// when the cached version differs from the running one and is not blank.
					if (!apkInfo[0].equals(SysConfig.curAPKVersion)) {
						if (!"".equals(apkInfo[0].trim())) {
							getApkUpdateLayout(VersionCheckActivity.this).setVisibility(View.VISIBLE);
						}
					}

					// 如果法规版本有更新,则刷新版本状态.
					lawInfo = SharedPrefTool.getValueArray(
							"SP_NEW_RULE" + SysConfig.getNowcitycode(),
							versionKeys);
					// The installed law version sits under SP_CUR_RULE for the city, with "" when
					// absent; any difference from the cached new version reveals the law panel.
					String lawVersionId = SharedPrefTool.getValue(
							"SP_CUR_RULE" + SysConfig.getNowcitycode(),
							"APK_VERSION_ID", "");
					if (!lawVersionId.equals(lawInfo[0])) {
						getLawUpdateLayout(VersionCheckActivity.this).setVisibility(View.VISIBLE);
					}

					// The task starts when at least one panel is still hidden, and inside it only
					// the hidden parts are queried.
					if (getApkUpdateLayout(VersionCheckActivity.this).getVisibility() == View.GONE
							|| getLawUpdateLayout(VersionCheckActivity.this).getVisibility() == View.GONE)
						new VersionCheckActivity$GetUpdateItemsAsyTask(VersionCheckActivity.this).execute();
				}
			});

			apkUpdateLayout = (LinearLayout) findViewById(R.id.apkUpdateLayout);
			apkDetailText = (TextView) findViewById(R.id.apkUpdateDetailText);
			apkVersionText = (TextView) findViewById(R.id.apkVersionText);
			apkSizeText = (TextView) findViewById(R.id.apkSizeText);
			apkInstallButton = (Button) findViewById(R.id.apkInstallButton);
			apkVersionText.setText(new StringBuilder("更新版本:")
					.append(apkInfo[0]).toString());
			// Same rule as in the task: the stored size divided by 1024 and shown in megabytes.
			apkSizeText.setText(String.format("更新大小: %.2fM",
					TypeConvert.parseDouble(apkInfo[2], 0) / 1024));
			apkDetailText.setText(new StringBuilder("更新详情:").append(
					"".equals(apkInfo[3]) ? "无" : apkInfo[3]).toString());
			if (apkDownloaded)
				apkInstallButton.setText("已下载,点击安装");
			apkInstallButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Read at click time, so a later reset by the task makes the button download
					// instead of install.
					if (apkDownloaded) {
						Logger.info("[VertionCheckActivity]", "安装apk.");
						String path = new StringBuilder(
								Directory.DIR_UPDATE.toString()).append(
								UpdateBusiness.NAME_APK).toString();
						File file = new File(path);
						UpdateBusiness.installApk(VersionCheckActivity.this,
								file);
					} else {
						Logger.info("[VertionCheckActivity]", "下载apk.");
						// The download broadcast goes out first; then name and size come from
						// SP_APK, and the size is multiplied by 1024 before being passed on, so
						// "2048" becomes 2097152.
						Intent intent = new Intent(
								"cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM");
						sendBroadcast(intent);

						String[] apk = SharedPrefTool.getValueArray("SP_APK",
								new String[] { "APK_VERSION_NAME",
										"APK_VERSION_SIZE" });

						Intent i = new Intent(VersionCheckActivity.this,
								ApkUpdateActivity.class);
						i.putExtra("apkName", apk[0]);
						i.putExtra("IntentUpdateSize",
								TypeConvert.parseInt(apk[1], 0) * 1024);
						startActivity(i);
					}
				}
			});

			lawUpdateLayout = (LinearLayout) findViewById(R.id.lawUpdateLayout);
			lawUpdateButton = (Button) findViewById(R.id.lawUpdateButton);
			lawSizeText = (TextView) findViewById(R.id.lawSizeText);
            lawDetailText = (TextView) findViewById(R.id.lawUpdateDetailText);


            // Law size is shown as stored, labelled KB, without the division the APK size gets.
            lawSizeText.setText(String.format("更新大小: %.2fKB",
					TypeConvert.parseDouble(lawInfo[2], 0)));

            lawDetailText.setText(new StringBuilder("更新详情:").append(
                    "".equals(lawInfo[3]) ? "无" : lawInfo[3]).toString());

            // True means no law file exists for the cached URL and version; it stays true when
            // lawInfo is null or has fewer than five entries.
            boolean fileExit = true;
			if (lawInfo != null && lawInfo.length >= 5) {
				fileExit = !UpdateBusiness.isLawUpdateFileExist(lawInfo[4],
						lawInfo[0]);
			}

			// 如果法规文件不存在
			if (fileExit
					&& LawUpdateState.STATE_NORMAL == LawActivity
							.getLawUpdateState()) {
				lawUpdateButton.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// The state is set to downloading before UpdateActivity starts, so
						// reopening this screen in the meantime takes the else branch below.
						LawActivity.setLawUpdateState(LawUpdateState.STATE_DOWNING);

						Intent intent = new Intent(
								"cn.com.pelrara.mobileinspector.update.UPDATE_UPDATE_LISTITEMS_OK");
						sendBroadcast(intent);
						Intent i = new Intent(VersionCheckActivity.this,
								UpdateActivity.class);
						i.putExtra("IntentUpdateVersion", lawInfo[0]);
						i.putExtra("IntentUpdateName", lawInfo[1]);
						i.putExtra("IntentUpdateSize",
								TypeConvert.parseInt(lawInfo[2], 0) * 1024);
						i.putExtra("IntentUpdateRemark", lawInfo[3]);
						i.putExtra("IntentUpdateUrl", lawInfo[4]);
						startActivity(i);
					}
				});
			} else {
				lawUpdateButton.setText("正在更新中...");
			}
		} catch (Exception e) {
			Logger.error("[VertionCheckActivity]", "[init_Views]失败："
					+ e.getMessage(), e);
		}

		// The six APK and law update outcome actions are routed to a VersionUpdateReceiver bound
		// to this activity.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_DONE");
		intentFilter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_APKITEM_UNDONE");
		intentFilter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_RULEITEM_DONE");
		intentFilter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_RULEITEM_UNDONE");
		intentFilter.addAction("cn.com.pelrara.publicinspectly.law.UPDATE_RUlE_SUCCEED");
		intentFilter.addAction("cn.com.pelrara.publicinspectly.law.UPDATE_RUlE_FAILED");
		updateReceiver = new VersionUpdateReceiver(VersionCheckActivity.this);
		registerReceiver(updateReceiver, intentFilter);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registerReceiver call at the end of onCreate.
		unregisterReceiver(updateReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Every resume marks APK_FIRST_TIME as "1" in SP_APK.
		SharedPrefTool.setValue("SP_APK", "APK_FIRST_TIME",
				"1");
		super.onResume();
	}

	@Override
	public void setTitleBackgroundColor() {
		// The theme index picks an int array whose first entry is used as a color resource id; the
		// title bar is colored only if the layout has a view with id top.
		int[] color = (int[]) ThemeUtils.themeColorArr[AppSetting
				.getThemeColor()];
		View titleLayout = findViewById(R.id.top);
		if (titleLayout != null)
			titleLayout.setBackgroundColor(getResources().getColor(color[0]));
	}

	/**
	 * These static accessors let the update task read panel visibility and clear apkDownloaded,
	 * since these fields are private.
	 */
	public static LinearLayout getApkUpdateLayout(VersionCheckActivity activity) {
		return activity.apkUpdateLayout;
	}

	public static Button getApkInstallButton(VersionCheckActivity activity) {
		return activity.apkInstallButton;
	}

	public static void setApkDownloaded(VersionCheckActivity activity, boolean downloaded) {
		activity.apkDownloaded = downloaded;
	}

	public static LinearLayout getLawUpdateLayout(VersionCheckActivity activity) {
		return activity.lawUpdateLayout;
	}

	public static Button getLawUpdateButton(VersionCheckActivity activity) {
		return activity.lawUpdateButton;
	}
}
