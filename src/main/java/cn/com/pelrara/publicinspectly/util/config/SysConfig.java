/*
 * Holds the app's settings in static fields that other classes read and write directly, with no
 * instance created. initinalize loads the media and photo settings from the SP_PELRARA_SYSCONFIG
 * preferences. iniServerSysconfig takes a map of the same keys, validates each value, stores it in
 * the fields and writes it back to those preferences, so the two stay in step. save writes one
 * key/value row into the SysConfig database table, while setServerURL changes only memory and also
 * derives the IM host. The version strings for the city list and the system config live in
 * SP_PELRARA_OTHER_CONFIG and are cached in fields after the first read.
 */
package cn.com.pelrara.publicinspectly.util.config;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.pelrara.publicinspectly.LoginDao;
import cn.com.pelrara.publicinspectly.PublicInspectApp;
import cn.com.pelrara.publicinspectly.home.ChooseCityActivity.CityBo;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;
import cn.com.pelrara.publicinspectly.util.constance.Directory;
import cn.com.pelrara.publicinspectly.util.dbaccess.DBOpenHelper;
import cn.com.pelrara.publicinspectly.util.sharedpref.SPKeys;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Process-wide settings held in static fields. Some are backed by the SP_PELRARA_SYSCONFIG
 * preferences, the SysConfig table or the SP_PELRARA_OTHER_CONFIG preferences.
 */
public class SysConfig
{
	/********************************
	 * basic info for product
	 */
	public final static int PRODUCT_ID_PUBLIC_INSPECT = 11;
	public static final int PRODUCT_ID = PRODUCT_ID_PUBLIC_INSPECT;
	private static String title = "市民通";
	public static String cardID = "市民通城管监督员";
	/**
	 * Null until setServerURL runs, since nothing in this class loads it from storage.
	 */
	public static String serverURL;
	public final static String CUR_SYSCFG_VER = "curSysCfgVer";
	public final static String CUR_CITYLIST_VER = "curCityListVer";
	public static String pelraraURL = "http://smt.example/MobileInspectServer";
	/**
	 * Starts true and is not changed anywhere in this class, so getServerURL returns pelraraURL
	 * unless other code clears it.
	 */
	public static boolean isPelraraData = true;
	private static String phoneNumber = "";
	private static int historyListCount = 20;
	private static String methodName = "process";
	private static String md5Style = "all";
	private static boolean useVoiceInput = true;
	private static boolean useVoiceControl = false;
	private static String voiceInputType = "GOOGLE";
	private static String xunfeiAppId = "YOUR_XUNFEI_APP_ID";
	private static String photoWaterMark = "date";
	private static int photoWidthHeight = 640;
	/**
	 * Ends with a separator both in its default and when set by iniServerSysconfig, so a file name
	 * can be appended directly.
	 */
	private static String picRoot = Directory.SDCARD_PATH + "DCIM/Camera/";
	private static int photoLimitSize = 200;
	private static int mediaRetryCount = 3;
	private static boolean usePelraraCamera = false;
	private static boolean usePelraraRecorder = true;
	/**
	 * The current-city fields start null and are filled only through their setters.
	 * getNowSeniorCityCode maps null to "", but the other getters return null as it is.
	 */
	private static String nowCityCode = null;
	private static String nowSeniorCityCode = null;
	private static String nowCityName = null;
	private static String nowLocateCityCode = null;
	private static String nowLocateCityName = null;
	private static int mediaBlockSize = 100;
	public static String serverCache;
	public static String serverBak; // 备用服务器地址
	public static final String NEED_CITY_CODE = "153";
	private static boolean dbData = false;
	public static List<CityBo> supportedCityList;
	/**
	 * False until initinalize runs, which then reads ISBLOCK with true as the default.
	 */
	private static boolean blockEnabled;
	private static boolean useJson = false;
	public static String curAPKVersion = "";
	/**
	 * Caches for getVerByKey. A null here means the preference has not yet been read in this
	 * process.
	 */
	private static String cityListVer = null;
	private static String sysCfgVer = null;

	// IM server ip;
	private static String imServer = "192.168.0.31";

	private static int imServerPort = 5222;
	private static boolean zyMode = false;

