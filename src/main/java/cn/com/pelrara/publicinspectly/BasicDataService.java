/*
 * Background service that drives startup loading through ordered stages (1 initial, 2 APK info, 3
 * basic data), broadcasting each advance. onCreate sets the target to stage 1 and starts a
 * BasicDataLoadThread, and requestStage raises the target and starts another thread. checkAPKInfo
 * makes the server login/update request: it caches the city list and system config with their
 * versions, stores APK update details, and broadcasts the outcome. Static flags and apkBO are
 * shared with other classes. onDestroy ends the whole process.
 */
package cn.com.pelrara.publicinspectly;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import cn.com.pelrara.publicinspectly.data.PublicReportBO;
import cn.com.pelrara.publicinspectly.home.HomeFragment;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.mycase.CaseDAO;
import cn.com.pelrara.publicinspectly.update.UpdateItemBO;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.cache.ImageLoader;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.sharedpref.SPKeys;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BasicDataService extends Service {
	public static final String SERVICE_STAGE = "ServiceStage";
	public static final int STAGE_INITIAL = 1; // 初始数据
	public static final int STAGE_APKINFO = 2; // APK信息信息
	public static final int STAGE_BASICDATA = 3; // 基础信息数据
	public static final String BC_STAGE_CHANGE = "cn.com.pelrara.publicinspectly.BasicDataService.STAGE_CHANGE";
	public static final String BC_UPDATE_IMG = "cn.com.pelrara.publicinspectly.BasicDataService.UPDATE_IMG";
	public static final String BC_INITIAL_END = "cn.com.pelrara.publicinspectly.BasicDataService.INITIAL_END";
	public static final String BC_LOGIN_END = "cn.com.pelrara.publicinspectly.BasicDataService.LOGIN_END";
	public static final String BC_LOGIN_ERROR = "cn.com.pelrara.publicinspectly.BasicDataService.BC_LOGIN_ERROR";
	public static final String BC_CITYINFO_ERROR = "cn.com.pelrara.publicinspectly.BasicDataService.BC_CITYINFO_ERROR";
	public static final String BC_CONNECT_ERROR = "cn.com.pelrara.publicinspectly.BasicDataService.BC_CONNECT_ERROR";
	public static final String BC_LOCATE_END = "cn.com.pelrara.publicinspectly.BasicDataService.BC_LOCATE_END";
	
	/**
	 * Static result of the last initRes call, readable from other classes.
	 */
	public static boolean initialSysResult = false;
	public static boolean loginResult = false;
	public static boolean isForceLogin = false;
	public static boolean isCheckApkInfo = false;
	private IBinder binder;
	private int currentStage = 0;
	int requestedStage ;
	public Object lock = new Object();
	/**
	 * Read by requestStage to decide whether a lagging stage needs a new load thread.
	 */
	public boolean isRunning = false;
	/**
	 * Static, so it outlives this call; checkAPKInfo clears it only when the server sends an empty
	 * update list.
	 */
	public static UpdateItemBO apkBO = null;					//apk 更新包

	public BasicDataService() {
		// A single binder is made per service, and onBind hands this same instance to every
		// client.
		binder = new BasicDataService.ServiceBinder(this);
	}

	@Override
	public void onCreate() {
		// The target starts at STAGE_INITIAL, and the first load thread starts right here rather
		// than on onStart.
		requestedStage = STAGE_INITIAL;
		super.onCreate();
		proccess();
	}
	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}
	public synchronized int getCurrentStage() {
		return currentStage;
	}
	public void setCurrentStage(int stage) {
		setCurrentStage(stage,false);
	}
	public synchronized void setCurrentStage(int stage,boolean force) {
		// Stages only move forward unless forced. For example, with currentStage 2,
		// setCurrentStage(1) does nothing and sends no broadcast, while setCurrentStage(1, true)
		// moves back to 1 and broadcasts.
		if (force || stage > currentStage) {
			currentStage = stage;
			Intent intent = new Intent(BC_STAGE_CHANGE);
			intent.putExtra("result", stage);
			sendBroadcast(intent);
		}
		String stageMessage = "currentStage:"+currentStage;
	}

	public synchronized void requestStage(int stage) {

		// Example: requestedStage 1 and requestStage(3) gives target 3 and a new thread. Calling
		// requestStage(3) again while currentStage is 2 starts another thread only if isRunning is
		// false.
		if (requestedStage < stage || (currentStage < stage && !isRunning)) {
			requestedStage = Math.max(requestedStage, stage);
			proccess();
		}
	}
	public void proccess() {
		// Every call creates and starts a new thread; nothing here checks for one already running.
		BasicDataLoadThread proccessThread = new BasicDataLoadThread(this);
		proccessThread.start();
	}
	protected boolean startRequestBasicData() {
		stopRequestBasicData();
		setCurrentStage(STAGE_BASICDATA);
		updateHomeReportNum();
		//查询上报失败件
		InfoPersonalBO personalBO = new InfoPersonalBO();
		InfoPersonalDAO personalDAO =new InfoPersonalDAO();
		personalBO = personalDAO.queryCurinfoPersonal();
		// Failed reports are looked up only when a personal record with a name and phone number
		// exists.
		if (personalBO != null && personalBO.getName() != null 
				&& !"".equalsIgnoreCase(personalBO.getTelPhone()) ) {
			CaseDAO caseDAO = new CaseDAO();
			// Gets failed reports for this phone with argument 1. The deletion thread starts only
			// when at least one is found.
			List<PublicReportBO> failedReports = caseDAO.getFailedListFromDB(personalBO.getTelPhone(),1);
			if (failedReports != null && failedReports.size() >0 )
			new ReportDeleteThread(this,failedReports).start();
		}
		return true;
	}
	protected void stopRequestBasicData() {
		ImageLoader.release();
	}
	protected boolean startRequestPersonalData() {
		stopRequestPersonalData();
		return true;
	}
	protected void stopRequestPersonalData() {
	}
	public IBinder onBind(Intent intent) {
		return binder;
	}
	public void onDestroy() {
		stopRequestBasicData();
		stopRequestPersonalData();
		// killProcess ends the app's process after PublicInspectApp's terminate step, so later
		// code in this method cannot be relied on.
		PublicInspectApp.getInstance().doTerminate();
		android.os.Process.killProcess(android.os.Process.myPid());
		super.onDestroy();
	}

	public void updateHomeReportNum() {
		PublicReportBO reportBO = new PublicReportBO();
		// Home counts come from the local database when SysConfig says so, otherwise from the
		// server.
		if (SysConfig.isDBdata())
		{
			HomeFragment.totalNum = CaseDAO.getReportCount();
			HomeFragment.totalBackNum = CaseDAO.getReplyCount();
		}else{
			reportBO = CaseDAO.getReportNumData("");
			if (reportBO != null)
			{
				HomeFragment.totalNum = reportBO.getTotalNum();
				HomeFragment.totalBackNum = reportBO.getTotalBackNum();
			}
			// Sends the stored official-data version so the server can answer with newer data. An
			// nCode of 0 is treated as success.
			HashMap<String, Object> map = LoginDao.publicLogin( "", "", "", "", 
					SharedPrefTool.getValue(SPKeys.SP_CITY_ODATA, "OfficialDataVer", ""));
			if (map.containsKey("nCode") && (Integer) map.get("nCode") == 0 ) {
				if (map.containsKey("oDataList")) {
					if (map.containsKey("data")) {
						// Stores the returned version so the next call sends it.
						SharedPrefTool.setValue(SPKeys.SP_CITY_ODATA, "OfficialDataVer", 
									map.get("data").toString());
					}
					List<Map<String, List>> list = (List<Map<String, List>>) map.get("oDataList");
					if (list != null && list.size()>0){
						// Only the first map is read. Key "1" goes to the dial list and "2" to the
						// Weibo list. Any other key, including non-numeric ones (which parse to
						// -1), is ignored.
						Map<String, List> oDataMap = list.get(0);
						Iterator<String> keys = oDataMap.keySet().iterator();
						while(keys.hasNext()) {
							String key = keys.next();
							switch(TypeConvert.parseInt(key, -1)) {
							case 1://dail
								SharedPrefTool.setValueList(SPKeys.SP_CITY_ODATA_DAIL, "OfficialDataDail", 
										oDataMap.get(key));
								break;
							case 2:
								SharedPrefTool.setValueList(SPKeys.SP_CITY_ODATA_WEIBO, "OfficialDataWeiBo", 
										oDataMap.get(key));
								break;
							}
						}
					}
				}
			}	
		}
	
	}
	
	public boolean initRes() {
		// Assigns the static flag inside the condition. The stage is set only on success, but the
		// end broadcast always goes out with the result.
		if ((initialSysResult = LoginActivity.initAssets()) == true)
			setCurrentStage(STAGE_INITIAL);
		
		Intent intent = new Intent(BC_INITIAL_END);
		intent.putExtra("result", initialSysResult);
		sendBroadcast(intent);
		
		return initialSysResult;
	}
	//向服务器请求更新信息
	public void checkAPKInfo() 
	{
		HashMap<String, Object> loginMap;
		isCheckApkInfo = true;
		List<UpdateItemBO> updateList=null;
		UpdateItemBO sysCfgBO=null;
		UpdateItemBO cityListBO=null;
		InfoPersonalBO personalBO = null;
		InfoPersonalDAO personalDAO =new InfoPersonalDAO();
		personalBO = personalDAO.queryCurinfoPersonal();
		String name;
		String phoneNum;
		// Stays empty if the device id lookup throws.
		String deviceId = "";
		if (personalBO == null || personalBO.getName() == null 
				|| "".equalsIgnoreCase(personalBO.getName()))//如果为空
			name = "";
		else 
			name = personalBO.getName();
		
		if (personalBO == null || personalBO.getTelPhone() == null 
				|| "".equalsIgnoreCase(personalBO.getTelPhone()))//如果为空
			phoneNum = "";
		else 
			phoneNum = personalBO.getTelPhone();
		
		try {
			deviceId = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
		}
			
		// Sends the user's name and phone (empty when unknown) along with the current APK, SysCfg
		// and CityList versions, so the server can list what needs updating.
		loginMap = LoginDao.getLoginRes(name, phoneNum,deviceId,"", SysConfig.curAPKVersion,
				SysConfig.getVerByKey("curSysCfgVer"), SysConfig.getVerByKey("curCityListVer"));
		if (loginMap != null) 
		{
			// errorCode must be present in the map; unboxing a missing value throws.
			int errorCode = (Integer) loginMap.get("errorCode");
			
			if (errorCode == -999)// 网络连接错误
			{
				// Keeps any city list already in memory, and falls back to the cache only when
				// none is loaded.
				if (SysConfig.supportedCityList == null) 
				{
					SysConfig.supportedCityList = LoginDao.getCachedCityList();
					Logger.info("[BasicDataService]","网络连接错误，使用缓存的支持城市列表");
				}
				Intent intent = new Intent(BC_CONNECT_ERROR);
				sendBroadcast(intent);		
			}
			else 
			{
				// 检查更新
				if (loginMap.containsKey("updateList")) 
				{
					updateList = (List<UpdateItemBO>) loginMap.get("updateList");
					if (updateList != null && updateList.size() > 0) 
					{
						// If several items share a name, the later one overwrites the earlier.
						for (int i = 0; i < updateList.size(); i++) 
						{
							UpdateItemBO updateItemBO = updateList.get(i);
							if (updateItemBO.getName().equalsIgnoreCase("apk")) 
							{
								apkBO = updateItemBO;
							}
							else if (updateItemBO.getName().equalsIgnoreCase("CityList")) 
							{
									cityListBO = updateItemBO;

							} else if (updateItemBO.getName().equalsIgnoreCase("SysCfg")) 
							{
									sysCfgBO = updateItemBO;
							}
						}
					}
					else
					{
						sysCfgBO = null;
						cityListBO = null;
						apkBO = null;
					}
				}
	
				
				// 支持城市列表
				if (cityListBO != null && cityListBO.getVersion() != null)
				{
					// The version is recorded only if the cache was saved. The list is used in
					// memory either way.
					if (LoginDao.saveCityList((List) loginMap.get("cityList")))
					{
						SysConfig.setVer("curCityListVer", cityListBO.getVersion());
					}
					else
					{
						Logger.warn("[BasicDataService]","保存城市列表缓存失败");
					}
					SysConfig.supportedCityList = (List) loginMap.get("cityList");
				}
				
				// An empty or missing list from the server falls back to the cached list.
				if(SysConfig.supportedCityList == null || SysConfig.supportedCityList.size()==0)
				{
					SysConfig.supportedCityList = LoginDao.getCachedCityList();
					Logger.info("[BasicDataService]","获取城市列表为空，使用缓存的支持城市列表");
				}
				
				if (loginMap.containsKey(LoginDao.SYSCONFIG_MAP))
				{
					 // Server config is applied whenever present, but its version is stored only
					 // when a SysCfg update item came with it.
					 SysConfig.iniServerSysconfig( (Map) loginMap.get(LoginDao.SYSCONFIG_MAP));
					 if (sysCfgBO != null && sysCfgBO.getVersion() != null)
					 SysConfig.setVer("curSysCfgVer", sysCfgBO.getVersion());
				}
					
	
				// Apk更新
				if (apkBO != null && !apkBO.getVersion().equalsIgnoreCase(SysConfig.curAPKVersion)) 
				{
					// Reached only when the server's APK version differs from the running one. The
					// details are stored under SP_APK and a broadcast announces the update.
					String[] headerNames = {
							"APK_VERSION_ID",
							"APK_VERSION_SIZE",
							"APK_VERSION_REMARK"
					};
					String[] headerValues = new String[]{apkBO.getVersion(),
							apkBO.getSize()+"",
							apkBO.getRemark()};
					SharedPrefTool.setValueArray("SP_APK", headerNames, headerValues);
					Intent intent = new Intent("cn.com.pelrara.mobileinspector.update.UPDATE_HAS_APKITEM");
					intent.putExtra("apkVersion",apkBO.getVersion());
					intent.putExtra("forceUpdate", apkBO.getIsForce());
					sendBroadcast(intent);		
				}
				//升级后处理，如果是第一次
				else if(TypeConvert.parseInt(SharedPrefTool.getValue("SP_APK", 
						"APK_FIRST_TIME", "-1"), -1)>0 
						&& SysConfig.getNowcitycode()!=null
						&& !SysConfig.getNowcitycode().equals(""))
				{
					// Reached when there is no newer APK, APK_FIRST_TIME parses to a positive
					// number and a city code is set. A missing key reads as "-1" and never enters.
					List<MainFunctionBtnBO> btns = MainFunctionDAO.getPelraraBtns(SysConfig.getNowcitycode());
					SysConfig.isPelraraData = false;
					if (btns != null )
					{
						MainActivity.btnList = (ArrayList<MainFunctionBtnBO>) btns;
					}else {
						 Intent intent = new Intent(BC_CITYINFO_ERROR);
						 sendBroadcast(intent);
					}
					// This branch is the only place checkAPKInfo advances to STAGE_APKINFO.
					setCurrentStage(STAGE_APKINFO);
				}
				else if (SysConfig.isForOther()){
					// The remaining branches hand control to the login screen by broadcast, either
					// to fetch city info or to choose a city.
					Intent intent = new Intent("cn.com.pelrara.publicinspectly.loginactivity.getNeedCityInfo");
					sendBroadcast(intent);
				}
				else {
						Intent intent = new Intent("cn.com.pelrara.publicinspectly.loginactivity.choosecity");
						sendBroadcast(intent);
				}
			}
		}
		else {// 登陆失败
			
			// A null response counts as a login failure, and the cached city list fills in only if
			// none is loaded.
			if (SysConfig.supportedCityList == null || SysConfig.supportedCityList.size()==0) 
				{
					SysConfig.supportedCityList = LoginDao.getCachedCityList();
					Logger.info("[BasicDataService]","登录失败，使用缓存的支持城市列表");
				}
			
			Intent intent = new Intent(BC_LOGIN_ERROR);
			sendBroadcast(intent);
		}

	}
	public boolean getCityInfo() 
	{
		// Loads the city config asynchronously with the result going to PelraraBtnListCallback. The
		// true return does not reflect that result.
		MainFunctionDAO.GetCityConfigAsyTask task = new MainFunctionDAO.GetCityConfigAsyTask();
		task.setCaller(new PelraraBtnListCallback(this));
		task.execute(SysConfig.getNowcitycode());
		return true;
	}

	/**
	 * Lets bound clients in this process reach the running service object directly.
	 */
	public static class ServiceBinder extends Binder {
		final BasicDataService service;

		public ServiceBinder(BasicDataService basicDataService) {
			super();
			service = basicDataService;
		}

		public BasicDataService getService() {
			return service;
		}
	}
}
