/*
 * Reacts to broadcasts sent during login: basic-data stage changes, first-login city choice, the
 * supported-city list, an available APK update, and connection, login or city-info errors. It
 * reads and changes state on the LoginActivity it was built with, such as its progress dialog,
 * basic-data service and enteringHome flag. It also calls that activity's static helpers for city
 * choice, APK checks and network checks. Once the data stage reaches 2, it opens the home screen
 * and finishes the login activity.
 */
package cn.com.pelrara.publicinspectly;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.generalsearch.MySearchListener.GetSearchPoinImpl;
import cn.com.pelrara.publicinspectly.home.ChooseCityActivity;
import cn.com.pelrara.publicinspectly.home.ChooseCityActivity.CityBo;
import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.update.UpdateBusiness;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.constance.Directory;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import java.io.File;

/**
 * 接受消息广播
 */
final class LoginReceiver extends BroadcastReceiver {

	final LoginActivity activity;

	LoginReceiver(LoginActivity activity) {
		this.activity = activity;
	}

	/**
	 * Each branch matches its action by exact string, so an unknown action does nothing.
	 */
	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if ("cn.com.pelrara.publicinspectly.BasicDataService.STAGE_CHANGE".equals(action)) {
			// A null service or a stage below 2 leaves the login screen as it is until a later
			// stage change.
			if (activity.basicDataService == null
					|| activity.basicDataService.getCurrentStage() < 2) {
				// 基础数据阶段未完成时不处理
				return;
			}
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}

			// 当前定位城市与已保存的定位城市不一致时，在该城市内检索市政府位置
			if (!SysConfig.getNowLocateCitycode().equals(
					SharedPrefTool.getValue("SP_LOCATE_CITY",
							"LOCATE_CITY_CODE", ""))) {

				// The caller is set before the search starts, so the search result goes to
				// GetSearchPoinImpl.
				LoginActivity.locateService.getSearchListener()
						.setGetSearchPointCaller(new GetSearchPoinImpl());
				LoginActivity.locateService.getmMKSearch().poiSearchInCity(
						SysConfig.getNowLocateCityName(), "市政府");
			}

			// Person info is loaded only when SysConfig.isForOther() is true and a non-empty
			// ssoRequestValue is present.
			if (SysConfig.isForOther()
					&& activity.ssoRequestValue != null
					&& !"".equals(activity.ssoRequestValue)) {
				activity.initPersonInfo(activity.ssoRequestValue);
			}

			// The check stops HomeActivity from being started a second time; markEnteringHome is
			// called right after the start.
			if (!activity.enteringHome) {
				activity.startActivity(new Intent(activity, HomeActivity.class));

				LoginActivity.markEnteringHome(activity);
			}