	/*
	 * 
	 * 初始化产品信息
	 */
	public static void initProduct()
	{
		// Resets the title and passes "publicinspect" to Directory.initDirectory.
		title = "市民通";
		// 市民通数据采集目录初始化
		Directory.initDirectory("publicinspect");
	}

	/*
	 * 初始化设置信息
	 * 
	 * @return
	 */
	public static boolean initinalize()
	{
		// Replaces the field initialisers with stored values, and each read falls back to a
		// default when its key is absent. The method has no failure path and always returns true.
		SharedPreferences sp = PublicInspectApp.getInstance().getSharedPreferences(SPKeys.SP_PELRARA_SYSCONFIG, Context.MODE_PRIVATE);
		mediaRetryCount = sp.getInt("MEDIARETRY", 3);
		mediaBlockSize = sp.getInt("BLOCKSIZE", 100);
		blockEnabled = sp.getBoolean("ISBLOCK", true);
		photoWaterMark = sp.getString("PICMARK", "date");
		serverBak = sp.getString("SERVERBAK", "");
		photoWidthHeight = sp.getInt("PICWH", 640);
		picRoot = sp.getString("PICROOT", Directory.SDCARD_PATH + "DCIM/Camera/");
		photoLimitSize = sp.getInt("PICLSIZE", 1024);
		usePelraraRecorder = sp.getBoolean("ISEREC", true);
		usePelraraCamera = sp.getBoolean("ISECAM", false);
		useJson = sp.getBoolean("ISJSON", false);// json返回
		return true;
	}

	public static String getXunfeiAppId()
	{
		return xunfeiAppId;
	}

	public static void setXunfeiAppId(String string)
	{
		xunfeiAppId = string;

	}

	public static String getVoiceInputType()
	{
		return voiceInputType;
	}

	public static void setVoiceInputType(String string)
	{
		voiceInputType = string;

	}

	public static boolean isUseVoiceInput()
	{
		return useVoiceInput;
	}

	public static void setUseVoiceInput(boolean value)
	{
		useVoiceInput = value;

	}

	public static boolean isUseVoiceControl()
	{
		return useVoiceControl;
	}

	public static void setUseVoiceControl(boolean useVoiceControl)
	{
		SysConfig.useVoiceControl = useVoiceControl;
	}

	/*
	 * 存储设置
	 * 
	 * @param key
	 * 
	 * @param value
	 * 
	 * @return
	 */
	public static boolean save(String key, String value)
	{
		boolean success = false;
		SQLiteDatabase write = null;
		try
		{
			write = DBOpenHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			values.put("Value", value);
			// Works as an upsert: it updates first and inserts only when no row matched, so
			// repeated saves of one key keep a single row.
			int count = write.update("SysConfig", values, "Key=?", new String[] { key });
			if (count == 0)
			{
				values.put("Key", key);
				long result = write.insert("SysConfig", null, values);
				// A row id of 0 or less is treated as a failed insert, and false is returned.
				if (result <= 0)
				{
					return success;
				}
			}
			success = true;
		} catch (Exception e)
		{
			Logger.error("[SysConfig]", "保存SysConfig(" + key + "," + value + ")错误.", e);
			// Any exception from opening the database, updating or inserting is logged with the
			// key and value, and false is returned.
			if (write != null && write.isOpen())
			{
				write.close();
			}
		}
		return success;
	}

	/*
	 * 获取标题
	 * 
	 * @return
	 */
	public static String getTitle()
	{
		return title;
	}

	/*
	 * 获取电话号码
	 * 
	 * @return
	 */
	public static String getPhoneNumber()
	{
		return phoneNumber;
	}

	/*
	 * 获取历史纪录
	 * 
	 * @return
	 */
	public static int getHistoryListCount()
	{
		return historyListCount;
	}

	/*
	 * 设置标题
	 * 
	 * @param title
	 */
	public static void setTitle(String title)
	{
		SysConfig.title = title;
	}

	/*
	 * 获取服务器URL
	 * 
	 * @return
	 */
	public static String getServerURL()
	{
		// While isPelraraData is true this returns pelraraURL, and setServerURL does not change the
		// result.
		return isPelraraData ? pelraraURL : serverURL;
	}

	/*
	 * 获取egova地址
	 * 
	 * @return
	 */
	public static String getPelraraURL()
	{
		return pelraraURL;
	}

