/*
 * Stores and reads per-session string values in a local SessionData table keyed by a Key column,
 * with typed getters and setters built on two primitives. getSessionData returns the first Value
 * whose Key matches, or null. saveSession updates an existing row and inserts one only when
 * nothing was updated, so each key ends up with a single row. Numbers are written as decimal text
 * and parsed back with a fallback default, so a missing or unparsable entry reads as that default.
 * clearSession and removeSession delete rows, and a full clear keeps ServerUrl.
 */
package cn.com.pelrara.publicinspectly.util.dbaccess;

import android.content.ContentValues;

import cn.com.pelrara.publicinspectly.CursorStringProcessor;
import cn.com.pelrara.publicinspectly.util.Logger;
import cn.com.pelrara.publicinspectly.util.TypeConvert;

import java.util.List;

/**
 * 会话数据(key,value)在本地数据库中的存取
 */
public class DBSessionHelper
{
	public static final String	KEY_PATROLID				= "PatrolID";
	public static final String	KEY_CARD_ID					= "CardID";
	public static final String	KEY_HUMANID					= "HumanID";
	public static final String	KEY_DUTYGRID				= "DutyGrid";
	public static final String	KEY_DUTYGRIDs				= "DutyGridsAll";		//所有网格ID
	public static final String	KEY_REGIONID				= "RegionID";
	public static final String	KEY_REGIONTYPE				= "RegionType";
	public static final String	KEY_SESSIONID				= "JSESSIONID";
	public static final String	KEY_USER_NAME				= "HumanName";
	public static final String	KEY_SKINTHEME				= "SkinTheme";
	public static final String	KEY_KQREMINDER				= "KqReminder";				// 考勤提醒
	public static final String	KEY_KQHUMANID				= "KqHumanID";
	public static final String	KEY_KQHUMANNAME				= "KqHumanName";
	
	public static final String	KEY_SERVERURL				= "ServerUrl";
	public static final String	KEY_LOGIN_CONFLIT			= "LOGINCONFLIT";
	public static final String	KEY_DUTYGRIDCODE			= "DutyGridCode";
	public static final String	KEY_DUTYGRIDNAME			= "DutyGridName";
	public static final String	KEY_TOKEN					= "token";
	
	public static final String	KEY_IS_ONLINE				= "IsOnline";
	
	public static final String	KEY_PMHUMANID				= "PmHumanID";
	
	// 地图缓存
	public static final String	KEY_BAIDUMAP_CACHE_COORD_X	= "baiduMapCacheCoordX";								// 百度地图缓存X坐标
																														
	public static final String	KEY_BAIDUMAP_CACHE_COORD_Y	= "baiduMapCacheCoordY";								// 百度地图缓存Y坐标
																														
	public static final String	KEY_BAIDUMAP_CACHE_COORD_ZOOM	= "baiduMapCacheZOOM";								// 百度地图缓存的缩放级别
	
	// ----------------- 声明 IM 相关常量
	private static String		imChatUserIdKey				= "IM_ChatUserID";
	private static String		imChatUserPswKey			= "IM_ChatUserPsw";
	private static String		imChatNameKey				= "IM_ChatName";
	
	public static int getRegionID()
	{
		// -1 is the fallback value handed to TypeConvert.parseInt, so a stored "12" gives 12 and
		// an absent or unparsable entry gives -1.
		return TypeConvert.parseInt(getSessionData(KEY_REGIONID), -1);
	}
	
	public static int getRegionType()
	{
		return TypeConvert.parseInt(getSessionData(KEY_REGIONTYPE), -1);
	}
	
	public static String getCardID()
	{
		return getSessionData(KEY_CARD_ID);
	}
	
	public static String getPatrolID()
	{
		return getSessionData(KEY_PATROLID);
	}
	
	public static String getDutyGrid()
	{
		// Reads the entry under DutyGridCode, not the one under DutyGrid.
		return getSessionData(KEY_DUTYGRIDCODE);
	}
	public static String getDutyGrids()
	{
		return getSessionData(KEY_DUTYGRIDs);
	}
	