			Logger.info("LoginActivity", "finish LoginActivity");
			// The login activity finishes on every stage change that gets this far, including when
			// home was already entered.
			activity.finish();

		} else if ("cn.com.pelrara.publicinspectly.loginactivity.choosecity".equals(action)) {
			Logger.info("LoginActivity", "首次登录");
			// The first-time extra is set to true, and the login activity finishes after starting
			// the city chooser.
			Intent intent_city = new Intent(activity, ChooseCityActivity.class);
			intent_city.putExtra(ChooseCityActivity.IS_FIRST_TIME, true);
			activity.startActivity(intent_city);
			activity.finish();
		} else if ("cn.com.pelrara.publicinspectly.loginactivity.getNeedCityInfo".equals(action)) {
			// With a null or empty list nothing is chosen, and only a log line is written.
			if (SysConfig.supportedCityList != null
					&& SysConfig.supportedCityList.size() > 0) {
				Logger.info("LoginActivity", "获取到城市支持列表");
				// 查找城市编码为153的城市，未找到时取列表最后一项
				CityBo item = null;
				// When no code equals "153", the loop leaves item at the last entry, so
				// chooseCity gets the last city.
				for (int i = 0; i < SysConfig.supportedCityList.size(); ++i) {
					item = SysConfig.supportedCityList.get(i);
					if (item.getCityCode().equals("153"))
						break;
				}

				// The list is non-empty here, so item is never null when it is passed to
				// chooseCity.
				LoginActivity.chooseCity(activity, item);
			} else {
				Logger.info("LoginActivity", "未获取到城市支持列表");
			}
		} else if ("cn.com.pelrara.mobileinspector.update.UPDATE_HAS_APKITEM".equals(intent.getAction())) {
			// The file at this path is either reused for installation or deleted before the
			// download prompt.
			String apkNet = Directory.getApkLocalPath();
			String apkCurrent = UpdateBusiness.getVersionName(activity);
			String apkVersion = intent.getStringExtra("apkVersion");
			File fileApk = new File(apkNet);

			boolean isDownApkFileExist = false;
			// The file on disk is reused only when it exists and its version name equals the
			// advertised apkVersion, ignoring case. A null apkVersion never matches.
			if (fileApk.exists()
					&& (apkVersion != null && apkVersion
							.equalsIgnoreCase(UpdateBusiness.getApkVersionName(activity,
									apkNet)))) {
				isDownApkFileExist = true;
			}

			if (isDownApkFileExist) {
				LoginActivity.checkDownloadedApk(activity, apkCurrent, apkNet, fileApk);
			} else {
				// A file that exists but does not match the advertised version is deleted, so a
				// later download starts fresh.
				if (fileApk.exists()) {
					fileApk.delete();
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle("");
				builder.setPositiveButton("下载",
						new ApkUpdateClickListener(this, intent, context));

				boolean isNeedForceUpdate = false;

				// Only the presence of forceUpdate is checked here, and its value is read below.
				// Without the key, the dialog gets only a cancel button handled by
				// UpdateCancelClickListener, and no message.
				if (intent.getExtras().containsKey("forceUpdate")) {
					isNeedForceUpdate = true;
				}

				if (isNeedForceUpdate) {
					// A value of 0 makes the update optional, with cancel going to
					// CityInfoRequestClickListener. Any other value makes it required, with an
					// exit button handled by UpdateStopClickListener.
					if (intent.getExtras().getInt("forceUpdate") == 0) {
						builder.setMessage("检测到客户端有更新，是否下载?");
						builder.setNegativeButton("取消",
								new CityInfoRequestClickListener(this));
					} else {
						builder.setMessage("您的客户端需升级才能继续使用，是否下载?");
						builder.setNegativeButton("退出",
								new UpdateStopClickListener(this));
					}
				} else {
					builder.setNegativeButton("取消",
							new UpdateCancelClickListener(this));
				}
				// The dialog is not cancelable, so it can only be left through one of its two
				// buttons.
				builder.setCancelable(false);
				builder.create().show();
			}
		} else if ("cn.com.pelrara.publicinspectly.BasicDataService.BC_CONNECT_ERROR".equals(action)) {
			// The connection-error and login-error branches both show a long toast through the
			// application instance and then run the activity's network check.
			Toast.makeText(PublicInspectApp.getInstance(),
					"连接服务器失败，请检查您的网络是否开启！", Toast.LENGTH_LONG).show();
			LoginActivity.checkNetwork(activity);
		} else if ("cn.com.pelrara.publicinspectly.BasicDataService.BC_LOGIN_ERROR".equals(action)) {
			Toast.makeText(PublicInspectApp.getInstance(), "登录失败，请稍候重试！",
					Toast.LENGTH_LONG).show();
			LoginActivity.checkNetwork(activity);
		} else if ("cn.com.pelrara.publicinspectly.BasicDataService.BC_CITYINFO_ERROR".equals(action)) {
			// Unlike the stage-change branch, this branch dismisses the progress dialog only while
			// it is showing and does not finish the activity.
			if (activity.progressDialog != null
					&& activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}

			Toast.makeText(PublicInspectApp.getInstance(),
					"获取城市配置信息失败，使用默认配置", Toast.LENGTH_SHORT).show();
		}
	}
}