	/*
	 * 设置服务器地址
	 * 
	 * @param serverURL
	 */
	public static void setServerURL(String serverURL)
	{
		// The IM host is also reparsed from the address through getServerIP, so an address that
		// cannot be parsed sets the IM host to "".
		SysConfig.serverURL = serverURL;
		// IM服务器IP
		imServer = getServerIP(serverURL);
	}

	public static String getServerIP(String serverURL)
	{
		// 取 "//" 之后、"/" 与 ":" 之前的部分
		String ip;
		try
		{
			ip = serverURL.split("//")[1].split("/")[0].split(":")[0];
		} catch (Exception e)
		{
			Logger.error("[SysConfig]", "解析服务端地址错误getServerIP()", e);
			ip = "";
		}
		return ip;
	}

	/*
	 * 获取方法名称
	 * 
	 * @return
	 */
	public static String getMethodName()
	{
		return methodName;
	}

	/*
	 * 设置方法名称
	 * 
	 * @param methodName
	 */
	public static void setMethodName(String methodName)
	{
		SysConfig.methodName = methodName;
	}

	public static String getMD5Style()
	{
		return md5Style;
	}

	public static void setMD5Style(String style)
	{
		md5Style = style;
	}

	public static String getPhotoWaterMark()
	{
		return photoWaterMark;
	}

	public static int getPhotoWidtHeigth()
	{
		return photoWidthHeight;
	}

	public static String getPicRoot()
	{
		return picRoot;
	}

	public static int getPhotoLimitSize()
	{
		return 200;
	}

	public static int getMediaRetryCount()
	{
		return mediaRetryCount;
	}

	public static boolean isUsePelraraCamera()
	{
		return usePelraraCamera;
	}

	public static boolean isUsePelraraRecorder()
	{
		return usePelraraRecorder;
	}

	public static boolean isForOther()
	{
		return true;
	}

	public static String getNowcitycode()
	{
		return nowCityCode;
	}

	public static void setNowcitycode(String nowCityCode)
	{
		SysConfig.nowCityCode = nowCityCode;
	}

	public static String getNowSeniorCityCode()
	{
		// Returns "" instead of null, so callers can compare or concatenate without a null check.
		return nowSeniorCityCode == null ? "" : nowSeniorCityCode;
	}

	public static void setNowSeniorCityCode(String nowSeniorCityCode)
	{
		SysConfig.nowSeniorCityCode = nowSeniorCityCode;
	}

	public static String getNowcityName()
	{
		return nowCityName;
	}

	public static void setNowcityName(String nowCityName)
	{
		SysConfig.nowCityName = nowCityName;
	}

	public static String getNowLocateCitycode()
	{
		return nowLocateCityCode;
	}

	public static void setNowLocateCitycode(String nowLocateCityCode)
	{
		SysConfig.nowLocateCityCode = nowLocateCityCode;
	}

	public static String getNowLocateCityName()
	{
		return nowLocateCityName;
	}

	public static void setNowLocateCityName(String nowLocateCityName)
	{
		SysConfig.nowLocateCityName = nowLocateCityName;
	}

	public static int getMediaBlockSize()
	{
		return mediaBlockSize;
	}

	public static void setMediaBlockSize(int mblocksize)
	{
		mediaBlockSize = mblocksize;
	}

	public static boolean isBlockEnabled()
	{
		return blockEnabled;
	}

	/*
	 * 获取版本号
	 * 
	 * @param type
	 * 
	 * @return
	 */
	public static String getVerByKey(String type)
	{
		SharedPreferences sp = PublicInspectApp.getInstance().getSharedPreferences("SP_PELRARA_OTHER_CONFIG", Context.MODE_PRIVATE);
		String ver = "";
		// Only the two known version keys are served; any other type returns "" without reading
		// the preferences. A null type throws.
		if (type.equals(SysConfig.CUR_CITYLIST_VER))
		{
			if (cityListVer == null)
			{
				cityListVer = sp.getString(type, "");
				// The stored city-list version counts only while the cached city-list file exists.
				// Without that file the version reads as "", and this empty value stays cached
				// until setVer replaces it.
				File f = new File(Directory.CACHE_CITYLIST + LoginDao.CITY_LIST_CACHE_NAME);
				if (!f.exists())
					cityListVer = "";
			}
			ver = cityListVer;
		} else if (type.equals(SysConfig.CUR_SYSCFG_VER))
		{
			if (sysCfgVer == null)
				sysCfgVer = sp.getString(type, "");
			ver = sysCfgVer;
		}

		return ver;
	}

