package cn.com.pelrara.publicinspectly;

import android.content.Context;
import android.telephony.TelephonyManager;

import cn.com.pelrara.publicinspectly.home.ChooseCityActivity.CityBo;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalBO;
import cn.com.pelrara.publicinspectly.infopersonal.InfoPersonalDAO;
import cn.com.pelrara.publicinspectly.update.UpdateItemBO;
import cn.com.pelrara.publicinspectly.util.Archiver;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.constance.Directory;
import cn.com.pelrara.publicinspectly.util.netaccess.CommonResult;
import cn.com.pelrara.publicinspectly.util.netaccess.DataAccessFacade;
import cn.com.pelrara.publicinspectly.util.sharedpref.SPKeys;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 登录：启动时到总服务端登录（取更新列表、支持城市列表、系统配置），以及用户到城市服务端的登录
 */
public class LoginDao
{
	private static String logTag = "[LoginDao]";

	/**
	 * 支持城市列表的缓存文件名（在 Directory.CACHE_CITYLIST 下）
	 */
	public static final String CITY_LIST_CACHE_NAME = "citylist.dat";

	/**
	 * getLoginRes 结果中系统配置的键，值为 Map&lt;String, String&gt;
	 */
	public static final String SYSCONFIG_MAP = "sysConfigMap";

	/**
	 * 到总服务端登录
	 * @return 含 errorCode(Integer)，成功时还有 updateList(List&lt;UpdateItemBO&gt;)、cityList(List&lt;CityBo&gt;)、
	 *         {@link #SYSCONFIG_MAP}；失败时只有 errorCode
	 */
	public static HashMap<String, Object> getLoginRes(String name, String phone, String imei, String cityCode,
			String apkVersion, String sysCfgVersion, String cityListVersion)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?><request><function name='loginPelrara'/><params>");
		appendParam(sb, "userName", name);
		appendParam(sb, "cellPhone", phone);
		appendParam(sb, "imei", imei);
		appendParam(sb, "cityCode", cityCode);
		appendParam(sb, "apkVersion", apkVersion);
		appendParam(sb, "sysCfgVersion", sysCfgVersion);
		appendParam(sb, "cityListVersion", cityListVersion);
		sb.append("</params></request>");
		CommonResult result = DataAccessFacade.getInstance().requestServer(sb.toString(), SysConfig.getPelraraURL());

		HashMap<String, Object> map = new HashMap<String, Object>();
		if (result == null)
		{
			map.put("errorCode", CommonResult.CONNECTION_ERROR);
			return map;
		}
		map.put("errorCode", result.getErrorCode());
		if (result.getErrorCode() != 0)
		{
			Logger.error(logTag, "[getLoginRes]登录失败:" + result);
			return map;
		}
		// 结果中依次是更新项、支持城市和系统配置，按类型分开
		List<?> list = result.getBoList("LoginPelrara");
		List<UpdateItemBO> updateList = new ArrayList<UpdateItemBO>();
		List<CityBo> cityList = new ArrayList<CityBo>();
		Map<String, String> sysConfig = new HashMap<String, String>();
		if (list != null)
		{
			for (Object item : list)
			{
				if (item instanceof UpdateItemBO)
					updateList.add((UpdateItemBO) item);
				else if (item instanceof CityBo)
					cityList.add((CityBo) item);
				else if (item instanceof Map)
					sysConfig.putAll((Map<String, String>) item);
			}
		}
		map.put("updateList", updateList);
		map.put("cityList", cityList);
		if (sysConfig.size() > 0)
			map.put(SYSCONFIG_MAP, sysConfig);
		return map;
	}

	/**
	 * 用户到城市服务端登录，同时取公共数据（常用电话、微博等）
	 * @return 含 nCode(Integer)；成功时 data 为服务端的公共数据版本，oDataList 为
	 *         List&lt;Map&lt;类型, List&lt;NameValueBO&gt;&gt;&gt;（版本未变时没有）
	 */
	public static HashMap<String, Object> publicLogin(String name, String phone, String imei, String clientVer,
			String officialDataVer)
	{
		StringBuilder sb = new StringBuilder();
		sb.append("<?xml version='1.0' encoding='gb2312'?><request><function name='publicLogin'/><params>");
		appendParam(sb, "userName", name);
		appendParam(sb, "cellPhone", phone);
		appendParam(sb, "imei", imei);
		appendParam(sb, "clientVer", clientVer);
		appendParam(sb, "officialDataVer", officialDataVer);
		sb.append("</params></request>");
		CommonResult result = DataAccessFacade.getInstance().requestServer(sb.toString());

		HashMap<String, Object> map = new HashMap<String, Object>();
		if (result == null)
		{
			map.put(CommonResult.KEY_CODE, CommonResult.CONNECTION_ERROR);
			return map;
		}
		map.put(CommonResult.KEY_CODE, result.getErrorCode());
		if (result.getErrorCode() == 0)
		{
			map.put(CommonResult.KEY_DATA, result.getErrorDesc());
			if (result.getResultStr() != null && !"".equals(result.getResultStr()))
			{
				List<?> list = result.getBoList("PublicLogin");
				if (list != null)
					map.put("oDataList", list);
			}
		}
		else
		{
			Logger.error(logTag, "[publicLogin]登录失败:" + result);
		}
		return map;
	}

	/**
	 * 当前用户在后台登录城市服务端，不阻塞界面
	 */
	public static void login(final BaseActivity activity)
	{
		final InfoPersonalBO person = InfoPersonalDAO.queryCurinfoPersonal();
		if (person.getTelPhone() == null || "".equals(person.getTelPhone()))
			return;
		String deviceId = "";
		try
		{
			deviceId = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		}
		catch (Exception e)
		{
		}
		final String imei = deviceId == null ? "" : deviceId;
		PublicInspectApp.getInstance().getExcutorService().execute(new Runnable()
		{
			@Override
			public void run()
			{
				publicLogin(person.getName(), person.getTelPhone(), imei, SysConfig.curAPKVersion,
						SharedPrefTool.getValue(SPKeys.SP_CITY_ODATA, "OfficialDataVer", ""));
			}
		});
	}

	/**
	 * @return 缓存的支持城市列表，没有缓存时为null
	 */
	public static List<CityBo> getCachedCityList()
	{
		return Archiver.unarchiveFromFile(Directory.CACHE_CITYLIST + CITY_LIST_CACHE_NAME);
	}

	/**
	 * 缓存支持城市列表
	 */
	public static boolean saveCityList(List cityList)
	{
		if (cityList == null)
			return false;
		return Archiver.archiveToFile(new ArrayList(cityList), Directory.CACHE_CITYLIST + CITY_LIST_CACHE_NAME);
	}

	private static void appendParam(StringBuilder sb, String name, String value)
	{
		sb.append('<').append(name).append('>').append(escapeXml(value == null ? "" : value))
				.append("</").append(name).append('>');
	}

	// 转义XML特殊字符，防止请求内容被篡改
	private static String escapeXml(String value)
	{
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&apos;")
				.replace("\"", "&quot;");
	}
}