	public static String getServerURL()
	{
		return getSessionData(KEY_SERVERURL);
	}
	
	
	
	public static void setServerURL(String url)
	{
		saveSession(KEY_SERVERURL, url);
	}
	
	/**
	 * 地图界面地图中心点x坐标缓存
	 * 默认值为0
	 */
	public static double getCacheCoordX()
	{
		// Uses the plain CacheCoordX key, which is separate from the baiduMapCacheCoordX entry, so
		// the two caches never share a value. Null or empty data returns 0 before any parsing.
		String dbData = getSessionData("CacheCoordX");
		if(dbData== null||"".equals(dbData)){
			return 0;
		}
		return TypeConvert.parseDouble(dbData, 0);
	}
	
	public static void setCacheCoordX(double coordX)
	{
		// Stored as decimal text, e.g. 116.39 becomes "116.39", which getCacheCoordX parses back.
		saveSession("CacheCoordX", coordX + "");
	}
	
	/**
	 * 地图界面地图中心点y坐标缓存
	 * 默认值为0
	 */
	public static double getCacheCoordY()
	{
		String dbData = getSessionData("CacheCoordY");
		if(dbData== null||"".equals(dbData)){
			return 0;
		}
		return TypeConvert.parseDouble(dbData, 0);
	}
	
	public static void setCacheCoordY(double coordY)
	{
		saveSession("CacheCoordY", coordY + "");
	}
	
	/**
	 * 地图界面地图缩放级别缓存
	 * 默认值为0
	 */
	public static int getCacheZoom()
	{
		String dbData = getSessionData("CacheZoom");
		if(dbData== null||"".equals(dbData)){
			return 0;
		}
		return TypeConvert.parseInt(dbData, 0);
	}
	
	public static void setCacheZoom(int cacheZoom)
	{
		saveSession("CacheZoom", cacheZoom + "");
	}
	
	//---------------------------------- 获取和设置 IM 中用到的常量 ----------------------------------
	public static String getIMChatUserID()
	{
		return getSessionData(imChatUserIdKey);
	}
	
	public static void setIMChatUserID(String userId)
	{
		saveSession(imChatUserIdKey, userId);
	}
	
	public static String getIMChatUserPwd()
	{
		return getSessionData(imChatUserPswKey);
	}
	
	public static void setIMChatUserPwd(String chartUserPsw)
	{
		saveSession(imChatUserPswKey, chartUserPsw);
	}
	
	public static String getIMChatName()
	{
		return getSessionData(imChatNameKey);
	}
	
	public static void setIMChatName(String chatName)
	{
		saveSession(imChatNameKey, chatName);
	}
	
	
	/**
	 * 是否显示本人手机通讯录界面的标识符
	 * @param value
	 */
	public static void setIsSelfContact(int value){
		saveSession("IsSelfContact", value + "");
	}
	
	/**
	 * 获取任务信箱个数列表
	 */
	public static String getTaskBoxList(){
		return getSessionData("TaskBoxList");
	}
	
	/**
	 * 保存任务信箱个数列表
	 * @param boxList
	 */
	public static void setTaskBoxList(String boxList){
		saveSession("TaskBoxList", boxList);
	}
	
	
	
