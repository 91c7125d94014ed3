package cn.com.pelrara.publicinspectly.util.sharedpref;

/**
 * 共享参数文件名
 */
public class SPKeys
{
	/** 服务器下发的系统配置 */
	public static final String SP_PELRARA_SYSCONFIG = "SP_PELRARA_SYSCONFIG";
	/** 城市官方数据（版本号） */
	public static final String SP_CITY_ODATA = "SP_CITY_ODATA";
	/** 城市官方数据：快速拨号 */
	public static final String SP_CITY_ODATA_DAIL = "SP_CITY_ODATA_DAIL";
	/** 城市官方数据：官方微博 */
	public static final String SP_CITY_ODATA_WEIBO = "SP_CITY_ODATA_WEIBO";
}