	/*
	 * 设置版本号
	 * 
	 * @param type
	 * 
	 * @param ver
	 */
	public static void setVer(String type, String ver)
	{
		SharedPreferences sp = PublicInspectApp.getInstance().getSharedPreferences("SP_PELRARA_OTHER_CONFIG", Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		edit.putString(type, ver);
		// commit writes synchronously. The matching cache field is updated afterwards, so
		// getVerByKey returns the new value without reading the preferences again.
		edit.commit();
		if (type.equals(SysConfig.CUR_CITYLIST_VER))
			cityListVer = ver;
		else if (type.equals(SysConfig.CUR_SYSCFG_VER))
			sysCfgVer = ver;
	}

	/*
	 * 判断数据库类型
	 * 
	 * @return
	 */
	public static boolean isDBdata()
	{
		return dbData;
	}

	public static boolean isUseJson()
	{
		return useJson;
	}

	/*
	 * 获取地图中心点
	 * 
	 * @return
	 */
	public static GeoPoint getMapCenter()
	{
		GeoPoint center;

		// Uses the located city's stored coordinates when the current city code equals the located
		// code, and the chosen city's otherwise. Missing values parse to -1. getNowcitycode must
		// not be null here, because equals is called on it.
		if (getNowcitycode().equals(SharedPrefTool.getValue("SP_LOCATE_CITY", "LOCATE_CITY_CODE", "")))
		{
			center = new GeoPoint(TypeConvert.parseInt(SharedPrefTool.getValue("SP_LOCATE_CITY", "LOCATE_CITY_LATITUDE", "-1"),
					-1), TypeConvert.parseInt(SharedPrefTool.getValue("SP_LOCATE_CITY", "LOCATE_CITY_LONGITUDE", "-1"), -1));
		} else
		{
			center = new GeoPoint(TypeConvert.parseInt(SharedPrefTool.getValue("SP_CHOOSED_CITY", "CHOOSED_CITY_LATITUDE", "-1"),
					-1), TypeConvert.parseInt(SharedPrefTool.getValue("SP_CHOOSED_CITY", "CHOOSED_CITY_LONGITUDE", "-1"), -1));
		}
		return center;
	}

	/*
	 * 获取isReportMonitor
	 * 
	 * @return
	 */
	public static boolean isReportMonitorStatData()
	{
		return false;
	}

	public static boolean isMarkSortWithinTotal()
	{
		return true;
	}

	/*
	 * 获取getReportMonitorStatInterval
	 * 
	 * @return
	 */
	public static long getReportMonitorStatInterval()
	{
		// 1000 ms x 60 x 30 = 1,800,000 ms, which is 30 minutes.
		return 1000L * 60L * 30L; // 30分钟
	}

	/*
	 * 添加设置
	 * 
	 * @param m
	 */
	public static void iniServerSysconfig(Map<String, String> m)
	{

		Set<String> keys = m.keySet();
		SharedPreferences sp = PublicInspectApp.getInstance().getSharedPreferences(SPKeys.SP_PELRARA_SYSCONFIG, Context.MODE_PRIVATE);
		Editor edit = sp.edit();
		// Unknown keys are skipped. Keys match case-insensitively but are written under the
		// spelling given in the map.
		for (String key : keys)
		{
			String val = m.get(key);
			if (key.equalsIgnoreCase("MEDIARETRY"))
			{
				mediaRetryCount = TypeConvert.parseInt(val, 3);
				edit.putInt(key, mediaRetryCount);
			} else if (key.equalsIgnoreCase("BLOCKSIZE"))
			{
				mediaBlockSize = TypeConvert.parseInt(val, 100);
				edit.putInt(key, mediaBlockSize);
			} else if (key.equalsIgnoreCase("ISBLOCK"))
			{
				// Only the exact string "1" turns a flag on; any other value, such as "true",
				// turns it off.
				blockEnabled = val.equals("1") ? true : false;
				edit.putBoolean(key, blockEnabled);
			} else if (key.equalsIgnoreCase("PICMARK"))
			{
				// An empty or null watermark keeps the previous value but still writes that value
				// to the preferences again.
				if (val != null && !"".equals(val))
					photoWaterMark = val;
				edit.putString(key, photoWaterMark);
			} else if (key.equalsIgnoreCase("SERVERBAK"))
			{
				serverBak = val;
				edit.putString(key, serverBak);
			} else if (key.equalsIgnoreCase("PICWH"))
			{
				photoWidthHeight = TypeConvert.parseInt(val, 640);
				// 图片最大边长度不超过1024
				int maxSide = 1024;
				// The value is parsed with 640 as the fallback and then clamped to 150..1024, so
				// "2000" becomes 1024 and "100" becomes 150.
				photoWidthHeight = photoWidthHeight > maxSide ? maxSide : photoWidthHeight;
				// 图片最小边长度不小于150
				int minSide = 150;
				photoWidthHeight = photoWidthHeight < minSide ? minSide : photoWidthHeight;

				edit.putInt(key, photoWidthHeight);
			} else if (key.equalsIgnoreCase("PICROOT"))
			{
				if (val != null && !"".equals(val))
				{
					// The stored root sits under SDCARD_PATH with any leading separator dropped,
					// e.g. "/DCIM/x" becomes SDCARD_PATH + "DCIM/x/".
					val = val.endsWith(File.separator) ? val : val + File.separator;
					if (val.startsWith(File.separator))
						val = val.substring(1);
					picRoot = val;
					picRoot = Directory.SDCARD_PATH + picRoot;
				}
				// Runs even when the value was empty, so the current root, stored or default, is
				// created on disk if it is absent and is saved again.
				if (!new File(picRoot).exists())
					new File(picRoot).mkdirs();

				edit.putString(key, picRoot);
			} else if (key.equalsIgnoreCase("PICLSIZE"))
			{
				photoLimitSize = TypeConvert.parseInt(val, 1024);// unit K
				// 图片大小不超过2M
				int maxSize = 2048;
				// The size is in kilobytes. It is parsed with 1024 as the fallback and clamped to
				// 200..2048, so "5000" becomes 2048.
				photoLimitSize = photoLimitSize > maxSize ? maxSize : photoLimitSize;
				// 图片不能小于200k
				int minSize = 200;
				photoLimitSize = photoLimitSize < minSize ? minSize : photoLimitSize;

				edit.putInt(key, photoLimitSize);
			} else if (key.equalsIgnoreCase("ISEREC"))
			{
				usePelraraRecorder = val.equals("1") ? true : false;
				edit.putBoolean(key, usePelraraRecorder);
			} else if (key.equalsIgnoreCase("ISECAM"))
			{
				usePelraraCamera = val.equals("1") ? true : false;
				edit.putBoolean(key, usePelraraCamera);
			} else if (key.equalsIgnoreCase("ISJSON"))
			{
				// The value sent for ISJSON is not read; the flag is stored as false whatever was
				// sent.
				useJson = false;
				edit.putBoolean(key, useJson);
			}
		}
		// One commit at the end writes all the changed keys together, and nothing reaches the
		// preferences before it.
		edit.commit();
	}

	/*
	 * 获取IM服务端口
	 * 
	 * @return
	 */
	public static int getIMServerPort()
	{
		return imServerPort;
	}

	/*
	 * 获取IMServer
	 * 
	 * @return
	 */
	public static String getIMServer()
	{
		return imServer;
	}

	/*
	 * 判断是否清空缓存
	 * 
	 * @return
	 */
	public static boolean isClearWebViewCache()
	{
		// setIsClearWebViewCache stores the flag as the text of a boolean. Any value other than
		// "true", in any letter case, reads as false.
		String val = SharedPrefTool.getValue("SP_APK", "PUBLIC_WEBVIEW_ISCLEARCACHE", "false");
		return val.equalsIgnoreCase("true");
	}

	/*
	 * 设置 清空webview缓存
	 * 
	 * @param isNeed
	 */
	public static void setIsClearWebViewCache(boolean isNeed)
	{
		SharedPrefTool.setValue("SP_APK", "PUBLIC_WEBVIEW_ISCLEARCACHE", isNeed + "");
	}

	public static boolean isZY()
	{
		return zyMode;
	}

	public static void setIsZY(boolean isZY)
	{
		SysConfig.zyMode = isZY;
	}
}
