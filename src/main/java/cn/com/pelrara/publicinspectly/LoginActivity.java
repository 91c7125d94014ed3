/*
 * Startup activity: it binds the location service, copies the saved city choice from preferences
 * into SysConfig and sets up java.util.logging from a properties file on storage. On a first
 * launch it shows a four-page guide pager. Otherwise it shows a splash layout and checks the
 * network at once. With a connection, startBackgroundServices starts the update and basic-data
 * services and registers a receiver for their broadcasts. onResume then reads the basic-data
 * service's stage to either request city info or open HomeActivity. Static helpers such as
 * proceedAfterLoading, checkDownloadedApk and chooseCity act on the activity passed to them, using
 * shared flags like showGuide, dataLoading, networkUnavailable and retryCount.
 */
package cn.com.pelrara.publicinspectly;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.com.pelrara.publicinspectly.generalsearch.LocateService;
import cn.com.pelrara.publicinspectly.home.ChooseCityActivity;
import cn.com.pelrara.publicinspectly.home.ChooseCityActivity.CityBo;
import cn.com.pelrara.publicinspectly.home.HomeActivity;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.SendPersonDataAsyncTask;
import cn.com.pelrara.publicinspectly.multimedia.MultimediaTools;
import cn.com.pelrara.publicinspectly.update.UpdateBusiness;
import cn.com.pelrara.publicinspectly.update.UpdateService;
import cn.com.pelrara.publicinspectly.util.ConnectionDetector;
import cn.com.pelrara.publicinspectly.util.CrashExceptionHandler;
import cn.com.pelrara.publicinspectly.util.DES3;
import cn.com.pelrara.publicinspectly.util.FileUtil;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.config.ActivityHelper;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.constance.Directory;
import cn.com.pelrara.publicinspectly.util.logging.PelraraFormatter;
import cn.com.pelrara.publicinspectly.util.logging.PelraraHandler;
import cn.com.pelrara.publicinspectly.util.logging.PelraraLogger;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;
import cn.com.pelrara.publicinspectly.widget.XProgressDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.LogManager;

public class LoginActivity extends Activity{

	/**
	 * Broadcast by requestCityInfo when no city has been chosen yet, and added to the receiver
	 * filter only when SysConfig.isForOther() is false.
	 */
	public static final String GET_CITY = "cn.com.pelrara.publicinspectly.loginactivity.choosecity";
	/**
	 * Compared by isServiceRunning against the class names of running services, so it must match
	 * UpdateService's fully qualified class name exactly.
	 */
	public static final String UPDAATE_SERVICE = "cn.com.pelrara.publicinspectly.update.UpdateService";
	/**
	 * Registered in the receiver filter only when SysConfig.isForOther() is true, in place of the
	 * two city-choice actions.
	 */
	public static final String GET_NEED_CITY_INFO = "cn.com.pelrara.publicinspectly.loginactivity.getNeedCityInfo";
	/**
	 * Read by onResume for its current stage, which onResume guards with a null check, and by
	 * onDestroy and exitApp when unbinding.
	 */
	BasicDataService basicDataService;
	static UpdateService updateService;
	/**
	 * Static, so the reference outlives this instance; exitApp treats a non-null value as proof
	 * the bind succeeded before unbinding and stopping it.
	 */
	static LocateService locateService;
	BroadcastReceiver broadcastReceiver;
	XProgressDialog progressDialog;
	private ViewPager guideViewPager;
	ImageView startButton;
	ImageView cursorImage;
	/**
	 * Measured on every pre-draw pass of the cursor image and used by moveCursor as the horizontal
	 * distance between two pages.
	 */
	int cursorWidth;
	private SendPersonDataAsyncTask personDataTask;

	private ServiceConnection basicDataConnection = new LoginServiceConnection(this);