	/**
	 * 通过key获得其在DB中存储的value
	 * @param key
	 */
	public static String getSessionData(String key)
	{
		try
		{
			// Key is matched with SQL LIKE, so a % or _ inside key acts as a wildcard. When
			// several rows match, only the first returned Value is used.
			List<String> values = DBHelper.query("SessionData", new String[]
			{ "Value" }, "Key like ?", new String[]
			{ key }, new CursorStringProcessor());
			if (values != null && values.size() > 0) return values.get(0);
		}
		catch (Exception ex)
		{
			// Exceptions and Errors are both swallowed, so to callers a failed lookup looks the
			// same as a missing key: null.
			Logger.error("[DBSessionHelper]", "getSessionData异常！", ex);
		}
		catch (Error ex)
		{
			ex.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 存储SessionValue(key,value)
	 * @param key
	 * @param value
	 */
	public static boolean saveSession(String key, String value)
	{
		boolean result = true;
		try
		{
			ContentValues cv = new ContentValues();
			cv.put("Value", value);
			// The update runs first. When it reports zero rows changed, the key has no row yet, so
			// the Key column is added and a new row is inserted. This keeps one row per key as
			// long as all writes go through this method.
			if (DBHelper.update("SessionData",cv,"Key=?",new String[]{key})==0)
			{
				cv.put("Key", key);
				cv.put("Value", value);
				DBHelper.insert("SessionData", cv);
				Logger.debug("[DBSessionHelper]", "插入SessionData(" + key + ")成功.");
			}
		}
		catch (Exception ex)
		{
			Logger.error("[DBSessionHelper]",
					"保存SessionData(" + key + ")错误.",
					ex);
			// Only an exception from update or insert makes the result false, and the caller gets
			// no other detail.
			result = false;
		}
		return result;
	}
	
	
	/**
	 * 清除DB中除key为ServerUrl以外其余的信息
	 */
	public static boolean clearSession()
	{
		// Deletes every row whose Key is not ServerUrl, so the server address outlasts a clear.
		// Any count of zero or more counts as success.
		boolean result = DBHelper.delete("SessionData", "Key <> \"" + KEY_SERVERURL + "\"") >= 0;
		Logger.info("[DBSessionHelper]", "[clearSession]");
		
		return result;	
	}
	
	/**
	 * 清除DB中指定key的信息
	 * @param key
	 */
	public static boolean removeSession(String key)
	{
		// Uses an exact parameterized match, unlike the LIKE lookup in getSessionData. Deleting an
		// absent key still returns true, because zero rows is >= 0.
		boolean result =  DBHelper.delete("SessionData", "Key=?", new String[]{key}) >= 0;
		Logger.info("[DBSessionHelper]", "[removeSession]" + "--删除key:"+key);
		
		return result;
	}
	
	//----------------------------------get set---------------------------------------------------
	
	/**
	 * 百度地图缓存X坐标
	 */
	public static double getBaiduMapCacheCoordX()
	{
		// Unlike getCacheCoordX, there is no empty-string check here, and the 0 fallback is passed
		// to TypeConvert.parseDouble.
		return  TypeConvert.parseDouble(getSessionData(KEY_BAIDUMAP_CACHE_COORD_X), 0);
	}
	
	public static double getBaiduMapCacheCoordY()
	{
		return TypeConvert.parseDouble(getSessionData(KEY_BAIDUMAP_CACHE_COORD_Y), 0);
	}
	
	public static void setBaiduMapCacheCoordX(double coordX)
	{
		saveSession(KEY_BAIDUMAP_CACHE_COORD_X, String.valueOf(coordX));
	}
	
	public static void setBaiduMapCacheCoordY(double coordY)
	{
		saveSession(KEY_BAIDUMAP_CACHE_COORD_Y, String.valueOf(coordY));
	}
	
	public static float getBaiduMapCacheZoom()
	{
		return  TypeConvert.parseFloat(getSessionData(KEY_BAIDUMAP_CACHE_COORD_ZOOM), 0f);
	}
	
	public static void setBaiduMapCacheZoom(float zoom)
	{
		// Stored as float text, e.g. 15.5f becomes "15.5", which matches the parseFloat in
		// getBaiduMapCacheZoom.
		saveSession(KEY_BAIDUMAP_CACHE_COORD_ZOOM, String.valueOf(zoom));
	}
	
	public static boolean isBaiduMapCacheNull()
	{
		// If either coordinate reads exactly 0, there counts as no cache. An unset entry,
		// unparsable text and a real coordinate of 0 all give true.
		return getBaiduMapCacheCoordX() == 0 || getBaiduMapCacheCoordY() == 0;
	}
}
