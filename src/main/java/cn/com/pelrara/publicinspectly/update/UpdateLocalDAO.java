package cn.com.pelrara.publicinspectly.update;

import cn.com.pelrara.publicinspectly.data.NameValueBO;
import cn.com.pelrara.publicinspectly.util.config.SysConfig;
import cn.com.pelrara.publicinspectly.util.sharedpref.SharedPrefTool;

import java.util.ArrayList;

/**
 * 本地已安装的更新项版本，保存在共享参数中
 */
public class UpdateLocalDAO
{
	/** 已更新项的版本号，键为更新项名称 */
	private static final String SP_LOCAL_VERSION = "SP_LOCAL_VERSION";

	/** 地图版本号，未更新过时为空串 */
	public static String mapVersion = SharedPrefTool.getValue(SP_LOCAL_VERSION, UpdateItemBO.NAME_MAP, "");

	/**
	 * 取本地版本，作为向服务器检查更新的参数
	 * 
	 * @param type
	 *            0为安装包版本，1为数据更新（法律法规、大小类、commonsql）的版本
	 */
	public static ArrayList<NameValueBO> getLocalVersionsFromSP(String cityCode, int type)
	{
		ArrayList<NameValueBO> versions = new ArrayList<NameValueBO>();
		if (type == 0)
		{
			versions.add(new NameValueBO(UpdateItemBO.NAME_APK, SysConfig.curAPKVersion));
		}
		else
		{
			versions.add(new NameValueBO(UpdateItemBO.NAME_RULE,
					SharedPrefTool.getValue("SP_CUR_RULE" + cityCode, "APK_VERSION_ID", "")));
			versions.add(new NameValueBO(UpdateItemBO.NAME_EVENTTYPE,
					SharedPrefTool.getValue("SP_CUR_EVENTTYPE_RULE" + cityCode, "APK_VERSION_ID", "")));
			versions.add(new NameValueBO(UpdateItemBO.NAME_UPDATESQL,
					SharedPrefTool.getValue("SP_CUR_UPDATESQL_RULE" + cityCode, "APK_VERSION_ID", "")));
		}
		return versions;
	}

	/**
	 * 记录已更新项的版本号
	 */
	public static void saveVersion(UpdateItemBO item)
	{
		SharedPrefTool.setValue(SP_LOCAL_VERSION, item.getName(), item.getVersion());
		if (UpdateItemBO.NAME_MAP.equals(item.getName()))
		{
			mapVersion = item.getVersion();
		}
	}
}