	private ServiceConnection locateConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName name, IBinder service) {
			// The binder is cast to LocateService.MyBinder, so this connection only works with a
			// service that returns that binder type.
			locateService = ((LocateService.MyBinder)service).getService();
		}
		public void onServiceDisconnected(ComponentName name) {locateService = null;}
	};

	private ServiceConnection updateConnection = new LoginServiceConnection2(this);
	
	/**
	 * One full-screen ImageView is built per id, so the pager has as many pages as this array has
	 * entries.
	 */
	int[] guideImageIds = {R.drawable.guide1, R.drawable.guide2, R.drawable.guide3, R.drawable.guide4 };
	private List<View> guideViews = new ArrayList<View>();
	
	/**
	 * moveCursor starts its animation from this page's offset.
	 */
	int currentPage = 0;
	/**
	 * Stays true only while the stored launch count is not above zero; proceedAfterLoading also
	 * uses it to choose between closing the dialog and requesting city info.
	 */
	boolean showGuide = true;
	/**
	 * Set by startBackgroundServices; exitApp unbinds the update and basic-data connections only
	 * when it is true.
	 */
	boolean dataLoading = false;
	/**
	 * onResume checks the network again only when this is true and retryCount is above zero, that
	 * is, after the user has tapped the settings button in the network dialog.
	 */
	boolean networkUnavailable = false;
	int retryCount = 0;
	
	boolean enteringHome = false;
	String ssoRequestValue; //Passport为App返回的参数
	Handler handler = new LoginHandler(this);

	static void markEnteringHome(LoginActivity activity) {
		activity.enteringHome = true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent serviceIntent = new Intent();
		serviceIntent.setClass(LoginActivity.this, LocateService.class);
		// Starting before binding keeps the location service running even after the binding is
		// released.
		startService(serviceIntent);
		bindService(serviceIntent, locateConnection, Context.BIND_AUTO_CREATE);
		
		CrashExceptionHandler.getInstance().init(getApplicationContext());
		ActivityHelper.configHelper(this);
		
		Serializable passportRequest = this.getIntent().getSerializableExtra("PassportSSORequestValue");
		
		// A missing extra stays null; an extra of any type other than String would throw
		// ClassCastException here.
		ssoRequestValue = (String) passportRequest;
		String packageVersion = UpdateBusiness.getVersionName(this);
		SysConfig.curAPKVersion = packageVersion;
		Logger.info("LoginActivity","CURAPKVERSION"+SysConfig.curAPKVersion);
		
		//读取城市的信息
		String choosedCityCode = SharedPrefTool.getValue("SP_CHOOSED_CITY", "CHOOSED_CITY_CODE",
				"");
		String choosedCityName = SharedPrefTool.getValue("SP_CHOOSED_CITY", "CHOOSED_CITY_NAME",
				"");
		// Stored in SysConfig before any layout choice, because the branch below and
		// requestCityInfo read the city code from there.
		SysConfig.setNowcitycode(choosedCityCode);
		SysConfig.setNowcityName(choosedCityName);
		String choosedLocateCityCode = SharedPrefTool.getValue("SP_CHOOSED_CITY", "CHOOSED_LOCATECITY_CODE",
				"");
		String choosedLocateCityName = SharedPrefTool.getValue("SP_CHOOSED_CITY", "CHOOSED_LOCATECITY_NAME",
				"");
		SysConfig.setNowLocateCitycode(choosedLocateCityCode);
		SysConfig.setNowLocateCityName(choosedLocateCityName);
		//初始化日志类
		try{
			//保证日志目录存在
			File logDir = new File(Directory.DIR_LOG.toString());
			// The log directory must exist before the properties file can be copied into it.
			if(!logDir.exists()||!logDir.isDirectory()){
				logDir.mkdirs();
			}
			LogManager m = LogManager.getLogManager(); 
	    	//SD卡中logging.properties是自定义的日志配置文件
	    	 File pro = new File(Directory.FILE_LOG_PROPERTY.toString());
	    	 // The bundled default is copied only when no file exists yet, so a configuration
	    	 // already on storage is kept.
	    	 if(!pro.exists()){
	    		 FileUtil.copyAssetToSDCard(getAssets(), "logging.properties", Directory.FILE_LOG_PROPERTY.toString()); 
	    	 }
	    	 try {
				
				m.readConfiguration(new FileInputStream(pro)); 
	    	 } catch (IOException e) {
				 // A failed read is only logged, and the custom logger and handler below are still
				 // attached.
				 Logger.error("LoginActivity","LogManager.readConfiguration()",e);
			 }
			 PelraraLogger logger = PelraraLogger.getInstance();
	    	 m.addLogger(logger);
	    	 PelraraHandler pelraraHandler = new PelraraHandler();
	    	 pelraraHandler.setFormatter(new PelraraFormatter());
	    	 logger.addHandler(pelraraHandler);
		}catch(Exception e){
			String message = "初始化Logger失败: " + e.getMessage();
		}
		
		Logger.info("LoginActivity","获取到的字符串为："+ssoRequestValue);
		
		// The count is stored as a string; a missing or unparsable value becomes -1. For example,
		// "-1" gives -1 and the guide is shown, while the "1" that onResume writes gives 1 and
		// skips it.
		int launchTimes = TypeConvert.parseInt(SharedPrefTool.getValue("SP_APK",
				"APK_FIRST_TIME", "-1"), -1);
		if (launchTimes > 0) {
			showGuide = false;
		}
		// Builds the guide pager only on a first launch and only when SysConfig.isForOther() is
		// false.
		if (showGuide && !SysConfig.isForOther()) {
			// 显示引导页
			setContentView(R.layout.activity_viewpager); 
			for (int i = 0; i < guideImageIds.length; i++) {
				ImageView iv = new ImageView(this);
				iv.setImageResource(guideImageIds[i]);
				LayoutParams lp=new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
				iv.setLayoutParams(lp);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);

				guideViews.add(iv);
			}
			cursorImage = (ImageView) findViewById(R.id.cursor);
			startButton = (ImageView) findViewById(R.id.startButton);
			ViewTreeObserver vto = cursorImage.getViewTreeObserver();
			// Returning true lets each draw pass go ahead; the width is recorded only after
			// layout, because before that getWidth returns 0.
			vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
				
				@Override
				public boolean onPreDraw() {
					cursorWidth = cursorImage.getWidth();
					return true;
				}
			});
			

			GuidePageAdapter pagerAdapter = new GuidePageAdapter(guideViews);
			guideViewPager = (ViewPager) findViewById(R.id.guideViewPager);
			guideViewPager.setAdapter(pagerAdapter);
			guideViewPager.setOnPageChangeListener(new LoginPageChangeListener(this));
			
			//添加点击进入APP事件
			startButton.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Offline, the settings dialog is shown and the flag is set so onResume checks
					// again. Online, services start and a progress dialog stays up until
					// proceedAfterLoading dismisses it.
					if (!ConnectionDetector.isConnectingToInternet(LoginActivity.this)) {
						networkUnavailable = true;
						setNetworkMethod(LoginActivity.this);
					} else {
						networkUnavailable = false;
						startBackgroundServices();
						progressDialog = new XProgressDialog(LoginActivity.this, R.style.dialogStyleGray);
						progressDialog.setMessage("正在获取信息，请稍后");
						progressDialog.show();
					}
				}
			});
			
		} else {					
			
			// The null check comes first; the code "188" selects the alternate login layout.
			if(SysConfig.getNowcitycode()!=null && SysConfig.getNowcitycode().equals("188")){
				setContentView(R.layout.activity_login2);
			}else{
				setContentView(R.layout.activity_login);
				if (SysConfig.isForOther() && "153".equals("163")) {
					LinearLayout llRoot = (LinearLayout)findViewById(R.id.migd_iv_startpage);
					llRoot.setBackgroundDrawable(getResources().getDrawable(R.drawable.migd_start_icon));
				}
			}
			
			// Unlike the guide path, the splash path starts loading without waiting for a tap.
			checkNetwork();
		}
		// Uses the application context, which lives as long as the process rather than this
		// activity.
		MultimediaTools.mediaContext = getApplicationContext();
	}
	
	static void checkNetwork(LoginActivity activity) {
		activity.checkNetwork();
	}

	private void checkNetwork() {
		if (!ConnectionDetector.isConnectingToInternet(LoginActivity.this)) {
			networkUnavailable = true;
			// 提示用户连接
			setNetworkMethod(LoginActivity.this);
		} else {
			networkUnavailable = false;
			// 连接可用，直接进入
			startBackgroundServices();
		}
	}

	/**
	 * Order of steps: start the update service if it is needed, remove an outdated downloaded
	 * package, register the receiver, then start BasicDataService. Registering before the service
	 * starts lets broadcasts sent right after startup reach the receiver.
	 */
	final void startBackgroundServices() {
		dataLoading = true;
		// The update service is skipped when SysConfig.isDBdata() is true or when it is already
		// running.
		if(!SysConfig.isDBdata() && !isServiceRunning(this, UPDAATE_SERVICE)){
			Intent serviceIntent = new Intent();
			serviceIntent.setClass(LoginActivity.this, UpdateService.class);
			startService(serviceIntent);
			bindService(serviceIntent, updateConnection, Context.BIND_AUTO_CREATE);
		}
		// 清理更新包的文件
		try {
			String localApkPath = Directory.getApkLocalPath();
			String packageVersion = UpdateBusiness.getVersionName(this);
			File f = new File(localApkPath);
			if (f.exists()) {
				// 如果存在
				String apkVersion = UpdateBusiness.getApkVersionName(this, localApkPath);
				Logger.debug("LoginActivity", "当前版本号为：" + packageVersion);
				Logger.debug("LoginActivity", "APK版本号为：" + apkVersion);
				// Deletes the package only when both version names are non-empty and equal
				// ignoring case. For example, installed "2.1" and package "2.1" delete it, "2.1"
				// and "2.2" keep it, and an empty name never matches.
				if (!"".equals(packageVersion) && !"".equals(apkVersion) && packageVersion.equalsIgnoreCase(apkVersion)) {
					f.delete();
					Logger.info("LoginActivity", "apk文件和当前运行的版本相同，直接删除掉");
				}
			}
		} catch (Exception e) {

		}

		IntentFilter filter = new IntentFilter();
		filter.addAction("cn.com.pelrara.publicinspectly.BasicDataService.STAGE_CHANGE");
		filter.addAction("cn.com.pelrara.publicinspectly.BasicDataService.BC_LOCATE_END");
		filter.addAction("cn.com.pelrara.mobileinspector.update.UPDATE_HAS_APKITEM");
		if (SysConfig.isForOther()) {
			filter.addAction(GET_NEED_CITY_INFO);
		} else {
			//选择城市信息
			filter.addAction(GET_CITY);
			filter.addAction("cn.com.pelrara.publicinspectly.home.ChooseCityActivity.cityend");
		}
		
		// 连接失败
		filter.addAction("cn.com.pelrara.publicinspectly.BasicDataService.BC_CONNECT_ERROR");
		filter.addAction("cn.com.pelrara.publicinspectly.BasicDataService.BC_LOGIN_ERROR");
		// 获取城市信息失败
		filter.addAction("cn.com.pelrara.publicinspectly.BasicDataService.BC_CITYINFO_ERROR");

		// onDestroy, exitApp and proceedAfterLoading unregister whichever receiver this field
		// holds.
		broadcastReceiver = new LoginReceiver(this);
		registerReceiver(broadcastReceiver, filter);

		if (!isServiceRunning(this, "cn.com.pelrara.publicinspectly.BasicDataService")) {
			Intent serviceIntent = new Intent();
			serviceIntent.setClass(LoginActivity.this, BasicDataService.class);
			bindService(serviceIntent, basicDataConnection, Context.BIND_AUTO_CREATE);
			startService(serviceIntent);
			
		}
		// The flag is cleared after the service is started.
		BasicDataService.isCheckApkInfo = false;

	}

	// 将游标从当前页移动到指定页
	static void moveCursor(LoginActivity activity, int page) {
		// The animation moves from the current page's offset to the target page's offset. With
		// cursorWidth 120, currentPage 1 and page 3, it runs from 120 to 360 pixels over 300 ms,
		// and setFillAfter keeps the cursor at 360.
		TranslateAnimation animation = new TranslateAnimation(activity.cursorWidth * activity.currentPage,
				activity.cursorWidth * page, 0.0F, 0.0F);
		animation.setDuration(300L);
		animation.setFillAfter(true);
		activity.cursorImage.startAnimation(animation);
	}
	
	 /**
	  * Copies the bundled database if it is absent, creates the config, cache and image-cache
	  * folders, then initialises SysConfig and calls MyTool.alertDB. It returns true on every
	  * path; a failed SysConfig initialisation is only logged.
	  */
	 public static boolean initAssets() {
			AssetManager am = PublicInspectApp.getInstance().getAssets();
			
			File file = null;
			/**检测database*/
			file = new File(Directory.FILE_DB.toString());
			if (!file.exists()) {
				FileUtil.copyAssetToSDCard(am,"database.db", Directory.FILE_DB.toString());
			}
			file = new File(Directory.FILE_CONFIG.toString());
			if (!file.exists()) {
				file.mkdir();
			}
			/**.nomedia文件*/
			file = new File(Directory.ROOT_PATH.toString()+".nomedia");
			if (!file.exists()) {
				file.mkdir();
			}
			
			/**创建系统缓存文件夹*/
			file = new File(Directory.CACHE_PATH.toString());
			if (!file.exists()) {
				if(!file.mkdir()){
					Logger.info("LoginActivity","创建缓存目录失败！");
				}
			}
			/**新闻缓存文件*/
			file = new File(Directory.CACHE_VIEWSIMAGE.toString());
			if (!file.exists()) {
				if(!file.mkdir()){
					Logger.info("LoginActivity","创建新闻缓存文件目录失败");
				}
			}
			/**头像缓存文件*/
			file = new File(Directory.CACHE_HEADIMAGE.toString());
			if (!file.exists()) {
				if(!file.mkdir()){
					Logger.info("LoginActivity","创建头像缓存目录失败！");
				}
			}
			
			boolean initSysCfg = SysConfig.initinalize();
			if (!initSysCfg) {
				Logger.error("LoginActivity","系统配置初始化失败，退出程序");
			}
			
			MyTool.alertDB();
			return true;
		}
	
	@Override
	protected void onDestroy() {
		// Dismissing first keeps the dialog window from outliving its activity.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		try {
			if(isServiceRunning(this, "cn.com.pelrara.publicinspectly.BasicDataService"))
			{
				// BasicDataService is stopped only below stage 2; at stage 2 or higher it is only
				// unbound and keeps running after this activity is gone.
				if (basicDataService.getCurrentStage() < 2) {
					Intent serviceIntent =new Intent();
					serviceIntent.setClass(LoginActivity.this, BasicDataService.class);
					stopService(serviceIntent);
				}
				unbindService(basicDataConnection);
			}
			
			if (isServiceRunning(this, UPDAATE_SERVICE)) {
				unbindService(updateConnection);
			}
		} catch (Exception e) {
			String message = "unbind:" + e.getMessage();
		}
		
		try {
			if(isServiceRunning(this, "cn.com.pelrara.publicinspectly.generalsearch.LocateService"))
			{
				unbindService(locateConnection);
			}
        } catch (Exception e) {
           String message = "unbind:" + e.getMessage();
        }
		// exitApp nulls this field after unregistering, so reaching here after exitApp does not
		// unregister twice.
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
		}
		
		super.onDestroy();
	}

	/**
	 * Unlike onDestroy, stops the location, update and basic-data services whatever stage has been
	 * reached, then finishes the activity. Any exception is logged so that finish still runs.
	 */
	final void exitApp() {
		try {
			if (locateService != null) {
				unbindService(locateConnection);
				Intent stopIntent = new Intent();
				stopIntent.setClass(LoginActivity.this, LocateService.class);
				stopService(stopIntent);
			}
			if (dataLoading) {
				if (updateService != null) {
					unbindService(updateConnection);
				}
				if (basicDataService != null) {
					unbindService(basicDataConnection);
				}
			}
			if (isServiceRunning(this, UPDAATE_SERVICE)) {
				Intent stopIntent = new Intent();
				stopIntent.setClass(LoginActivity.this, UpdateService.class);
				stopService(stopIntent);
			}
			if (isServiceRunning(this, "cn.com.pelrara.publicinspectly.BasicDataService")) {
				Intent stopIntent = new Intent();
				stopIntent.setClass(LoginActivity.this, BasicDataService.class);
				stopService(stopIntent);
			}
			if (broadcastReceiver != null) {
				this.unregisterReceiver(broadcastReceiver);
				broadcastReceiver = null;
			}
		} catch (Exception ex) {
			Logger.error("LoginActivity","exit注销服务出错:", ex);
		}

		finish();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Back always runs exitApp and consumes the event; all other keys go to the default
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitApp();
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	/**
	 * With a launch count above zero and a non-empty city code, it asks the bound service for city
	 * info and does nothing if the service is not bound yet. Otherwise it broadcasts GET_CITY with
	 * IS_FIRST_TIME set to true and closes this activity.
	 */
	public void requestCityInfo(){
		int launchTimes = TypeConvert.parseInt(SharedPrefTool.getValue("SP_APK",
				"APK_FIRST_TIME", "-1"), -1);
		if (launchTimes > 0 && SysConfig.getNowcitycode() != null && !SysConfig.getNowcitycode().equals("")) {
			if (basicDataService != null) {
				basicDataService.getCityInfo();
			}
		} else {
			// 没有选择过城市,先进入选市界面
			Intent intent = new Intent(GET_CITY);
			intent.putExtra(ChooseCityActivity.IS_FIRST_TIME, true);
			sendBroadcast(intent);
			finish();
		}
	}

	// 下载的安装包与当前版本相同则删除，否则提示安装
	static void checkDownloadedApk(LoginActivity activity, String packageVersion, String apkPath, File apkFile) {
		String apkVersion = UpdateBusiness.getApkVersionName(activity, apkPath);
		Logger.debug("LoginActivity", "当前版本号为：" + packageVersion);
		Logger.debug("LoginActivity", "APK版本号为：" + apkVersion);
		if (!"".equals(packageVersion) && !"".equals(apkVersion) && packageVersion.equalsIgnoreCase(apkVersion)) {
			apkFile.delete();
			activity.requestCityInfo();
			Logger.info("LoginActivity", "apk文件和当前运行的版本相同，直接删除掉");
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle("");
			builder.setMessage("您已下载新版本软件，是否安装?");
			builder.setPositiveButton("安装", new ApkInstallClickListener(activity, apkFile));
			builder.setNegativeButton("退出", new ApkExitClickListener(activity));
			builder.setCancelable(false);
			builder.create().show();
		}
	}

	@Override
	protected void onResume() {
			// After returning from the settings screen, it checks the network again. Otherwise,
			// once the service is bound, it acts on the service's stage.
			if (networkUnavailable && retryCount > 0) {
				checkNetwork();
			} else if (basicDataService != null) {
				// Stores "1" as the launch count, so later launches skip the guide and
				// requestCityInfo goes straight to the service.
				SharedPrefTool.setValue("SP_APK", "APK_FIRST_TIME", "1");
				// Stage 1 requests city info and stage 2 or higher opens HomeActivity; stage 0 or
				// below does nothing, so the activity keeps waiting.
				if (basicDataService.getCurrentStage() > 0 && basicDataService.getCurrentStage() < 2) {
					requestCityInfo();
				} else if (basicDataService.getCurrentStage() >= 2) {
					if (progressDialog != null) {
						progressDialog.dismiss();
					}
					
					Intent intent = new Intent(LoginActivity.this, HomeActivity.class);
					// REORDER_TO_FRONT brings an existing HomeActivity forward instead of stacking
					// a second one.
					intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
					
					enteringHome = true;
					startActivity(intent);
					Logger.info("LoginActivity","finish LoginActivity");
					finish();
				}
		}
		super.onResume();
	}

	/**
	 * Compares the given name with the class name of each running service the system reports, with
	 * no count limit. The name must be fully qualified, or the method returns false.
	 */
	public static boolean isServiceRunning(Context ctx, String servicename) {
		boolean isRunning = false;
		ActivityManager activityManager = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> srvInfo = activityManager.getRunningServices(Integer.MAX_VALUE);
		if (srvInfo.size() > 0) {
			for (int i = 0; i < srvInfo.size(); i++) {
				if (srvInfo.get(i).service.getClassName().equals(servicename)) {
					isRunning = true;
					break;
				}
			}
		}
		return isRunning;
	}

	// 引导页时只关闭进度框并注销广播，否则继续请求城市信息
	static void proceedAfterLoading(LoginActivity activity) {
		// On the guide path the user tapped start, so loading only closes the dialog and stops
		// listening. Otherwise loading continues straight into the city request.
		if (activity.showGuide) {
			if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
				activity.progressDialog.dismiss();
			}
			if (activity.broadcastReceiver != null) {
				activity.unregisterReceiver(activity.broadcastReceiver);
				activity.broadcastReceiver = null;
			}
		} else {
			activity.requestCityInfo();
		}
	}
	
	public void setNetworkMethod(Context context) {
		// 弹出对话框提示用户是后跳转到设置页面
		new AlertDialog.Builder(context).setTitle("网络设置提示").setMessage("您的网络连接不可用,无法使用" + SysConfig.getTitle() + "。是否进行设置?")
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						Intent intent = null;
						// 判断手机系统的版本 即API大于10 就是3.0或以上版本
						if (android.os.Build.VERSION.SDK_INT > 10) {
							intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
						} else {
							intent = new Intent();
							ComponentName component = new ComponentName("com.android.settings",
									"com.android.settings.WirelessSettings");
							intent.setComponent(component);
							intent.setAction("android.intent.action.VIEW");
						}
						((Activity) context).startActivityForResult(intent, 0);
						retryCount++;
					}
				}).setNegativeButton("退出", new LoginDialogClickListener(this)).show();
	}

	// 校验所选城市是否受支持，支持则获取该城市的配置信息
	static void chooseCity(LoginActivity activity, CityBo city) {
		// The flag is set before any checks, so it stays set even when the city is rejected or the
		// supported list is empty.
		SysConfig.isPelraraData = true;
		if (SysConfig.supportedCityList != null && SysConfig.supportedCityList.size() > 0 && city != null) {
			Logger.info("LoginActivity", "获取到支持的城市信息列表");
			// Membership is decided by CityBo's equals.
			if (!SysConfig.supportedCityList.contains(city)) {
				Toast.makeText(activity, "对不起，你选择的城市暂时不支持", Toast.LENGTH_SHORT).show();
			} else {
				MainFunctionDAO.GetCityConfigAsyTask task = new MainFunctionDAO.GetCityConfigAsyTask();
				task.setCaller(new CityConfigCaller(activity, city));
				task.execute(new String[] { city.getCityCode() });
				// A progress dialog that is already showing is reused instead of opening a second
				// one.
				if (activity.progressDialog == null || !activity.progressDialog.isShowing()) {
					activity.progressDialog = new XProgressDialog(activity, R.style.dialogStyleGray);
					activity.progressDialog.setMessage("正在获取城市配置信息，请稍候...");
					activity.progressDialog.show();
				}
			}
		} else {
			Logger.info("LoginActivity", "未获取到支持的城市信息列表");
		}
	}

	/**
	 * 解析passport传入参数
	 * 
	 * */
	public void initPersonInfo(String keyLoad) {
		// The payload is DES3-decoded and the first decoded string is split on '&'. Exactly four
		// fields are required, otherwise nothing is saved. Each value is the text after the
		// field's first '='. For example, "a=1&b=x&c=555&d=y" yields 555 from the third field. A
		// field without '=' gives indexOf -1, so the whole field is taken.
		if (keyLoad!=null && !keyLoad.equals("")) {
			
			try {
				String[] datas = DES3.decode(keyLoad);//解析
				String data = null;
				if (datas != null && datas.length != 0)
					data = datas[0];
				else {
					Logger.info("LoginActivity","未获取到解析的用户信息");
					return;
				}
				Logger.info("LoginActivity","解析后获取的串为："+data);
				String[] userData = data.split("&");
				Logger.info("LoginActivity","解析后获取的串为："+userData.length);
				if (userData != null && userData.length == 4){
					int nameIndex = userData[0].indexOf("=");
					String userId = userData[0].substring(nameIndex + 1);

					int userAlias = userData[1].indexOf("=");
					String userName = userData[1].substring(userAlias + 1);

					int userPhone = userData[2].indexOf("=");
					String phoneNo = userData[2].substring(userPhone + 1);

					//保存用户信息
					InfoPersonalBO personData = new InfoPersonalBO();  
					Logger.info("LoginActivity","获取的电话号码为："+phoneNo);
					// Both the name and the phone of the saved record come from the third field.
					personData.setName(phoneNo);
					personData.setTelPhone(phoneNo);
					personDataTask = new SendPersonDataAsyncTask(LoginActivity.this, personData);
					personDataTask.setShowToast(false);
					personDataTask.execute();
				}
			} catch (Exception e) {
				Logger.error("LoginActivity","解析传入参数时发生异常，"+e.getMessage(), e);
			}
		}
	}
}
